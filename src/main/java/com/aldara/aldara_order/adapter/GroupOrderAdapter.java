/*
 * Feeds a ListView of group orders, drawing each item with one of four custom views chosen from
 * its order type string. getItemViewType maps the parsed type to a layout index. getView inflates
 * that layout and a holder for new rows, or takes the holder back from the tag of a recycled row.
 * It then passes the context and the GroupOrderInfo to the matching custom view to fill it.
 * getViewTypeCount and the four TYPE_ constants must agree, because ListView only recycles a row
 * into a position of the same view type.
 */
package com.aldara.aldara_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.GroupClassOrderView;
import com.aldara.order.detail.custom.view.GroupExpressOrderView;
import com.aldara.order.detail.custom.view.GroupOrderView;
import com.aldara.order.detail.custom.view.GroupTrainItemandTimeCutView;
import com.aldara.order.model.GroupOrderInfo;

import java.util.List;

//团购列表
public class GroupOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<GroupOrderInfo> list;
	private Context context;

	public GroupOrderAdapter(Context context, List<GroupOrderInfo> list) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.context = context;
	}

	public List<GroupOrderInfo> getList() {
		return list;
	}

	public void setList(List<GroupOrderInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, but getItem and getView index the list directly, so a
		// non-null list is expected once rows exist.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取不同类型View的数量
	 */
	@Override
	public int getViewTypeCount() {
		// ListView requires getItemViewType to return values in 0..getViewTypeCount()-1, here 0 to
		// 3.
		return 4;
	}

	/**
	 * 城际，火车，群租，快递
	 */
	private final int VIEW_TYPE = 4;
	private final int TYPE_CLASS_ORDER = 0;
	private final int TYPE_TIKET_ORDER = 1;
	private final int TYPE_GROUP_ORDER = 2;
	private final int TYPE_EXPRESS_ORDER = 3;

	/**
	 * 获取不同布局的ID
	 */
	@Override
	public int getItemViewType(int position) {

		int type = 0;
		GroupOrderInfo orderInfo = list.get(position);

		// The type string is parsed as an int, so a null or non-numeric value throws
		// NumberFormatException. Example: "3" gives TYPE_GROUP_ORDER (2), while "1" or "7" falls
		// to the default, TYPE_CLASS_ORDER (0).
		switch (Integer.parseInt(orderInfo.getOrderType())) {

		case 2:// 火车
			type = TYPE_TIKET_ORDER;
			break;
		case 3:// 群租
			type = TYPE_GROUP_ORDER;
			break;
		case 4:// 快递
			type = TYPE_EXPRESS_ORDER;
			break;
		default:// 城际
			break;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupOrderInfo infoModel = list.get(position);
		final int Type = getItemViewType(position);

		// All four holders are created on each call, but only the one matching Type is filled and
		// used below.
		Halder_GroupClassOrderView halder_GroupOrderView = new Halder_GroupClassOrderView();
		Halder_GroupTrainItemandTimeCutView trainItemandTimeCutView = new Halder_GroupTrainItemandTimeCutView();
		Halder_GroupOrderView groupOrderView = new Halder_GroupOrderView();
		Halder_GroupExpressOrderView expressOrderView = new Halder_GroupExpressOrderView();

		if (convertView == null) {
			switch (Type) {
			case TYPE_CLASS_ORDER:// 城际
				convertView = inflater.inflate(R.layout.group_class_order_view,
						parent, false);
				halder_GroupOrderView.group_class_order_View = (GroupClassOrderView) convertView
						.findViewById(R.id.group_class_order_View);

				convertView.setTag(halder_GroupOrderView);
				break;

			case TYPE_TIKET_ORDER:// 火车
				convertView = inflater.inflate(
						R.layout.group_train_item_and_timecut_view, parent,false);
				trainItemandTimeCutView.group_train_item_and_timeCut_View = (GroupTrainItemandTimeCutView) convertView
						.findViewById(R.id.group_order_train_View);

				convertView.setTag(trainItemandTimeCutView);
				break;

			case TYPE_GROUP_ORDER:// 群租
				convertView = inflater.inflate(
						R.layout.group_order_and_timecut_biew, parent, false);
				groupOrderView.group_order_and_timeCut_View = (GroupOrderView) convertView
						.findViewById(R.id.group_order_View);

				convertView.setTag(groupOrderView);
				break;

			case TYPE_EXPRESS_ORDER:// 快递
				convertView = inflater.inflate(
						R.layout.group_order_express_view, parent, false);
				expressOrderView.group_order_express_view = (GroupExpressOrderView) convertView
						.findViewById(R.id.group_order_express);

				convertView.setTag(expressOrderView);
				break;
			}

		} else {

			// A recycled convertView comes from a row of the same view type, so its tag holds the
			// holder class that matches Type.
			switch (Type) {
			case TYPE_CLASS_ORDER:// 城际
				halder_GroupOrderView = (Halder_GroupClassOrderView) convertView
						.getTag();

				break;

			case TYPE_TIKET_ORDER:// 火车
				trainItemandTimeCutView = (Halder_GroupTrainItemandTimeCutView) convertView
						.getTag();

				break;
			case TYPE_GROUP_ORDER:// 群租
				groupOrderView = (Halder_GroupOrderView) convertView.getTag();

				break;
			case TYPE_EXPRESS_ORDER:// 快递
				expressOrderView = (Halder_GroupExpressOrderView) convertView
						.getTag();
				break;
			}
		}

		// Binding runs on every call, because a recycled row still shows the previous item's data.
		switch (Type) {
		case TYPE_CLASS_ORDER:// 城际
			halder_GroupOrderView.group_class_order_View.setGroupClassOrderView(context, infoModel,false);
			break;
		case TYPE_TIKET_ORDER:// 火车
			trainItemandTimeCutView.group_train_item_and_timeCut_View
					.setGroupTrainItemandTimeCutView(context, infoModel);
			break;
		case TYPE_GROUP_ORDER:// 群租
			groupOrderView.group_order_and_timeCut_View.setGroupOrderView(
					context, infoModel);
			break;
		case TYPE_EXPRESS_ORDER:// 快递
			expressOrderView.group_order_express_view.setGroupExpressOrderView(
					context, infoModel,false);
			break;
		}

		return convertView;
	}

	/**
	 * Each holder class keeps the one custom view of its layout so findViewById runs only when a
	 * row is inflated.
	 */
	class Halder_GroupClassOrderView {
		public GroupClassOrderView group_class_order_View;
	}

	class Halder_GroupTrainItemandTimeCutView {
		public GroupTrainItemandTimeCutView group_train_item_and_timeCut_View;
	}

	class Halder_GroupOrderView {
		public GroupOrderView group_order_and_timeCut_View;
	}

	class Halder_GroupExpressOrderView {
		public GroupExpressOrderView group_order_express_view;
	}
}
