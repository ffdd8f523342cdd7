/*
 * Lists goods classes by name for a filter menu and marks one chosen row. setSelectItem stores the
 * chosen position. getView then gives that row the highlight text color and shows its flag icon,
 * while every other row gets black text and a hidden flag. Rows reuse views through a HoldView
 * kept in the view tag, and a null list counts as empty.
 */
package com.aldara.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoodsClass;

import java.util.List;

/**
 * 筛选---》类别列表的Adpater
 */
public class Filter_Category_Adapter extends BaseAdapter {
	private List<GsGoodsClass> mcategoryListl;
	private Context mContext;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectPosition = -1;

	public Filter_Category_Adapter(Context context,
			List<GsGoodsClass> categoryList) {
		mContext = context;
		mcategoryListl = categoryList;
	}

	/**
	 * Only stores the position; rows show the change when they are next bound.
	 */
	public void setSelectItem(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	@Override
	public int getCount() {
		return mcategoryListl == null ? 0 : mcategoryListl.size();
	}

	@Override
	public Object getItem(int position) {
		return mcategoryListl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView = null;
		if (convertView == null) {
			holdView = new HoldView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.goods_filter_category_item, null);
			holdView.filter_category_name = (TextView) convertView.findViewById(R.id.filter_category_name);
			holdView.filter_category_flag = (ImageView) convertView.findViewById(R.id.filter_category_flag);
			holdView.filter_category_layout = (LinearLayout) convertView.findViewById(R.id.filter_category_layout);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		//如果选中设置文字颜色为高亮色
		if (selectPosition == position) {
			holdView.filter_category_name.setTextColor(mContext.getResources().getColor(R.color.or_yellow));
			holdView.filter_category_flag.setVisibility(View.VISIBLE);
		} else {
			holdView.filter_category_name.setTextColor(mContext.getResources().getColor(R.color.black));
			holdView.filter_category_flag.setVisibility(View.GONE);
		}
		holdView.filter_category_name.setText(mcategoryListl.get(position).getGcName());
		return convertView;
	}

	class HoldView {
		TextView filter_category_name;//列表名称
		ImageView filter_category_flag;//是否选中旗标
		LinearLayout filter_category_layout;//列表布局
	}
}
