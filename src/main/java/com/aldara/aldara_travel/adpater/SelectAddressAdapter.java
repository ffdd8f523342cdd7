/*
 * Lists city names from maps whose "data" entry is the label, highlighting the rows the caller has
 * marked in isclick. The caller owns both the list and the map; changing a position's flag and
 * then calling notifyDataSetChanged re-colours that row.
 */
package com.aldara.aldara_travel.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;

import java.util.HashMap;
import java.util.List;

/**
 * 城市选择列表，选中项高亮显示
 */
@SuppressLint("ResourceAsColor")
public class SelectAddressAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Selection flags keyed by row position; getView unboxes the value, so every position needs an
	 * entry or it throws NullPointerException.
	 */
	private HashMap<Integer, Boolean> isclick;

	public SelectAddressAdapter(Context context,
			List<HashMap<String, Object>> list,
			HashMap<Integer, Boolean> isclick) {
		this.context = context;
		this.list = list;
		this.isclick = isclick;
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Handel handel;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_selectaddress_item, null);
			handel = new Handel(view);
			view.setTag(handel);
		} else {
			handel = (Handel) view.getTag();
		}
		// toString() is called on the "data" value, so each map needs a non-null entry under that
		// key.
		handel.name.setText(list.get(position).get("data").toString());
		if (isclick.get(position)) {
			handel.name.setTextColor(Color.parseColor("#fe7e01"));
			handel.img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.select_city_icon));

		} else {
			// The icon is cleared so a recycled row that was highlighted before does not keep it.
			handel.name.setTextColor(Color.GRAY);
			handel.img.setImageDrawable(null);
		}
		return view;
	}

	class Handel {
		TextView name;
		ImageView img;

		public Handel(View view) {
			name = (TextView) view.findViewById(R.id.selectaddress_item_city);
			img = (ImageView) view.findViewById(R.id.selectaddress_item_img);
		}
	}
}
