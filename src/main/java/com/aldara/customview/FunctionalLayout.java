/*
 * Takes the child views declared inside this layout and re-hosts them as rows of an
 * AnOtherListView inflated from a layout resource, with each row wrapped in a LinearLayout.
 * initView must be called once the children exist. It copies them into childViewList, removes them
 * from this layout and adds the list in their place. The private adapter serves those saved views
 * as rows.
 */
package com.aldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import aldara.example.aldara_libs.R;

public class FunctionalLayout extends RelativeLayout {
	private AttributeSet attrs;
	private Context context;
	private LinearLayout layout_2;
	private List<View> childViewList;
	private AnOtherListView listView;
	private View childView;

	public FunctionalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;

	}

	/**
	 * Does nothing when there are no children and leaves listView unset, so setOnRefreshListener
	 * needs an earlier call here that found children.
	 */
	public void initView() {
		if (getChildCount() > 0) {
			childView = new View(context);
			// The first child is kept before the views are removed; the first row shows it.
			childView = getChildAt(0);
			childViewList = new ArrayList<View>();
			for (int i = 0; i < getChildCount(); i++) {
				childViewList.add(getChildAt(i));
			}
			initListView();
		}
	}

	private void initListView() {
		View layout_1 = View.inflate(getContext(),
				R.layout.view_commonlistview, null);
		listView = (AnOtherListView) layout_1.findViewById(R.id.commonlist_view);
		FunctionAdapter adapter = new FunctionAdapter();
		listView.setAdapter(adapter);
		listView.setLoadMore(false);
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(true);
		listView.setLoadMore(false);
		// Removing all views clears each saved child's parent, which lets the children be added to
		// new wrappers below and in getView.
		this.removeAllViews();
		layout_2 = new LinearLayout(context);
		layout_2.addView(childView);
		this.addView(layout_1);
	}

	private class FunctionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return childViewList.size();
		}

		@Override
		public Object getItem(int position) {
			return childViewList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each child is wrapped once and the same wrapper is returned on later calls;
			// convertView is ignored because every row is a distinct fixed view.
			View child = childViewList.get(position);
			if (child.getParent() == null) {
				LinearLayout wrapper = new LinearLayout(context);
				wrapper.addView(child);
			}
			return (View) child.getParent();
		}

	}

	/**
	 * 设置下拉刷新监听
	 * 
	 * @param refreshListener
	 */
	public void setOnRefreshListener(AnOtherListView.OnRefreshListener refreshListener) {
		listView.setOnRefreshListener(refreshListener);
	}
}
