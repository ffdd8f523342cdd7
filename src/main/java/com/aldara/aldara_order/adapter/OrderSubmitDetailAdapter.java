/*
 * A list adapter that fills one row layout per OrderSubDetailModel. It reuses recycled rows and
 * looks up its four TextViews on each call.
 */
package com.aldara.aldara_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.model.OrderSubDetailModel;

import java.util.List;

/**
 * Rows of the submit bar's price detail popup: type, unit price, count and subtotal.
 */
public class OrderSubmitDetailAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held, not copied, so changes to it show after notifyDataSetChanged.
	 */
	private List<? extends OrderSubDetailModel> models;

	public OrderSubmitDetailAdapter(Context context, List<? extends OrderSubDetailModel> models) {
		this.context = context;
		this.models = models;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a model when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the ListView attaches the row itself, while parent
			// still supplies the layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_submit_bottom_dialog, parent, false);
		}
		OrderSubDetailModel model = models.get(position);
		((TextView) convertView.findViewById(R.id.tv_item_order_submit_bottom_name)).setText(model.getTypeName());
		((TextView) convertView.findViewById(R.id.tv_item_order_submit_bottom_price)).setText(model.getPrice());
		((TextView) convertView.findViewById(R.id.tv_item_order_submit_bottom_num)).setText("x" + model.getNum());
		((TextView) convertView.findViewById(R.id.tv_item_order_submit_bottom_subtotal)).setText(model.getSubTotalPrice());
		return convertView;
	}
}
