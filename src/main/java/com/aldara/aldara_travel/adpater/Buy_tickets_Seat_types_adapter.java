/*
 * Lists the seat classes of a train with type, price and remaining tickets. Fewer than 20 tickets
 * turns the count red, and a sold-out class greys out the whole row. Rows are reused, so each
 * HoldView saves the original colour lists of its four TextViews when the row is inflated. Every
 * bind restores those colours before applying any override, so red or grey never leaks into
 * another seat class.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.traintickets.model.CompareModel;

import java.util.List;

public class Buy_tickets_Seat_types_adapter extends BaseAdapter {
	
	private List<CompareModel> compareList;
	private Context context;
	
	public Buy_tickets_Seat_types_adapter(Context context,
			List<CompareModel> compareList) {
		this.context = context;
		this.compareList = compareList;
	}

	@Override
	public int getCount() {
		return compareList.size();
	}

	@Override
	public Object getItem(int position) {
		return compareList.get(position);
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
					R.layout.buy_tickets_seat_types_item, null);
			
			// The image view is cached, but it is not bound anywhere in this adapter.
			hodview.selectImageView = (ImageView) convertView
					.findViewById(R.id.buy_tickets_seat_img);

			// 座位类型
			hodview.seatType = (TextView) convertView
					.findViewById(R.id.buy_tickets_seat_types);
			// 余票
			hodview.seatNum = (TextView) convertView
					.findViewById(R.id.buy_tickets_numbers);
			// 价格
			hodview.seatPrice = (TextView) convertView
					.findViewById(R.id.buy_tickets_price);
			// 座位偏差
			hodview.buy_tickets_bias = (TextView) convertView
					.findViewById(R.id.buy_tickets_bias);

			// These are read before any colour override, so they hold the layout's own colours for
			// this row.
			hodview.seatTypeColors = hodview.seatType.getTextColors();
			hodview.seatNumColors = hodview.seatNum.getTextColors();
			hodview.seatPriceColors = hodview.seatPrice.getTextColors();
			hodview.biasColors = hodview.buy_tickets_bias.getTextColors();

			convertView.setTag(hodview);
		}else{
			hodview = (HoldView) convertView.getTag();
		}
		
		// The type text goes in unchanged. The price below always drops its first character, so a
		// value "a150" shows as "150", and the price string must not be empty.
		String type = compareList.get(position).getType();

		// 座位类型
		hodview.seatType.setText(type);
		// 价格
		hodview.seatPrice.setText(compareList.get(position).getJiage().substring(1));
		// The defaults are restored first. Without this, a reused row that was red or grey would
		// keep that colour for a class with plenty of tickets.
		hodview.seatType.setTextColor(hodview.seatTypeColors);
		hodview.seatNum.setTextColor(hodview.seatNumColors);
		hodview.seatPrice.setTextColor(hodview.seatPriceColors);
		hodview.buy_tickets_bias.setTextColor(hodview.biasColors);
		// 余票
		if (!compareList.get(position).getTotal().toString().equals("null")) {

			hodview.seatNum.setText(compareList.get(position).getTotal()
					.toString()
					+ "张");

			// For example, 19 remaining shows "19张" in red, while 20 keeps the default colour.
			if (Integer.parseInt(compareList.get(position).getTotal()
					.toString()) < 20) {
				hodview.seatNum.setTextColor(context.getResources().getColor(
						R.color.red));
			}

		} else {
			// 无票
			hodview.seatNum.setText("无票");
			// A sold-out row greys all four texts, not just the count.
			hodview.seatNum.setTextColor(context.getResources().getColor(
					R.color.TextColorGray));

			hodview.seatType.setTextColor(context.getResources().getColor(
					R.color.TextColorGray));

			hodview.seatPrice.setTextColor(context.getResources().getColor(
					R.color.TextColorGray));

			hodview.buy_tickets_bias.setTextColor(context.getResources()
					.getColor(R.color.TextColorGray));

		}
		return convertView;
	}

	class HoldView {
		ImageView selectImageView;
		TextView seatType;
		TextView seatNum;
		TextView seatPrice;
		TextView buy_tickets_bias;
		ColorStateList seatTypeColors;
		ColorStateList seatNumColors;
		ColorStateList seatPriceColors;
		ColorStateList biasColors;
	}
}
