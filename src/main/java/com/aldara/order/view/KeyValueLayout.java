/*
 * Builds rows of "key：value" text inside one vertical container that the constructor creates, with
 * the key on the left and the value pushed to the right. Rows come from a map, from a list of
 * models, or from TextViews made by the caller. The map and list versions also record each created
 * TextView in viewMap under its text, so getViewByValue can find it later. Colours are read as
 * each row is built, so the colour setters only affect rows added afterwards.
 */
package com.aldara.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.model.OrderGoodsDetailModel;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 键值对布局
 * 布局 共用布局格式，key居左，value居右
 *
 */
public class KeyValueLayout extends LinearLayout {

	// 外部布局控件
	private LinearLayout outList;
	// 传入上下文环境
	private Context mContext;
	// 文字颜色
	private int keyColor;
	private int valueColor;
	// 保存View的Map
	private Map<String, View> viewMap;

	// 传入上下文环境和属性attr
	public KeyValueLayout(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;

		// 新布局赋值
		outList = new LinearLayout(context);
		// One TreeMap holds key labels under their key text and value views under their value
		// text. A value that equals some key text, or repeats across rows, replaces the earlier
		// entry, and TreeMap rejects null keys.
		viewMap = new TreeMap<String, View>();
		// 定义布局基本参数
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 定义底层装载容器布局
		outList.setOrientation(VERTICAL);
		// 定义参数
		outList.setLayoutParams(params);
		// 默认颜色配置。
		valueColor = mContext.getResources().getColor(R.color.text_color);
		// Both colours start as text_color; setKeyColor and setValueColor replace them with a
		// resolved colour int.
		keyColor = mContext.getResources().getColor(R.color.text_color);
		// 布局添加底层容器
		this.addView(outList);

	}

	/**
	 * 特殊使用方法，手动申明value
	 * 
	 * @param map
	 *            数据
	 */
	@SuppressLint("ResourceAsColor")
	public void addContent1(Map<String, String> map) {
		// 获取map中得key
		String[] keyset = map.keySet().toArray(new String[map.size()]);
		// Rows follow the map's key iteration order, so a TreeMap gives sorted rows and a
		// LinkedHashMap keeps insertion order. Unlike the list version, existing rows are not
		// cleared first.
		for (int i = 0; i < keyset.length; i++) {
			// 新建文字控件
			TextView key = new TextView(mContext);
			key.setText(keyset[i]);
			key.setPadding(0, 5, 0, 0);
			// 添加引用
			key.setTextColor(keyColor);
			key.setTextSize(16);
			viewMap.put(keyset[i], key);
			// 新建文字控件
			TextView dot = new TextView(mContext);
			dot.setText("：");
			dot.setTextColor(keyColor);
			dot.setTextSize(16);
			dot.setPadding(0, 5, 0, 0);
			// 新建内部容器
			LinearLayout minlayout = new LinearLayout(mContext);
			// 内部参数 minparams
			LinearLayout.LayoutParams minparams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 权重
			minparams.weight = 1;
			// Weight 1 with a wrap_content width lets the key and colon block take all spare width
			// of the full-width row, which pushes the value to the right edge.
			minlayout.setLayoutParams(minparams);
			// 添加内侧布局
			minlayout.addView(key);
			minlayout.addView(dot);
			// 新建文字控件
			TextView value = new TextView(mContext);
			value.setText(map.get(keyset[i]));
			value.setPadding(0, 5, 0, 0);
			// The 实付 row is emphasised: red at 18sp instead of the value colour at 16sp.
			if ("实付".equals(keyset[i])) {
				// 染色成红色
				value.setTextColor(mContext.getResources().getColor(R.color.red));
				value.setTextSize(18);
			} else {
				value.setTextColor(valueColor);
				value.setTextSize(16);
			}
			// Registered under the value text rather than the key, so getViewByValue can look it
			// up by what it displays.
			viewMap.put(map.get(keyset[i]), value);
			// 新建直系容器
			LinearLayout layout = new LinearLayout(mContext);
			// 直系参数
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 容器横向展示(横向线性布局)
			layout.setOrientation(HORIZONTAL);
			// 设定参数
			layout.setLayoutParams(params);
			// 在直系容器里添加内层布局和值文字控件
			layout.addView(minlayout);
			layout.addView(value);
			// 前置容器添加内容
			outList.addView(layout);
		}

	}

