/*
 * Binds a list of TrainNumberModel entries to rows of the item_train_schedule layout, one row per
 * train. Each row shows the train code, stations, departure and arrival times, day offset, travel
 * duration and a total ticket count. getView reuses rows through a HoldView holder stored as the
 * view tag. For each row it calls getTicketTotalNum, which passes thirteen seat counts through
 * isNumeric and adds them up. Every total that getView draws is also appended to the public
 * ticketsSumList, and notifyDataSetChanged empties that list before asking the view to redraw.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.traintickets.model.TrainNumberModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrainScheduleAdapter extends BaseAdapter {
	private List<TrainNumberModel> trainScheduleList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Filled in drawing order, not by position. Each getView call appends one total, so rows
	 * redrawn while scrolling add again, and the size can exceed getCount until
	 * notifyDataSetChanged clears it.
	 */
	public List<Integer> ticketsSumList = new ArrayList<Integer>();
	public TrainScheduleAdapter(Context context, List<TrainNumberModel> trainScheduleList) {
		this.context = context;
		this.trainScheduleList = trainScheduleList;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Returning false makes the hosting list ask isEnabled for each row instead of assuming every
	 * row is enabled.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}
	/**
	 * Empties ticketsSumList before observers are notified, so totals gathered from the old data
	 * are not mixed with those drawn for the new data.
	 */
	public void notifyDataSetChanged() {
		ticketsSumList.clear();
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return this.trainScheduleList.size();
	}

	@Override
	public Object getItem(int position) {
		return trainScheduleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		// A null convertView means no recycled row is available. A new row is inflated, its views
		// are looked up once, and they are cached in the tag so later reuse skips findViewById.
		if (convertView == null) {
			holdView = new HoldView();
			convertView = inflater.inflate(R.layout.item_train_schedule, null);
			holdView.train_number = (TextView) convertView
					.findViewById(R.id.train_number);
			holdView.train_start_address = (TextView) convertView
					.findViewById(R.id.train_start_address);
			holdView.train_start_time = (TextView) convertView
					.findViewById(R.id.train_start_time);
			holdView.train_end_address = (TextView) convertView
					.findViewById(R.id.train_end_address);
			holdView.train_arrive_time = (TextView) convertView
					.findViewById(R.id.train_arrive_time);
			holdView.train_total_time = (TextView) convertView
					.findViewById(R.id.train_total_time);
			holdView.train_day_difference = (TextView) convertView
					.findViewById(R.id.train_day_difference);
			holdView.train_class_name = (TextView) convertView
					.findViewById(R.id.train_class_name);
			holdView.train_ticket = (TextView) convertView
					.findViewById(R.id.train_ticket);

			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		holdView.train_number.setText(trainScheduleList.get(position)
				.getStation_train_code().toString());
		holdView.train_start_address.setText(trainScheduleList.get(position)
				.getFrom_station_name().toString());
		holdView.train_start_time.setText(trainScheduleList.get(position)
				.getStart_time().toString());
		holdView.train_end_address.setText(trainScheduleList.get(position)
				.getTo_station_name().toString());
		// getDay_difference must be a decimal integer string or parseInt throws. A value of "2"
		// shows "+2", while "0" or a negative value clears the label, which also wipes text left
		// over from a recycled row.
		if (Integer.parseInt(trainScheduleList.get(position).getDay_difference()) > 0) {
			holdView.train_day_difference.setText("+"
					+ trainScheduleList.get(position).getDay_difference());
		} else {
			holdView.train_day_difference.setText("");
		}
		holdView.train_arrive_time.setText(trainScheduleList.get(position)
				.getArrive_time().toString());
		// The total is computed once and used for both the label and ticketsSumList, so the two
		// always agree.
		int total = getTicketTotalNum(position);
		holdView.train_ticket.setText(total + "张");
		ticketsSumList.add(total);
		// getLishi is expected as hours and minutes separated by a colon, so "05:30" becomes
		// "05小时30分" with its leading zeros kept. A value with no colon makes index 1 throw
		// ArrayIndexOutOfBoundsException.
		holdView.train_total_time.setText(trainScheduleList.get(position)
				.getLishi().split(":")[0]
				+ "小时"
				+ trainScheduleList.get(position).getLishi().split(":")[1]
				+ "分");
		return convertView;
	}

	/**
	 * True only when the whole string is one or more ASCII digits, so "", "-1", "3.5" and "--" all
	 * give false. The pattern is compiled again on every call.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Each of the thirteen seat-count getters is turned into a string and parsed only if isNumeric
	 * accepts it; otherwise it counts as 0. For example, yz "12", yw "3" and every other field
	 * "--" give 15. A digit string too large for int still passes isNumeric and makes parseInt
	 * throw.
	 */
	private int getTicketTotalNum(int position) {
		int qt_num;
		if (isNumeric(trainScheduleList.get(position).getQt_num().toString())) {
			qt_num = Integer.parseInt(trainScheduleList.get(position).getQt_num().toString());
		}else{
			qt_num = 0;
		}
		int gg_num;
		if (isNumeric(trainScheduleList.get(position).getGg_num().toString())) {
			gg_num = Integer.parseInt(trainScheduleList.get(position).getGg_num().toString());
		}else{
			gg_num = 0;
		}
		int gr_num;
		if (isNumeric(trainScheduleList.get(position).getGr_num().toString())) {
			gr_num = Integer.parseInt(trainScheduleList.get(position).getGr_num().toString());
		}else{
			gr_num = 0;
		}
		int rw_num;
		if (isNumeric(trainScheduleList.get(position).getRw_num().toString())) {
			rw_num = Integer.parseInt(trainScheduleList.get(position).getRw_num().toString());
		}else{
			rw_num = 0;
		}
		int rz_num;
		if (isNumeric(trainScheduleList.get(position).getRz_num().toString())) {
			rz_num = Integer.parseInt(trainScheduleList.get(position).getRz_num().toString());
		}else{
			rz_num = 0;
		}
		int tz_num;
		if (isNumeric(trainScheduleList.get(position).getTz_num().toString())) {
			tz_num = Integer.parseInt(trainScheduleList.get(position).getTz_num().toString());
		}else{
			tz_num = 0;
		}
		int wz_num;
		if (isNumeric(trainScheduleList.get(position).getWz_num().toString())) {
			wz_num = Integer.parseInt(trainScheduleList.get(position).getWz_num().toString());
		}else{
			wz_num = 0;
		}
		int yb_num;
		if (isNumeric(trainScheduleList.get(position).getYb_num().toString())) {
			yb_num = Integer.parseInt(trainScheduleList.get(position).getYb_num().toString());
		}else{
			yb_num = 0;
		}
		int yw_num;
		if (isNumeric(trainScheduleList.get(position).getYw_num().toString())) {
			yw_num = Integer.parseInt(trainScheduleList.get(position).getYw_num().toString());
		}else{
			yw_num = 0;
		}
		int yz_num;
		if (isNumeric(trainScheduleList.get(position).getYz_num().toString())) {
			yz_num = Integer.parseInt(trainScheduleList.get(position).getYz_num().toString());
		}else{
			yz_num = 0;
		}
		int ze_num;
		if (isNumeric(trainScheduleList.get(position).getZe_num().toString())) {
			ze_num = Integer.parseInt(trainScheduleList.get(position).getZe_num().toString());
		}else{
			ze_num = 0;
		}
		int zy_num;
		if (isNumeric(trainScheduleList.get(position).getZy_num().toString())) {
			zy_num = Integer.parseInt(trainScheduleList.get(position).getZy_num().toString());
		}else{
			zy_num = 0;
		}
		int swz_num;
		if (isNumeric(trainScheduleList.get(position).getSwz_num().toString())) {
			swz_num = Integer.parseInt(trainScheduleList.get(position).getSwz_num().toString());
		}else{
			swz_num = 0;
		}
		
		return (gg_num+gr_num+qt_num+rw_num+rz_num+tz_num+wz_num+yb_num+yw_num+yz_num+ze_num+zy_num+swz_num);
	}

	/**
	 * Holder for a row's TextViews, created once per inflated row and kept as its tag.
	 */
	class HoldView {
		TextView train_number, train_start_address, train_start_time,
				train_end_address;
		TextView train_arrive_time, train_total_time, train_day_difference,
				train_class_name, train_ticket;
	}
}
