/*
 * Runs a goods filter screen built from a header RadioGroup of tab labels kept in step with a
 * ViewPager, with one page per class type. The type list starts with a local "price" entry added
 * when the callback is constructed, and the server's types are appended on success. Each header
 * label's id equals its index, so checked ids, child positions and page positions all coincide.
 * Confirm takes the adapter's bundle, checks and normalises the price range, and returns it as the
 * activity result.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.adapter.FilterGoodsAdapter;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoodsClassType;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterGoodsActivity extends GoodsBaseActivity {

	private RadioGroup headerGroup;
	private ViewPager mViewPager;
	private FilterGoodsAdapter adapter;
	private Button mComfirm;
	/**
	 * -1 means no header has been checked yet, so there is no earlier label to restore.
	 */
	private int lastCheckedId = -1;// 记录上一个选择的ID

	/**
	 * Stays false until onSuccess has built the headers, so the first automatic check does not
	 * move the pager.
	 */
	private boolean isLoadData;

	private List<GsGoodsClassType> list = new ArrayList<GsGoodsClassType>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gd_activity_filter_goods);

		initViews();

	}

	private void initViews() {
		jrTitleBar.setTitle("筛选");
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mComfirm = (Button) findViewById(R.id.btn_comfirm);
		headerGroup = (RadioGroup) findViewById(R.id.rg_filter_header);
		adapter = new FilterGoodsAdapter(list);
		mViewPager.setAdapter(adapter);
		mComfirm.setOnClickListener(new OnComfirmClick());
		mViewPager.setOnPageChangeListener(new PagerChangeListener());
		headerGroup.setOnCheckedChangeListener(new HeaderChangeItemListener());

		Bundle params = new Bundle();
		// The intent's gcGuid wins; otherwise the value in the app map is turned into a string
		// with String.valueOf.
		if (getIntent().getStringExtra("gcGuid") == null) {
			params.putString("gcGuid",
					String.valueOf(app.map.get("key_goods_class_map")));
		} else {
			params.putString("gcGuid", getIntent().getStringExtra("gcGuid"));
		}

		goodsHttp.getData("@GoodsController.getGoodsClassTypeByGoodsClassGuid",
				params,new TypeCallBack(GsGoodsClassType[].class));
	}

	class TypeCallBack extends DataCallBack<GsGoodsClassType[]> {
		/**
		 * The constructor runs when initViews builds the callback, before any reply, so the price
		 * entry always sits at index 0 and its page exists even if the request fails.
		 */
		public TypeCallBack(Type type) {
			super(type);
			GsGoodsClassType mGsGoodsClassType = getPriceClassType();
			list.add(mGsGoodsClassType);
			adapter.notifyDataSetChanged();
		}
		@Override
		public void onSuccess(GsGoodsClassType[] result) {
			list.addAll(Arrays.asList(result));
			HeaderItemClickListener mHeaderItemClickListener = new HeaderItemClickListener();
			// Example: with 3 server types, length is 4, the labels get ids 0 to 3, and the
			// offscreen limit of 4 keeps every page alive, so input on pages that are not shown is
			// kept.
			int length = list.size();
			for (int i = 0; i < length; i++) {
				GsGoodsClassType mItem = list.get(i);
				TextView mView = getHeaderItemView(mItem, i,
						mHeaderItemClickListener);
				headerGroup.addView(mView);
				if (i == 0) {
					// Checking the first label fires HeaderChangeItemListener, which colours it as
					// selected; isLoadData is still false here, so the pager is not moved.
					headerGroup.check(mView.getId());
				}

			}
			adapter.notifyDataSetChanged();
			mViewPager.setOffscreenPageLimit(length);
			isLoadData = true;
		}
		@Override
		public void onFail(DataException e) {

		}
	}
	
	/**
	 * 目前需要添加一个数据 就是 价格,
	 */
	private GsGoodsClassType getPriceClassType() {
		GsGoodsClassType typeClass = new GsGoodsClassType();
		typeClass.setGctName("价格");
		return typeClass;
	}

	/**
	 * 标题栏目的布局参数
	 */
	private RadioGroup.LayoutParams getHeaderItemLayoutParams(int i) {
		// Width 0 with weight 1 splits the row evenly; only the first item gets a left margin, so
		// each gap between labels has a single margin.
		RadioGroup.LayoutParams mParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
		int mPaddingSize = dip2px(0.5F);// 四周的边距
		mParams.weight = 1.0f;
		mParams.bottomMargin = mPaddingSize;// 上 左 底 右四边的距离
		mParams.topMargin = mPaddingSize;
		mParams.rightMargin = mPaddingSize;
		if (i == 0) {
			mParams.leftMargin = mPaddingSize;
		}
		return mParams;
	}

	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 13 dp at density 2.0 gives 26.5, which becomes 26, and 0.5
		// dp at density 3.0 gives 2.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 生成标题栏目 **/
	private TextView getHeaderItemView(GsGoodsClassType mItem, int i,
			HeaderItemClickListener mHeaderItemClickListener) {
		int mPadding = dip2px(13);
		String name = mItem.getGctName();
		RadioGroup.LayoutParams mParams = getHeaderItemLayoutParams(i);
		TextView mTextView = new TextView(this);
		// The id equals the index; onCheckedChanged relies on this when it calls
		// getChildAt(checkedId).
		mTextView.setId(i);
		mTextView.setTextColor(Color.parseColor("#ff8500"));
		mTextView.setText(name);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setLayoutParams(mParams);
		mTextView.setBackgroundResource(R.color.white);
		mTextView.setOnClickListener(mHeaderItemClickListener);
		mTextView.setPadding(0, mPadding, 0, mPadding);
		return mTextView;
	}

	private boolean validPrice(Bundle value) {
		// Both keys must be in the bundle, because a missing key returns null and the equals call
		// on it would throw.
		String priceMin = value.getString("minPrice");
		String priceMax = value.getString("maxPrice");
		float min = 0;
		float max = 0;
		try {
			// Empty text parses as 0. If parsing throws, the filter is not accepted.
			min = Float.valueOf(priceMin.equals("") ? "0.0" : priceMin);
			max = Float.valueOf(priceMax.equals("") ? "0.0" : priceMax);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			BaseUtil.showToast(this, "请输入正确的价格");
			return false;
		}
		// 最高值 只要是比最低值小就吐司 一次性Bundle 会同时拿到两个值
		// 只要其中一个值不为空的时候 就要 设置 一个 0 传递
		if (TextUtils.isEmpty(priceMin) == false
				&& TextUtils.isEmpty(priceMax) == false && min >= max) {
			BaseUtil.showToast(this, "最高价格要大于最低价格");
			return false;
		} else {
			if (!BaseUtil.isEmpty(priceMin) && BaseUtil.isEmpty(priceMax)) {
				value.putString("maxPrice", "");
			}
			if (BaseUtil.isEmpty(priceMin) && !BaseUtil.isEmpty(priceMax)) {
				value.putString("minPrice", "0");
			}
		}
		// Reached only when at least one side was empty, for example "0" and "": both become "",
		// so no price limit is sent.
		if (max == 0 && min == 0) {
			value.putString("minPrice", "");
			value.putString("maxPrice", "");
		}

		return true;
	}

	/**
	 * mViewPager页面跳转监听
	 *
	 */
	class PagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Swiping to a page checks the label with the same id, which recolours the headers
			// through HeaderChangeItemListener.
			headerGroup.check(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * items 单击事件
	 *
	 */
	class HeaderItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			headerGroup.check(id);
		}
	}

	/**
	 * Header 必选事件监听
	 *
	 */
	class HeaderChangeItemListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The new label gets white text on a transparent background, and the previous one goes
			// back to orange on white.
			TextView tv = (TextView) group.getChildAt(checkedId);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.color.transparent);
			if (lastCheckedId != -1) {
				tv = (TextView) group.getChildAt(lastCheckedId);
				tv.setTextColor(Color.parseColor("#ff8500"));
				tv.setBackgroundResource(R.color.white);
			}
			lastCheckedId = checkedId;
			// After loading, a header tap or check moves the pager; this is also re-entered from
			// onPageSelected, where setCurrentItem targets the page already shown.
			if (isLoadData) {
				mViewPager.setCurrentItem(checkedId);
			}

		}
	}

	/**
	 * 确定 需要收集所有东西 用bundle放回去
	 *
	 */
	class OnComfirmClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only a valid range finishes the screen; the result intent carries the adapter's
			// bundle, including any price strings rewritten by validPrice.
			Bundle value = adapter.getValue();
			boolean isValid = validPrice(value);
			if (isValid) {
				Intent intent = new Intent();
				intent.putExtras(value);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

}
