/*
 * Adapter for a departure-city list that marks the row at index pos with a check icon and orange
 * text, while every other row gets a hidden icon and grey text. A touch on a row moves the mark:
 * ACTION_DOWN stores that row's index in pos and redraws the whole list. The listener returns
 * false, so click handling on the list still receives the event.
 */
package com.aldara.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.BusSendCity;

import java.util.List;

@SuppressLint("ResourceAsColor") 
public class Bus_FromStationListAdapter extends BaseAdapter {
	private List<BusSendCity> baseModels;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts at 0 as an int field, so the first row is marked until a touch or setPos changes it.
	 */
	int pos;
	
	
	public List<BusSendCity> getBaseModels() {
		return baseModels;
	}

	public void setBaseModels(List<BusSendCity> baseModels) {
		this.baseModels = baseModels;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public Bus_FromStationListAdapter(Context context, List<BusSendCity> baseModels) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.baseModels = baseModels;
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

	

	@Override
	public View getView(final int positon, View view, ViewGroup parent) {
		Holder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_bus_from_station, null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		BusSendCity info = baseModels.get(positon);
		// Null or the text "null" shows as empty.
		String busItem = stringNotNUll(info.getAbName());
		holder.busName.setText(busItem);
		// Both branches reset the icon and text colour because views are recycled between rows.
		if(pos == positon){
			view.findViewById(R.id.im_bus_choose).setVisibility(View.VISIBLE);
			holder.busName.setTextColor(context.getResources().getColor(R.color.orange));
		}else{
			view.findViewById(R.id.im_bus_choose).setVisibility(View.GONE);
			holder.busName.setTextColor(Color.parseColor("#5A5A5A"));
		}
		
		// A new listener is attached on every bind, so a recycled view's listener captures the
		// position of its current row.
		view.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN acts: pressing row 3 sets pos to 3, and
					// notifyDataSetChanged redraws so the previously marked row loses its icon.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
						if(v.findViewById(R.id.im_bus_choose).getVisibility()!=View.VISIBLE){
							v.findViewById(R.id.im_bus_choose).setVisibility(View.VISIBLE);
						}
						TextView tView = (TextView) v.findViewById(R.id.tv_item_bus_name);
						tView.setTextColor(context.getResources().getColor(R.color.orange));
						pos = positon;
						notifyDataSetChanged();
						
					}
					
					// Returning false leaves the touch unconsumed for the list's own click and
					// scroll handling.
					return false;
				}
			});
		
		return view;
	}
	
	/**
	 * Case and surrounding spaces are ignored, so " NULL " becomes "", while any other text is
	 * returned unchanged.
	 */
	public  String stringNotNUll(String str){
		if(str==null||"null".equals(str.toLowerCase().trim())){
			return "";
		}
		return str;
	}
	
	class Holder {
		TextView busName;
		ImageView busSel;

		public Holder(View view){
			busName = (TextView) view.findViewById(R.id.tv_item_bus_name);
			busSel = (ImageView) view.findViewById(R.id.im_bus_choose);
		}
	}

}
