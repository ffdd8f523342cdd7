/*
 * Renders the trains of a ticket confirmation, one TrainNumberModel per row. Each row shows the
 * date with weekday, the stations and times, the train code and travel time, a day-difference
 * label, a per-seat-type passenger summary, and an origin or pass-through icon at each end.
 * getView reads every value from the model at the given position and passes it through the private
 * formatting helpers below. The end icons depend on markers that BuyTicketControl.getTrainMarker
 * computes from the train's own end-station codes and the ride's boarding and alighting station
 * codes. Rows are recycled through a Holder stored in the view tag.
 */
package com.aldara.traintickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.SpecialCalendar;
import com.aldara.traintickets.activity.Buy_ticket_detail_Activity;
import com.aldara.traintickets.controller.BuyTicketControl;
import com.aldara.traintickets.model.TicketPassgerModel;
import com.aldara.traintickets.model.TrainNumberModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BuyTicketsTrainInfoAdapter extends BaseAdapter {

	private Context context;

	private List<TrainNumberModel> models;

	public BuyTicketsTrainInfoAdapter(Context context,
			List<TrainNumberModel> models) {
		super();
		this.context = context;
		this.models = models;
	}

	@Override
	public int getCount() {
		// Unlike a null-checked count, this needs models to be non-null.
		return models.size();
	}

	@Override
	public Object getItem(int arg0) {
		return models.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tickets_confirm_train, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The raw date goes through getDate, so a date that does not parse still shows as
		// received, and a null or dash-free date shows empty.
		holder.tvDate.setText(getDate(models.get(position).getDate()));
		holder.tvStartStation.setText(getTextIfNoNULL(models.get(position)
				.getFrom_station_name()));
		holder.tvStartTime.setText(getTextIfNoNULL(models.get(position)
				.getStart_time()));
		holder.tvEndStation.setText(getTextIfNoNULL(models.get(position)
				.getTo_station_name()));
		holder.tvEndTime.setText(getTextIfNoNULL(models.get(position)
				.getArrive_time()));
		holder.tvTrainName.setText(getTextIfNoNULL(models.get(position)
				.getStation_train_code()));
		holder.tvTravelTime.setText(getLishi(models.get(position).getLishi()));

		// getDay_difference is parsed as an integer here and parsed again for the label. A
		// positive value shows the label; zero or a negative value hides it, which clears any
		// label left on a recycled row.
		if (Integer.valueOf(models.get(position).getDay_difference())> 0) {
			holder.tvEndNum.setVisibility(View.VISIBLE);
			holder.tvEndNum.setText(Buy_ticket_detail_Activity.getDiffNum(Integer.valueOf(models.get( position).getDay_difference())));

		} else {
			holder.tvEndNum.setVisibility(View.GONE);
		}
		holder.tvSeatInfo.setText(getSeatInfo(models.get(position)));
		
		// The trailing 1 and 2 are passed to getTrainMarker unchanged. Only a returned "过" is
		// tested below; any other result, null included, picks the origin or destination icon.
		String starMark=BuyTicketControl.getTrainMarker(models.get(position).getStart_station_telecode(),models.get(position).getFrom_station_telecode(),1);
		String endMark=BuyTicketControl.getTrainMarker(models.get(position).getEnd_station_telecode(),models.get(position).getTo_station_telecode(),2);
		if ("过".equals(starMark)) {
			holder.StarImg.setImageResource(R.drawable.bus_drop_by);
		}else {
			holder.StarImg.setImageResource(R.drawable.bus_origin);
		}
		
		if ("过".equals(endMark)) {
			holder.endImg.setImageResource(R.drawable.bus_drop_by);
		}else {
			holder.endImg.setImageResource(R.drawable.bus_destination);
		}
		
		return convertView;
	}

	/**
	 * Counts passengers per seat type in a HashMap, then joins the entries as "type xN", each
	 * followed by two spaces. For example, seat types A, A, B give "A x2  B x1  " or "B x1  A x2
	 * ", because HashMap iteration order is not fixed. A null model or a null passenger list gives
	 * "".
	 */
	private CharSequence getSeatInfo(TrainNumberModel trainNumberModel) {
		String seatInfo = "";
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		if (trainNumberModel != null
				&& trainNumberModel.getPassgerModels() != null) {
			for (TicketPassgerModel model : trainNumberModel.getPassgerModels()) {
				if (map.containsKey(model.getSeatType())) {
					map.put(model.getSeatType(),
							map.get(model.getSeatType()) + 1);
				} else {
					map.put(model.getSeatType(), 1);
				}
			}
		}
		// Each key is read back through map.get, so every value is the count built in the loop
		// above and at least 1.
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			int value = map.get(key);
			seatInfo = seatInfo + key + " x" + value;
			seatInfo = seatInfo + "  ";
		}

		return seatInfo;
	}

	/**
	 * Looks up each child view once per inflated row, so rebinding a recycled row needs no further
	 * view searches.
	 */
	class Holder {

		TextView tvDate;
		TextView tvStartStation;
		TextView tvStartTime;
		TextView tvEndStation;
		TextView tvEndTime;
		TextView tvTrainName;
		TextView tvTravelTime;
		TextView tvEndNum;
		TextView tvSeatInfo;
		/**起点图标*/
		ImageView StarImg;
		/**终点图标*/
		ImageView endImg;
		public Holder(View baseView) {
			tvDate = (TextView) baseView
					.findViewById(R.id.tv_item_tickets_confirm_train_date);
			tvStartStation = (TextView) baseView
					.findViewById(R.id.tv_item_tickets_confirm_train_start_station);
			tvStartTime = (TextView) baseView
					.findViewById(R.id.tv_item_tickets_confirm_train_start_time);
			tvEndStation = (TextView) baseView
					.findViewById(R.id.tv_item_tickets_confirm_train_end_station);
			tvEndTime = (TextView) baseView
					.findViewById(R.id.tv_item_tickets_confirm_train_end_time);
			tvTrainName = (TextView) baseView
					.findViewById(R.id.tv_item_tickets_confirm_train_name);
			tvTravelTime = (TextView) baseView
					.findViewById(R.id.tv_item_tickets_confirm_train_travel_time);
			tvEndNum = (TextView) baseView
					.findViewById(R.id.tv_item_tickets_confirm_train_end_num);
			tvSeatInfo = (TextView) baseView
					.findViewById(R.id.tv_item_tickets_confirm_train_seat_info);
			
			StarImg = (ImageView) baseView
					.findViewById(R.id.iv_item_tickets_confirm_train_start_icon);
			endImg = (ImageView) baseView
					.findViewById(R.id.iv_item_tickets_confirm_train_end_icon);
		}
	}

	/**
	 * Turns "hh:mm" into hours and minutes marked with 时 and 分; for example, "05:30" becomes
	 * "05时30分". Null input, or input without a colon, gives "". Only the first two colon-separated
	 * parts are used, so "1:2:3" gives "1时2分".
	 */
	private String getLishi(String pLishiStr) {
		String _lishi = "";
		if (pLishiStr != null && pLishiStr.contains(":")) {
			_lishi = pLishiStr.split(":")[0] + "时" + pLishiStr.split(":")[1]
					+ "分";// 时 分
		}
		return _lishi;
	}

	/**
	 * Returns "" for null input or input without "-". Otherwise it returns the input, with " 周"
	 * and SpecialCalendar.getWeek's result appended only if the input parses as yyyy-MM-dd. A
	 * parse failure prints the stack trace and leaves the raw string.
	 */
	private String getDate(String pServerDate) {
		String _dateStr = "";
		if (pServerDate != null && pServerDate.contains("-")) {
			_dateStr = pServerDate;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");

			Date _d = null;
			try {
				_d = simpleDateFormat.parse(pServerDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (_d != null) {
				_dateStr += " 周" + SpecialCalendar.getWeek(pServerDate);
			}
		}
		return _dateStr;
	}

	/**
	 * Turns null, empty and whitespace-only text into "" and returns any other text untrimmed.
	 */
	private String getTextIfNoNULL(String pDataStr) {
		return pDataStr == null || pDataStr.equals("")
				|| pDataStr.length() == 0 || pDataStr.trim().equals("") ? ""
				: pDataStr;
	}

}
