/*
 * Renders each leg of a trip, one TrainDetailSingle per row, either as train details or as a
 * no-tickets notice. getView shows the leg's task mark as a heading when one is present, then
 * branches on getTrainTask(). A null task shows the notice panel, whose message depends on whether
 * the mark is "往". Otherwise the detail panel is filled from the train task, whose start and end
 * marks, total price, date mark and seat count come already prepared instead of being computed
 * here. Rows are recycled through a Holder in the view tag, so each branch sets the visibility of
 * both panels.
 */
package com.aldara.traintickets.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.SpecialCalendar;
import com.aldara.traintickets.model.TrainDetailSingle;
import com.aldara.traintickets.model.TrainNumberModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BuyTicketsTrainInfoAdapterNew extends BaseAdapter {

	private Context context;

	private List<TrainDetailSingle> models;

	public BuyTicketsTrainInfoAdapterNew(Context context, List<TrainDetailSingle> models) {
		super();
		this.context = context;
		this.models = models;
	}

	@Override
	public int getCount() {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tickets_confirm_train_new, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		TrainDetailSingle single = models.get(position);

		// Only null hides the heading; an empty mark still shows an empty view.
		if (single.getTaskMark() != null) {
			holder.from_to.setText(single.getTaskMark());
			holder.from_to.setVisibility(View.VISIBLE);
		} else {
			holder.from_to.setVisibility(View.GONE);
		}
		// The two panels are toggled as a pair, so a recycled row never shows both the notice and
		// the details.
		if (single.getTrainTask() == null) {
			holder.rl_train_info_no.setVisibility(View.VISIBLE);
			holder.rl_train_info.setVisibility(View.GONE);
			// Any mark other than "往", null included, gets the second message.
			if("往".equals(single.getTaskMark())) {
				holder.confirm_train_arrow.setText("很抱歉，发团当天余票不足。您可以选择其他日期的车次，或者尝试修改参团人数");
			}else {
				holder.confirm_train_arrow.setText("很抱歉，返团当天余票不足。您可以选择其他日期的车次，或者尝试修改参团人数");
			}
		} else {

			holder.rl_train_info.setVisibility(View.VISIBLE);
			holder.rl_train_info_no.setVisibility(View.GONE);
			// Gravity is set only in this branch and never reset in the notice branch, so a
			// recycled row keeps centred gravity.
			holder.from_to.setGravity(Gravity.CENTER);
			holder.tvDate.setText(getDate(single.getStartDate()));
			holder.tvStartStation.setText(getTextIfNoNULL(single.getTrainTask().getpStartReason()));
			holder.tvStartTime.setText(getTextIfNoNULL(single.getTrainTask().getStatTime()));
			holder.tvEndStation.setText(getTextIfNoNULL(single.getTrainTask().getTtStationName()));
			holder.tvEndTime.setText(getTextIfNoNULL(single.getTrainTask().getEndTime()));
			holder.tvTrainName.setText(getTextIfNoNULL(single.getTrainTask().getpName()));
			// The travel time is shown as the task supplies it, with no colon-to-时分 formatting
			// here.
			holder.tvTravelTime.setText(single.getTrainTask().getDateDiff());
			// A null total price clears the text so a recycled row shows no previous fare;
			// otherwise "¥" is prefixed, so 120 shows as "¥120".
			if (single.getTrainTask().getTotalPrice12306() != null) {
				holder.all_ticket_price.setText("¥" + single.getTrainTask().getTotalPrice12306());
			} else {
				holder.all_ticket_price.setText("");
			}
			// Any date mark other than "0", null included, shows the label with a plus sign
			// prefixed, so "1" becomes "+1".
			if (!"0".equals(single.getTrainTask().getDateMark())) {
				holder.tvEndNum.setVisibility(View.VISIBLE);
				holder.tvEndNum.setText("+" + single.getTrainTask().getDateMark());
			} else {
				holder.tvEndNum.setVisibility(View.GONE);
			}
			// Joins seat type, "x" and remaining count with no spaces; for example, type A with
			// count 2 gives "Ax2".
			holder.tvSeatInfo.setText(single.getTrainTask().getpType() + "x" + single.getTrainTask().getRemailCount());
			
			// Only "过" selects the pass-through icon; any other mark, null included, selects the
			// origin or destination icon.
			String starMark = single.getTrainTask().getStartMark();
			String endMark = single.getTrainTask().getEndMark();
			if ("过".equals(starMark)) {
				holder.StarImg.setImageResource(R.drawable.bus_drop_by);
			} else {
				holder.StarImg.setImageResource(R.drawable.bus_origin);
			}

			if ("过".equals(endMark)) {
				holder.endImg.setImageResource(R.drawable.bus_drop_by);
			} else {
				holder.endImg.setImageResource(R.drawable.bus_destination);
			}
		}

		return convertView;
	}

	class Holder {

		/** 往返 */
		TextView from_to;
		TextView tvDate;
		TextView tvStartStation;
		TextView tvStartTime;
		TextView tvEndStation;
		TextView tvEndTime;
		TextView tvTrainName;
		TextView tvTravelTime;
		TextView tvEndNum;
		TextView tvSeatInfo;

		/** 往返箭头文字标识 */
		TextView confirm_train_arrow;
		/** 总票价 */
		TextView all_ticket_price;

		RelativeLayout rl_train_info;
		RelativeLayout rl_train_info_no;

		/** 起点图标 */
		ImageView StarImg;
		/** 终点图标 */
		ImageView endImg;

		public Holder(View baseView) {
			from_to= (TextView) baseView.findViewById(R.id.tv_ticket_from_to);
			tvDate = (TextView) baseView.findViewById(R.id.tv_item_tickets_confirm_train_date);
			tvStartStation = (TextView) baseView.findViewById(R.id.tv_item_tickets_confirm_train_start_station);
			tvStartTime = (TextView) baseView.findViewById(R.id.tv_item_tickets_confirm_train_start_time);
			tvEndStation = (TextView) baseView.findViewById(R.id.tv_item_tickets_confirm_train_end_station);
			tvEndTime = (TextView) baseView.findViewById(R.id.tv_item_tickets_confirm_train_end_time);
			tvTrainName = (TextView) baseView.findViewById(R.id.tv_item_tickets_confirm_train_name);
			tvTravelTime = (TextView) baseView.findViewById(R.id.tv_item_tickets_confirm_train_travel_time);
			tvEndNum = (TextView) baseView.findViewById(R.id.tv_item_tickets_confirm_train_end_num);
			tvSeatInfo = (TextView) baseView.findViewById(R.id.tv_item_tickets_confirm_train_seat_info);
			confirm_train_arrow = (TextView) baseView.findViewById(R.id.tv_confirm_train_arrow);
			all_ticket_price = (TextView) baseView.findViewById(R.id.all_ticket_price);
			
			rl_train_info = (RelativeLayout) baseView.findViewById(R.id.rl_train_info);
			rl_train_info_no = (RelativeLayout) baseView.findViewById(R.id.rl_train_info_no);
			

			StarImg = (ImageView) baseView.findViewById(R.id.iv_item_tickets_confirm_train_start_icon);
			endImg = (ImageView) baseView.findViewById(R.id.iv_item_tickets_confirm_train_end_icon);
		}
	}

	/**
	 * Input with a colon becomes hours and minutes, so "05:30" gives "05时30分". Input without a
	 * colon, and null, is returned unchanged rather than as "".
	 */
	private String getLishi(String pLishiStr) {
		String _lishi = pLishiStr;
		if (pLishiStr != null && pLishiStr.contains(":")) {
			_lishi = pLishiStr.split(":")[0] + "时" + pLishiStr.split(":")[1] + "分";// 时
																					// 分
		}
		return _lishi;
	}

	/**
	 * Returns "" for null input or input without "-". Otherwise it returns the input, with " 周"
	 * and SpecialCalendar.getWeek's result appended only if the input parses as yyyy-MM-dd; on a
	 * parse failure the raw string is kept.
	 */
	private String getDate(String pServerDate) {
		String _dateStr = "";
		if (pServerDate != null && pServerDate.contains("-")) {
			_dateStr = pServerDate;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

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
		return pDataStr == null || pDataStr.equals("") || pDataStr.length() == 0 || pDataStr.trim().equals("") ? ""
				: pDataStr;
	}

	// 计算单个列车价格
	public float getPriceTicket(TrainNumberModel model) {
		// Reads only the first passenger's cPrice. A leading "¥" is cut off before Float.valueOf,
		// so "¥123.5" and "123.5" both give 123.5. A null model returns 0. The passenger list must
		// hold at least one entry with a numeric, non-null price, or the calls throw.
		float priceticket = 0;
		if (model != null) {
			if (model.getPassgerModels().get(0).getcPrice().startsWith("¥")) {
				priceticket += Float.valueOf(model.getPassgerModels().get(0).getcPrice().substring(1,
						model.getPassgerModels().get(0).getcPrice().length()));
			} else {
				priceticket += Float.valueOf(model.getPassgerModels().get(0).getcPrice());
			}
		}
		return priceticket;
	}
}
