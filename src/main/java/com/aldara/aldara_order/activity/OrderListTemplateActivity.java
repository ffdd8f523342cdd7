/*
 * Shows one category of orders as a paged list under a row of header tabs, and runs a one-second
 * ticker that counts down unpaid orders. onCreate asks the shared OrderDetailControl for the tab
 * data. headerDataBack fills the tabs and checks one, and the check listener resets to page 0 and
 * calls loadData. orderListBack then replaces or appends the rows and restarts the ticker. The
 * flags isFirstLoad, isResult and isChangeChecked decide whether a response replaces the list and
 * whether onResume reloads it, while onActivityResult patches rows in place where it can.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldara.customview.CountDownTimerView;
import com.aldara.customview.JrListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.OrderListItemView;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.detail.custom.view.model.State;
import com.aldara.order.tools.HeaderRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 * 
 */
public class OrderListTemplateActivity extends Order_Base_Activity
		implements OrderDetailControl.OrderListBack {

	JrListView listView;
	/** 滑轮标题 */
	HeaderRadioGroup headerGroup;
	MListAdapter adapter;
	List<OrderDetail> list;

	OrderDetailControl control;
	public static final int TO_DETAIL_CODE = 10;
	/**
	 * Sent as pageSize with every request and also given to the list view, so each load asks for
	 * up to 8 orders.
	 */
	final int PAGE_SIZE = 8;
	int page;
	/** 滑轮标题是否改变状态,改变true */
	boolean isChangeChecked = false;
	/** 是否第一次加载 */
	boolean isFirstLoad = true;
	/** 是否从详情页传来返回结果 */
	boolean isResult = false;

	/**
	 * The list is built before onCreate because initViews hands this same instance to the adapter,
	 * and every later change mutates it rather than replacing it.
	 */
	public OrderListTemplateActivity() {
		list = new ArrayList<OrderDetail>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView runs the base class's title-bar setup first, so jrTitleBar is set by the
		// time initViews uses it.
		setContentView(R.layout.activity_order_list_template);

		initViews();

		control = OrderDetailControl.getControl(mActivity);
		// The control is shared, so this activity registers as the receiver for headerDataBack and
		// orderListBack before requesting the tabs.
		control.setOrderListBack(this);
		control.requestHeaderData();
	}

	void initViews() {
		jrTitleBar.setTitle(getCurrentTitle());

		listView = (JrListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new ItemClickListener());
		headerGroup = (HeaderRadioGroup) findViewById(R.id.header_group);
		headerGroup.setOnCheckedChangeListener(new HeaderCheckedChangeListener());
		adapter = new MListAdapter(mActivity, list,
				R.layout.item_order_list_template);
		adapter.setOnGetView(new GetViewListener());

		listView.setAdapter(adapter);
		listView.setRefreshEnable(false);
		listView.setLoadEnable(true);
		listView.setPageSize(PAGE_SIZE);
		listView.setOnLoadListener(new LoadMoreListener());
	}

	/** 获取当前标题 */
	private String getCurrentTitle() {
		return new StringBuilder(String.valueOf(
				OrderDetailControl.getControl(mActivity).getTitle()))
				.append("订单")
				.toString();
	}

	/** 头部标题被点击的索引 */
	private int index = -1;

	@Override
	public void headerDataBack(List<Bundle> data) {
		// The old tabs are removed so that a repeated header response doesn't add a second set.
		headerGroup.removeAllViews();
		headerGroup.load(data);
		// Restores the last tab picked, or the first tab while index is still -1.
		check(index);
	}

	private void check(int index) {
		if (index != -1) {
			headerGroup.check(index);
		} else {
			headerGroup.check(0);
		}
	}

	@Override
	public void orderListBack(List<OrderDetail> orders) {
		// From the first response on, onResume is allowed to reload the list.
		isFirstLoad = false;
		// After a tab change the response replaces the rows, and a null response leaves the list
		// empty; otherwise the response is a further page and is appended.
		if (isChangeChecked) {
			list.clear();
			if (orders != null) {
				for (OrderDetail orderDetail : orders) {
					// Divided by 1000 to match the ticker, which subtracts 1 each second; for
					// example 90000 becomes 90, and 1999 becomes 1 by integer division.
					orderDetail.setCountDown(orderDetail.getCountDown() / 1000);
				}
				list.addAll(orders);
			}
			adapter.notifyDataSetChanged();
		} else {
			if (orders != null) {

				for (OrderDetail orderDetail : orders) {
					orderDetail.setCountDown(orderDetail.getCountDown() / 1000);

				}
				list.addAll(orders);
				// Passes this page's count to the list view, which was given PAGE_SIZE in
				// initViews.
				listView.setResultSize(orders.size());
				adapter.notifyDataSetChanged();
			}
		}
		isChangeChecked = false;

		// Any pending tick is removed before a new one is sent, so only one tick chain runs and a
		// count never drops by more than one per second.
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);

		listView.onLoadComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For the login request, OK rebuilds the screen and any other result closes it.
		if (requestCode == DataCallBack.LOGIN_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				onCreate(null);
			} else {
				finish();
			}
		} else {
			if (resultCode == RESULT_OK) {

				if (data != null) {
					// Types 3 and 4 are handled only with a non-empty guid; any other reply
					// rebuilds the whole screen.
					int type = data.getIntExtra("type", 0);
					String guid = data.getStringExtra("guid");

					if (type == 3 && !TextUtils.isEmpty(guid)) {
						// A reviewed order is patched locally to state 19 with no server request.
						changeType(guid, "已评价", "19");
						adapter.notifyDataSetChanged();
					} else if (type == 4 && !TextUtils.isEmpty(guid)) {

						control.setOrderGuid(guid);
						// The detail callback on the shared control is replaced each time, so only
						// the latest request's result is handled here.
						control.setOrderDetailBack(new OrderDetailControl.OrderDetailBack() {

							@Override
							public void onOrderDetailBack(OrderDetail orderDetail) {
								changeType(orderDetail.getOrderGuid(),
										orderDetail.getState().getStateName(),
										orderDetail.getState().getStateCode());
								adapter.notifyDataSetChanged();
								int num = Integer.parseInt(orderDetail
										.getState().getStateCode());
								// State code 20 checks header 4 and any other code checks header
								// 0; the state code must be numeric because it is parsed as an
								// int.
								if (num == 20) {
									headerGroup.check(4);
								} else {
									headerGroup.check(0);
								}

							}
						});
						control.requestOrderDetail();
					} else {
						onCreate(null);
					}
				} else {
					onCreate(null);
				}

				// onResume runs right after this callback, and this flag makes it skip its reload
				// so the patched rows are kept.
				isResult = true;
			}
		}
	}

	/**
	 * Every row with this guid gets the new name and number; guid must be non-null because equals
	 * is called on it.
	 */
	private void changeType(String guid, String type, String orderStateNo) {
		for (OrderDetail orderDetail : list) {
			if (guid.equals(orderDetail.getOrderGuid())) {
				orderDetail.setOrderStateName(type);
				orderDetail.setOrderStateNo(orderStateNo);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		control = OrderDetailControl.getControl(this);
		// Reloads from page 0 whenever the screen comes back, except on first start, where the
		// header callback loads, and right after a handled result.
		if (!isFirstLoad && !isResult) {
			page = 0;
			list.clear();
			adapter.notifyDataSetChanged();
			loadData();
		}
		isResult = false;
	}

	private void loadData() {
		// The checked tab's Bundle is copied so the paging keys go only into the request; page is
		// zero-based, so the third load sends page "2" with pageSize "8".
		Bundle checkInfo = headerGroup.getCurrentInfo();
		Bundle subParams = new Bundle();
		subParams.putAll(checkInfo);
		subParams.putString("page", String.valueOf(page));
		subParams.putString("pageSize", String.valueOf(PAGE_SIZE));
		control.requestOrderList(subParams);
	}

	public static final int MAX_TIME = 45;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 1 is the one-second tick.
			case 1:
				for (OrderDetail orderDetail : list) {
					// 待支付订单每秒倒计时,到时后取消订单
					if ("1".equals(orderDetail.getOrderStateNo())) {
						// A pending order above zero loses one second. At zero it is marked
						// cancelled with number 4 and a cancel request goes out, and since its
						// number is no longer 1, that request is sent only once.
						if (orderDetail.getCountDown() > 0) {
							orderDetail
									.setCountDown(orderDetail.getCountDown() - 1);

						} else {
							orderDetail.setOrderStateName("已取消");
							orderDetail.setOrderStateNo("4");
							control.cancalListOrder(orderDetail.getOrderGuid());
							// Rows are redrawn only on a cancel, because each pending row's
							// CountDownTimerView shows the running seconds itself.
							adapter.notifyDataSetChanged();
						}
					}

				}

				// The tick reschedules itself and keeps running until onDestroy removes it.
				handler.sendEmptyMessageDelayed(1, 1000);
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);
	}

	/** adapter 获取view的获取器 */
	class GetViewListener implements MListAdapter.OnGetView {

		@SuppressLint("ResourceAsColor")
		@Override
		public void getView(int position, View view, ViewGroup parentView,
				Object object) {

			TextView titleView = (TextView) view.findViewById(R.id.goods_title);
			TextView payKeyView = (TextView) view.findViewById(R.id.pay_key);
			TextView orderState = (TextView) view.findViewById(R.id.orderstate);
			LinearLayout remainLayout = (LinearLayout) view
					.findViewById(R.id.remain_time_layout);
			LinearLayout head = (LinearLayout) view.findViewById(R.id.head);
			View line = view.findViewById(R.id.head_line);

			TextView payValueView = (TextView) view.findViewById(R.id.pay_value);

			OrderListItemView itemView = (OrderListItemView) view
					.findViewById(R.id.item_middle);

			OrderDetail detail = list.get(position);

			State state = detail.getState();
			// Order display 2 hides the row's header and divider; a null state shows them.
			if (state != null && "2".equals(state.getOrderDisplay())) {
				head.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				head.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
			}

			titleView.setText(detail.getTitle());

			KeyValue payKeyValue = detail.getPay();
			// getPay is read without a null check.
			payKeyView.setText(payKeyValue.getKey());
			payValueView.setText(payKeyValue.getValue());

			itemView.setOrderGoods(detail);

			// Only pending orders, number 1, show the remaining time, starting from the seconds
			// kept by the ticker.
			if ("1".equals(detail.getOrderStateNo())) {
				remainLayout.setVisibility(View.VISIBLE);
				CountDownTimerView time = (CountDownTimerView) view
						.findViewById(R.id.count_down);
				time.setTime(detail.getCountDown());
				time.setHour(8);
				time.setTextColor(Color.parseColor("#F17421"));
				time.startCountDown();

			} else {
				remainLayout.setVisibility(View.GONE);
			}
			orderState.setText(detail.getOrderStateName());

		}

	}

	/** 滑轮选择状态被改变的监听器 */
	class HeaderCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The checked id is stored so headerDataBack can restore it when the tabs are rebuilt.
			index = checkedId;
			page = 0;
			// Tells orderListBack to replace the rows rather than append them.
			isChangeChecked = true;
			list.clear();
			adapter.notifyDataSetChanged();
			loadData();

		}
	}

	class LoadMoreListener implements JrListView.OnLoadListener {

		@Override
		public void onLoad(AbsListView view) {

		}

		@Override
		public void onLoad() {
			// Asks for the next page; after page 0 this sends page 1, and the response is
			// appended.
			page++;
			loadData();
		}

	}

	/** 列表单击事件 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			OrderDetail detail = list.get(position);
			String orderState = detail.getOrderStateName();
			OrderDetailControl detailControl = OrderDetailControl
					.getControl(mActivity);
			// The detail screen reads the chosen order from the shared control, so these setters
			// run before it starts.
			detailControl.setOrderState(orderState);
			detailControl.setOrderGuid(detail.getOrderGuid());
			detailControl.setOrderDetail(detail);

			Class<?> currentClass;
			// Orders with number 20 open the refund details screen; all others open the general
			// detail screen.
			if ("20".equals(detail.getOrderStateNo())) {
				currentClass = Travel_route_Refund_Dedails_Activity.class;
			} else {
				currentClass = OrderDetailTemplateActivity.class;
			}

			// Started for a result with TO_DETAIL_CODE, so its reply reaches the non-login branch
			// of onActivityResult.
			mActivity.startActivityForResult(new Intent(mActivity, currentClass), TO_DETAIL_CODE);

		}
	}

}
