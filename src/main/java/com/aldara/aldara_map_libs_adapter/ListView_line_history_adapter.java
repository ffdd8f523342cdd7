/*
 * Renders points of interest as a vertical timeline where each row has a marker image, a name, an
 * address and a connector line. The first row gets a location marker and later rows a history
 * marker, and the connector is hidden on the last row. A later row with a non-null name shows a
 * two-line layout with the name above a grey address, while other rows hide the name and show a
 * taller, darker, vertically centred address. Child views are found once per inflated row and
 * cached in a ListItemView kept as the row's tag.
 */
package com.aldara.aldara_map_libs_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.customview.DensityUtil;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRInterestPioInfo;

import java.util.List;

public class ListView_line_history_adapter extends BaseAdapter {
	private Context context; // 运行上下文
	/**
	 * Raw list; getView casts each element to JRInterestPioInfo, so any other element type throws
	 * ClassCastException when its row is drawn.
	 */
	private List listItems; // 信息集合
	private LayoutInflater listContainer; // 视图容器
	private int itemViewResource;// 自定义项视图源

	static class ListItemView { // 自定义控件集合
		public ImageView imageView;
		public TextView Name;
		public TextView adress;
		View line;
	}

	/**
	 * 实例化Adapter
	 * 
	 * @param context
	 * @param data
	 */
	public ListView_line_history_adapter(Context context, List data) {

		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = data;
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

	/**
	 * Swaps the list reference; getCount and getView read the new list on their next call.
	 */
	public void setListItems(List listItems) {
		this.listItems = listItems;
	}

	/**
	 * ListView Item设置
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView;
		if (convertView == null) {

			convertView = listContainer.inflate(R.layout.listitem_line_history, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.imageView = (ImageView) convertView.findViewById(R.id.history_img);
			listItemView.Name = (TextView) convertView.findViewById(R.id.history_title_tv);
			listItemView.adress = (TextView) convertView.findViewById(R.id.history_adress_tv);
			listItemView.line = convertView.findViewById(R.id.driver_view);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {

			listItemView = (ListItemView) convertView.getTag();
		}

		// 获取JRInterestPioInfo对象，按照布局格式，设置到View中
		JRInterestPioInfo model = (JRInterestPioInfo) listItems.get(position);
		// Position 0 sets the name text here, but the condition below always sends that row to the
		// name-hidden branch, so only its address is visible.
		if (position == 0) {
			listItemView.Name.setText(model.getName());
			listItemView.imageView.setBackgroundResource(R.drawable.bus_line_location);
		} else {
			listItemView.imageView.setBackgroundResource(R.drawable.item_line_history);
		}
		// The last row drops the connector line; with a single item, row 0 is both first and last,
		// so it gets the location marker and no line.
		if (position == listItems.size() - 1) {
			listItemView.line.setVisibility(View.GONE);
		} else {
			listItemView.line.setVisibility(View.VISIBLE);
		}
		if (position != 0 && model.getName() != null) {
			listItemView.Name.setVisibility(View.VISIBLE);
			listItemView.Name.setText(model.getName());
			// The 23 and 22 set below add up to 45, the same value the single-line branch gives
			// the address, so both row shapes end up the same height.
			ViewGroup.LayoutParams layoutParams = listItemView.adress.getLayoutParams();
			ViewGroup.LayoutParams layoutParams2 = listItemView.Name.getLayoutParams();
			layoutParams.height = DensityUtil.dip2px(context, 23);
			layoutParams2.height = DensityUtil.dip2px(context, 22);
			listItemView.adress.setGravity(Gravity.TOP);
			listItemView.adress.setLayoutParams(layoutParams);
			listItemView.Name.setLayoutParams(layoutParams2);
			listItemView.adress.setTextColor(Color.parseColor("#A5A5A5"));
		} else {
			// Everything changed in the two-line branch is set back here, since a recycled view
			// may come from a row that took that branch.
			listItemView.Name.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutParams = listItemView.adress.getLayoutParams();
			layoutParams.height = DensityUtil.dip2px(context, 45);
			listItemView.adress.setGravity(Gravity.CENTER_VERTICAL);
			listItemView.adress.setLayoutParams(layoutParams);
			listItemView.adress.setTextColor(Color.parseColor("#525252"));
		}
		// The address is filled in for every row, whichever layout branch was taken.
		listItemView.adress.setText(model.getAddress());
		return convertView;
	}

}
