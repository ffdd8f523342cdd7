/*
 * Adapts the activity's day list to an ExpandableListView: each SelectTrainModel is a group
 * showing its date and weekday, and its train-task list supplies the children. The adapter holds
 * the same List instance as the activity, so appended pages appear after notifyDataSetChanged.
 * Each child row is filled from a TrainDetailSingleTask and tagged with a TrainDetailSingle that
 * joins the task to its group's start date, which the activity's click handler reads back.
 */
package com.aldara.traintickets.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.order.tools.MyTools;
import com.aldara.traintickets.model.SelectTrainModel;
import com.aldara.traintickets.model.TrainDetailSingle;
import com.aldara.traintickets.model.TrainDetailSingleTask;

import java.util.List;

public class SelectTrainAdapter extends BaseExpandableListAdapter{
	private Context mContext;
	List<SelectTrainModel> list;
	public SelectTrainAdapter(Context mContext,List<SelectTrainModel> list){
		this.mContext = mContext;
		this.list = list;
	}
	@Override
	public int getGroupCount() {
		// A null list counts as zero groups.
		return list!=null?list.size():0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A day with a null task list reports zero children, so only its header shows.
		return list.get(groupPosition).getTrainTaskList() != null ?list.get(groupPosition).getTrainTaskList().size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getTrainTaskList() != null ?list.get(groupPosition).getTrainTaskList().get(childPosition):null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are simply positions, so they shift when the list changes; hasStableIds
		// reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh header view is inflated on every call; convertView is not reused.
		View v = View.inflate(mContext, R.layout.select_train_top_layout, null);
		SelectTrainModel item = list.get(groupPosition);
		TextView date = (TextView) v.findViewById(R.id.date);
		TextView week =(TextView) v.findViewById(R.id.week);
		LinearLayout tip = (LinearLayout) v.findViewById(R.id.tip);
		// The tip layout is shown only for a day with no trains, whether its task list is null or
		// empty.
		if(item.getTrainTaskList() != null&&item.getTrainTaskList().size()!=0){
			tip.setVisibility(View.GONE);
		}else{
			tip.setVisibility(View.VISIBLE);
		}
		// The weekday is derived from the same start-date string through MyTools.getWeekOfDate.
		week.setText(MyTools.getWeekOfDate(item.getStartDate()));
		date.setText(item.getStartDate());
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// When the day or its task list is null, nothing is inflated and the incoming convertView
		// is returned as is.
		if(list.get(groupPosition)!=null&&list.get(groupPosition).getTrainTaskList()!=null ){
			TrainDetailSingleTask item = list.get(groupPosition).getTrainTaskList().get(childPosition);
			convertView = View.inflate(mContext, R.layout.select_train_info, null);
			TextView trainNo = (TextView) convertView.findViewById(R.id.train_no);
			TextView seatType = (TextView) convertView.findViewById(R.id.seat_type);
			TextView totalPeople = (TextView) convertView.findViewById(R.id.total_people);
			TextView trainStartAddress = (TextView) convertView.findViewById(R.id.train_start_address);
			TextView trainStartIcon = (TextView) convertView.findViewById(R.id.train_start_icon);
			TextView trainStartTime = (TextView) convertView.findViewById(R.id.train_start_time);
			TextView trainTakeTime = (TextView) convertView.findViewById(R.id.train_take_time);
			TextView trainEndIcon = (TextView) convertView.findViewById(R.id.train_end_icon);
			TextView trainEndAddress = (TextView) convertView.findViewById(R.id.train_end_address);
			TextView trainEndTime = (TextView) convertView.findViewById(R.id.train_end_time);
			TextView trainNextDate = (TextView) convertView.findViewById(R.id.train_next_date);
			TextView pay = (TextView) convertView.findViewById(R.id.pay);
			View lines = convertView.findViewById(R.id.lines);
			View bottomLines = convertView.findViewById(R.id.bottom_lines);
			// The last train of a day swaps the inner separator for a bottom rule: with three
			// trains, child 2 shows bottomLines while children 0 and 1 show lines.
			if(childPosition == list.get(groupPosition).getTrainTaskList().size()-1){
				lines.setVisibility(View.GONE);
				bottomLines.setVisibility(View.VISIBLE);
			}else{
				lines.setVisibility(View.VISIBLE);
				bottomLines.setVisibility(View.GONE);
			}
			// The tag bundles the task with its group's start date; onChildClick in the activity
			// casts it back and sets the direction mark on it.
			TrainDetailSingle train = new TrainDetailSingle();
			train.setTrainTask(item);
			train.setStartDate(list.get(groupPosition).getStartDate());
			convertView.setTag(train);
			trainNo.setText(item.getpName());
			seatType.setText(item.getpType());
			totalPeople.setText(item.getRemailCount());
			trainStartAddress.setText(item.getpStartReason());
			trainStartIcon.setText(item.getStartMark());
			trainStartTime.setText(item.getStatTime());
			trainTakeTime.setText(item.getDateDiff());
			// A mark of "过" gives either end the middle-stop background; any other mark uses the
			// end or start style.
			if("过".equals(item.getEndMark())){
				trainEndIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
			}else{
				trainEndIcon.setBackgroundResource(R.drawable.rounded_time_table_end);
			}
			if("过".equals(item.getStartMark())){
				trainStartIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
			}else{
				trainStartIcon.setBackgroundResource(R.drawable.rounded_time_table_start);
			}
			trainEndIcon.setText(item.getEndMark());
			trainEndAddress.setText(item.getTtStationName());
			trainEndTime.setText(item.getEndTime());
			pay.setText(item.getTotalPrice());
			// Any day mark other than "0" is shown as "第N天"; for example, a mark of 1 gives "第1天".
			if(!"0".equals(item.getDateMark())){
				trainNextDate.setText("第"+item.getDateMark()+"天");
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


}
