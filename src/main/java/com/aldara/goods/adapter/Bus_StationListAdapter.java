/*
 * Adapter for bus schedule rows that shows class and bus type, price, origin, destination,
 * departure time and a buy button. Rows whose ticket count parses above zero get orange styling
 * and pass buy taps to the OnChildViewClickIML listener with the row position. All other rows are
 * greyed and show a toast instead.
 */
package com.aldara.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.goods.libs.R;
import com.aldara.order.model.StationInfo;

import java.util.List;

public class Bus_StationListAdapter extends BaseAdapter {
	private List<StationInfo> baseModels;
	private LayoutInflater inflater;
	private Context context;
	private OnChildViewClickIML childViewClickIML;
	/**
	 * Currency sign read once from a string resource; it is both the price prefix and the text
	 * stripped from incoming prices.
	 */
	String RMB;
	
	
	public List<StationInfo> getBaseModels() {
		return baseModels;
	}

	public void setBaseModels(List<StationInfo> baseModels) {
		this.baseModels = baseModels;
	}

	public OnChildViewClickIML getChildViewClickIML() {
		return childViewClickIML;
	}

	public void setChildViewClickIML(OnChildViewClickIML childViewClickIML) {
		this.childViewClickIML = childViewClickIML;
	}

	public Bus_StationListAdapter(Context context, List<StationInfo> baseModels) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.baseModels = baseModels;
		RMB = context.getResources().getString(R.string.rmb_sign);
		if(RMB == null){
			RMB = "";
		}
	}
	@Override
	public int getCount() {
		return baseModels == null ? 0 : baseModels.size();
	}

	@Override
	public Object getItem(int position) {
		return baseModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	@SuppressLint("ResourceAsColor") @Override
	public View getView(final int positon, View view, ViewGroup parent) {
		Holder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_bus_station, null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		StationInfo info = baseModels.get(positon);
		// Class name and bus type are joined with no separator, so "K12" and "Express" show as
		// "K12Express".
		String busItem = stringNotNUll(info.getClassName())+stringNotNUll(info.getBusTypeName());
		holder.busName.setText(busItem);
		String price = stringNotNUll(info.getPrice());
		// Any sign already in the price is removed before the prefix is added, so a price "S35"
		// with sign S shows as "S 35" and not as "S S35".
		holder.busPrice.setText(new StringBuilder(RMB).append(" ").append(price.replace(RMB, "")).toString());
		holder.busFrom.setText(stringNotNUll(info.getSendAddrName()));
		holder.busTo.setText(stringNotNUll(info.getStationName()));
		holder.busFromTime.setText(stringNotNUll(info.getClassTime()));
		// canSaleTickets must be a decimal integer string; null or other text counts as
		// no tickets left.
		final int num = parseTickets(info.getCanSaleTickets());
		// Only a count above zero gets the orange price and button styling.
		if( num > 0){
			holder.busBuy.setClickable(false);
			holder.busPrice.setTextColor(context.getResources().getColor(R.color.orange));
			holder.busBuy.setBackgroundResource(R.drawable.od_orang_btn_selector);
		}else{
			holder.busPrice.setTextColor(Color.parseColor("#999999"));
			holder.busBuy.setBackgroundResource(R.drawable.shape_round_solid_gray);
			holder.busBuy.setClickable(false);
		}
		// The click decision uses the count captured at bind time, not a fresh value from the
		// model.
		holder.busBuy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( num > 0 ){
					// With tickets left but no listener set, the tap does nothing.
					if(childViewClickIML != null){
						childViewClickIML.onClick(v, positon);
					}
				}else{
					Toast.makeText(context, "余票已不足", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}
	
	/**
	 * Integer.parseInt accepts no surrounding spaces, so " 5" gives 0, while a negative number
	 * such as "-1" parses and still falls into the no-tickets branch.
	 */
	private int parseTickets(String str){
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public  String stringNotNUll(String str){
		if(str==null||"null".equals(str.toLowerCase().trim())){
			return "";
		}
		return str;
	}
	
	class Holder {
		TextView busName;
		TextView busPrice;
		TextView busFrom;
		TextView busTo;
		TextView busFromTime;
		TextView busBuy;

		public Holder(View view){
			busName = (TextView) view.findViewById(R.id.tv_item_bus_name);
			busPrice = (TextView) view.findViewById(R.id.tv_item_bus_price);
			busFrom = (TextView) view.findViewById(R.id.tv_item_bus_from);
			busTo = (TextView) view.findViewById(R.id.tv_item_bus_to);
			busFromTime = (TextView) view.findViewById(R.id.tv_item_bus_time);
			busBuy = (TextView) view.findViewById(R.id.tv_item_bus_buy);
		}
	}
	
	/**
	 * Receives the tapped buy view and its row position; it is called only for rows whose ticket
	 * count parsed above zero.
	 */
	public interface OnChildViewClickIML{
		public void onClick(View view,int positon);
	}

}
