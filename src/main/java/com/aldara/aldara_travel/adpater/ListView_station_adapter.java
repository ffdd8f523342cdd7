/*
 * Binds CompareModel seat entries to station rows showing seat type, price and an availability
 * label derived from the entry's total. getView inflates listitem_station_info once per row and
 * caches its three TextViews and their inflated colours in a ListItemView tag. On every bind it
 * restores those colours before deciding whether the row takes the fixed #8C8C8C colour.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.traintickets.model.CompareModel;

import java.util.List;

public class ListView_station_adapter extends BaseAdapter {

	private Context context; // 运行上下文
	/**
	 * Rows are read straight from this list; setListItems only swaps the reference, so the
	 * ListView shows the new rows after notifyDataSetChanged.
	 */
	private List<CompareModel> listItems; // 信息集合
	private LayoutInflater listContainer; // 视图容器
	private int itemViewResource; // 单项资源
	private int position = 0;

	/**
	 * Holds a row's views together with the colours they had when first inflated, so a recycled
	 * row can be returned to them.
	 */
	static class ListItemView { // 自定义控件集合
		public TextView Name;
		public TextView price;
		public TextView seat_state;
		public ColorStateList nameColors;
		public ColorStateList priceColors;
		public ColorStateList seatStateColors;

	}

	public ListView_station_adapter(Context context, List<CompareModel> data) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = data;
	}
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int arg0) {
		return listItems.get(arg0);
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public List getListItems() {
		return listItems;
	}

	public void setListItems(List listItems) {
		this.listItems = listItems;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.listitem_station_info, null);
			listItemView = new ListItemView();
			listItemView.seat_state = (TextView) convertView
					.findViewById(R.id.station_have);
			listItemView.Name = (TextView) convertView
					.findViewById(R.id.station_seat_type);
			listItemView.price = (TextView) convertView
					.findViewById(R.id.station_price);
			// Captured before any bind changes them; these are the only record of the layout's own
			// colours.
			listItemView.nameColors = listItemView.Name.getTextColors();
			listItemView.priceColors = listItemView.price.getTextColors();
			listItemView.seatStateColors = listItemView.seat_state.getTextColors();
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		CompareModel out = listItems.get(position);
		listItemView.Name.setText(out.getType());
		// Reset first because a recycled row may still carry the fixed colour from a sold-out
		// entry it showed earlier.
		listItemView.Name.setTextColor(listItemView.nameColors);
		listItemView.price.setTextColor(listItemView.priceColors);
		listItemView.seat_state.setTextColor(listItemView.seatStateColors);
		// A null total or the literal text "null" is treated like zero seats. Otherwise the total
		// is parsed as an int, so non-numeric text throws NumberFormatException out of getView: 12
		// gives "有", 0 or -1 give "无" in the fixed colour, and 5 gives "5张".
		if (out.getTotal() != null && !out.getTotal().equals("null")) {
			if (Integer.parseInt(out.getTotal()) >= 10) {
				listItemView.seat_state.setText("有");
			} else if (Integer.parseInt(out.getTotal()) <= 0) {
				listItemView.seat_state.setText("无");
				listItemView.seat_state.setTextColor(Color.parseColor("#8C8C8C"));
				listItemView.Name.setTextColor(Color.parseColor("#8C8C8C"));
				listItemView.price.setTextColor(Color.parseColor("#8C8C8C"));
			} else {
				listItemView.seat_state.setText(out.getTotal() + "张");
			}
		} else {
			listItemView.seat_state.setText("无");
			listItemView.seat_state.setTextColor(Color.parseColor("#8C8C8C"));
			listItemView.Name.setTextColor(Color.parseColor("#8C8C8C"));
			listItemView.price.setTextColor(Color.parseColor("#8C8C8C"));
		}

		listItemView.price.setText(out.getJiage());

		return convertView;

	}
}
