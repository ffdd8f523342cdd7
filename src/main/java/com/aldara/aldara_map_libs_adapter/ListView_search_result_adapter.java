/*
 * Shows search results as rows with a name above an address, one row per JRInterestPioInfo in the
 * list. Child views are looked up once per inflated row and cached in a ListItemView kept as the
 * row's tag. The list is held by reference and can be swapped with setListItems, after which
 * getCount and getView read the new list.
 */
package com.aldara.aldara_map_libs_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRInterestPioInfo;

import java.util.List;

public class ListView_search_result_adapter extends BaseAdapter {
	private Context context; // 运行上下文
	/**
	 * Raw list; getView casts each element to JRInterestPioInfo, so other element types fail when
	 * their row is drawn.
	 */
	private List listItems; // 信息集合
	private LayoutInflater listContainer; // 视图容器
	private int itemViewResource;// 自定义项视图源

	static class ListItemView { // 自定义控件集合
		public TextView Name;
		public TextView adress;
	}

	/**
	 * 实例化Adapter
	 * 
	 * @param context
	 * @param data
	 */
	public ListView_search_result_adapter(Context context, List data) {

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

			convertView = listContainer.inflate(R.layout.listitem_search_result, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.Name = (TextView) convertView.findViewById(R.id.baidu_name);
			listItemView.adress = (TextView) convertView.findViewById(
					R.id.baidu_adress);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {

			listItemView = (ListItemView) convertView.getTag();
		}

		// 获取JRInterestPioInfo对象，按照布局格式，设置到View中
		JRInterestPioInfo model = (JRInterestPioInfo) listItems.get(position);

		listItemView.Name.setText(model.getName());
		listItemView.adress.setText(model.getAddress());
		// Stores the row's model on the name view, so code holding that view can read the item
		// back with getTag without knowing the position.
		listItemView.Name.setTag(model);

		return convertView;
	}

}
