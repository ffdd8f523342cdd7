/*
 * Shows a list of selectable entries, taking each row's text from the "data" key of its map. Rows
 * whose position maps to true in isclick get a blue label and the train_address_bg image, and all
 * other rows turn grey. The selection map is stored as given, so the caller can change its flags
 * and call notifyDataSetChanged to restyle the rows.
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

@SuppressLint("ResourceAsColor")
public class Train_SelectAddressAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> list;
	private Context context;
	private LayoutInflater inflater;
	private HashMap<Integer, Boolean> isclick;

	public Train_SelectAddressAdapter(Context context,
			List<HashMap<String, Object>> list, HashMap<Integer, Boolean> isclick) {
		this.context = context;
		this.list = list;
		this.isclick = isclick;
		inflater = (LayoutInflater) context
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

		handel.name.setText(list.get(position).get("data").toString());

		// isclick must hold an entry for every position, because a missing key yields null and
		// unboxing it throws NullPointerException.
		if (isclick.get(position)) {
			handel.name.setTextColor(Color.parseColor("#68b1e4"));
			handel.img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.train_address_bg));
		} else {
			handel.name.setTextColor(Color.GRAY);
			// Clearing the image matters because a recycled row would otherwise keep the highlight
			// drawable from an earlier selected entry.
			handel.img.setImageDrawable(null);
		}

		return view;
	}

	/**
	 * Holder that looks up the row's label and image once per inflated view.
	 */
	class Handel {
		TextView name;
		ImageView img;

		public Handel(View view) {

			name = (TextView) view.findViewById(R.id.selectaddress_item_city);
			img = (ImageView) view.findViewById(R.id.selectaddress_item_img);
		}

	}

}