	/**
	 * 添加一行由外部传入的key控件和value控件
	 * @param key
	 *            控件key
	 * @param value
	 *            控件value
	 */
	@SuppressLint("ResourceAsColor")
	public void addContent(TextView key, TextView value) {
		// 新建文字控件
		TextView dot = new TextView(mContext);
		dot.setText("：");
		dot.setTextColor(keyColor);
		dot.setTextSize(16);
		dot.setPadding(0, 5, 0, 0);
		// 新建内部容器
		LinearLayout minlayout = new LinearLayout(mContext);
		// 内部参数 minparams
		LinearLayout.LayoutParams minparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 权重
		minparams.weight = 1;
		minlayout.setLayoutParams(minparams);
		// 添加内侧布局
		minlayout.addView(key);
		// The caller's TextViews are added as they are. No colour, size or padding is applied,
		// they are not recorded in viewMap, and each must not already have a parent or addView
		// throws.
		minlayout.addView(dot);
		// 新建直系容器
		LinearLayout layout = new LinearLayout(mContext);
		// 直系参数
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 容器横向展示(横向线性布局)
		layout.setOrientation(HORIZONTAL);
		// 设定参数
		layout.setLayoutParams(params);
		// 在直系容器里添加内层布局和值文字控件
		layout.addView(minlayout);
		layout.addView(value);
		// 前置容器添加内容
		outList.addView(layout);
	}

	/**
	 * 
	 * @Description 清空后按列表重新添加内容
	 * @param goodList 键值数据列表
	 */
	@SuppressLint("ResourceAsColor")
	public void addContent(List<OrderGoodsDetailModel.OrderBaseModel> goodList) {
		// Only the visible rows are cleared; viewMap keeps entries from earlier calls, so
		// getViewByValue can still return views that are no longer shown.
		outList.removeAllViews();
		for (OrderGoodsDetailModel.OrderBaseModel orderBaseModel : goodList) {
			// 新建文字控件
			TextView key = new TextView(mContext);
			key.setText(orderBaseModel.getName());
			key.setPadding(0, 5, 0, 0);
			// 添加引用
			key.setTextColor(keyColor);
			key.setTextSize(16);
			// Null names and values are still displayed but kept out of viewMap, since TreeMap
			// rejects null keys.
			if (orderBaseModel.getName() != null) {
				viewMap.put(orderBaseModel.getName(), key);
			}
			// 新建文字控件
			TextView dot = new TextView(mContext);
			dot.setText("：");
			dot.setTextColor(keyColor);
			dot.setTextSize(16);
			dot.setPadding(0, 5, 0, 0);
			// 新建内部容器
			LinearLayout minlayout = new LinearLayout(mContext);
			// 内部参数 minparams
			LinearLayout.LayoutParams minparams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 权重
			minparams.weight = 1;
			minlayout.setLayoutParams(minparams);
			// 添加内侧布局
			minlayout.addView(key);
			minlayout.addView(dot);
			// 新建文字控件
			TextView value = new TextView(mContext);
			value.setText(orderBaseModel.getValue());
			value.setPadding(0, 5, 0, 0);
			if ("实付".equals(orderBaseModel.getName())) {
				// 染色成红色
				value.setTextColor(mContext.getResources().getColor(R.color.red));
				value.setTextSize(18);
			} else {
				value.setTextColor(valueColor);
				value.setTextSize(16);
			}
			if (orderBaseModel.getValue() != null) {
				viewMap.put(orderBaseModel.getValue(), value);
			}
			// 新建直系容器
			LinearLayout layout = new LinearLayout(mContext);
			// 直系参数
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 容器横向展示(横向线性布局)
			layout.setOrientation(HORIZONTAL);
			// 设定参数
			layout.setLayoutParams(params);
			// 在直系容器里添加内层布局和值文字控件
			layout.addView(minlayout);
			layout.addView(value);
			// 前置容器添加内容
			outList.addView(layout);
		}
	}

	/**
	 * getValue, return view type
	 * 
	 * @param value
	 * @return
	 */
	public View getViewByValue(String value) {
		View view = null;
		// Returns null when nothing is registered or no entry matches the exact text. Because keys
		// and values share the map, key text also finds its label.
		if (null != viewMap && 0 != viewMap.size()) {
			view = viewMap.get(value);
		}
		return view;
	}

	/**
	 * set value color
	 * 
	 * @param resid
	 */
	public void setValueColor(int resid) {
		// resid must be a colour resource id; the resolved colour applies only to rows built after
		// this call.
		valueColor = mContext.getResources().getColor(resid);
	}

	/**
	 * get key color
	 * 
	 * @return int
	 */
	public int getKeyColor() {
		return keyColor;
	}

	/**
	 * set key color
	 * 
	 * @param resid
	 */
	public void setKeyColor(int resid) {
		// Like setValueColor, this affects the key and colon of rows created afterwards.
		keyColor = mContext.getResources().getColor(resid);
	}

	public int getValueColor() {
		return valueColor;
	}

}
