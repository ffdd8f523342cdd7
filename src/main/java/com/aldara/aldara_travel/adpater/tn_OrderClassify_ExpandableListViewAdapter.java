/*
 * Feeds an ExpandableListView of order categories, where each OrderClassify_Model is a group and
 * the entries of its getGsGoodsClasses list are its children. Child rows in group 0 all show a
 * fixed label and the local myoder icon. Children of other groups show their class name and load
 * their photo in the background. getGroupView only inflates or reuses the group layout without
 * binding data. notifyDataSetChanged reopens every group on the list view passed to the
 * constructor.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.common.GetSDCard;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.OrderClassify_Model;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

public class tn_OrderClassify_ExpandableListViewAdapter extends
		BaseExpandableListAdapter {
	private Context mContext;
	private List<OrderClassify_Model> orderClassify_List;
	private String userId;
	/**
	 * Kept so that notifyDataSetChanged can expand groups; it needs to be the list this adapter is
	 * attached to.
	 */
	private ExpandableListView orderclassify_big_lv1;

	public tn_OrderClassify_ExpandableListViewAdapter(Context mContext,
			List<OrderClassify_Model> orderClassify_List, String userId,
			ExpandableListView orderclassify_big_lv1) {
		super();
		this.mContext = mContext;
		this.orderClassify_List = orderClassify_List;
		this.userId = userId;
		this.orderclassify_big_lv1 = orderclassify_big_lv1;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return orderClassify_List.get(groupPosition)
				.getGsGoodsClasses().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * After observers are told of the change, groups 0 to size-1 are expanded, so a list of 3
	 * categories shows all 3 open after every refresh.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		for (int i = 0; i < orderClassify_List.size(); i++) {
			orderclassify_big_lv1.expandGroup(i);
		}
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildHoldView childHoldView;
		if (convertView == null) {
			childHoldView = new ChildHoldView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.orderclassify_small_class_items, null);
			childHoldView.small_class_icon = (ImageView) convertView
					.findViewById(R.id.small_class_icon);
			childHoldView.small_class_name = (TextView) convertView
					.findViewById(R.id.small_class_name);
			convertView.setTag(childHoldView);
		} else {
			childHoldView = (ChildHoldView) convertView.getTag();
		}
		// Group 0 ignores its child data: each of its children shows the same label and icon, and
		// the number of such rows still comes from getChildrenCount.
		if (groupPosition == 0) {
			childHoldView.small_class_name.setText("全部订单");
			childHoldView.small_class_icon
					.setImageResource(R.drawable.myoder);
		} else {
			// A background task built for this bind loads the class photo into the recycled icon
			// view, caching images under the "/imgChache/" folder beneath the package's SD card
			// path.
			imgTask task = new imgTask(GetSDCard.GetSDCard(mContext
					.getPackageName()) + "/", mContext.getPackageName(),
					"/imgChache/", "", orderClassify_List.get(
							groupPosition).getGsGoodsClasses().get(
							childPosition).getGsGoodsClassPhoto(),
					childHoldView.small_class_icon);
			AsyncTaskTools.execute(task);
			childHoldView.small_class_name
					.setText(orderClassify_List.get(
							groupPosition).getGsGoodsClasses().get(
							childPosition).getGcName());
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null class list counts as zero children instead of throwing.
		return orderClassify_List.get(groupPosition).getGsGoodsClasses() == null ? 0
				: orderClassify_List.get(groupPosition).getGsGoodsClasses()
						.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orderClassify_List.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null category list gives zero groups.
		return orderClassify_List == null ? 0 : orderClassify_List.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHoldView groupHoldView;
		if (convertView == null) {
			groupHoldView = new GroupHoldView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.orderclassify_big_class_items, null);
			convertView.setTag(groupHoldView);
		} else {
			groupHoldView = (GroupHoldView) convertView.getTag();
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the data changes, so they are reported as not
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	class GroupHoldView {
		TextView big_class_name;
	}

	class ChildHoldView {
		ImageView small_class_icon;
		TextView small_class_name;
	}
}
