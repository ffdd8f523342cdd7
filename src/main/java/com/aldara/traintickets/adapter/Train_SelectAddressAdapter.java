/*
 * Adapter for a selectable list of places, one map per row, with each row's text taken from the
 * map's "data" entry. The isclick map comes from the caller, and the adapter holds it without
 * copying, keyed by row index. On every bind it decides whether a row is drawn highlighted, with
 * the train_address_bg image, or plain grey. To change the highlight, the caller updates that map
 * and refreshes the list.
 */
package com.aldara.traintickets.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;

import java.util.HashMap;
import java.util.List;

public class Train_SelectAddressAdapter extends BaseAdapter{

	private Context context;
	private List<HashMap<String, Object>> list;
	private LayoutInflater inflater;

	/**
	 * Every index from 0 to getCount()-1 needs an entry here, because getView unboxes the value
	 * and a missing key throws.
	 */
	private HashMap<Integer, Boolean> isclick;

	public Train_SelectAddressAdapter(Context context,
			List<HashMap<String, Object>> list,HashMap<Integer, Boolean> isclick) {
		super();
		this.context = context;
		this.list = list;
		this.isclick = isclick;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The row index doubles as its id.
		return position;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(final int position, View view, ViewGroup parent) {
		Handel handel = null;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_selectaddress_item_new, null);
			handel = new Handel(view);
			view.setTag(handel);
		} else {
			handel = (Handel) view.getTag();
		}
		// Each map must hold a non-null "data" value, since toString is called on it.
		handel.name.setText(list.get(position).get("data").toString());

		if(isclick.get(position) == true){
			handel.name.setTextColor(Color.parseColor("#68b1e4"));
			handel.img.setImageDrawable(context.getResources().getDrawable(R.drawable.train_address_bg));
		}else {
			handel.name.setTextColor(Color.GRAY);
			// The image is cleared because a recycled view may still show the highlight of another
			// row.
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
