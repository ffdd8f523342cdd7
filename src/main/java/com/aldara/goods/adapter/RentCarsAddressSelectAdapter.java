/*
 * Lists CarRentingAddressModel entries in item_rent_car_address rows, showing each name with any
 * surcharge and marking the selected entry. Selection lives in each model's isSelected flag, so
 * the caller changes the flags and refreshes the adapter to move the mark.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.CarRentingAddressModel;

import java.text.DecimalFormat;
import java.util.List;

public class RentCarsAddressSelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<CarRentingAddressModel> list;
	/**
	 * Every amount shows two decimals; for example, 5 shows as 5.00.
	 */
	private DecimalFormat priceNumberFormat = new DecimalFormat("0.00"); // 格式化设置

	public RentCarsAddressSelectAdapter(Context context,
			List<CarRentingAddressModel> list) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.list = list;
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
			view = inflater.inflate(R.layout.item_rent_car_address, null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// A price is appended only when it is above zero. For example, name A with price 20
		// becomes A(加收￥20.00); zero or a negative price shows the name alone.
		if (0f < list.get(positon).getRcaPrice()) {
			holder.tvName.setText(list.get(positon).getRcaName() + "(加收￥"
					+ priceNumberFormat.format(list.get(positon).getRcaPrice()) + ")");
		} else {
			holder.tvName.setText(list.get(positon).getRcaName());
		}

		// Both branches set the icon and the text colour, so a recycled row does not keep the
		// previous row's mark. INVISIBLE rather than GONE keeps the icon's space in the layout.
		if (list.get(positon).isSelected()) {
			holder.ivIcon.setVisibility(View.VISIBLE);
			holder.tvName.setTextColor(context.getResources().getColor(
					R.color.orange_txt));
		} else {
			holder.ivIcon.setVisibility(View.INVISIBLE);
			holder.tvName.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		return view;
	}

	class Holder {
		TextView tvName;// 名称
		ImageView ivIcon;// 图标

		public Holder(View view) {
			tvName = (TextView) view
					.findViewById(R.id.tv_rent_car_item_address_name);
			ivIcon = (ImageView) view
					.findViewById(R.id.iv_rent_car_item_selected);
		}
	}
}
