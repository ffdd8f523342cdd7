/*
 * Shows a full-screen, semi-transparent popup listing four route sort options, with a check image
 * on the selected one. The caller's click listener receives row taps, and setIndex followed by
 * notifyDataSetChanged moves the check. A touch released outside the list's vertical bounds
 * dismisses the window.
 */
package com.aldara.aldara_map_libs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SelectPopupWindow extends PopupWindow {

	private View mMenuView;

	/**
	 * Row order gives the position passed to the click listener, from 0 for the recommended route
	 * to 3 for least walking.
	 */
	private String[] sort_String = { "推荐路线", "时间短", "少换乘", "少步行" };
	private ListView order_listview;
	private SpinnerAdapter spinAdapterOrder;
	Activity context;
	LayoutInflater inflater;
	/**
	 * Position of the row that shows the check image; starts at 0.
	 */
	int index=0;
	public SelectPopupWindow(Activity context, AdapterView.OnItemClickListener itemsOnClick) {
		super(context);
		
		this.context=context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_dialog, null);
		order_listview = (ListView) mMenuView.findViewById(R.id.list_order);
		order_listview.setOnItemClickListener(itemsOnClick);
		spinAdapterOrder = new SpinnerAdapter();
		order_listview.setAdapter(spinAdapterOrder);

		// 设置SelectPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int top = order_listview.getTop();
				int height = getListViewHeightBasedOnChildren(order_listview);
				Log.e("height", "height=" + height);
				int y = (int) event.getY();
				Log.e("y", "y=" + y);
				// Only the release of a touch is checked. A release with y below the summed row
				// height or above the list's top closes the window.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
					if (y < top) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the background view.
				return true;
			}
		});

	}
	public void setIndex(int index) {
		this.index=index;
		
	}
	public void notifyDataSetChanged() {
		spinAdapterOrder.notifyDataSetChanged();

	}

	/**
	 * Adds up each row's measured height plus the dividers between rows: four 120 px rows with a 2
	 * px divider give 480 + 3 × 2 = 486. Rows are freshly inflated and measured with unspecified
	 * specs, so the total is their natural height whatever size the list itself has.
	 */
	public int getListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// listView.getDividerHeight()获取子项间分隔符的高度
		return totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	}

	public class SpinnerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sort_String.length;
		}

		@Override
		public Object getItem(int position) {
			return sort_String[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HolderView holderView;
			// Rows are reused through the HolderView tag, which skips repeated findViewById calls.
			if (convertView == null) {
				holderView = new HolderView();
				convertView = inflater.inflate(R.layout.spinner_drop_down,
						null);

				holderView.sortTextView = (TextView) convertView
						.findViewById(R.id.item_sort_tx);
				holderView.selectImg = (ImageView) convertView
						.findViewById(R.id.selected_img);

				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			holderView.sortTextView.setText(sort_String[position]);

			if (position == index) {
				holderView.selectImg.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the image's space, so row text stays aligned whether or not the
				// row is checked.
				holderView.selectImg.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		class HolderView {
			TextView sortTextView;
			ImageView selectImg;
		}

	}

}
