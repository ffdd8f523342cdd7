/*
 * Shows a list of ServiceMode options, each with name, price per unit and optional extra text, and
 * marks at most one of them as chosen. The caller stores the chosen index with setPosition.
 * getView compares each row against that index, and when that row's stock state is "1" it draws
 * the selected icon and records the index in firstPosition. Rows with any other stock state get a
 * second text colour and always the normal icon, so they never appear chosen.
 */
package com.aldara.traintickets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.SpecialCalendar;
import com.aldara.traintickets.model.ServiceMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BuyTicketsServiceInfoAdapter extends BaseAdapter {
	private Context context;
	private List<ServiceMode> models;
	/**
	 * Index of the chosen row; the start value -1 matches no row, so nothing is drawn as chosen
	 * until setPosition is called.
	 */
	private int position=-1;
	/**
	 * Written only by getView, as a side effect of drawing the chosen row when it is in stock. It
	 * stays -1 until that row has been bound, and keeps its old value if the chosen row is out of
	 * stock.
	 */
	private int firstPosition=-1;
	boolean selFlag =false;
	
	public int getFirstPosition() {
		return firstPosition;
	}
	public void setFirstPosition(int firstPosition) {
		this.firstPosition = firstPosition;
	}
	public List<ServiceMode> getModels() {
		return models;
	}
	public void setModels(List<ServiceMode> models) {
		this.models = models;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public BuyTicketsServiceInfoAdapter(Context context,
			List<ServiceMode> models) {
		super();
		this.context = context;
		this.models = models;
	}

	@Override
	public int getCount() {
		// Unlike getItem, this treats a null list as zero rows.
		return models != null ? models.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_service_mode_info, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ServiceMode mode = models.get(position);
		holder.modeName.setText(mode.getModeName());
		if (mode.getPrice() != null) {
			// For example, a price of 50 with unit "次" shows as "¥ 50/次". A null price clears the
			// text so a recycled row shows no old price.
			holder.modePrice.setText("¥ " + mode.getPrice() + "/" +mode.getPriceUnit());
        } else {
			holder.modePrice.setText("");
		}
		
		
		// Blank or whitespace-only extra text hides the view instead of leaving an empty gap.
		if (mode.getExtraInfo() != null && !mode.getExtraInfo().trim().equals("")) {
			holder.extraInfo.setVisibility(View.VISIBLE);
			holder.extraInfo.setText(mode.getExtraInfo());
		}
		else {
			holder.extraInfo.setVisibility(View.GONE);
		}
		// Only the exact string "1" selects the in-stock colours; null or any other value takes
		// the else branch.
		if (mode.getStockStade() != null && ("1".equals(mode.getStockStade()))) {
			holder.modePrice.setTextColor(Color.parseColor("#535353"));
			holder.modeName.setTextColor(Color.parseColor("#535353"));
			holder.extraInfo.setTextColor(Color.parseColor("#535353"));
			// this.position is the stored choice, while the bare position is the row being bound,
			// because the parameter shadows the field.
			if (this.position == position) {
				holder.imgSelect.setBackgroundResource(R.drawable.item_reason_sel);
				firstPosition = position;
			}else {
				holder.imgSelect.setBackgroundResource(R.drawable.item_reason_normal);
			}
		}else {
			holder.modePrice.setTextColor(Color.parseColor("#989898"));
			holder.modeName.setTextColor(Color.parseColor("#989898"));
			holder.extraInfo.setTextColor(Color.parseColor("#989898"));
			holder.imgSelect.setBackgroundResource(R.drawable.item_reason_normal);
		}
		
		return convertView;
	}

	class Holder {
		public Holder(View convertView) {
			imgSelect = (ImageView) convertView.findViewById(R.id.img_select);
			modeName = (TextView) convertView.findViewById(R.id.tv_mode_name);
			modePrice = (TextView) convertView.findViewById(R.id.tv_mode_price);
			extraInfo = (TextView) convertView.findViewById(R.id.tv_mode_extra_info);
		}

		ImageView imgSelect;
		TextView modeName;
		TextView modePrice;
		TextView extraInfo;
	}

	/**
	 * Returns "" for null input or input without "-". Otherwise it returns the input, with " 周"
	 * and SpecialCalendar.getWeek's result appended only if the input parses as yyyy-MM-dd. On a
	 * parse failure the stack trace is printed and the raw string is returned, so "abc-def" comes
	 * back unchanged.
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
			if(_d !=null){
				_dateStr += " 周" + SpecialCalendar.getWeek(pServerDate);
			}
		}

		return _dateStr;
	}

		/**
		 * Turns null, empty and whitespace-only text into "" and returns any other text unchanged
		 * and untrimmed.
		 */
		private String getTextIfNoNULL(String pDataStr) {
		return pDataStr == null || pDataStr.equals("") || pDataStr.length() == 0 || pDataStr.trim().equals("") ? ""
				: pDataStr;
	}

}
