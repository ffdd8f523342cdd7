/*
 * Shows the detail screen for one ticket-delivery order and drives its payment, cancellation and
 * deletion. onCreate asks SendTicketlControl for the order detail. The first onBack reply fills
 * every view through initValue and, for an unpaid order, starts a one-second Handler countdown
 * that cancels the order when time runs out. Pressing pay first checks remaining seats for each
 * flagged train, one after another, through T12306Http. payOrder then fetches the order list,
 * builds pay infos and opens platform selection, and the outcome returns through onActivityResult
 * and payBack. Delete, cancel and payment results go back to the caller through setResult before
 * the activity finishes.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.SendTicketlControl;
import com.aldara.order.http.T12306Http;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.TicketOrderInfo;
import com.aldara.order.model.TiketOrderServiceModeInfo;
import com.aldara.order.model.TrainInfoModel;
import com.aldara.order.model.TrainNumberModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.order.tools.MyTools;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.ResultInfo;
import com.umeng.socialize.utils.Log;
import com.zxing.view.CreateQRImageTest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OrderDetailBack, so the control delivers the order detail reply and the cancel
 * confirmation (onDelete) to this activity.
 */
public class SendTicketActivity extends Order_Base_Activity implements
		SendTicketlControl.OrderDetailBack {

	private RelativeLayout ticketStateLayout, ticketBookLayout, ticketTakeLayout;
	private LinearLayout ticketAppointmentLayout, ticketSendLayout,
			ticketVerificationCodeLayout, ticketMoneyLayout,
			sendTicketBottomLayout, sendTicketTrainLayout, remainTimaLayout,
			sendTicketOut;

	private Button pay, cancel,cancel_bt,send_ticket_delete_bt;
	private TextView timerView, ticketState, ticketBook, ticketBookPhone,
			ticketTake, ticketTakePhone, ticketTakeAddress,
			ticketAppointmentDate, ticketAppointmentTime, ticketSend,
			tiketVerificationCode, ticketPayMoney, ticketServiceMoney,verifyText2,
			totalmoney, ordernumber, orderCreateDate,verifyText1,PayType;
	private ImageView qr, goToBs;
	private SendTicketlControl control;
	/**
	 * Holds the trains that still need a seat check before paying and is refilled on each pay
	 * press. current indexes the train being checked, so check and On12306Back walk the list in
	 * order.
	 */
	private List<TrainInfoModel> trainList = new ArrayList<TrainInfoModel>();
	private int current = 0;
	private String orderGuid;
	private LinearLayout send_ticket_delete_layout;
	private RelativeLayout serviceType;
	private LinearLayout cancel_layout;
	private LinearLayout layout_extra_info,layout_info_2;
	private RelativeLayout rl_date;
	private OrderDetailControl orderDetailControl;
	/**
	 * Read from the isGroupChildren extra. When true, initValue skips its pending-payment and
	 * cancelled branches, and the order falls through to the cancelable or plain layouts.
	 */
	boolean flag = false;
	/**
	 * Filled by payOrder's list callback and reused by payBack when a platform is picked, so a
	 * platform payment can only start after that callback has run.
	 */
	private List<PayOrderInfo> payOrderInfoList;

	/**
	 * Lets only the first detail reply populate the screen; initValue appends train rows, so a
	 * second run would add them again.
	 */
	boolean isFirst = true;
	private T12306Http t12306Http = new T12306Http();
	// 每秒刷新一次付款倒计时，超时则取消订单
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 1:

				// MyTools.compare_date turns the remaining countdown into display text. While that
				// text is non-null the message reposts itself one second later, which keeps the
				// loop ticking once per second.
				String time = MyTools.compare_date(ticketOrderInfo
						.getCountdown());
				if (time != null) {
					handler.sendEmptyMessageDelayed(1, 1000);
					ticketOrderInfo.setRemainPayTime(time);
					timerView.setText(time);
				} else {
					// When compare_date returns null the loop stops. The order is then marked
					// state "4" locally and the bottom bar and timer are hidden before the control
					// is asked to cancel the order.
					handler.removeMessages(1);
					showDialog("您未在规定时间内付款，订单已取消");
					ticketState.setText("已取消");
					timerView.setText("00:00");
					ticketOrderInfo.setOrderstateNo("4");
					sendTicketBottomLayout.setVisibility(View.GONE);
					remainTimaLayout.setVisibility(View.GONE);
					control.cancleOrder(ticketOrderInfo.getOrderGuid(), false,
							false);
				}
				// The countdown drops by 1000 on every tick, matching the 1000 ms delay, so it is
				// held in milliseconds; for example, 3000 becomes 2000, 1000 and then 0 over three
				// ticks.
				ticketOrderInfo.setCountdown(ticketOrderInfo.getCountdown() - 1000);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Set only in onBack. The Handler, the pay button and the address helper all read it, so none
	 * of them may run before the first reply arrives.
	 */
	protected TicketOrderInfo ticketOrderInfo;
	private TiketOrderServiceModeInfo tiketOrderServiceModeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tl_send_ticket);
		control = SendTicketlControl.getControl(this);
		// This local copy only supplies the GUID for the detail request; the field of the same
		// name is filled later by onBack.
		TicketOrderInfo ticketOrderInfo = control.getTicketOrderInfo();
		control.setOrderDetailBack(this);
		orderGuid = ticketOrderInfo.getOrderGuid();
		control.requestSendTicketOrderDetail(orderGuid);
		// initValue uses the views found in initView and the flag from getIntentData, so both must
		// be ready by the time onBack delivers the detail.
		orderDetailControl = OrderDetailControl.getControl();
		initView();
		initTitle();
		initClick();
		getIntentData();
		setDeleteOrderCallBack();
	}

	private void setDeleteOrderCallBack() {
		// Registers delete outcomes on the OrderDetailControl. Success returns type 5 with the
		// GUID so the caller can drop the order; failure only shows a toast.
		orderDetailControl.setDeleteOrderiface(new OrderDetailControl.DeleteOrderiface() {

			@Override
			public void deleteonFail() {
				Toast.makeText(SendTicketActivity.this, "删除失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void deleteSuccess() {
				Toast.makeText(SendTicketActivity.this, "删除成功", Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.putExtra("type", 5);
				intent.putExtra("guid", orderGuid);
				setResult(RESULT_OK, intent);
				finish();
			}

		});
	}

	private void getIntentData() {
		flag = getIntent().getBooleanExtra("isGroupChildren", flag);
	}

	/**
	 * Maps the numeric pay type to its label. Only 1, 2 and 3 have text; any other value yields
	 * null, and the view shows nothing.
	 */
	private String OrderPayType(int orderPayType) {
		String str = null;
		switch (orderPayType) {
		case 1:
			str = "不用付款";
			break;
		case 2:
			str = "在线支付";
			break;
		case 3:
			str = "线下支付";
			break;
		}
		return str;

	}

	/**
	 * Fills the screen from one order and decides which action bars show. Branch order matters:
	 * state "1" gets the countdown, state "4" gets the delete button, and otherwise a cancelable
	 * order gets the cancel bar. Group children skip the first two branches.
	 */
	private void initValue(TicketOrderInfo ticketOrderInfo) {
		PayType.setText(OrderPayType(ticketOrderInfo.getRderPayType()));
		sendTicketOut.setVisibility(View.VISIBLE);
		ticketServiceMoney.setText(ticketOrderInfo.getServiceFee());
		totalmoney.setText(ticketOrderInfo.getTotalPrice());
		ticketState.setText(ticketOrderInfo.getOrderstateName());
		if ("1".equals(ticketOrderInfo.getOrderstateNo())
				&& flag == false) {
			// 判断剩余时间，若时间为0，则更改订单状态

			String remainPayTime = MyTools.compare_date(ticketOrderInfo
					.getCountdown());
			// A non-empty remaining time starts the Handler loop at once with a delay of 0. A null
			// or empty value means the deadline has passed, so the order is cancelled immediately
			// without the timeout dialog.
			if (remainPayTime != null && remainPayTime.length() > 0) {
				handler.sendEmptyMessageDelayed(1, 0);
				remainTimaLayout.setVisibility(View.VISIBLE);
				sendTicketBottomLayout.setVisibility(View.VISIBLE);
			} else {
				ticketState.setText("已取消");
				sendTicketBottomLayout.setVisibility(View.GONE);
				remainTimaLayout.setVisibility(View.GONE);
				control.cancleOrder(ticketOrderInfo.getOrderGuid(), false,
						false);

			}
		} else if ("4".equals(ticketOrderInfo.getOrderstateNo())
				&& flag == false) {
			sendTicketBottomLayout.setVisibility(View.GONE);
			remainTimaLayout.setVisibility(View.GONE);
			send_ticket_delete_layout.setVisibility(View.VISIBLE);
		} else if (ticketOrderInfo.isOrderCancelable()) {
			cancel_layout.setVisibility(View.VISIBLE);
			remainTimaLayout.setVisibility(View.GONE);
		} else {
			sendTicketBottomLayout.setVisibility(View.GONE);
			remainTimaLayout.setVisibility(View.GONE);
		}

		List<TiketOrderServiceModeInfo> serviceModeList = ticketOrderInfo
				.getServiceMode();
		// Only the first service mode is shown. The verification code and QR image appear only
		// when there is an order number and QRcodesDisplay is "1".
		if (serviceModeList != null && serviceModeList.size() > 0) {
			tiketOrderServiceModeInfo = serviceModeList.get(0);
			String serviceNum = tiketOrderServiceModeInfo.getOrderNumber();
			ticketSend.setText(tiketOrderServiceModeInfo.getServiceName());
			if (!TextUtils.isEmpty(tiketOrderServiceModeInfo.getOrderNumber())
					&& ("1".equals(tiketOrderServiceModeInfo
							.getQRcodesDisplay()))) {
				ticketVerificationCodeLayout.setVisibility(View.VISIBLE);
				tiketVerificationCode.setText(serviceNum);
 				verifyText1.setText(tiketOrderServiceModeInfo.getServiceTitle());
				verifyText2.setText(tiketOrderServiceModeInfo.getStatus());
				createQRCodes(serviceNum);
			} else {
				ticketVerificationCodeLayout.setVisibility(View.GONE);
			}
			if("1".equals(tiketOrderServiceModeInfo.getOrderSkip())){
				goToBs.setVisibility(View.GONE);
			}
		}

		// 取票类型显示
		boolean existJJTrain = false;
		// One train with EmergencyTicket "1" is enough to switch the pickup section.
		if (ticketOrderInfo.getTrainList() != null) {
			List<TrainInfoModel> trainList = ticketOrderInfo.getTrainList();
			Iterator<TrainInfoModel> iterator = trainList.iterator();
			while (iterator.hasNext()) {
				TrainInfoModel trainInfoModel = iterator.next();
				if ("1".equals(trainInfoModel.getEmergencyTicket())) {
					existJJTrain = true;
					break;
				}
			}
		}

		// With such a train the pickup layout is hidden and IsUserChoose picks the info block: "0"
		// shows layout_extra_info, "1" shows layout_info_2, and any other value leaves both as the
		// layout set them.
		if (existJJTrain) {
			if ("0".equals(ticketOrderInfo.getIsUserChoose())) {
				findViewById(R.id.layout_extra_info).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_info_2).setVisibility(View.GONE);
			} else if ("1".equals(ticketOrderInfo.getIsUserChoose())) {
				findViewById(R.id.layout_info_2).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_extra_info).setVisibility(View.GONE);				
			}
			ticketTakeLayout.setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_extra_info).setVisibility(View.GONE);
			findViewById(R.id.layout_info_2).setVisibility(View.GONE);
			ticketTakeLayout.setVisibility(View.VISIBLE);
		}

		ticketBook.setText(ticketOrderInfo.getBookingPeole());
		ticketBookPhone.setText(ticketOrderInfo.getBookingTel());
		ticketTake.setText(ticketOrderInfo.getContactPerson());
		ticketTakePhone.setText(ticketOrderInfo.getContactTel());
		
		// Tries the four city names in array order and keeps the first one the address contains;
		// this requires a non-null address.
		String cityaddress = null;;
		String[] addressArray = { "南宁市", "柳州市", "桂林市", "北海市" };
		for (int i = 0; i < addressArray.length; i++) {
			if (ticketOrderInfo.getAddress().contains(addressArray[i])) {
				cityaddress = addressArray[i];
				break;
			}
		}
		
		// changeTextColor returns null when no city matched. A TextView shows null as empty text,
		// which the next check catches and replaces with the plain address.
		ticketTakeAddress.setText(changeTextColor(cityaddress,ticketOrderInfo.getAddress()));
		if(ticketTakeAddress.getText().equals("") || ticketTakeAddress.getText() == null){
			ticketTakeAddress.setText(ticketOrderInfo.getAddress());
		}
		ticketAppointmentDate.setText(ticketOrderInfo.getSongpiaoDate());
		ticketPayMoney.setText(ticketOrderInfo.getTotalTicketFee());
		// A date that is null, empty or the literal text "null" counts as absent. The date row is
		// then hidden and the time, if present, is reformatted by parserDateTime; otherwise the
		// raw time is shown beside the date.
		if (ticketOrderInfo.getSongpiaoDate() == null
				|| ticketOrderInfo.getSongpiaoDate().equals("")
				|| ticketOrderInfo.getSongpiaoDate().equals("null")) {
			rl_date.setVisibility(View.GONE);
			if (ticketOrderInfo.getSongpiaoTime() != null
					&& !ticketOrderInfo.getSongpiaoTime().equals("")) {
				ticketAppointmentTime.setText(control
						.parserDateTime(ticketOrderInfo.getSongpiaoTime()));
			}
		} else {
			ticketAppointmentTime.setText(ticketOrderInfo.getSongpiaoTime());
		}
		// The same absent test on the time hides its row, independent of the date branch above.
		if (ticketOrderInfo.getSongpiaoTime() == null
				|| ticketOrderInfo.getSongpiaoTime().equals("")
				|| ticketOrderInfo.getSongpiaoTime().equals("null")) {
			findViewById(R.id.rl_time).setVisibility(View.GONE);
		}
		// 判断订单是否可以被取消
		if (!ticketOrderInfo.isOrderCancelable()) {
			cancel.setVisibility(View.GONE);
		}

		ordernumber.setText(ticketOrderInfo.getOrderNumber());
		orderCreateDate.setText(ticketOrderInfo.getOrderCreateTime());
		// Appends one row per train. The index and count let initItem hide the divider under the
		// last row.
		if (ticketOrderInfo.getTrainList() != null) {

			List<TrainInfoModel> listTrainModel = ticketOrderInfo
					.getTrainList();
			for (int i = 0; i < listTrainModel.size(); i++) {
				TrainInfoModel trainInfoModel = listTrainModel.get(i);
				sendTicketTrainLayout.addView(initItem(trainInfoModel, i,
						listTrainModel.size()));

			}
		}

	}
	
	
	/** 
	 * 将地址中的城市名改为橙色显示，找不到时返回 null
	 * */
	private Spanned changeTextColor(String Text,String address){
		Spanned returnText = null;
		// The index and length come from the order's address, but the pieces after the prefix are
		// cut from the address argument; the caller passes that same string, so they line up. For
		// example, a city at index 2 with length 3 gives characters 0–1 plain, 2–4 inside the
		// orange font tag, and the rest plain.
		if(Text != null && ticketOrderInfo.getAddress().contains(Text)){
			int index = ticketOrderInfo.getAddress().indexOf(Text);
			int len = Text.length();
			
			returnText = Html.fromHtml(ticketOrderInfo.getAddress().substring(0, index) 
					+ "<font color=#FF9900>" 
					+ address.substring(index , index+len) + "</font>"
					+address.substring(index+len, address.length()));
			
		}
		
		return returnText;
		
	}

	/**
	 * Inflates one train row. i and length only decide whether the dashed divider below the row is
	 * shown.
	 */
	private View initItem(final TrainInfoModel trainInfoModel, int i, int length) {

		View view = getLayoutInflater().inflate(
				R.layout.tl_send_ticket_train_info, null);
		View line = view.findViewById(R.id.dashed);
		LinearLayout signLayout = (LinearLayout) view
				.findViewById(R.id.sign_layout);
		TextView sign = (TextView) view.findViewById(R.id.sign);
		TextView trainNo = (TextView) view.findViewById(R.id.train_no);
		TextView trainStartIcon = (TextView) view
				.findViewById(R.id.train_start_icon);
		TextView trainEndIcon = (TextView) view
				.findViewById(R.id.train_end_icon);
		TextView ticketDate = (TextView) view.findViewById(R.id.ticket_date);
		TextView ticketWeek = (TextView) view.findViewById(R.id.ticket_week);
		TextView seatType = (TextView) view.findViewById(R.id.seat_type);
		TextView totalPeople = (TextView) view.findViewById(R.id.total_people);
		TextView trainStartAddress = (TextView) view
				.findViewById(R.id.train_start_address);
		TextView trainStartTime = (TextView) view
				.findViewById(R.id.train_start_time);
		TextView trainTakeTime = (TextView) view
				.findViewById(R.id.train_take_time);
		TextView trainEndAddress = (TextView) view
				.findViewById(R.id.train_end_address);
		TextView trainEndTime = (TextView) view
				.findViewById(R.id.train_end_time);
		TextView trainNextDate = (TextView) view
				.findViewById(R.id.train_next_date);
		LinearLayout trainPayLayout = (LinearLayout) view
				.findViewById(R.id.train_pay_layout);
		TextView trainPay = (TextView) view.findViewById(R.id.train_pay);

		// Derives the weekday from the begin date and stores it back on the model before it is
		// displayed.
		trainInfoModel.setBeginWeek(MyTools.getWeekOfDate(trainInfoModel
				.getBeginDate()));
		trainNo.setText(trainInfoModel.getOrderchildName());
		ticketDate.setText(trainInfoModel.getBeginDate());
		ticketWeek.setText(trainInfoModel.getBeginWeek());
		seatType.setText(trainInfoModel.getSeat());
		totalPeople.setText(trainInfoModel.getOrderchildNum());
		trainStartAddress.setText(trainInfoModel.getDeparture());
		trainStartTime.setText(trainInfoModel.getBeginTime());
		trainTakeTime.setText(trainInfoModel.getWhichLasted());
		trainEndAddress.setText(trainInfoModel.getDestination());
		trainEndTime.setText(trainInfoModel.getEndTime());
		trainNextDate.setText(trainInfoModel.getDay_difference());

		trainStartIcon.setText(trainInfoModel.getBeginmarker());
		trainEndIcon.setText(trainInfoModel.getEndmarker());
		
		trainPayLayout.setVisibility(View.VISIBLE);
		trainPay.setText(trainInfoModel.getTicketFee());

		// A "过" marker gets the middle background; any other marker gets the start or end style.
		if ("过".equals(trainInfoModel.getBeginmarker())) {
			trainStartIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
		} else {
			trainStartIcon.setBackgroundResource(R.drawable.rounded_time_table_start);
		}
		if ("过".equals(trainInfoModel.getEndmarker())) {
			trainEndIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
		} else {
			trainEndIcon.setBackgroundResource(R.drawable.rounded_time_table_end);
		}
		if (!TextUtils.isEmpty(trainInfoModel.getTaskMark())) {
			signLayout.setVisibility(View.VISIBLE);
			sign.setText(trainInfoModel.getTaskMark());
		} else {
			signLayout.setVisibility(View.GONE);
		}

		if (i == length - 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

		// Clicking a row stores that train on the control before opening the detail screen; the
		// intent itself carries no data.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入车次详情
				Intent intent = new Intent(SendTicketActivity.this,
						SendTicketDetailActivity.class);
				control.setTrainInfoModel(trainInfoModel);
				startActivity(intent);
			}
		});
		return view;

	}

	private void initClick() {
		// cancel_bt (in cancel_layout) and cancel (in the bottom bar) share the same
		// confirm-then-cancel flow.
		cancel_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cencelOrder();
			}
		});

		// Asks for confirmation before deleting; the result arrives in the callbacks set by
		// setDeleteOrderCallBack.
		send_ticket_delete_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final AlertDialogs alertDialogs = new AlertDialogs(
						SendTicketActivity.this);
				alertDialogs.setText("提示", "确定", "取消");
				alertDialogs.ShowAlert("确定删除订单吗？",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialogs.dismiss();
								orderDetailControl.deleteOrder(orderGuid);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialogs.dismiss();
							}
						});
				alertDialogs.show();
			}

		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cencelOrder();

			}
		});
		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Disabling pay blocks repeated presses. It is re-enabled after a failed seat
				// check, in onActivityResult and in onResume.
				pay.setEnabled(false);
				trainList.clear();
				current = 0;
				boolean payDirect = true;
				List<TrainInfoModel> listTrainModel = ticketOrderInfo
						.getTrainList();
				if (listTrainModel != null) {
					for (TrainInfoModel trainInfoModel : listTrainModel) {
						// Trains whose OrderexpandNam is "0" need a seat check. If none do,
						// payment starts at once; otherwise the first one is checked and
						// On12306Back chains through the rest.
						if ("0".equals(trainInfoModel.getOrderexpandNam())) {
							trainList.add(trainInfoModel);
							payDirect = false;
						}
					}
				}

				if (payDirect) {
					payOrder();
				} else {
					check(trainList.get(current));
				}
			}

		});
		// Clicking the train area as a whole hands the full order to the control before opening
		// the detail screen.
		sendTicketTrainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(SendTicketActivity.this,
						SendTicketDetailActivity.class);
				control.setTicketOrderInfo(ticketOrderInfo);
				startActivity(intent);

			}
		});

	}

	/**
	 * A confirmed cancellation calls the one-argument cancleOrder, and the success reply arrives
	 * in onDelete.
	 */
	private void cencelOrder() {
		final AlertDialogs alertDialogs = new AlertDialogs(
				SendTicketActivity.this);
		alertDialogs.ShowAlert("确认取消？", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				control.cancleOrder(orderGuid);

				alertDialogs.dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialogs.dismiss();

			}
		});
	};

	/**
	 * Builds the query suffix from the train's date and stations and sends it. The reply goes to
	 * On12306Back, which matches it against trainList.get(current), so current must not change
	 * until the reply arrives.
	 */
	private void check(TrainInfoModel trainInfoModel) {
		String subUrl = t12306Http.joinSuffixUrl(trainInfoModel.getBeginDate(),
				trainInfoModel.getFrom_station(),
				trainInfoModel.getEnd_station());
		t12306Http.getResultInfo(subUrl, Watting.UNLOCK,
				new On12306Back(ResultInfo.class));
	}

	/**
	 * Handles one remaining-seat reply and then moves to the next train, starts payment, or
	 * cancels the order.
	 */
	class On12306Back extends DataCallBack<ResultInfo> {
		public On12306Back(Type type) {
			super(type);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(ResultInfo datas) {
			try {

				List<TrainNumberModel> result = new ArrayList<TrainNumberModel>();
				result.addAll(t12306Http
						.getList(datas.getResult(), TrainNumberModel.class));
				TrainNumberModel model = null;
				// Finds the reply entry whose train code equals the order's train name, then reads
				// its seat count with the train's own key.
				TrainInfoModel respTrainInfoModel = trainList.get(current);
				for (int i = 0; i < result.size(); i++) {
					if (result.get(i).getStation_train_code()
							.equals(respTrainInfoModel.getOrderchildName())) {
						model = result.get(i);
						break;
					}
				}

				// The order's TtdTicketValue, if present, is subtracted from the seat count. For
				// example, 5 seats against 2 leaves 3 and passes, while 2 against 2 leaves 0 and
				// the order is cancelled.
				int ttdTicketValue = 0;
				if (!TextUtils.isEmpty(ticketOrderInfo.getTtdTicketValue())) {
					ttdTicketValue = Integer.valueOf(ticketOrderInfo
							.getTtdTicketValue());
				}

				int ticketValue = Integer.valueOf(model.getValue(respTrainInfoModel
						.get_12306key()));

				if (ticketValue - ttdTicketValue > 0) {
					// A passing train advances current and queries the next one; once the last
					// train passes, payOrder runs.
					if (trainList.size() > current + 1) {
						current++;
						check(trainList.get(current));
					} else {
						payOrder();
					}
				} else {
					AlertDialogs alertDialogs = new AlertDialogs(
							SendTicketActivity.this);
					// The dialog cannot be dismissed with back, so the user must confirm, and
					// confirming triggers the cancellation.
					alertDialogs.setCancelable(false);
					alertDialogs.ShowAlert("余票已不足，您的订单已被取消",
							new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									control.cancleOrder(orderGuid);
									alertDialogs.dismiss();
								}
							});
				}

			} catch (Exception e) {
				// Any exception while parsing or comparing, such as a non-numeric count, lands
				// here: pay is re-enabled and the user is asked to retry.
				Log.i("debug", "SendTicketActivity");
				pay.setEnabled(true);
				Toast.makeText(SendTicketActivity.this, "查询余票失败，请稍后重试",
						Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Failures only get the default DataCallBack handling, so pay stays disabled until
		 * onActivityResult or onResume.
		 */
		@Override
		public void onFail(DataException e) {
			super.onFail(e);
		}
	}

	private void initTitle() {

		jrTitleBar.setTitle("订单详情");
	}

	/**
	 * Binds every view the other methods use. sendTicketOut stays hidden until initValue shows it
	 * with real data.
	 */
	private void initView() {

		cancel_bt  = (Button) findViewById(R.id.cancel_bt);
		cancel_layout  = (LinearLayout) findViewById(R.id.cancel_layout);
		layout_extra_info  = (LinearLayout) findViewById(R.id.layout_extra_info);
		layout_info_2  = (LinearLayout) findViewById(R.id.layout_info_2);
		PayType = (TextView) findViewById(R.id.PayType);
		send_ticket_delete_layout = (LinearLayout) findViewById(R.id.send_ticket_delete_layout);
		send_ticket_delete_bt = (Button) findViewById(R.id.send_ticket_delete_bt);

		sendTicketOut = (LinearLayout) findViewById(R.id.tl_send_ticket_out);
		timerView = (TextView) findViewById(R.id.count_down);
		qr = (ImageView) findViewById(R.id.tiket_verification_icon);
		ticketStateLayout = (RelativeLayout) findViewById(R.id.ticket_state_layout);
		sendTicketTrainLayout = (LinearLayout) findViewById(R.id.tl_send_ticket_train_layout);
		ticketBookLayout = (RelativeLayout) findViewById(R.id.ticket_book_layout);
		rl_date = (RelativeLayout) findViewById(R.id.rl_date);
		ticketTakeLayout = (RelativeLayout) findViewById(R.id.ticket_take_layout);
		ticketAppointmentLayout = (LinearLayout) findViewById(R.id.ticket_appointment_layout);
		ticketSendLayout = (LinearLayout) findViewById(R.id.ticket_send_layout);
		serviceType = (RelativeLayout) findViewById(R.id.service_type);
		ticketVerificationCodeLayout = (LinearLayout) findViewById(R.id.tiket_verification_code_layout);
		ticketMoneyLayout = (LinearLayout) findViewById(R.id.ticket_money_layout);
		remainTimaLayout = (LinearLayout) findViewById(R.id.remain_time_layout);
		sendTicketBottomLayout = (LinearLayout) findViewById(R.id.send_ticket_bottom_layout);

		ticketState = (TextView) findViewById(R.id.ticket_state);
		ticketBook = (TextView) findViewById(R.id.ticket_book);
		ticketBookPhone = (TextView) findViewById(R.id.ticket_book_phone);
		ticketTake = (TextView) findViewById(R.id.ticket_take);
		ticketTakePhone = (TextView) findViewById(R.id.ticket_take_phone);
		ticketTakeAddress = (TextView) findViewById(R.id.ticket_take_address);
		ticketAppointmentDate = (TextView) findViewById(R.id.ticket_appointment_date);
		ticketAppointmentTime = (TextView) findViewById(R.id.ticket_appointment_time);
		ticketSend = (TextView) findViewById(R.id.ticket_send);
		tiketVerificationCode = (TextView) findViewById(R.id.tiket_verification_code);
		ticketPayMoney = (TextView) findViewById(R.id.ticket_pay_money);
		ticketServiceMoney = (TextView) findViewById(R.id.ticket_service_money);
		totalmoney = (TextView) findViewById(R.id.total_money);

		cancel = (Button) findViewById(R.id.cancel_ticket);
		pay = (Button) findViewById(R.id.pay_ticket);
		goToBs = (ImageView) findViewById(R.id.go_to_bs);

		sendTicketOut.setVisibility(View.GONE);
		goToBs.setVisibility(View.GONE);

		ordernumber = (TextView) findViewById(R.id.order_number);
		orderCreateDate = (TextView) findViewById(R.id.order_createdate);

		verifyText1 = (TextView) findViewById(R.id.verify_text1);
		verifyText2 = (TextView) findViewById(R.id.verify_text2);

	}

	/**
	 * Renders the service number as a QR bitmap into the verification icon.
	 */
	private void createQRCodes(String number) {

		CreateQRImageTest createQRImageTest = new CreateQRImageTest();

		Bitmap qrBitmap = createQRImageTest.createQRImage(number);

		qr.setImageBitmap(qrBitmap);
	}

	/**
	 * Shows a one-button dialog with the given text that back cannot dismiss.
	 */
	private void showDialog(String str) {
		AlertDialogs alertDialogs = new AlertDialogs(SendTicketActivity.this);
		alertDialogs.setCancelable(false);
		alertDialogs.ShowAlert(str, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialogs.dismiss();
			}
		});
	}

	@Override
	public void onBack(TicketOrderInfo ticketOrderInfo) {

		// Removes any pending countdown tick before the first-reply check, so only one loop runs.
		// Later replies stop the timer without refilling the screen.
		handler.removeMessages(1);
		if (isFirst) {
			isFirst = false;
			this.ticketOrderInfo = ticketOrderInfo;
			initValue(this.ticketOrderInfo);
		}

	}

	@Override
	public void onFail(DataException e) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the tick loop keeps the Handler from touching views after the activity is gone.
		handler.removeMessages(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Re-enables pay for any result; only the platform-selection request code or 10 are passed
		// on to payBack.
		pay.setEnabled(true);
		if (requestCode == PayController.RequestCode_selectedPlatform
				|| requestCode == 10) {
			payBack(data, requestCode, resultCode);
		}
	}

	protected void payOrder() {

		// Registers the order-list listener before requesting the list. Payment proceeds only when
		// the PROJECTSTATUS entry of app.map reads "true" in any case. The order models become pay
		// infos, which are kept in payOrderInfoList and offered for platform choice.
		control.setOnOrderListBack(new SendTicketlControl.OnOrderListBack() {

			@Override
			public void onBack(OrderInfoModel[] models) {
				if (Boolean.valueOf(app.map
						.get(Jc_Constants.PROJECTSTATUS).toString())) {
					PayController controller = new PayController();
					List<OrderInfoModel> orderInfoModelList = Arrays
							.asList(models);
					OrderPay orderPay = new OrderPay();
					payOrderInfoList = orderPay
							.generatePayOrderInfoList(orderInfoModelList);
					controller
							.payShowPlatform(payOrderInfoList, mActivity);
				}
			}
		});
		// A null or empty GUID stops with a toast before the list is requested.
		if (orderGuid == null || orderGuid.equals("")) {
			Toast.makeText(mActivity, "订单不存在", Toast.LENGTH_LONG).show();
			return;
		}
		control.getOrderListTotal(orderGuid);
	}

	public void payBack(Intent data, int requestCode, int resultCode) {
		// Handles two result shapes: a platform-selection result with a selected extra starts
		// payment on that platform with the stored pay infos, while any other non-null result is
		// read from its pay_result extra.
		if (requestCode == PayController.RequestCode_selectedPlatform
				&& data != null && data.hasExtra("selected")) {
			// 选择支付平台
			PayController pc6 = new PayController();
			pc6.setiPay(new IPay() {
				@Override
				public void onComplete(Result result) {
					// Any non-null result code finishes the activity with index 2, but only "9000"
					// also reports paySuccess and shows the completion toast. A null result or
					// null code shows the verification toast and keeps the screen open.
					if (result != null) {
						String status = result.getResultCode();
						if (status != null) {
							if (status.equals("9000")) {
								// 付款成功
								control.paySuccess(orderGuid);
								Toast.makeText(mActivity, "完成订单",
										Toast.LENGTH_LONG).show();
							}
							Intent i = new Intent();
							i.putExtra("index", 2);
							mActivity.setResult(RESULT_OK, i);
							mActivity.finish();
						} else {
							Toast.makeText(mActivity, "验证不通过",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(mActivity, "验证不通过",
								Toast.LENGTH_LONG).show();
					}
				}
			});
			pc6.pay(payOrderInfoList, mActivity,
					data.getStringExtra("selected"));
		} else if (data != null) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// pay_result is compared ignoring case: success reports the payment and finishes
				// with index 2, fail and cancel only show toasts, and any other value does
				// nothing.
				String payAction = bundle.getString("pay_result");
				if (payAction != null) {
					if (payAction.equalsIgnoreCase("success")) {
						control.paySuccess(orderGuid);
						Toast.makeText(mActivity, "完成订单", Toast.LENGTH_LONG)
						.show();
						Intent i = new Intent();
						i.putExtra("index", 2);
						mActivity.setResult(RESULT_OK, i);
						mActivity.finish();
					} else {
						if (payAction.equalsIgnoreCase("fail")) {
							String msg = "支付失败！";
							Toast.makeText(mActivity, msg, Toast.LENGTH_LONG)
							.show();
						} else {
							if (payAction.equalsIgnoreCase("cancel")) {
								Toast.makeText(mActivity, "用户取消了支付",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onDelete() {
		Toast.makeText(this, "取消成功", Toast.LENGTH_LONG).show();
		Intent intent = new Intent();
		intent.putExtra("orderGuid", orderGuid);
		intent.putExtra("stateName", "已取消");
		setResult(11, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables pay each time the screen comes back to the front, so a payment flow that
		// returns no result still leaves the button usable.
		pay.setEnabled(true);
	}

}
