/*
 * Builds a train ticket delivery order from one or more chosen trains, their passengers, a
 * receiver address, a booker and a delivery date and time range. onCreate fills bottomBundle with
 * the address from the launching intent, the logged-in user as booker and today's date, then opens
 * the train search at once. Every child screen returns through onActivityResult, which changes
 * trainScheduleList or bottomBundle. Each later onResume recounts passengers and fares, pushes
 * bottomBundle to bottomLayout and asks the server for the delivery price, whose callback
 * recomputes the total. Submit checks the inputs in order, builds an OrderTicket with one Ticket
 * per train and sends it, and OnSubmitBack opens the success screen.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.customviewhelper.IceTool;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.Buy_Tickets_Station_Train_Code_Adpater;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.aldara_travel.model.OrderTicket;
import com.aldara.aldara_travel.model.Ticket;
import com.aldara.aldara_travel.model.TicketContacts;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.passport.activity.CommonContact_Activity;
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

/**
 * 送票业务,生成订单
 */
public class Buy_Tickets_Activity extends BaseActivity {

	/**
	 * Request code used by OnAddPassengerClick; onActivityResult only logs the names it gets back.
	 */
	public static final int ADD_PASSENGER_CODE = 1011;
	private Buy_Tickets_Station_Train_Code_Adpater adapter;
	/**
	 * The adapter is built on this same list instance, so the list is changed in place and
	 * followed by notifyDataSetChanged rather than replaced.
	 */
	ArrayList<TrainNumberModel> trainScheduleList = new ArrayList<TrainNumberModel>();

	@ViewInject(R.id.buy_tickets_lv)
	private ListView buy_tickets_lv;

	@ViewInject(R.id.ll_bottom)
	private LinearLayout bottomLayout;

	@ViewInject(R.id.buy_tickets_add_img)
	private View buy_tickets_add_img;

	@ViewInject(R.id.buy_tickets_submit_btn)
	private View submitBtn;

	/**
	 * Holds every value shown in bottomLayout and read at submit; IceTool.setMViewValues copies it
	 * to the views, so a put only shows after that call.
	 */
	private Bundle bottomBundle = new Bundle();

	private AddressChooseAllBackInfo shouHuoRenModel;

