/*
 * Adapts a list of logistics entries to a ListView drawn as a timeline. Each row shows the entry's
 * info text and creation time. The first row is colored orange with an orange dot and later rows
 * gray, and the connector line is hidden on the last row. The list comes from the constructor or
 * setListItems, and getView reads it on every bind, so callers refresh the ListView after
 * replacing it.
 */
package com.aldara.aldara_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.model.CreLogisticsInfoModel;

import java.util.List;

public class ListView_logistics_adapter extends BaseAdapter {
	private LayoutInflater listContainer; // 视图容器
	private Context context;
	private int position = 0;

	public int getPosition() {

		return position;
	}

	public void setPosition(int position) {

		this.position = position;
	}

	/**
	 * The no-argument constructor is private, so instances always come from the constructor taking
	 * a context and list.
	 */
	private ListView_logistics_adapter() {

	}

	public ListView_logistics_adapter(Context context,
			List<CreLogisticsInfoModel> data) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		// The list is kept by reference, so changes the caller makes to it appear at the next
		// redraw.
		listItems = data;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<CreLogisticsInfoModel> getListItems() {
		return listItems;
	}

	public void setListItems(List<CreLogisticsInfoModel> listItems) {
		this.listItems = listItems;
	}

	static class ListItemView { // 自定义控件集合
		public TextView Name;
		public TextView createTime;
		public View line;
		public ImageView cre_item_dedails_img;
	}

	/**
	 * Read by getCount, getItem and getView; a null value makes them throw, so a list must be
	 * supplied.
	 */
	private List<CreLogisticsInfoModel> listItems;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		// New rows are inflated and their child views cached in a ListItemView tag; recycled rows
		// reuse that tag.
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.item_cre_logistics,
					null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.Name = (TextView) convertView.findViewById(R.id.tv_logistics_stadus);
			listItemView.createTime =(TextView) convertView.findViewById(R.id.tv_logistics_stadus_create_time);
			listItemView.line = convertView.findViewById(R.id.line);
			listItemView.cre_item_dedails_img = (ImageView) convertView
					.findViewById(R.id.cre_item_dedails_img);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		CreLogisticsInfoModel remark = listItems.get(position);// 获取数据

		listItemView.Name.setText(remark.getLisInfo());

		listItemView.createTime.setText(remark.getLisCreateTime());

		// INVISIBLE hides the line but keeps its space. Example: with 3 entries, only position 2
		// hides its line.
		if (position == listItems.size() - 1) {
			listItemView.line.setVisibility(View.INVISIBLE);
		} else {
			listItemView.line.setVisibility(View.VISIBLE);
		}
		// Both branches set every color and the dot background, so a recycled row never keeps the
		// first row's orange style.
		if (position==0) {
				listItemView.Name.setTextColor(context.getResources().getColor(
						R.color.orange));
				listItemView.createTime.setTextColor(context.getResources().getColor(
						R.color.orange));
				listItemView.Name.setTextColor(context.getResources().getColor(
						R.color.orange));
				listItemView.cre_item_dedails_img
						.setBackgroundResource(R.drawable.icon_round_orange);
		} 
		else{
			listItemView.Name.setTextColor(context.getResources().getColor(
					R.color.cre_order_dedails_text));
			listItemView.createTime.setTextColor(context.getResources().getColor(
					R.color.cre_order_dedails_text));
			listItemView.Name.setTextColor(context.getResources().getColor(
					R.color.cre_order_dedails_text));
			listItemView.cre_item_dedails_img
					.setBackgroundResource(R.drawable.icon_round_gray);
		}

		return convertView;
	}
}
