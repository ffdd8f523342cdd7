/*
 * Binds a list of TrainNumberModel entries to rows showing departure and arrival stations and
 * times, the train code, the travel duration, the ride date and weekday, an optional message box
 * and a "+n" day offset for arrival. Views are looked up once per inflated row and kept in a
 * HoldView in the row's tag. Each call to getView reads the model at that position and writes its
 * fields into the cached views.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.aldara_travel.R;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.aldara_travel_tools.SpecialCalendar;

import java.util.ArrayList;

public class Buy_Tickets_Station_Train_Code_Adpater extends BaseAdapter {
	private ArrayList<TrainNumberModel> trainScheduleList;
	private Context context;

	public Buy_Tickets_Station_Train_Code_Adpater(Context context,
			ArrayList<TrainNumberModel> trainScheduleList) {
		this.context = context;
		this.trainScheduleList = trainScheduleList;
	}

	@Override
	public int getCount() {
		return trainScheduleList.size();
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
		HoldView hodview;
		if (convertView == null) {
			hodview = new HoldView();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.buy_tickets_main_train_list, null);

			// 始发站
			hodview.start_station_name = (TextView) convertView
					.findViewById(R.id.buy_ticket_start_station_name);
			// 始发时间
			hodview.start_time = (TextView) convertView
					.findViewById(R.id.buy_ticket_start_time);

			// 车次标识
			hodview.station_train_code = (TextView) convertView
					.findViewById(R.id.buy_ticket_station_train_code);

			// 历时
			hodview.lishi = (TextView) convertView
					.findViewById(R.id.buy_ticket_lishi);

			// 终点站
			hodview.end_station_name = (TextView) convertView
					.findViewById(R.id.buy_ticket_end_station_name);

			// 到达时间
			hodview.arrive_time = (TextView) convertView
					.findViewById(R.id.buy_ticket_arrive_time);

			// 乘车时间
			hodview.train_riding_time = (TextView) convertView
					.findViewById(R.id.train_riding_time);

			// 乘车的day
			hodview.train_riding_week = (TextView) convertView
					.findViewById(R.id.train_riding_week);

			// 几天到达的day
			hodview.buy_ticket_train_day_difference = (TextView) convertView
					.findViewById(R.id.buy_ticket_train_day_difference);
			
			// The message text and the layout around it are kept apart, so the whole block can be
			// hidden when there is no message.
			hodview.msg = (TextView) convertView.findViewById(R.id.tv_msg);
			hodview.ll_msg = (LinearLayout) convertView.findViewById(R.id.ll_msg);
			
			
			convertView.setTag(hodview);

		} else {
			hodview = (HoldView) convertView.getTag();
		}
		// All the text below comes from this one entry, fetched once per bind.
		final TrainNumberModel model = trainScheduleList.get(position);

		// 始发站
		hodview.start_station_name.setText(model.getFrom_station_name());
		// 始发时间
		hodview.start_time.setText(model.getStart_time());

		// 车次标识
		hodview.station_train_code.setText(model.getStation_train_code());
		// 历时
		String lishi = model.getLishi();
		// A null duration leaves the view as it is. A value must hold a colon, and "05:30" is
		// shown as "05小时30分".
		if (lishi != null) {
			hodview.lishi.setText(lishi.split(":")[0] + "小时"
					+ lishi.split(":")[1] + "分");
		}

		// 终点站
		hodview.end_station_name.setText(model.getTo_station_name());

		// 到达时间
		hodview.arrive_time.setText(model.getArrive_time());

		// 乘车时间
		hodview.train_riding_time.setText(model.getDate());

		// 乘车的day
		hodview.train_riding_week.setText("周"
				+ SpecialCalendar.getWeek(model.getDate()));
		//返回异常信息
		String msg = model.getError_msg();
		// The message is logged verbose for every row bound, including null and empty ones.
		Log.v(getClass().getSimpleName(), "----------msg: " + msg);
		// The box is shown only when BaseUtil reports a non-empty message. Setting GONE in the
		// other case stops a reused row from keeping the previous train's message visible.
		if(!BaseUtil.isEmpty(msg)){
			hodview.msg.setText(msg);
			hodview.ll_msg.setVisibility(View.VISIBLE);
		}else{
			hodview.ll_msg.setVisibility(View.GONE);
		}
		
		// 几天到达的day
		try { 
			// A non-numeric day difference shows nothing. Only a positive value is shown, so "1"
			// becomes "+1". Zero or a negative value leaves the view empty.
			hodview.buy_ticket_train_day_difference.setText("");
			int day_differ = Integer.parseInt(model.getDay_difference());
			if (day_differ > 0) {
				hodview.buy_ticket_train_day_difference.setText("+"
						+ model.getDay_difference());
			}
		} catch (NumberFormatException e) {
		}

		// The row is returned whether or not the day offset parsed.
		return convertView;
	}

	class HoldView {

		// 始发站
		TextView start_station_name;
		// 始发时间
		TextView start_time;

		// 车次标识
		TextView station_train_code;
		// 历时
		TextView lishi;

		// 终点站
		TextView end_station_name;

		// 到达时间
		TextView arrive_time;

		// 乘车时间
		TextView train_riding_time;

		// 乘车的day
		TextView train_riding_week;

		// 几天到达的day
		TextView buy_ticket_train_day_difference;

		TextView buy_tickets_seat_types;
		TextView buy_tickets_numbers;
		TextView buy_tickets_price;
		TextView msg;
		LinearLayout ll_msg;
	}
}
