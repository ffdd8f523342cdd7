/*
 * Feeds a ListView one row per map in the list, copying each map's "NAME" and "VALUE" entries into
 * the two TextViews of item_gs_detail_info. The list is kept by reference, not copied, so edits to
 * it by the caller are what later getView calls read.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.goods.libs.R;

import java.util.HashMap;
import java.util.List;

/**
 * Lists a goods detail's parameters (name, value) from maps keyed "NAME" and "VALUE".
 */
public class GsGoodsDetailParamsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HashMap<String, String>> list;

	public GsGoodsDetailParamsAdapter(Context context, List<HashMap<String, String>> list) {
		this.inflater = LayoutInflater.from(context);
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
		// The position serves as the id, so an id names a row only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row view is inflated only when none is offered for reuse; both texts are set on every
		// call so a recycled row never shows an earlier row's values.
		if (view == null) {
			view = inflater.inflate(R.layout.item_gs_detail_info, null);
		}
		((TextView) view.findViewById(R.id.tv_item_gs_detail_params_name)).setText(list.get(position).get("NAME"));
		((TextView) view.findViewById(R.id.tv_item_gs_detail_params_value)).setText(list.get(position).get("VALUE"));
		return view;
	}
}
