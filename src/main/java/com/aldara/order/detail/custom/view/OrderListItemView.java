/*
 * Fills a vertical container with one row per Goods of an order. The OrderDetail overload checks
 * the order's State on each iteration. When orderDisplay is "2", that iteration adds a
 * train-ticket card built from the order's single CarTicket instead of a goods row, so three goods
 * give three identical cards. The List overload always builds goods rows. Both overloads clear the
 * container first, so every call replaces the earlier rows.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.CarTicket;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.detail.custom.view.model.State;
import com.aldara.order.tools.MyTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class OrderListItemView extends LinearLayout {

	private Context context;
	private LinearLayout orderList;

	public OrderListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Merges the layout into this view; orderList is the container that both overloads clear
		// and fill.
		inflate(context, R.layout.order_list, this);
		orderList = (LinearLayout) findViewById(R.id.list);

	}

	public void setOrderGoods(OrderDetail orderDetail) {
		orderList.removeAllViews();

		// The list must be non-null, because the for loop dereferences it. An empty list leaves
		// the container empty.
		List<Goods> goodslist = orderDetail.getGoods();
		for (Goods goods : goodslist) {
			State state = orderDetail.getState();
			if (state != null && "2".equals(state.getOrderDisplay())) {
				// The card count follows the goods count, so in this state an order with no goods
				// shows no card at all.
				orderList.addView(initItem(orderDetail.getCarTicket()));
			} else {
				addGoodsRow(goods);
			}
		}
	}

	public void setOrderGoods(List<Goods> goodslist) {
		orderList.removeAllViews();
		for (Goods goods : goodslist) {
			addGoodsRow(goods);
		}
	}

	/**
	 * Each row is inflated separately and gets its own list and adapter, so one item's spec values
	 * never appear under another item.
	 */
	private void addGoodsRow(Goods goods) {
		View child = inflate(context, R.layout.order_list_item_layout, null);
		LinearLayout out = (LinearLayout) child
				.findViewById(R.id.order_list_item);
		ListView lv = (ListView) child.findViewById(R.id.goodstypevalues);// 初始化CHILD
																			// 里面的组件
		ImageView image = (ImageView) child.findViewById(R.id.imageUrl);
		TextView subTitle = (TextView) child.findViewById(R.id.subtitle);
		TextView unitprice = (TextView) child.findViewById(R.id.unitprice);
		TextView quantityOne = (TextView) child.findViewById(R.id.quantityone);
		TextView quantityTwo = (TextView) child.findViewById(R.id.quantitytwo);
		List<String> goodsAttrsList = new ArrayList<String>();
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.title_list, goodsAttrsList);// 通过ARRAYADAPTER
														// 显示商品规格
		lv.setAdapter(adapter);
		// Made visible here regardless of the visibility the layout declares.
		out.setVisibility(View.VISIBLE);
		String title = goods.getSubTitle();
		// TextUtils.isEmpty also covers null, so a null or empty subtitle shows "".
		if (title == null || TextUtils.isEmpty(title)) {
			subTitle.setText("");
		} else {
			subTitle.setText(goods.getSubTitle());
		}

		String price = goods.getUnitPrice();
		if (price == null || TextUtils.isEmpty(price)) {
			unitprice.setText("");
		} else {
			unitprice.setText(goods.getUnitPrice());
		}

		// 在这里初始化数量与小计
		if (null != goods.getQuantityOne()) {
			String quantity_sum = goods.getQuantityOne().getQuantitySum();
			String quantity_unit = goods.getQuantityOne().getUnit();
			if (quantity_sum == null) {
				quantity_sum = "";
			}

			if (quantity_unit == null) {
				quantity_unit = "";
			}
			// A null part becomes "", so sum "3" with unit "件" reads "3件". A null QuantityOne
			// keeps the layout's default text.
			quantityOne.setText(quantity_sum + quantity_unit);
		}

		if (null != goods.getQuantityTwo()) {
			String quantity_sum = goods.getQuantityTwo().getQuantitySum();
			String quantity_unit = goods.getQuantityTwo().getUnit();

			if (quantity_sum == null) {
				quantity_sum = "";
			}
			if (quantity_unit == null) {
				quantity_unit = "";
			}
			quantityTwo.setText(quantity_sum + quantity_unit);
		}

		DisplayImageOptions options = null;
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(4)).build();
		ImageLoader.getInstance().displayImage(goods.getImageUrl(), image, options,
				null);

		// Unlike OrderGoodsView, every spec value is shown as given, with no prefix stripping.
		if (goods.getGoodsTypeValues() != null
				&& goods.getGoodsTypeValues().size() > 0) {
			goodsAttrsList.addAll(goods.getGoodsTypeValues());
		}
		// Called after the list is filled, so the list view picks up the values added above.
		adapter.notifyDataSetChanged();
		orderList.addView(child);
	}

	/**
	 * Builds one ticket card from the CarTicket. It also changes the passed object by storing a
	 * begin week computed from its begin date.
	 */
	private View initItem(CarTicket carticket) {
		View view = inflate(context, R.layout.tl_send_ticket_train_info2, null);
		View dashed = view.findViewById(R.id.dashed);
		View dashed2 = view.findViewById(R.id.dashed2);
		LinearLayout sign_layout = (LinearLayout) view
				.findViewById(R.id.sign_layout);
		TextView train_no = (TextView) view.findViewById(R.id.train_no);
		TextView train_start_icon = (TextView) view
				.findViewById(R.id.train_start_icon);
		TextView train_end_icon = (TextView) view
				.findViewById(R.id.train_end_icon);
		TextView ticket_date = (TextView) view.findViewById(R.id.ticket_date);
		TextView ticket_week = (TextView) view.findViewById(R.id.ticket_week);
		TextView seat_type = (TextView) view.findViewById(R.id.seat_type);
		TextView total_people = (TextView) view.findViewById(R.id.total_people);
		TextView train_start_address = (TextView) view
				.findViewById(R.id.train_start_address);
		TextView train_start_time = (TextView) view
				.findViewById(R.id.train_start_time);
		TextView train_take_time = (TextView) view
				.findViewById(R.id.train_take_time);
		TextView train_end_address = (TextView) view
				.findViewById(R.id.train_end_address);
		TextView train_end_time = (TextView) view
				.findViewById(R.id.train_end_time);
		TextView train_next_date = (TextView) view
				.findViewById(R.id.train_next_date);
		ImageView go_ahead = (ImageView) view.findViewById(R.id.go_ahead);
		LinearLayout train_pay_layout = (LinearLayout) view
				.findViewById(R.id.train_pay_layout);
		TextView train_pay = (TextView) view.findViewById(R.id.train_pay);

		// Must run before ticket_week is filled, because getBeginWeek reads the value stored here.
		carticket.setBeginWeek(MyTools.getWeekOfDate(carticket.getBeginDate()));
		train_no.setText(carticket.getOrderchildName());
		ticket_date.setText(carticket.getBeginDate());
		ticket_week.setText(carticket.getBeginWeek());
		seat_type.setText(carticket.getSeat());
		total_people.setText(carticket.getOrderchildNum());
		train_start_address.setText(carticket.getDeparture());
		train_start_time.setText(carticket.getBeginTime());
		train_take_time.setText(carticket.getWhichLasted());
		train_end_address.setText(carticket.getDestination());
		train_end_time.setText(carticket.getEndTime());
		train_next_date.setText(carticket.getDay_difference());
		train_start_icon.setText(carticket.getBeginmarker());
		train_end_icon.setText(carticket.getEndmarker());
		// This visible state and the text below are overridden, because train_pay_layout is hidden
		// again before the view is returned.
		train_pay_layout.setVisibility(View.VISIBLE);
		train_pay.setText(carticket.getCartClass());
		// A "过" marker gives either end the middle background. Any other marker, null included,
		// gets the start or end style.
		if("过".equals(carticket.getBeginmarker())){
			train_start_icon.setBackgroundResource(R.drawable.rounded_time_table_middle);
		}else{
			train_start_icon.setBackgroundResource(R.drawable.rounded_time_table_start);
		}
		if("过".equals(carticket.getEndmarker())){
			train_end_icon.setBackgroundResource(R.drawable.rounded_time_table_middle);
		}else{
			train_end_icon.setBackgroundResource(R.drawable.rounded_time_table_end);
		}
		// These final visibility calls decide the card's look, whatever was set earlier.
		sign_layout.setVisibility(View.GONE);
		dashed.setVisibility(View.GONE);
		go_ahead.setVisibility(View.GONE);
		train_pay_layout.setVisibility(View.GONE);
		dashed2.setVisibility(View.VISIBLE);
		return view;
	}
}
