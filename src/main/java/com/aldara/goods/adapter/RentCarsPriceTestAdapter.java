/*
 * Shows RcGoodsPriceInfo items as name, price, unit and count in item_rent_car_price_top rows, for
 * a given number of days. isShowNum, fixed at construction, sets the price colour and decides
 * whether the x-days count appears. Holder records the name view's original padding when a row is
 * inflated. getView can then zero that padding on even positions and restore it on odd ones,
 * whichever row the view was recycled from.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.RcGoodsPriceInfo;

import java.text.DecimalFormat;
import java.util.List;

public class RentCarsPriceTestAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<RcGoodsPriceInfo> list;
	/**
	 * Shown as x plus this value, for example 3 gives x3. It is only displayed and never
	 * multiplies a price here.
	 */
	private int days;
	boolean isShowNum;
	private DecimalFormat priceNumberFormat = new DecimalFormat("0.00"); // 格式化设置

	public RentCarsPriceTestAdapter(Context context,
			List<RcGoodsPriceInfo> list, int days, boolean isShowNum) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.list = list;
		this.days = days;
		this.isShowNum = isShowNum;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int positon, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_rent_car_price_top, null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		holder.tvName.setText(list.get(positon).getName() + ":");
		// The price is formatted to two decimals; for example, 45.5 shows ￥45.50.
		holder.tvPrice.setText("￥"
				+ priceNumberFormat.format(list.get(positon).getPrice()));
		// Positions 0, 2 and 4 get no name padding, while 1, 3 and 5 get the padding recorded in
		// Holder.
		if (positon % 2 == 0) {
			holder.tvName.setPadding(0, 0, 0, 0);
		} else {
			holder.tvName.setPadding(holder.padLeft, holder.padTop,
					holder.padRight, holder.padBottom);
		}
		// isShowNum true gives grey price text, and false gives a red tone.
		if (!isShowNum) {
			holder.tvPrice.setTextColor(Color.rgb(251, 111, 103));
		} else {
			holder.tvPrice.setTextColor(Color.rgb(181, 181, 181));
		}

		// A null or empty unit clears both the unit and count texts. Otherwise the unit shows
		// after a slash, for example unit day shows /day.
		if (!(list.get(positon).getUnit() == null || list.get(positon).getUnit().equals(""))) {
			holder.tvUnit.setText("/" + list.get(positon).getUnit());
			if (isShowNum) {
				holder.tvNum.setText("x" + days);
			} else {
				holder.tvNum.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tvUnit.setText("");
			holder.tvNum.setText("");
		}
		return view;
	}

	class Holder {
		TextView tvName;// 名称
		TextView tvPrice;// 价格
		TextView tvUnit;// 单位
		TextView tvNum;// 数量
		int padLeft, padTop, padRight, padBottom;

		public Holder(View view) {
			tvName = (TextView) view
					.findViewById(R.id.tv_rent_car_item_price_name);
			tvPrice = (TextView) view.findViewById(R.id.tv_rent_car_item_price);
			tvUnit = (TextView) view.findViewById(R.id.tv_rent_car_item_unit);
			tvNum = (TextView) view
					.findViewById(R.id.tv_rent_car_item_unit_num);
			// The padding is captured before getView first changes it, so these values are the
			// layout's own.
			padLeft = tvName.getPaddingLeft();
			padTop = tvName.getPaddingTop();
			padRight = tvName.getPaddingRight();
			padBottom = tvName.getPaddingBottom();
		}
	}

}
