/*
 * Shows a list of ticket passengers inside a linear layout and lets each row remove its own entry.
 * initView builds one list view whose adapter is given the list field. refresh appends models to
 * that list, and the delete icon on each row removes its entry. Both paths call
 * notifyDataSetChanged afterwards.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldara.customviewhelper.MListAdapter;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TicketPassgerModel;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketsPassengerView extends LinearLayout{

	
	private List<TicketPassgerModel> list = new ArrayList<TicketPassgerModel>();
	private MListAdapter adapter;
	public TicketsPassengerView(Context context) {
		super(context);
		initView();
	}
	public TicketsPassengerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		ViewUtils.inject(this);
		NoScrolListView listView = new NoScrolListView(getContext());
		// The adapter is handed this same list field, which refresh and the delete handler then
		// change in place.
		adapter = new MListAdapter(getContext(), list, R.layout.item_tickets_passenger);
		adapter.setOnGetView( new OnGetListView());
		listView.setAdapter(adapter);
		addView(listView);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// measure again with an unbounded height so the content is not clipped
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	public void refresh(List<TicketPassgerModel> models) {
		Log.v(getClass().getSimpleName(), "-------------------refresh----------");
		// Appends rather than replaces, so calling refresh twice with the same two models leaves
		// four rows.
		list.addAll(models);
		adapter.notifyDataSetChanged();
	}
	class OnGetListView implements MListAdapter.OnGetView{
		@Override
		public void getView(final int position, View view, ViewGroup parentView, Object object) {
			ImageView deleteView =(ImageView) view.findViewById(R.id.iv_delete);
			deleteView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// position is the index this row had when it was bound.
					list.remove(position);
					adapter.notifyDataSetChanged();
					
				}
			});
		}
		
	}
	
}
