/*
 * Builds a cancelable dialog from the seat-info layout, puts the given text in its title, and
 * closes it when a finger lifts outside the area running from the title's top down past the title
 * and the full list height, between the title's left and right edges. The list height comes from
 * getListViewHeightBasedOnChildren, which measures every adapter row. The most recently inflated
 * root view is kept in a static field for getView.
 */
package com.aldara.traintickets.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;

public class MyDialog {

	/**
	 * Overwritten by each createLoadingDialog call, so getView returns the latest dialog's view,
	 * and null before the first call.
	 */
	static View view;

	public static View getView() {
		return view;
	}

	public Dialog createLoadingDialog(Context context, String str) {
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.dialog_seat_info, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.seat_dialog_layout);
		final TextView tv_show = (TextView) view.findViewById(R.id.station_seat_type);
		tv_show.setText(str);
		final ListView listView = (ListView) view.findViewById(R.id.dialog_seat_info_listview);
		
		final Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		// 点击标题和列表区域之外时关闭对话框
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int fistTop=tv_show.getTop();
				int listViewHeight=getListViewHeightBasedOnChildren(listView);
				int tvHeight=tv_show.getHeight();
				
				int top = fistTop;// 顶部
				int bottom =listViewHeight + tvHeight; // 底部  
				int y = (int) event.getY();
				int x=(int) event.getX();
				
			    if (event.getAction() == MotionEvent.ACTION_UP) {
			        // Example: title top 20, title height 40 and list height 200 give a lower
			        // cutoff of 260, so a lift below y 260 or above y 20 dismisses.
			        if (y > top + bottom) {
			            dialog.dismiss();
			        }
			        if (y < top) {
			            dialog.dismiss();
			        }
			        if(x<tv_show.getLeft()){
			        	dialog.dismiss();
			        }
			        if(x>tv_show.getRight()){
			        	dialog.dismiss();
			        }

			    }
			    // Returning true claims the gesture from its first event, so the ACTION_UP that
			    // closes the dialog is delivered here.
			    return true;
			}
		});
		return dialog;
	}
	
	public int getListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			// One divider sits between each pair of rows, e.g. three rows of 50 px with a 2 px
			// divider give 154.
			return totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		} else {
			return 0;
		}
	}
}
