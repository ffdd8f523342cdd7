/*
 * Shows one-line name rows, with one chosen row marked through the activated state.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.aldara_travel.model.HoustTypeModel;

import java.util.List;

/**
 * 房型列表：每行一个名称
 */
public class HoustChangAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HoustTypeModel> list;
	/**
	 * -1 means no row is chosen, since no position equals it.
	 */
	private int selection = -1;

	public HoustChangAdapter(Context context, List<HoustTypeModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/** The row shown as chosen. */
	public void setSeclection(int position) {
		// This only stores the index. Rows change when the list next redraws, for example after
		// notifyDataSetChanged.
		this.selection = position;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		// Set on every bind, true or false, so a recycled row does not keep another row's
		// activated look.
		convertView.setActivated(position == selection);
		return convertView;
	}
}
