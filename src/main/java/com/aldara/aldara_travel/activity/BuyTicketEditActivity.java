/*
 * Shows one train-ticket order, fetched by the "orderId" intent extra, and lets it be edited and
 * resubmitted when its state allows it. OrderBack parses the server reply into currentOrder and
 * into trainScheduleList, which is the same list the ListView adapter shows. The order state sets
 * canEdit, which gates every picker click handler and the visibility of the bottom icons and
 * submit button. Child screens return through onActivityResult by request code and change either
 * the order or the train list. onResume and the send-price reply recompute fare, ticket count,
 * delivery multiples and total, which onSubmitClick then validates and posts.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.customviewhelper.IceHelper;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.Buy_Tickets_Station_Train_Code_Adpater;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.aldara_travel.model.OrderTicket;
import com.aldara.aldara_travel.model.Ticket;
import com.aldara.aldara_travel.model.TicketContacts;
import com.aldara.aldara_travel.model.TicketPassgerModel;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.webtools.ResultInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击订票下面的 改签页面
 */
public class BuyTicketEditActivity extends BaseActivity {
	/**
	 * Request code for a passenger picker; its result is only logged in onActivityResult.
	 */
	public static final int ADD_PASSENGER_CODE = 1011;
	/**
	 * Null until OrderBack succeeds; refreshBottom checks it, but the click and result handlers
	 * that write to it assume it is loaded.
	 */
	private OrderTicket currentOrder;
	private String orderId;
	private Buy_Tickets_Station_Train_Code_Adpater adapter;
	/**
	 * Last address returned by the address picker (request 112); its id drives the send-ticket
	 * price request.
	 */
	private AddressChooseAllBackInfo shouHuoRenModel;
	@ViewInject(R.id.buy_tickets_lv)
	private ListView buy_tickets_lv;
	@ViewInject(R.id.ll_bottom)
	private LinearLayout bottomLayout;
	@ViewInject(R.id.buy_tickets_submit_btn)
	private Button submitBtn;
	@ViewInject(R.id.buy_tickets_comfirm_btn)
	private Button comfirmBtn;
	@ViewInject(R.id.tv_state_msg)
	private TextView stateMsgView;
	@ViewInject(R.id.tv_state)
	private TextView stateView;
	/**
	 * The adapter holds this same instance, so rows are changed in place and then
	 * notifyDataSetChanged is called, never by reassigning the field.
	 */
	ArrayList<TrainNumberModel> trainScheduleList = new ArrayList<TrainNumberModel>();
	/**
	 * Stays false unless initState sees state 11; every picker handler and initCanEdit read it.
	 */
	private boolean canEdit = false;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_ticket_edit);
		initViews();
		orderId = getIntent().getStringExtra("orderId");
		Log.v(getClass().getSimpleName(), "------orderId: " + orderId);
		loadOrder(orderId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on return from any child screen as well, so totals reflect trains or passengers
		// edited there.
		refreshBottom();
	}

	/**
	 * 每次从 编辑 车次进来时，都要计算一下，并 刷新 底部字眼
	 */
	private void refreshBottom() {
		// Skipped on the first resume, before the order reply has arrived.
		if (currentOrder != null) {
			float total = 0;
			int sum = 0;
			for (TrainNumberModel numberModel : trainScheduleList) {
				// 找出所有单人票的 价格相加， 即为 票费
				List<TicketContacts> contacts = numberModel.getTicketContacts();
				if (contacts != null) {
					for (TicketContacts contact : contacts) {
						sum++;
						String price = contact.getcPrice();
						// Prices are strings; two contacts priced "120.5" and "80" give fare 200.5
						// and votes 2, and a non-numeric price throws here.
						total += Float.parseFloat(price);
					}
				}
			}
			currentOrder.setFare(String.valueOf(total));// 票费
			currentOrder.setVotes(String.valueOf(sum));// 票的数量
			// Reads the fare and votes just set, so it must follow the two setters above.
			currentOrder.setTotalPrice(getZonge()); // 总价
			new IceHelper().setMViewValues(bottomLayout, currentOrder);
		}
	}

	/**
	 * 票费加上派票费倍数乘以派票费，得到总价
	 */
	private String getZonge() {
		String _sum = currentOrder.getVotes();
		int sendTickets = 0;
		String _total = currentOrder.getFare();
		float total = 0;
		float sendTicketPrice = 0;
		try {
			// Any parse failure leaves the later values at 0, so a bad fee string yields total
			// equal to fare with no delivery charge.
			sendTickets = getSendTickets(Integer.parseInt(_sum));
			total = Float.parseFloat(_total);
			sendTicketPrice = Float.parseFloat(currentOrder.getSendTicketPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stored even when parsing failed, in which case it is "0".
		currentOrder.setFreightMultiples(String.valueOf(sendTickets));

		// Example: fare 300, votes 4, send price 10 gives multiples 2 and total "320.0".
		return String.valueOf(total + (sendTickets * sendTicketPrice));
	}

	/**
	 * 获取订单数据
	 */
	private void loadOrder(String orderId) {
		Bundle bundle = new Bundle();
		bundle.putString("orderId", orderId);
		// Reply is handled by OrderBack, which rebuilds both currentOrder and trainScheduleList.
		trainHttp.getResultInfo("@TrainTask.SqlTrainOrder", bundle, Watting.UNLOCK, new OrderBack(ResultInfo.class));

	}

	/**
	 * 根据订单状态设置状态文字、颜色及是否可编辑
	 */
	private void initState(int state) {
		// Any state outside 1 to 11 changes neither canEdit nor the label.
		switch (state) {
		case 1:
			canEdit = false;
			stateView.setText("等待付款");
			stateView.setTextColor(getResources().getColor(R.color.black));

			break;
		case 2:
			canEdit = false;
			stateView.setText("付款成功");
			stateView.setTextColor(getResources().getColor(R.color.black));

			break;
		case 3:
			canEdit = false;
			stateView.setText("订单结案");
			stateView.setTextColor(getResources().getColor(R.color.black));

			break;
		case 4:
			canEdit = false;
			stateView.setText("订单取消");
			stateView.setTextColor(getResources().getColor(R.color.black));

			break;
		case 5:
			canEdit = false;
			stateView.setText("等待退款审核");
			stateView.setTextColor(getResources().getColor(R.color.black));

			break;
		case 6:
			canEdit = false;
			stateView.setText("等待退款支付");
			stateView.setTextColor(getResources().getColor(R.color.black));

			break;
		case 7:
			canEdit = false;
			stateView.setText("退款结案");
			stateView.setTextColor(getResources().getColor(R.color.black));

			break;
		case 8:
			canEdit = false;
			stateView.setText("待审核");
			stateView.setTextColor(getResources().getColor(R.color.black));

			break;
		case 9:
			canEdit = false;
			stateView.setText("待送票");
			stateView.setTextColor(getResources().getColor(R.color.green));

			break;
		case 10:
			canEdit = false;
			stateView.setText("已送票");
			stateView.setTextColor(getResources().getColor(R.color.bule));

			break;
		case 11:
			canEdit = true;
			// 订单信息不正确，未通过审核
			stateView.setText("未通过");
			stateView.setTextColor(getResources().getColor(R.color.red));

			break;
		}
	}

	private void initViews() {
		setBlueTitleText("订单详情");
		setBlueLeftButVisible(true);
		// Must run before loadOrder so the adapter exists when OrderBack calls
		// notifyDataSetChanged.
		setAdapter();
	}

	/**
	 * 根据是否可编辑，显示或隐藏底部图标和提交按钮
	 */
	private void initCanEdit() {
		// Submit visibility is set inside the loop, so it only changes when the bottom layout
		// holds at least one ImageView.
		List<ImageView> imageViews = new IceHelper().getViews(bottomLayout, ImageView.class);
		for (ImageView iv : imageViews) {
			if (canEdit) {
				iv.setVisibility(View.VISIBLE);
				submitBtn.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
				submitBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setAdapter() {
		adapter = new Buy_Tickets_Station_Train_Code_Adpater(this, trainScheduleList);
		buy_tickets_lv.setAdapter(adapter);
		buy_tickets_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The child screen gets the flag so it can open read-only when the order is
				// locked.
				TrainNumberModel numberModel = trainScheduleList.get(position);
				Intent intent = new Intent(BuyTicketEditActivity.this, BuyTicketDetailEditActivity.class);
				intent.putExtra("numberModel", (Parcelable) numberModel);
				intent.putExtra("canEdit", canEdit);
				// Request code 1000 is answered in onActivityResult, where a returned isDelete
				// flag removes the train, else the returned train replaces it.
				startActivityForResult(intent, 1000);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the screen under request 11 closes this activity too.
		if (requestCode == 11) {
			if (resultCode == RESULT_OK) {
				// 通过选择车站，车次界面 添加 列车
				refresh(data);
			} else {
				finish();
			}
		}
		if (requestCode == 101 && resultCode == RESULT_OK) {
			// 编辑添加车次后回来
			refresh(data);
		}
		if (requestCode == ADD_PASSENGER_CODE && resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			List<CommonContactBackInfo> passengers = data.getParcelableArrayListExtra("contacet_person");
			for (CommonContactBackInfo info : passengers) {
				Log.v(getClass().getSimpleName(), "info: " + info.getcName());
			}
		}
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			if (data != null) {
				boolean isDelete = data.getBooleanExtra("isDelete", false);
				if (isDelete) {
					TrainNumberModel model = data.getParcelableExtra("model");
					// Removal relies on TrainNumberModel equality, because the returned parcel is
					// a new object.
					trainScheduleList.remove(model);
					adapter.notifyDataSetChanged();
				} else {
					// edited there, the returned train takes its row's place (found by the same equality)
					TrainNumberModel model = data.getParcelableExtra("model");
					trainScheduleList.set(trainScheduleList.indexOf(model), model);
					adapter.notifyDataSetChanged();
				}
			}
		}
		if (requestCode == 111 && resultCode == RESULT_OK) {
			currentOrder.setTicketPerson(data.getStringExtra("name"));
			currentOrder.setTelephoneBookings(data.getStringExtra("tel"));
		}
		if (requestCode == 112 && resultCode == RESULT_OK) {
			// Changing the address changes the delivery fee, so a new price is requested and the
			// total is recomputed when it arrives.
			shouHuoRenModel = data.getParcelableExtra("RecieverAddress");
			currentOrder.setAddressId(shouHuoRenModel.getAid());
			currentOrder.setShippingAddress(shouHuoRenModel.getAddress());
			currentOrder.setConsignee(shouHuoRenModel.getaName());
			currentOrder.setTeceiverPhone(shouHuoRenModel.getaPhone());
			// 收货地址选定后，派票费便有了
			requestSendTicketPrice(shouHuoRenModel.getAid());
		}
		if (requestCode == 113 && resultCode == RESULT_OK) {
			currentOrder.setDateOfReceipt(data.getStringExtra("date"));
		}
		if (requestCode == 114 && resultCode == RESULT_OK) {
			currentOrder.setTimeOfReceipt(data.getStringExtra("send_time"));
		}

	}

	private void refresh(Intent data) {
		// A train whose train_no is already listed is rejected with a toast naming its code, so
		// the list never holds duplicates by train_no.
		TrainNumberModel trainNumberModel = data.getParcelableExtra("model");
		for (TrainNumberModel model : trainScheduleList) {
			if (model.getTrain_no().equals(trainNumberModel.getTrain_no())) {
				showToast(String.format("%s车次已经添加", model.getStation_train_code()));
				return;
			}
		}
		trainScheduleList.add(trainNumberModel);
		adapter.notifyDataSetChanged();
	}

	/** 订票人 */
	@OnClick(R.id.buy_tickets_date)
	public void onDingpiaoClick(View view) {
		// Does nothing when the order is locked; the three handlers below use the same guard.
		if (canEdit) {
			Intent intent = new Intent(this, ReserveTicketPerson_Activity.class);
			startActivityForResult(intent, 111);
		}
	}

	/** 收货人 */
	@OnClick(R.id.buy_tickets_receiver)
	public void onShouHuoRenClick(View view) {
		if (canEdit) {
			Intent intent = new Intent(this, AddressChoose_activity.class);
			startActivityForResult(intent, 112);
		}
	}

	/** 日期 */
	@OnClick(R.id.buy_tickets_date_chose)
	public void onDateChose(View view) {
		if (canEdit) {
			Intent intent = new Intent(this, Calendar_Activity.class);
			// Values 4 and "train" are passed through to Calendar_Activity unchanged.
			intent.putExtra("actionType", 4);
			intent.putExtra("theme", "train");
			startActivityForResult(intent, 113);
		}
	}

	/** 时间段 */
	@OnClick(R.id.buy_tickets_time)
	public void onTimeChose(View view) {
		if (canEdit) {
			Intent intent = new Intent(this, SendTicketsTime_Activity.class);
			startActivityForResult(intent, 114);
		}
	}

	/** 提交 */
	@OnClick(R.id.buy_tickets_submit_btn)
	public void onSubmitClick(View view) {
		if (trainScheduleList == null || trainScheduleList.size() == 0) {
			showToast("请添加车次");
			return;
		}
		// Votes is the count written by refreshBottom, so it reflects the passengers on the listed
		// trains.
		String sum = currentOrder.getVotes();
		if (BaseUtil.isEmpty(sum) || sum.equals("0")) {
			showToast("请给车次添加乘客");
			return;
		}
		try {
			// At most 10 passengers per order; a non-numeric count only logs and is not rejected
			// here.
			if (Integer.parseInt(sum) > 10) {
				showToast("一张订单不能超过十位乘客");
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Takes the start of a range split on "~" and appends seconds to match the "yyyy/MM/dd
		// HH:mm:ss" pattern in getTimeScope; an unparsable result makes getTimeScope return false.
		String date = currentOrder.getDateOfReceipt() + " " + currentOrder.getTimeOfReceipt().split("~")[0] + ":00"; // 添加秒
		// The app setting is in minutes: it is scaled to milliseconds here and shown as hours in
		// the error below, so 120 means "2" hours.
		long timeScope = (Long) app.map.get("key_train_time_scope");
		if (getTimeScope(date, timeScope * 60 * 1000)) {
			// The ticket list is rebuilt from the rows now shown, so removed or edited trains
			// replace what the server sent.
			List<Ticket> tickets = new ArrayList<Ticket>();
			for (TrainNumberModel model : trainScheduleList) {
				Ticket ticket = new Ticket();
				ticket.setFrom_station_name(model.getFrom_station_name());
				ticket.setStation_train_code(model.getStation_train_code());
				ticket.setTicketContacts(model.getTicketContacts());
				ticket.setTo_station_name(model.getTo_station_name());
				ticket.setTrain_date(model.getDate());
				ticket.setStartTime(model.getStart_time());
				tickets.add(ticket);
			}
			currentOrder.setTicket(tickets);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("order", currentOrder);
			trainHttp.getData("@TrainTask.OTicket", map, new OnSubmitBack(String.class));
		} else {
			String msg = String.format("不能在%s个小时之内的送票", timeScope / 60);
			showToast(msg);
		}
	}

	class OnSubmitBack extends DataCallBack<String> {

		public OnSubmitBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(String result) {
			showToast("提交成功");
			Log.v("===OnSubmitBack", result);

			Intent intent = new Intent(mActivity, OrderSucceedActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("orderfromNo", "1");
			// Fixed "1" values plus the user id are passed to the success screen.
			bundle1.putString("orderuserId", app.getT_uId());
			bundle1.putString("orderclassCode", "1");
			intent.putExtras(bundle1);
			startActivity(intent);

			// Lets the screen that started this one see that the order was submitted.
			setResult(RESULT_OK);
			finish();
		}

	}

	/** 提交改签 */
	@OnClick(R.id.buy_tickets_comfirm_btn)
	public void onComfirmClick(View view) {
	}

	class OnComfirmClick extends DataCallBack<ResultInfo> {

		public OnComfirmClick(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
		}

	}

	/**
	 * 读取订单信息
	 */
	class OrderBack extends DataCallBack<ResultInfo> {

		public OrderBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// The reply is parsed twice: Gson fills the order object, and org.json walks the
			// nested arrays.
			Gson gson = new Gson();
			String json = result.getResult();
			try {
				JSONObject jsonObject = new JSONObject(json);
				currentOrder = gson.fromJson(json, OrderTicket.class);
				JSONArray ticketArr = jsonObject.getJSONArray("ticket");
				// Cleared before rebuilding, so the reply replaces every row and a JSON error part
				// way leaves only the rows parsed so far.
				trainScheduleList.clear();
				List<Ticket> tickets = new ArrayList<Ticket>();
				for (int i = 0; i < ticketArr.length(); i++) {
					JSONObject ticketObj = ticketArr.getJSONObject(i);
					String ticketJson = String.valueOf(ticketObj);
					Ticket ticket = gson.fromJson(ticketJson, Ticket.class);
					JSONArray contackArr = ticketObj.getJSONArray("ticketContacts");
					String contackJson = String.valueOf(contackArr);
					// Contacts are read with a generic list type so Gson yields TicketContacts
					// elements.
					Type listType = new TypeToken<List<TicketContacts>>() {
					}.getType();
					List<TicketContacts> contacts = gson.fromJson(contackJson, listType);
					ticket.setTicketContacts(contacts);
					tickets.add(ticket);
					TrainNumberModel model = new TrainNumberModel();
					model.setFrom_station_name(ticket.getFrom_station_name());
					model.setTo_station_name(ticket.getTo_station_name());
					model.setStation_train_code(ticket.getStation_train_code());
					model.setDate(ticket.getTrain_date());
					model.setStart_time(ticket.getStartTime());
					model.setArrive_time(ticket.getArrivalTime());
					model.setError_msg(ticket.getError_msg());
					model.setTrain_no(ticket.getTrain_no());
					model.setFrom_station_no(ticket.getFrom_station_no());
					model.setTo_station_no(ticket.getTo_station_no());
					model.setSeat_types(ticket.getSeat_types());
					model.setFrom_station_telecode(ticket.getFrom_station_telecode());
					model.setTo_station_telecode(ticket.getTo_station_telecode());
					List<TicketPassgerModel> passgerModels = new ArrayList<TicketPassgerModel>();
					if (contacts != null) {
						for (TicketContacts contact : contacts) {
							TicketPassgerModel passgerModel = new TicketPassgerModel();
							passgerModel.setcName(contact.getName());
							passgerModel.setcIDcard(contact.getcIDcard());
							passgerModel.setcPassengerType(contact.getcPassengerType());
							passgerModel.setcPrice(contact.getcPrice());
							passgerModel.setSeatType(contact.getSeatType());
							String msg = contact.getError_msg();
							// Non-empty messages are wrapped in full-width parentheses for
							// display; empty ones stay as received.
							if (BaseUtil.isEmpty(msg)) {
							} else {
								passgerModel.setError_msg(String.format("（%s）", msg));
							}
							passgerModels.add(passgerModel);
						}
					}
					model.setTicketContacts(contacts);
					// The raw cast lets the passenger list be stored without a type check.
					model.setPassgerModels((List) passgerModels);
					trainScheduleList.add(model);
				}
				currentOrder.setTicket(tickets);

				String msg = currentOrder.getError_msg();
				if (BaseUtil.isEmpty(msg)) {
				} else {
					currentOrder.setError_msg(String.format("（%s）", msg));
				}

				// A non-numeric state throws NumberFormatException, which this catch does not
				// handle.
				int state = Integer.parseInt(currentOrder.getOrderstateNo());
				initState(state);
				if (canEdit) {
					// Only editable orders fetch the delivery fee, so a locked order keeps the
					// totals from the server.
					requestSendTicketPrice(currentOrder.getAddressId());
				}
				View pView = getWindow().getDecorView();
				// Whole window, not just the bottom bar, is passed so every view bound to the
				// order is filled.
				new IceHelper().setMViewValues(pView, currentOrder);
				adapter.notifyDataSetChanged();
				// Runs last, after the state has set canEdit.
				initCanEdit();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 接到所选票数 ，算出需要加的几倍送票费
	 * 
	 * @param ticketNumber
	 *            选择的车票数
	 * @return 需要加的倍数
	 */
	private int getSendTickets(int ticketNumber) {
		// Delivery is charged per started group of three tickets: 0 gives 0, 1 to 3 give 1, 4
		// gives 2, 7 gives 3.
		int result = 0;
		if (ticketNumber == 0) {
			result = 0;
		} else {
			result = ticketNumber / 3;
			int remainder = ticketNumber % 3;
			// A count of 1 or 2 divides to 0 and is raised to one group.
			if (result == 0) {
				result++;
			} else if (remainder != 0) {
				result++;
			}
		}
		return result;

	}

	/**
	 * 根据收货地址，得到派票费
	 * 
	 * @param id
	 */
	private void requestSendTicketPrice(String id) {
		Bundle bundle = new Bundle();
		bundle.putString("aid", id);
		// Watting.NULL is passed, unlike the UNLOCK used for the order load.
		trainHttp.getResultInfo("@TrainTask.SongpiaoPrice", bundle, Watting.NULL, new SendTicketPrice(ResultInfo.class));
	}

	/**
	 * 运费
	 */
	class SendTicketPrice extends DataCallBack<ResultInfo> {
		public SendTicketPrice(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// The reply is "price,area": the fee is its first field; getZonge parses it and treats
			// a failure as a zero price.
			currentOrder.setSendTicketPrice(result.getResult().split(",")[0]);
			// Uses the fare and votes from the last refreshBottom; those are not recounted here.
			currentOrder.setTotalPrice(getZonge());
			new IceHelper().setMViewValues(bottomLayout, currentOrder);
		}
	}

	/**
	 * 判断两个时间差是否大于 入参毫秒数
	 * 
	 * @param sendTime1
	 *            送票时间
	 * @param timeScope
	 *            两个时间的差值
	 * @return true：差值大了； false：差值小了
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean getTimeScope(String sendTime1, long timeScope) {
		// Built per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date date = dateFormat.parse(sendTime1);
			long sendTime = date.getTime();
			long timeB = System.currentTimeMillis();
			// Send time minus now; a time in the past gives a negative value and returns false.
			long Scope = sendTime - timeB;
			if (Scope >= timeScope) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure counts as too soon, so submit shows the time-window toast.
			return false;
		}
	}

}
