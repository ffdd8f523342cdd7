/*
 * Shows order classes as an expandable list and returns the chosen subclass to the caller.
 * initData fetches classes for a fixed code list and puts a synthetic "all orders" group in front.
 * The list is built in initView only after that data arrives, because the adapter reads classInfos
 * directly. A tap on a child row sends its gcClassNo, gcName and group classCode back with
 * RESULT_OK.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderClassDetialInfo;
import com.aldara.order.model.OrderClassInfo;

public class OrderClass_Activity extends Order_Base_Activity {
	/**
	 * Index 0 is always the synthetic group; server groups follow in their returned order. Stays
	 * null until the request succeeds.
	 */
	private OrderClassInfo[] classInfos;
	/**
	 * Comma-separated class codes sent as one "orderclassCodeStr" parameter.
	 */
	private final String SERVERNO="1,2,6,8,14";
	private OrderClassAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderclass);
		initData();
	}
	
	private void initData(){
		OrderHttp http = new OrderHttp(this);
		Bundle bundle = new Bundle();
		bundle.putString("orderclassCodeStr", SERVERNO);
		http.getData("@CommonOrderController.GetGoodsClassByClassCode", bundle, Watting.LOCK, new DataCallBack<OrderClassInfo[]>(OrderClassInfo[].class) {
			@Override
			public void onSuccess(OrderClassInfo[] result) {
				// The synthetic group has an empty classCode and a single child with an empty
				// gcClassNo, so picking it returns empty strings. Example: 3 server groups give
				// classInfos a length of 4.
				OrderClassInfo tempInfo= new OrderClassInfo();
				tempInfo.setClassCode("");
				OrderClassDetialInfo detialInfo = new OrderClassDetialInfo();
				detialInfo.setGcClassNo("");
				detialInfo.setGcName("全部订单");
				tempInfo.setGcList(java.util.Collections.singletonList(detialInfo));
				classInfos = new OrderClassInfo[result.length+1];
				classInfos[0] = tempInfo;
				for (int i = 0; i < result.length; i++) {
					classInfos[i+1] = result[i];
				}
				initView();
			}
		});
	}
	private void initView(){
		jrTitleBar.setTitle("订单分类");
		ExpandableListView expList = (ExpandableListView) findViewById(R.id.orderclass_expandable);
		expList.setGroupIndicator(null);
		adapter = new OrderClassAdapter();
		expList.setAdapter(adapter);
		// Every group is expanded up front, so all subclasses are visible at once.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expList.expandGroup(i);
		}
		expList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false leaves the list's default handling in place, so tapping a group
				// header still toggles it.
				return false;
			}
		});
		expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Child selection is handled by each row's own click listener set in getChildView,
				// not here.
				return false;
			}
		});
	}
	
	
	private class OrderClassAdapter extends BaseExpandableListAdapter{

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return classInfos[groupPosition].getGcList().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new view is inflated on each call and convertView is not reused, so visibility
			// changes always start from the layout defaults.
			View view = getLayoutInflater().inflate(R.layout.item_orderclass, null);
			// The first child in a group shows the large divider and hides the short top divider;
			// the other children hide the long top divider.
			if (childPosition == 0) {
				view.findViewById(R.id.orderclass_bigdivider).setVisibility(View.VISIBLE);
				view.findViewById(R.id.orderclass_divider_top_shot).setVisibility(View.GONE);
			}else{
				view.findViewById(R.id.orderclass_divider_top_long).setVisibility(View.GONE);
			}
			((TextView)view.findViewById(R.id.orderlcass_name)).setText(classInfos[groupPosition].getGcList().get(childPosition).getGcName());
			// The last child also shows a long bottom divider. A group with one child gets both
			// first-child and last-child dividers.
			if (childPosition == classInfos[groupPosition].getGcList().size()-1) {
				view.findViewById(R.id.orderclass_divider_bottom_long).setVisibility(View.VISIBLE);
			}
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.orderclass_layout);
			// The tag stores "group,child" positions so the shared click code can find the entry.
			// Example: group 2, child 1 gives "2,1", split back into 2 and 1.
			layout.setTag(groupPosition+","+childPosition);
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int groupIndex = Integer.valueOf(v.getTag().toString().split(",")[0]);
					int childIndex = Integer.valueOf(v.getTag().toString().split(",")[1]);
					String gcClassNo = classInfos[groupIndex].getGcList().get(childIndex).getGcClassNo();
					String gcName = classInfos[groupIndex].getGcList().get(childIndex).getGcName();
					String classCode = classInfos[groupIndex].getClassCode();
					Intent intent = new Intent();
					intent.putExtra("gcClassNo", gcClassNo);
					intent.putExtra("gcName", gcName);
					intent.putExtra("classCode", classCode);
					OrderClass_Activity.this.setResult(RESULT_OK, intent);
					OrderClass_Activity.this.finish();
				}
			});
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return classInfos[groupPosition].getGcList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return classInfos[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return classInfos.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Group headers carry no data; each is a fresh, unfilled layout.
			return getLayoutInflater().inflate(R.layout.item_orderclass_group, null);
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning false keeps the list from treating children as selectable; row clicks
			// reach the layout listener instead.
			return false;
		}
		
	}
}