	/**
	 * Lets onResume skip the resume that directly follows onCreate, when the list is still empty.
	 */
	private boolean mIsCreate; // 是否是刚开界面

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_tickets);

		mIsCreate = true;

		initViews();
		initClicks();

		// 初始化收货人信息
		shouHuoRenModel = getIntent()
				.getParcelableExtra("RecieverAddress");
		// The launching intent must carry a "RecieverAddress" parcelable, otherwise these getters
		// throw NullPointerException.
		bottomBundle.putString("addressId", shouHuoRenModel.getAid());
		bottomBundle.putString("address", shouHuoRenModel.getAddress());
		bottomBundle.putString("aName", shouHuoRenModel.getaName());
		bottomBundle.putString("aPhone", shouHuoRenModel.getaPhone());
		// 订票人与预约电话，默认为登录人
		bottomBundle.putString("ticketPerson", app.userModel.getuChsName());
		bottomBundle.putString("telephoneBookings", app.userModel.getuPhoneNo());
		// 预约收票时间，日期默认为当前日期
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String date = format.format(new Date());
		// The default date is stored under "date" and under "dateOfReceipt", which the submit
		// checks read and the calendar result replaces.
		bottomBundle.putString("date", date);
		bottomBundle.putString("dateOfReceipt", date);
		IceTool.get().setMViewValues(bottomLayout, bottomBundle);
		Log.v(getClass().getSimpleName(), "---bottom.bundle: "+bottomBundle);

		// Request code 11 marks this first search; the IsBuying flag is passed on from this
		// activity's own intent.
		Intent intent = new Intent(this, TrainSearch_Activity.class);
		intent.putExtra("IsBuying",getIntent().getBooleanExtra("IsBuying", false));
		startActivityForResult(intent, 11);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    //返回此界面时重新计算票价与总额
		if (mIsCreate) {
			mIsCreate = false;
		} else {
			// Each TicketContacts counts as one passenger and adds its cPrice parsed as a float.
			// For example, trains with passengers priced "100.5", "100.5" and "80" give sum 3 and
			// total 281.0.
			float total = 0.0F;
			int sum = 0;
			if (this.trainScheduleList != null) {
				for (TrainNumberModel numberModel : trainScheduleList) {
					List<TicketContacts> contacts = numberModel.getTicketContacts();
					if (contacts != null) {
						for (TicketContacts contact : contacts) {
							sum++;
							String price = contact.getcPrice();
							total += Float.parseFloat(price);
						}
					}
				}
			}
			this.bottomBundle.putString("total", String.valueOf(total));
			this.bottomBundle.putString("dingpiaofei", String.valueOf(sum));
			//更新总额
			this.bottomBundle.putString("zonge", getZonge());
			IceTool.get().setMViewValues(bottomLayout,bottomBundle);
			// The price request is asynchronous, so the "zonge" set above still uses the previous
			// "sendTicketPrice", and SendTicketPrice.onSuccess computes it again.
			requestSendTicketPrice(shouHuoRenModel);
		}
	}
	
	/**
	 * Reads "dingpiaofei", "total" and "sendTicketPrice" back from bottomBundle and turns the
	 * passenger count into a number of delivery charges. A parse failure, such as a missing
	 * "sendTicketPrice" before the first price reply, leaves that value and any later ones at
	 * zero. Example: "4", "300" and "20" give getSendTickets(4) = 2, so the result is "340.0".
	 */
	private String getZonge(){
		float total=0F;
		int sum = 0;
		float sendTicketPrice = 0F;
		String _sum = bottomBundle.getString("dingpiaofei");
		String _total = bottomBundle.getString("total");
		try {
			sum = getSendTickets(Integer.parseInt(_sum));
			total = Float.parseFloat(_total);
			sendTicketPrice = Float.parseFloat(bottomBundle.getString("sendTicketPrice"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stores the number of delivery charges, not an amount of money.
		bottomBundle.putString("songpiaofei", String.valueOf(sum));
		//总额=车票总额+送票费
		return String.valueOf(total + sum*sendTicketPrice);
	}

	private void initClicks() {
		// 再去抢票
		buy_tickets_add_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Buy_Tickets_Activity.this,
						TrainSearch_Activity.class);
				intent.putExtra("IsBuying", true);
				startActivityForResult(intent, 101);
			}
		});
	}

	private void initViews() {
		setBlueTitleText("订单确认");
		setBlueLeftButVisible(true);
		setAdapter();
	}

	private void setAdapter() {
		adapter = new Buy_Tickets_Station_Train_Code_Adpater(this,
				trainScheduleList);
		buy_tickets_lv.setAdapter(adapter);
		// Opens the detail screen for one train with request 1000; the cast needs TrainNumberModel
		// to be Parcelable.
		buy_tickets_lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						TrainNumberModel numberModel = trainScheduleList
								.get(position);
						
						Intent intent = new Intent(Buy_Tickets_Activity.this,
								Buy_Tickets_Detail_Activity.class);
						intent.putExtra("numberModel", (Parcelable) numberModel);
						startActivityForResult(intent, 1000);

					}
				});
	}

	/**
	 * 生命周期之onActivityResult方法 对应 startActivityForResult(Intent intent, int
	 * requestCode);
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the first search does not return RESULT_OK, the activity closes.
		if (requestCode == 11) { // 刚进来
			if (resultCode == RESULT_OK) {
				refresh(data);
			} else {
				finish();
			}
		}
		if (requestCode == 101 && resultCode == RESULT_OK) { // 去抢票
			refresh(data);
		}
		
		// data must be non-null here; the chosen passengers are only logged.
		if(requestCode == ADD_PASSENGER_CODE && resultCode == RESULT_OK){
			List<CommonContactBackInfo> passengers = data.getParcelableArrayListExtra("contacet_person");
			for(CommonContactBackInfo info : passengers){
				Log.v(getClass().getSimpleName(), "info: "+info.getcName());
			}
		}
		// 车次详情界面删除车次
		if (requestCode == 1000 && resultCode == RESULT_OK) { 
			// The model comes back as a new instance unparcelled from the intent, so remove and
			// indexOf find the list entry only through TrainNumberModel.equals.
			if (data != null) {
				boolean isDelete = data.getBooleanExtra("isDelete", false);
				if (isDelete) {
					TrainNumberModel model = (TrainNumberModel) data .getParcelableExtra("model");
					this.trainScheduleList.remove(model);
					this.adapter.notifyDataSetChanged();
				} else {
					// Otherwise the returned model carries the chosen passengers and replaces the
					// entry it equals.
					TrainNumberModel model = (TrainNumberModel) data.getParcelableExtra("model");
					this.trainScheduleList.set(this.trainScheduleList.indexOf(model), model);
				}
			}
		}

		// 订票人
		if (requestCode == 111 && resultCode == RESULT_OK) {
			// Results from 111 to 114 only update bottomBundle. The onResume that follows
			// onActivityResult copies them to the views.
			bottomBundle.putString("ticketPerson", data.getStringExtra("name"));
			bottomBundle.putString("telephoneBookings", data.getStringExtra("tel"));
		}
		// 收货人
		if (requestCode == 112 && resultCode == RESULT_OK) {
			// The next onResume requests the delivery price for this new address.
			shouHuoRenModel = data.getParcelableExtra("RecieverAddress");
			bottomBundle.putString("addressId", shouHuoRenModel.getAid());
			bottomBundle.putString("address", shouHuoRenModel.getAddress());
			bottomBundle.putString("aName", shouHuoRenModel.getaName());
			bottomBundle.putString("aPhone", shouHuoRenModel.getaPhone());
		}
		// 预约收票日期
		if (requestCode == 113 && resultCode == RESULT_OK) {
			// Only "dateOfReceipt" changes; "date" keeps the day set in onCreate.
			bottomBundle.putString("dateOfReceipt", data.getStringExtra("date"));
		}
		// 预约收票时间
		if (requestCode == 114 && resultCode == RESULT_OK) {
			// The value is a range joined by "~"; onSubmitClick uses only its start.
			bottomBundle.putString("timeOfReceipt", data.getStringExtra("send_time"));
		}
	}

	/**
	 * Appends the train returned under "model". It is used for both request 11 and request 101.
	 */
	private void refresh(Intent data) {
		TrainNumberModel trainNumberModel = data.getParcelableExtra("model");
		trainScheduleList.add(trainNumberModel);
		adapter.notifyDataSetChanged();
	}

	// 订票人
	@OnClick(R.id.buy_tickets_ticket_person)
	public void onDingpiaoClick(View v) {
		Intent intent = new Intent(this, ReserveTicketPerson_Activity.class);
		startActivityForResult(intent, 111);
	}

	// 收货人
	@OnClick(R.id.buy_tickets_send_address)
	public void onShouHuoRenClick(View v) {
		Intent intent = new Intent(this, AddressChoose_activity.class); 
		startActivityForResult(intent, 112);
	}

	// 预订收票日期
	@OnClick(R.id.buy_tickets_send_date)
	public void onDateChose(View v) {
		Intent intent = new Intent(this, Calendar_Activity.class);
		intent.putExtra("actionType", 4);
		intent.putExtra("theme", "train");
		startActivityForResult(intent, 113);
	}

	// 预订收票时间
	@OnClick(R.id.buy_tickets_send_time)
	public void onTimeChose(View v) {
		Intent intent = new Intent(this, SendTicketsTime_Activity.class);
		startActivityForResult(intent, 114);
	}

	@OnClick(R.id.buy_tickets_submit_btn)
	public void onSubmitClick(View v) {
		//一张订单不能超过十个乘客
		if(trainScheduleList != null && trainScheduleList.size() != 0){
			String sum = bottomBundle.getString("dingpiaofei");
			// A count of "0" means no passengers. A count that is not a number skips the limit
			// check and goes on.
			if(!BaseUtil.isEmpty(sum) && !sum.equals("0")){
				int count = 0;
				try {
					count = Integer.parseInt(sum);
					// Exactly ten passengers is still accepted.
					if(count > 10){
						showToast("一张订单不能超过十位乘客");
						return;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else{
				showToast("请给车次添加乘客");
				return;
			}
		}else{
			showToast("请添加车次");
			return;
		}
		if(BaseUtil.isEmpty(bottomBundle.getString("ticketPerson")) ||
				BaseUtil.isEmpty(bottomBundle.getString("telephoneBookings"))){
			showToast("订票人和手机号不能为空");
			return;
		}
		String time = bottomBundle.getString("timeOfReceipt");
		if(!TextUtils.isEmpty(time)){
			// Keeps the start of the range, so "09:00~12:00" becomes "09:00" and sendTime ends in
			// " 09:00:00".
			String[] times = time.split("~");
			if(times != null && times.length > 0){
				time = times[0];
			}
		}
		if(TextUtils.isEmpty(time)){
			showToast("预约送票时间不能为空");
			return;
		}
		// The text must match the "yyyy/MM/dd HH:mm:ss" pattern in getTimeScope. If the date is
		// missing, the text starts with "null", parsing fails, and the scope message is shown
		// before doSubmitParams checks the date.
		String sendTime = bottomBundle.getString("dateOfReceipt")+" "+time +":00";
		// app.map must hold a Long under this key; the cast throws if it is missing. The value is
		// multiplied by 60*1000, so it is in minutes, and the message divides by 60 using integer
		// division, so 90 shows as 1 hour.
		long timeScope = (Long) app.map.get("key_train_time_scope");
		if (!getTimeScope(sendTime, timeScope*60*1000)) {
			String msg = String.format("不能在%s个小时之内的送票", timeScope/60);
			showToast(msg);
			return;
		}
		// The order takes its address, booker and delivery fields from bottomBundle and gets one
		// Ticket for each train in list order.
		OrderTicket order = new OrderTicket();
		order.setAddressId(bottomBundle.getString("addressId"));
		order.setTimeOfReceipt(bottomBundle.getString("timeOfReceipt"));
		order.setDateOfReceipt(bottomBundle.getString("dateOfReceipt"));
		order.setTicketPerson(bottomBundle.getString("ticketPerson"));
		order.setTelephoneBookings(bottomBundle.getString("telephoneBookings"));
		List<Ticket> tickets = new ArrayList<Ticket>();
		for (TrainNumberModel model : trainScheduleList) {
			Ticket ticket = new Ticket();
			ticket.setArrivalTime(model.getArrive_time());
			ticket.setFrom_station_name(model.getFrom_station_name());
			ticket.setStation_train_code(model.getStation_train_code());
			ticket.setTicketContacts(model.getTicketContacts());
			ticket.setTo_station_name(model.getTo_station_name());
			ticket.setTrain_date(model.getDate());
			ticket.setStartTime(model.getStart_time());
			ticket.setFrom_station_telecode(model.getFrom_station_telecode());
			ticket.setTo_station_telecode(model.getTo_station_telecode());
			ticket.setTrain_no(model.getTrain_no());
			ticket.setFrom_station_no(model.getFrom_station_no());
			ticket.setTo_station_no(model.getTo_station_no());
			ticket.setSeat_types(model.getSeat_types());
			tickets.add(ticket);
		}
		order.setTicket(tickets);
		// The request body carries the order under the "order" key. Nothing is sent unless
		// doSubmitParams agrees.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("order", order);
		boolean submit = doSubmitParams(order);
		if(submit){
			trainHttp.getData("@TrainTask.OTicket", map, new OnSubmitBack(
					String.class));
		}
	}

	/**
	 * 提交数据之前，检查数据是否完整
	 * @return
	 */
	private boolean doSubmitParams(OrderTicket order) {
		// Checks the raw "timeOfReceipt" range, not the start time taken from it in onSubmitClick.
		if (BaseUtil.isEmpty(bottomBundle.getString("dateOfReceipt")) || 
				BaseUtil.isEmpty(bottomBundle.getString("timeOfReceipt"))) {
			showToast("预约送票日期时间不能为空");
			return false;
		}
		return true;
	}

	/**
	 * 计算送票费
	 * @param size 购票数目
	 * @return 每3张为一个送票费用，不足3张按一张计算
	 */
	private int getSendTickets(int size) {
		// One charge for each started group of three tickets: 1 to 3 give 1, 4 to 6 give 2, and 7
		// gives 3.
		if(size == 0){
			return 0;
		}
		int count = size / 3;
		int i = size % 3;
		if (count == 0) {
			count++;
		} else {
			if (i != 0) {
				count++;
			}
		}
		return count;
	}

	/* 获取快递费*/
	private void requestSendTicketPrice(AddressChooseAllBackInfo addressChooseInfo) {
		Bundle bundle = new Bundle();
		// The server is given only the address id, under "aid".
		bundle.putString("aid", addressChooseInfo.getAid());
		trainHttp.getResultInfo("@TrainTask.SongpiaoPrice", bundle, Watting.NULL,
				new SendTicketPrice(ResultInfo.class));
	}
	
	class SendTicketPrice extends DataCallBack<ResultInfo>{

		public SendTicketPrice(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// Uses the text before the first comma of the result as the price, so "15,..." stores
			// "15". It then recomputes "zonge" and refreshes the views.
			Buy_Tickets_Activity.this.bottomBundle.putString("sendTicketPrice", result.getResult().split(",")[0]);
			Buy_Tickets_Activity.this.bottomBundle.putString("zonge", getZonge());
			IceTool.get().setMViewValues(bottomLayout,bottomBundle);
		}
		
	}
	
	/**
	 * 判断结束时间与提交时间段大小
	 * 
	 * @param end_time
	 *            结束时间
	 * @param time
	 *            时间段
	 * @return 结束时间是否大与结束时间距现在时间段的大小
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean getTimeScope(String end_time, long time) {
		// Returns true only when the parsed instant lies at least time milliseconds after now; a
		// parse failure returns false. With a scope of 120 minutes (7,200,000 ms), a delivery
		// start three hours ahead passes and one an hour ahead fails.
		boolean bool = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date date1 = df.parse(end_time);
			long l = date1.getTime();
			long l1 = System.currentTimeMillis();
			long time_scope = l - l1;
			if (time_scope >= time) {
				bool = true;
			} else {
				bool = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}
	
	class OnSubmitBack extends DataCallBack<String> {

		public OnSubmitBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(String result) {
			// Opens OrderSucceedActivity with fixed "1" codes and the user id, then returns
			// RESULT_OK to the caller and closes this screen.
			showToast("提交成功");
			Log.v("===OnSubmitBack", result);
			/**跳转到订单成功界面**/
			Intent intent = new Intent(mActivity,OrderSucceedActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("orderfromNo", "1");
			bundle2.putString("orderuserId", app.getT_uId());
			bundle2.putString("orderclassCode", "1");
			intent.putExtras(bundle2);
			startActivity(intent);
			setResult(RESULT_OK);
			finish();
		}

	}

	/**
	 * 添加乘客
	 */
	public class OnAddPassengerClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the contact chooser with ADD_PASSENGER_CODE.
			Log.v(getClass().getSimpleName(), "----------to add passengers");
			Intent intent = new Intent(Buy_Tickets_Activity.this,
					CommonContact_Activity.class);
			startActivityForResult(intent, ADD_PASSENGER_CODE);
		}

	}
}
