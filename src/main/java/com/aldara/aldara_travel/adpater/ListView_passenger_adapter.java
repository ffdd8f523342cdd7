/*
 * Lists the passengers entered for a train booking, each row showing name, seat class, ID card
 * number and ticket type from a TicketPassgerModel. Tapping the delete icon reports the row's
 * index through OnPassengerDelCallback, and tapping the seat-class text reports it through
 * OnSeatTypeCallback. Either tap does nothing while its callback is unset. Views are found once
 * per inflated row and kept in a ListItemView tag.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TicketPassgerModel;

import java.util.List;

/**列车输入乘客信息列表Adapter
 *
 */
public class ListView_passenger_adapter extends BaseAdapter {

	private LayoutInflater listContainer; // 视图容器
	private List<TicketPassgerModel> listItems; // 数据集合
	private Context context;
	private OnPassengerDelCallback onPassengerDelCallback;
	private OnSeatTypeCallback seatTypeCallback;
	private int position = 0;

	public ListView_passenger_adapter(Context context,
			List<TicketPassgerModel> data) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		listItems = data;
	}

	public OnPassengerDelCallback getOnPassengerDelCallback() {
		return onPassengerDelCallback;
	}

	public void setOnPassengerDelCallback(OnPassengerDelCallback onPassengerDelCallback) {
		this.onPassengerDelCallback = onPassengerDelCallback;
	}

	public OnSeatTypeCallback getSeatTypeCallback() {
		return seatTypeCallback;
	}

	public void setSeatTypeCallback(OnSeatTypeCallback seatTypeCallback) {
		this.seatTypeCallback = seatTypeCallback;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int getCount() {
		// A null list makes getCount, and so the list view, throw NullPointerException.
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List getListItems() {
		return listItems;
	}

	/**
	 * Swaps the backing list. As a raw List it accepts any element type at compile time, but
	 * getView reads each item as a TicketPassgerModel, and the list view shows the change only
	 * after notifyDataSetChanged.
	 */
	public void setListItems(List listItems) {
		this.listItems = listItems;
	}

	static class ListItemView { // 自定义控件集合
		public TextView seatType;// 席别
		public TextView name;// 姓名
		public TextView IDcardNum;// 身份证号
		public TextView ticketType;// 票种
		public ImageView delView;

		View line;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.listitem_passenger_info,
					null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.seatType = (TextView) convertView
					.findViewById(R.id.passengeer_info_seat);
			listItemView.IDcardNum = (TextView) convertView
					.findViewById(R.id.passengeer_info_num);
			listItemView.name = (TextView) convertView
					.findViewById(R.id.passengeer_info_name);
			listItemView.ticketType = (TextView) convertView
					.findViewById(R.id.passengeer_info_ticket);
			listItemView.delView = (ImageView) convertView
					.findViewById(R.id.passengeer_info_del);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		TicketPassgerModel info = listItems.get(position);
		listItemView.name.setText(info.getcName());// 乘客姓名
		listItemView.seatType.setText(info.getSeatType());// 席别
		listItemView.IDcardNum.setText(info.getcIDcard());// 身份证号
		listItemView.ticketType.setText(info.getcPassengerType());// 票种

		// New listeners are set on every bind so the position they capture is that of the row now
		// shown, not of an earlier use of a recycled view.
		listItemView.delView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onPassengerDelCallback != null) {
					onPassengerDelCallback.onDelete(position);
				}
			}
		});
		listItemView.seatType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (seatTypeCallback != null) {
					seatTypeCallback.onSelect(position);
				}

			}
		});
		return convertView;
	}

	/**
	 * Receives the index, as given to getView, of the row whose delete icon was tapped.
	 */
	public interface OnPassengerDelCallback {
		public void onDelete(int position);
	}
	/**
	 * Receives the index of the row whose seat-class text was tapped.
	 */
	public interface OnSeatTypeCallback {
		public void onSelect(int position);
	}
}
