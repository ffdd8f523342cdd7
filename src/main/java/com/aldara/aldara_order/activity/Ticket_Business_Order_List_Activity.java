/*
 * Shows ticket orders filtered by status tab and opens the edit screen for a tapped order. Each
 * tab's click listener writes its filter code into the shared Bundle under type and calls getData,
 * which sends that Bundle to OrderHttp with a fresh TicketsCallBack. The callback parses the JSON
 * array result into OrderTicketModel rows in orderTicketModelList, the list the adapter was built
 * on, and ignores any response that is not from the latest request.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.adapter.Ticket_Business_Order_List_Adapter;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderTicketModel;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 票务订单列表
 */
public class Ticket_Business_Order_List_Activity extends Order_Base_Activity {

	/** 全部订单 */
	private RadioButton all_order;

	/** 待确认 */
	private RadioButton wait_to_examine;

	/** 待送票 */
	private RadioButton wait_send_ticketsr;

	/** 已送票 */
	private RadioButton have_send_tickets;

	/** 未通过 */
	private RadioButton no_passed;

	/** 具体列表 */
	private ListView ticket_business_order_lv;

	/** 本地回顾显示集合 */
	private List<OrderTicketModel> orderTicketModelList = new ArrayList<OrderTicketModel>();

	/** adapter */
	private Ticket_Business_Order_List_Adapter adapter;



	/** 网络请求的bundle */
	private Bundle bundle;

	private OrderHttp orderHttp;

	/** 最近一次请求的序号 */
	private int requestSeq;


	private TextView order_c_bluebar_rightmenubut_id;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_ticket_business_order_list);
		orderHttp = new OrderHttp(this);
		initViews();
		initClicks();
	}

	private void initViews() {
		jrTitleBar.setTitle("票务订单");
		findViewById(R.id.top_view_menu_right_btn).setVisibility(View.VISIBLE);
		all_order = (RadioButton) findViewById(R.id.all_order);
		wait_to_examine = (RadioButton) findViewById(R.id.wait_to_examine);
		wait_send_ticketsr = (RadioButton) findViewById(R.id.wait_send_ticketsr);
		have_send_tickets = (RadioButton) findViewById(R.id.have_send_tickets);
		no_passed = (RadioButton) findViewById(R.id.no_passed);
		ticket_business_order_lv = (ListView) findViewById(R.id.ticket_business_order_lv);
		adapter = new Ticket_Business_Order_List_Adapter(this, orderTicketModelList);
		ticket_business_order_lv.setAdapter(adapter);

		// 默认全部订单显示
		all_order.setChecked(true);
		// bundle is the launching Intent's extras; every request reuses this one object with only
		// its type entry changed.
		bundle = getIntent().getExtras();
		bundle.putString("type", "");
		// setChecked above does not fire the radio button's OnClickListener, and initClicks has
		// not run yet anyway, so the first load is requested here directly.
		getData();
	}

	/**
	 * 点击事件
	 * @param view
	 */
	public void showRihtMenu(View view){
		// rightMenuDialog is shown only once it has been set; until then the tap does nothing.
		if(rightMenuDialog!=null){
			rightMenuDialog.show();
		}
	}
	/**
	 * Like showRihtMenu, this has the public void method taking a View that a layout onClick
	 * attribute needs.
	 */
	public void od_blue_back(View view) {
		finish();
	}

	private void initClicks() {

		// 待确认
		wait_to_examine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tab writes its own code into type before getData, so the request carries
				// the filter of the tab just tapped; 全部订单 writes an empty string.
				bundle.putString("type", "8");
				getData();
			}
		});

		// 待送票
		wait_send_ticketsr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bundle.putString("type", "9");
				getData();
			}
		});

		// 已送票
		have_send_tickets.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bundle.putString("type", "10");
				getData();
			}
		});

		// 未通过
		no_passed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bundle.putString("type", "11");
				getData();
			}
		});

		// 全部订单
		all_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bundle.putString("type", "");
				getData();
			}
		});

		// 点击item事件
		ticket_business_order_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView< ? > arg0, View arg1, int position, long arg3) {

						Intent intent = new Intent();
						intent.setClassName(Ticket_Business_Order_List_Activity.this,
								"com.aldara.aldara_travel.activity.BuyTicketEditActivity");
						// position indexes orderTicketModelList directly, and the order's GUID is
						// passed under orderId to the screen named by the class-name string.
						intent.putExtra("orderId", orderTicketModelList.get(position).getOrderGuid());
						startActivity(intent);
			}
		});

	}


	/**
	 * 加载数据
	 */
	private void getData() {

		// Earlier requests are not cancelled; each callback takes a sequence number and only
		// the response to the latest request updates the list.
		orderHttp.getResultInfo("@TrainTask.TrainOrderSql", bundle, Watting.UNLOCK, new TicketsCallBack(OrderTicketModel.class));
	}



	class TicketsCallBack extends DataCallBack<ResultInfo>{

		/**
		 * seq is fixed when getData builds the callback. Example: the first load takes 1 and a tap
		 * on 待确认 takes 2; if response 1 arrives afterwards, 1 differs from requestSeq 2 and it is
		 * dropped.
		 */
		private final int seq = ++requestSeq;

		public TicketsCallBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			if (seq != requestSeq) {
				return;
			}
			Gson gson = new Gson();
			if (!BaseUtil.isEmpty(result.getResult())) {
				try {
					// If the result is not a JSON array the constructor throws before anything is
					// cleared, so the rows already shown remain; an element failing inside the
					// loop leaves the rows parsed so far.
					JSONArray jsonArray = new JSONArray(result.getResult());
					if (jsonArray.length() > 0) {
						orderTicketModelList.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each element is turned back into a JSON string and mapped by Gson
							// onto OrderTicketModel.
							OrderTicketModel orderTicketModel = gson.fromJson(jsonArray.getJSONObject(i).toString(),
									OrderTicketModel.class);
							orderTicketModelList.add(orderTicketModel);

						}

					} else {
						// An empty array is handled like an empty result: rows cleared, list
						// redrawn and 没有数据! shown.
						orderTicketModelList.clear();
						adapter.notifyDataSetChanged();
						showToast("没有数据!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				orderTicketModelList.clear();
				adapter.notifyDataSetChanged();
				showToast("没有数据!");
			}
			// Runs on every path that passed the sequence check, including after a JSONException.
			adapter.notifyDataSetChanged();
		}
	}

}
