/*
 * Shows the subcategories of one goods class chosen by the "gcGuid" intent extra. getData fetches
 * that class, and bingData titles the screen with its name and adds one block per child.
 * getTopView lays out each child's own children in rows of four cells, headed by a "全部" cell. A
 * group with twelve or more entries shows ten of them plus a "﹀" cell, and tapping that cell
 * reveals the rest through VisibleNextView. A tap on any filled cell opens GoodsShowActivity_s
 * with a class code.
 */
package com.aldara.goods.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoodsClass;
import com.aldara.http.DataCallBack;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategorySubFirstActivity extends GoodsBaseActivity {

	private String gcGuid = "";
	private LayoutInflater inflater;
	private LinearLayout bigLayout;
	/**
	 * Replaced by the first server result; until then it is an empty placeholder.
	 */
	private GsGoodsClass goodsClasses;
	private GoodsHttp goodsHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_category_sub);
		gcGuid = getIntent().getStringExtra("gcGuid");
		goodsHttp = new GoodsHttp(this);
		goodsClasses = new GsGoodsClass();
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initView();
		getData();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		bigLayout = (LinearLayout) findViewById(R.id.category_sub_layout);
	}

	/**
	 * Each direct child becomes one block, titled with the child's name and filled with the
	 * child's own subclasses.
	 */
	private void bingData() {

			titleBar.setTitle(goodsClasses.getGcName());
			if (goodsClasses.getSubGsGoodsClass() != null
					&& goodsClasses.getSubGsGoodsClass().size() > 0) {
				for (int i = 0; i < goodsClasses.getSubGsGoodsClass().size(); i++) {
					bigLayout.addView(getTopView(goodsClasses
							.getSubGsGoodsClass().get(i).getGcName(),
							goodsClasses.getSubGsGoodsClass().get(i)
									.getSubGsGoodsClass()));
				}
			}
	}

	/**
	 * 根据分类List动态获取布局视图
	 */
	@SuppressLint("NewApi")
	private View getTopView(String title, final List<GsGoodsClass> list) {

		final View topView = inflater.inflate(
				R.layout.goods_category_sub_first_item, null);
		TextView topName = (TextView) topView
				.findViewById(R.id.goods_sub_topName);
		topName.setText(title);
		LinearLayout layout1 = (LinearLayout) topView
				.findViewById(R.id.goods_sub_layout);
		// Rows hold four cells and "全部" takes one extra cell. For example, 5 items need 6 cells,
		// so (5+1)/4+1 = 2 rows, while 7 items need 8 cells, exactly 2 rows. Lists of 11 or more
		// always get 3 rows, which is 12 cells.
		int Row = 0;
		if (list != null) {
			if (list.size() > 0) {
				if (list.size() >= 11) {
					Row = 3;
				} else if (list.size() < 11) {
					// 第一个格子是“全部”，所以多占一格
					if ((list.size() + 1) % 4 == 0) {
						Row = (list.size() + 1) / 4;
					} else {
						Row = (list.size() + 1) / 4 + 1;
					}

				}
			}
		}
		// Lists of up to 11 items are shown whole; with 12 or more, only the first ten are kept,
		// which leaves the twelfth cell for "﹀". A null or empty list keeps temp empty and Row at
		// 0.
		List<GsGoodsClass> temp = new ArrayList<GsGoodsClass>();
		if (list != null) {
			if (list.size() > 0) {
				if (list.size() <= 11) {
					temp = list;
				} else if (list.size() > 11) {
					temp = new ArrayList<GsGoodsClass>();
					for (int i = 0; i < 10; i++) {
						temp.add(list.get(i));
					}
				}
			}
		}
		final List<TextView> textViews = new ArrayList<TextView>();
		for (int i = 0; i < Row; i++) {
			View v = inflater.inflate(R.layout.goods_category_sub_item, null);
			TextView oneTextView = (TextView) v
					.findViewById(R.id.sub_item_classification1);
			TextView twoTextView = (TextView) v
					.findViewById(R.id.sub_item_classification2);
			TextView threeTextView = (TextView) v
					.findViewById(R.id.sub_item_classification3);
			TextView fourTextView = (TextView) v
					.findViewById(R.id.sub_item_classification4);
			textViews.add(oneTextView);
			textViews.add(twoTextView);
			textViews.add(threeTextView);
			textViews.add(fourTextView);

			layout1.addView(v);
		}
		Log.e("time ", temp.size() + "");
		// Cell i shows item i-1, after "全部" in cell 0. For 15 items temp holds 10, so cells 1–10
		// get names, and when i reaches 9 the last of the 12 cells (cell 11) gets "﹀".
		for (int i = 0; i < temp.size() + 1; i++) {
			if (i == 0) {
				textViews.get(0).setText("全部");
			} else {
				textViews.get(i).setText(temp.get(i - 1).getGcName());
				if (list.size() > 11) {
					if (i == temp.size() - 1) {
						textViews.get(textViews.size() - 1).setText("﹀");
					}
				}
			}
		}
		for (int j = 0; j < textViews.size(); j++) {
			final int index = j;
			final List<GsGoodsClass> temp1 = temp;
			// Cells left without text lose their background, and their clicks are ignored.
			if (textViews.get(j).getText().equals("")) {
				textViews.get(j).setBackgroundDrawable(null);
			}
			textViews.get(j).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!((TextView) v).getText().equals("")) {
						// "全部" opens the class passed to this screen, not the group this block
						// belongs to.
						if (index == 0) {
							startNextAvtivity(goodsClasses.getGcCode());
						} else if (((TextView) v).getText().equals("﹀")) {
							((TextView) v).setText(list.get(temp1.size())
									.getGcName());
							// The tapped cell has just become item 10 of the full list, and the
							// rows for items from index 11 onward are now appended. The cell's
							// index is 11, so a later tap opens list.get(10), which matches its
							// new text.
							VisibleNextView(topView, list);
						} else {
							startNextAvtivity(list.get(index - 1).getGcCode());
						}
					}
				}
			});
		}

		return topView;
	}

	// 获得点击“﹀”后布局信息
	private void VisibleNextView(View view, final List<GsGoodsClass> list) {
		LinearLayout lastLayout = (LinearLayout) view
				.findViewById(R.id.goods_sub_next);
		// Adds one row of four for the items beyond the first eleven: 15 items leave 4, which is
		// one row, while 16 leave 5, which is two rows.
		int Row = 0;
		if (list != null && list.size() > 0) {
			if ((list.size() - 11) % 4 == 0) {
				Row = (list.size() - 11) / 4;
			} else {
				Row = (list.size() - 11) / 4 + 1;
			}
		}
		final List<TextView> textViews = new ArrayList<TextView>();
		for (int i = 0; i < Row; i++) {
			View v = inflater.inflate(R.layout.goods_category_sub_item, null);
			TextView oneTextView = (TextView) v
					.findViewById(R.id.sub_item_classification1);
			TextView twoTextView = (TextView) v
					.findViewById(R.id.sub_item_classification2);
			TextView threeTextView = (TextView) v
					.findViewById(R.id.sub_item_classification3);
			TextView fourTextView = (TextView) v
					.findViewById(R.id.sub_item_classification4);
			textViews.add(oneTextView);
			textViews.add(twoTextView);
			textViews.add(threeTextView);
			textViews.add(fourTextView);

			lastLayout.addView(v);
		}
		for (int i = 0; i < list.size() - 11; i++) {
			// The new cells are filled in order, and each one opens the item at its own position
			// in the full list.
			final int index = i + 11;
			textViews.get(i).setText(list.get(i + 11).getGcName());
			textViews.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startNextAvtivity(list.get(index).getGcCode());
				}
			});
		}
	}

	private void startNextAvtivity(String GoodsClassCode) {
		Intent intent = new Intent();
		intent.setClass(this, GoodsShowActivity_s.class);
		Bundle bundle = new Bundle();
		bundle.putString("GoodsClassCode", GoodsClassCode);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Sends gcGuid and uses only the first returned class; a null or empty result leaves the
	 * screen with just its layout.
	 */
	private void getData(){
		Bundle bundles = new Bundle();
		bundles.putString("gcGuid", gcGuid);
		goodsHttp.getData("@GoodsController.GetGoodsClassByGoodsClassGuid", bundles, Watting.UNLOCK, new DataCallBack<GsGoodsClass[]>(GsGoodsClass[].class) {
			@Override
			public void onSuccess(GsGoodsClass[] result) {
				if (result == null || result.length == 0) {
					return;
				}
				goodsClasses = result[0];
				bingData();
			}
		});
	}
	
}
