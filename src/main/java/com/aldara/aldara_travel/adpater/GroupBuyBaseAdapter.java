/*
 * Binds the held list to android.R.layout.simple_list_item_1 rows. The root of each row is the
 * TextView that receives the name.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.aldara_travel.model.GroupBuySearchGoodsBackInfo;

import java.util.List;

/**
 * 团购商品搜索结果列表：每行一个名称
 */
public class GroupBuyBaseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list is held, not copied, so the caller's changes show after notifyDataSetChanged.
	 */
	private List<GroupBuySearchGoodsBackInfo> list;

	public GroupBuyBaseAdapter(Context context, List<GroupBuySearchGoodsBackInfo> list) {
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
		// The position is the id, so ids follow rows, not items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}
