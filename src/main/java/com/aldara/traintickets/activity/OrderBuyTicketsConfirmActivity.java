/*
 * Confirms and submits a train-ticket order that goes alongside a main order read from
 * OrderPayConfirmControl, then hands the resulting orders to payment. Startup is a chain of
 * callbacks: a class number is fetched, the main order and passengers are read, the outbound ("往")
 * and return ("返") trains are loaded, and a price is requested for each leg. Once every price has
 * arrived and there is more than one train, the door-delivery option is tapped in code, which
 * fetches delivery times and then the service modes. The price breakdown in the detail popup and
 * the payable total are rebuilt from subDetailModels after each of those steps. Submitting builds
 * a child OrderInfoModel from both legs and sends it with the main order; the second press of the
 * same button opens payment, and OrderConfirmTicketControl and BuyTicketControl hold the chosen
 * legs, address and booker between screens.
 */
package com.aldara.traintickets.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Keys;
import com.alipay.android.msp.demo.Result;
import com.example.aldara_traintickets_libs.R;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.advert.view.AdView;
import com.aldara.comfig.Jc_Constants;
import com.aldara.customview.DensityUtil;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.aldara_order.activity.OrderSubmitBottomPopupWindow;
import com.aldara.aldara_order.utils.NoScrollListView;
import com.aldara.model.CalendarUsefulDateModel;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.AlipayConfigInfo;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderGoodsCustomerModel;
import com.aldara.order.model.OrderInfoExpandModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.order.model.OrderReceiptModel;
import com.aldara.order.model.OrderSubDetailModel;
import com.aldara.order.model.OrderSubmitModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.traintickets.adapter.BuyTicketsServiceInfoAdapter;
import com.aldara.traintickets.adapter.BuyTicketsTrainInfoAdapterNew;
import com.aldara.traintickets.config.T12306Http;
import com.aldara.traintickets.controller.BuyTicketControl;
import com.aldara.traintickets.controller.DeliverTicketSchemeControl;
import com.aldara.traintickets.controller.OrderConfirmTicketControl;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.traintickets.model.CompareModel;
import com.aldara.traintickets.model.OrderExpandMap;
import com.aldara.traintickets.model.ServiceMode;
import com.aldara.traintickets.model.ServiceTimeMode;
import com.aldara.traintickets.model.TicketContacts;
import com.aldara.traintickets.model.TicketPassgerModel;
import com.aldara.traintickets.model.TrainDetailSingle;
import com.aldara.traintickets.model.TrainDetailSingleTask;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.traintickets.model.TrainSeatNumModel;
import com.aldara.traintickets.model.TrainSeatTypesModel;
import com.aldara.traintickets.tools.TrainModelTools;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 火车票下单确认页面
 */
public class OrderBuyTicketsConfirmActivity extends TraintBaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Shows the outbound and return trains; tapping a row opens SelectTrainActivity to swap that
	 * leg.
	 */
	private NoScrollListView lvTrain;
	private RelativeLayout rlOrder;
	private TextView tvOrderName, tvOrderPhone;

	private RelativeLayout rlDeliveryTickets;
	private TextView tvDeliveryTicketsName, tvDeliveryTicketsPhone,
			tvDeliveryTicketsAddress;
	private AdView tvDeliveryTicketEsxtraInfo, tvDeliveryTicketEsxtraInfo_1,
			tvDeliveryTicketEsxtraInfo_2;
	private RelativeLayout rlOrderDate, rlOrderTime;
	private TextView tvOrderDate, tvOrderTime;
	private TextView tvTotalPrice;
	private TextView tv_send_ticket_station, tv_send_ticket_door;

	/**
	 * Free-text remark; when it is non-blank after trimming, it is sent as the child order's user
	 * message.
	 */
	private EditText tv_send_ticket_remake;

	private ListView serviceListView;
	private Button btnSubmit;

	private BuyTicketsServiceInfoAdapter serviceInfoAdapter;// 服务方式
	/**
	 * Adapter over trainGroups. Rows are replaced in place by index when a price or a changed
	 * train arrives, and then this adapter is notified.
	 */
	private BuyTicketsTrainInfoAdapterNew adapter;
	/**
	 * Holds booker and delivery values by key. At submit time only KEY_DELIVERY_AID is read back,
	 * as the "aid" extra.
	 */
	private Bundle bundleInfo;
	private OrderConfirmTicketControl control;
	private DeliverTicketSchemeControl serviceControl;
	/**
	 * Delivery address last applied; it is required when keyManner is KEY_DOOR.
	 */
	private AddressChooseAllBackInfo deliveryModel;
	/**
	 * Index of the train row last tapped. It is -1 until onItemClick sets it, and onTrainInfoBack
	 * replaces the row at this index.
	 */
	private int trainPositionSel = -1;
	/**
	 * The outbound leg; refreshed from trainGroups or from control whenever its train task is
	 * missing.
	 */
	private TrainDetailSingle buyTrainTo;
	private OrderSubmitModel submitModel;
	/**
	 * Lines of the price breakdown: the main order's lines, then one line per train, then the
	 * service fee. refleshDetainDialog rebuilds it.
	 */
	private List<OrderSubDetailModel> subDetailModels;
	private List<OrderInfoExpandModel> expandModels;
	private List<ServiceMode> serviceModes;
	private OrderPayConfirmControl payConfirmControl;
	/**
	 * Passengers of the main order; their count is the ticket count requested for each leg.
	 */
	private List<CommonContactBackInfo> contactBackInfos;
	/**
	 * Main order from OrderPayConfirmControl; submitted with OrderMain "1".
	 */
	private OrderInfoModel MainInfoModel;
	/**
	 * Child order built from both legs. After submission it is replaced by the first order the
	 * server returns, whose guid is used to report payment.
	 */
	private OrderInfoModel ToInfoModel;
	/**
	 * Detail lines of the main order, copied to the top of subDetailModels on every rebuild.
	 */
	private List<OrderSubDetailModel> mainDetailModels;
	private List<TrainDetailSingle> trainGroups = new ArrayList<>();
	/**
	 * Sum of all subtotals in subDetailModels, service fee included.
	 */
	private float priceTotal;
	/**
	 * Sum of ticket prices only; this becomes the child order total.
	 */
	private float ticketPriceTotal;
	private LinearLayout TicketsDedailDialog;
	private TrainSeatNumModel seatNumModel;
	private TrainSeatTypesModel seatTypesmodel;
	/**
	 * Blocking wait dialog shown while ticket prices load.
	 */
	protected Dialog_Watting waitting;
	/**
	 * Class number fetched in onCreate. initData runs only after it arrives, and it is sent as the
	 * child order's gc guid.
	 */
	private String gcClassNo;
	private String[] replaceCode;
	private List<HashMap<String, String>> mapCheck;
	private List<CompareModel> compareList = new ArrayList<>();
	/**
	 * Running sum of remaining-ticket counts, added to in trainInfoCallBack.
	 */
	private int totalPeople = 0;

	/**
	 * Reused service-fee line, added to subDetailModels once per rebuild.
	 */
	private OrderSubDetailModel serverceDetailModel;
	/**
	 * Service fee total; -1 until a service mode has been priced.
	 */
	private float priceDeliveryTotal = -1;
	/**
	 * Two-decimal money format; for example, 553f prints as "553.00".
	 */
	private DecimalFormat dm = new DecimalFormat("0.00");
	/**
	 * Selected service mode. Its guid goes with the submission and its price drives the fee line.
	 */
	private ServiceMode serviceMode;
	private LinearLayout ll_user_req_info, ll_service_mode;

	/**
	 * Delivery times and refusal messages from serviceControl. It is null until the first time
	 * request succeeds, and it is cleared again when a leg changes.
	 */
	private ServiceTimeMode serviceTimeMode;
	/**
	 * Set when the tapped train row is the outbound leg.
	 */
	boolean isToTrainSel = false;

	/**
	 * Request codes for the screens started for a result; each maps to a handler in
	 * onActivityResult.
	 */
	private final int CODE_TRAIN = 10;
	private final int CODE_ORDER = 11;

	private final int CODE_DELIVERY = 12;

	private final int CODE_ORDER_DATE = 13;

	private final int CODE_ORDER_TIME = 14;

	/**
	 * Bundle keys. The order-name, phone and date keys match the literals used directly in
	 * onOrderInfoBack and onOrderDateBack.
	 */
	private final String KEY_ORDER_NAME = "orderName";
	private final String KEY_ORDER_PHONE = "orderPhone";
	private final String KEY_ORDER_DATE = "orderDate";
	private final String KEY_ORDER_TIME = "orderTime";
	private final String KEY_DELIVERY_NAME = "deliveryName";
	private final String KEY_DELIVERY_PHONE = "deliveryPhone";
	private final String KEY_DELIVERY_ADDRESS = "deliveryAddress";
	private final String KEY_DELIVERY_AID = "deliveryAId";
	private final String KEY_DOOR = "door";

	/**
	 * keyManner only ever holds KEY_DOOR or KEY_STATION, so the == comparisons elsewhere compare
	 * these same references.
	 */
	private final String KEY_STATION = "statoin";
	private String keyManner = KEY_DOOR;

	/**
	 * When true, the first price response hides the wait dialog early; it is set when a leg is
	 * missing.
	 */
	boolean hideWeiding = false;

	/**
	 * Extra named "SongpiaoTime"; its value becomes the receipt's send time.
	 */
	private OrderInfoExpandModel timeExpandModel;

	/**
	 * Extra named "SongpiaoDate"; its value becomes the receipt's send date.
	 */
	private OrderInfoExpandModel dateExpandModel = new OrderInfoExpandModel();

	/**
	 * Scheme code from serviceControl that picks the branch in initServiceViewGroup: 0, 1, 2, 3 or
	 * -1.
	 */
	int ticketScheme;

	private String msgDoor;

	private String msgStation;

	/**
	 * Class code sent with every service-mode request.
	 */
	private static String orderclassCode = "6";

	/**
	 * Departure taken from payConfirmControl and passed to the train query and to
	 * SelectTrainActivity.
	 */
	String fromAddress;

	String gGuid;

	/**
	 * Passenger count as a string; it is parsed back to an int for SelectTrainActivity.
	 */
	String poepleCount;
	/**
	 * The first child's begin date with " 00:00:00" appended.
	 */
	String toDate;

	String ordergcGuid;

	/**
	 * Orders returned by a successful submission; used to build the pay list.
	 */
	OrderInfoModel[] infoModel;

	/**
	 * Pay items built from infoModel, kept so onActivityResult can pay after the user picks a
	 * platform.
	 */
	private List<PayOrderInfo> payOrderInfoList;
	/**
	 * Sent as the "emergencyTicket" extra: 1 for station pickup, 0 for door delivery, -1 when
	 * neither is available.
	 */
	private int deliverScheme = 0;
	/**
	 * Sent as the "isUserChoose" extra unless it is -1. It is 0 when scheme 2 forces station
	 * pickup and 1 when the user picked station pickup under scheme 3.
	 */
	private int isUserChoose = -1;

	protected T12306Http t12306Http;

	/**
	 * Sets up pay platforms, controllers and views, then waits for the class number before loading
	 * any data. The pay-config callback overwrites Keys.DEFAULT_PARTNER and DEFAULT_SELLER only
	 * when the returned partner id is non-empty, so a missing config leaves the previous keys in
	 * place. If the class-number request returns null, initData is not called and no train data is
	 * loaded.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets_confirm_order);

		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		t12306Http = new T12306Http();

		control = OrderConfirmTicketControl.getController(this);
		control.setPayConfig(new OrderConfirmTicketControl.PayConfig() {

			@Override
			public void onPayConfig(final AlipayConfigInfo alipayConfig) {
				if (alipayConfig != null && alipayConfig.getPartner_id() != null
						&& alipayConfig.getPartner_id().length() > 0) {

					Keys.DEFAULT_PARTNER = alipayConfig
							.getPartner_id();
					Keys.DEFAULT_SELLER = alipayConfig
							.getSeller_id();
				}
			}
		});
		control.getPayConfig();
		serviceControl = new DeliverTicketSchemeControl();
		payConfirmControl = OrderPayConfirmControl.getControl();
		// initView must run before initClick, which attaches listeners to the views that initView
		// looks up.
		initView();
		initClick();
		control.getSqlgcGuid(new DataCallBack<ResultInfo>(ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {
				if (result != null) {
					gcClassNo = result.getResult();
					initData();
				}
			}
		});
	}

	/**
	 * Looks up every view. The service-mode block starts hidden and the submit button starts with
	 * the inactive background and no click listener until initServiceViewGroup enables it.
	 */
	@SuppressLint({"NewApi", "ResourceAsColor"})
	private void initView() {
		setBlueTitleText("高铁服务");
		lvTrain = (NoScrollListView) findViewById(R.id.lv_tickets_confirm_train);

		lvTrain.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// 订票人信息
		rlOrder = (RelativeLayout) findViewById(R.id.rl_tickets_confirm_order);
		tvOrderName = (TextView) findViewById(R.id.tv_tickets_confirm_order_name);
		tvOrderPhone = (TextView) findViewById(R.id.tv_tickets_confirm_order_phone);

		// 发票方式
		tv_send_ticket_station = (TextView) findViewById(R.id.tv_send_ticket_station);
		tv_send_ticket_door = (TextView) findViewById(R.id.tv_send_ticket_door);

		tv_send_ticket_remake = (EditText) findViewById(R.id.tv_send_ticket_remake);

		// 收票人信息
		rlDeliveryTickets = (RelativeLayout) findViewById(R.id.rl_tickets_confirm_delivery_info);
		tvDeliveryTicketsName = (TextView) findViewById(R.id.tv_tickets_confirm_delivery_info_name);
		tvDeliveryTicketsPhone = (TextView) findViewById(R.id.tv_tickets_confirm_delivery_info_phone);
		tvDeliveryTicketsAddress = (TextView) findViewById(R.id.tv_tickets_confirm_delivery_address);
		tvDeliveryTicketEsxtraInfo = (AdView) findViewById(R.id.tv_tickets_confirm_extra_info);
		tvDeliveryTicketEsxtraInfo_1 = (AdView) findViewById(R.id.tv_tickets_confirm_extra_info_1);
		tvDeliveryTicketEsxtraInfo_2 = (AdView) findViewById(R.id.tv_tickets_confirm_extra_info_2);

		rlOrderDate = (RelativeLayout) findViewById(R.id.rl_tickets_confirm_order_date);
		tvOrderDate = (TextView) findViewById(R.id.tv_tickets_confirm_order_date);

		rlOrderTime = (RelativeLayout) findViewById(R.id.rl_tickets_confirm_order_time);
		tvOrderTime = (TextView) findViewById(R.id.tv_tickets_confirm_order_time);

		tvTotalPrice = (TextView) findViewById(R.id.tv_real_pay);
		TicketsDedailDialog = (LinearLayout) findViewById(R.id.ll_tickets_dedail_dialog);
		ll_user_req_info = (LinearLayout) findViewById(R.id.ll_user_req_info);
		ll_service_mode = (LinearLayout) findViewById(R.id.ll_service_mode);
		ll_service_mode.setVisibility(View.GONE);
		// 提交
		btnSubmit = (Button) findViewById(R.id.btn_tickets_confirm_submit);
		btnSubmit.setBackgroundResource(R.drawable.buy_tickets_btn_shape_no_group);
		serviceListView = (ListView) findViewById(R.id.lv_service_mode);

	}

	/**
	 * Wires the clicks that work from the start; the submit button and the date row get their
	 * listeners later, in initServiceViewGroup.
	 */
	private void initClick() {
		lvTrain.setOnItemClickListener(this);
		serviceListView.setOnItemClickListener(this);
		rlOrder.setOnClickListener(this);
		rlDeliveryTickets.setOnClickListener(this);
		tv_send_ticket_station.setOnClickListener(this);
		tv_send_ticket_door.setOnClickListener(this);
		TicketsDedailDialog.setOnClickListener(this);
	}

	/**
	 * Reads the main order and its passengers from payConfirmControl and requests both train legs.
	 * A receipt on the main order pre-fills the booker through onOrderInfoBack. The first child of
	 * the main order is read without a size check, so the main order must have at least one child.
	 * The main order's breakdown lines are kept for refleshDetainDialog when present.
	 */
	private void initData() {
		submitModel = new OrderSubmitModel();
		subDetailModels = new ArrayList<>();
		bundleInfo = new Bundle();
		contactBackInfos = payConfirmControl.getVisitorList();
		MainInfoModel = payConfirmControl.getInfoModel();
		if (MainInfoModel.getOrderreceiptmodel() != null
				&& MainInfoModel.getOrderreceiptmodel().size() > 0) {
			Intent data = new Intent();
			data.putExtra("name", MainInfoModel.getOrderreceiptmodel().get(0)
					.getReceiptName());
			data.putExtra("tel", MainInfoModel.getOrderreceiptmodel().get(0)
					.getReceiptTel());
			onOrderInfoBack(data);
		}
		toDate = MainInfoModel.getOrderchildmodel().get(0)
				.getOrderchildBeginDate() + " 00:00:00";
		gGuid = MainInfoModel.getOrderchildmodel().get(0)
				.getOrderchildGGuid();
		fromAddress = payConfirmControl.getDeparture();
		poepleCount = contactBackInfos.size() + "";
		ordergcGuid = MainInfoModel.getOrdergcGuid();
		if (payConfirmControl.getSubmitDetailModel() != null) {
			mainDetailModels = payConfirmControl.getSubmitDetailModel()
					.getOrderSubModel();
		}
		control.getTrainInfoFrom_to(this, gGuid, fromAddress, toDate,
				poepleCount, trainInfoCallBack);

	}

	/**
	 * Receives both legs. A null result becomes an empty list; otherwise a copy is taken, and that
	 * same list is shared with control. A stored address is applied at once, then the legs are
	 * picked by their task mark and prices are requested.
	 */
	OrderConfirmTicketControl.TrainInfoCallBack trainInfoCallBack = new OrderConfirmTicketControl.TrainInfoCallBack() {

		@Override
		public void onSuccess(List<TrainDetailSingle> result) {
			if (result == null) {
				trainGroups = new ArrayList<TrainDetailSingle>();
			} else {
				trainGroups = new ArrayList<TrainDetailSingle>(result);
			}

			control.setTrainGroups(trainGroups);
			adapter = new BuyTicketsTrainInfoAdapterNew(
					OrderBuyTicketsConfirmActivity.this, trainGroups);
			lvTrain.setAdapter(adapter);

			buyTrainTo = control.getBuyTrainTo();

			if (control.getAddressInfo() != null) {
				Intent data = new Intent();
				data.putExtra(
						"RecieverAddress",
						control.getAddressInfo());
				deliveryModel = control.getAddressInfo();
				onDeliveryBack(data);
			}

			// Integer.parseInt throws on a non-numeric count.
			for (TrainDetailSingle t : trainGroups) {
				if (t.getTrainTask() != null) {
					totalPeople += Integer.parseInt(t.getTrainTask()
							.getRemailCount());
				}
			}
			// The last "返" group and the last "往" group that have a train task win; groups without
			// a task are skipped.
			for (TrainDetailSingle tr : trainGroups) {
				if ("返".equals(tr.getTaskMark())) {// 返
					if (tr.getTrainTask() != null) {
						control.setBuyTrainFrom(tr);
					}
				}
				if ("往".equals(tr.getTaskMark())) {// 往
					if (tr.getTrainTask() != null) {
						control.setBuyTrainTo(tr);
						buyTrainTo = tr;
					}
				}
			}

			// The breakdown is built once with whatever prices the legs already carry, before
			// fresh prices are requested.
			refleshDetainDialog();
			initTrainPrice();
		}

	};

	/**
	 * Re-resolves both legs from trainGroups, falling back to control's outbound leg, then
	 * requests a price for every group. Prices are requested in every branch. A missing leg only
	 * adds a toast and sets hideWeiding, so the wait dialog closes after the first price response.
	 * getPriceNum is reset so the completion check in On12306PriceBack counts this round only.
	 */
	private synchronized void initTrainPrice() {
		for (TrainDetailSingle tr : trainGroups) {
			if ("返".equals(tr.getTaskMark())) {// 返
				if (tr.getTrainTask() != null) {
					control.setBuyTrainFrom(tr);
				}
			}
			if ("往".equals(tr.getTaskMark())) {// 往
				if (tr.getTrainTask() != null) {
					control.setBuyTrainTo(tr);
					buyTrainTo = tr;
				}
			}
		}
		if (buyTrainTo == null || buyTrainTo.getTrainTask() == null) {
			buyTrainTo = control.getBuyTrainTo();
		}
		getPriceNum = 0;
		hideWeiding = false;
		if (buyTrainTo != null && buyTrainTo.getTrainTask() != null) {
			if (control.getBuyTrainFrom() != null
					&& control.getBuyTrainFrom().getTrainTask() != null) {
				get12306NetDatas(trainGroups);
			} else {
				hideWeiding = true;
				showToast("请补全往返车次");
				get12306NetDatas(trainGroups);
			}
		} else {
			showToast("请补全往返车次");
			hideWeiding = true;
			get12306NetDatas(trainGroups);
		}

	}

	/**
	 * Departure of the outbound leg as "date time", sent when fetching delivery times.
	 */
	private String trainTime;// 起始时间

	/**
	 * Requests delivery dates and times for the outbound leg. On success they are cached in
	 * serviceTimeMode and the delivery views are rebuilt. buyTrainTo and its train task must be
	 * non-null here, which the callers try to ensure first; the callback is registered before
	 * initTime_NGY is called.
	 */
	private synchronized void getServiceTime() {
		trainTime = buyTrainTo.getStartDate() + " "
				+ buyTrainTo.getTrainTask().getStatTime();

		serviceControl
				.setServiceCallBack(new DeliverTicketSchemeControl.DeliveryServiceCallBack() {

					@Override
					public void onSuccess() {
						serviceTimeMode = serviceControl.getServiceTimeMode();
						initServiceViewGroup();
					}

				});
		serviceControl.initTime_NGY(OrderBuyTicketsConfirmActivity.this, trainTime, gGuid,
				buyTrainTo.getTrainTask().getpStartReason(), toDate);

	}

	/**
	 * Handles three kinds of result. A platform pick starts payment, and an empty pick leaves for
	 * the order list. A "pay_result" extra reports payment and also leaves. Anything else with
	 * RESULT_OK is routed by request code, and ispaying keeps a payment result out of that switch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean ispaying = false;
		if (null != data) {
			if (requestCode == PayController.RequestCode_selectedPlatform && data.hasExtra("selected")) {
				if (null == data.getStringExtra("selected") || "".equals(data.getStringExtra("selected"))) {
					backMainActivity();
					Intent intent = new Intent();
					intent.setClass(OrderBuyTicketsConfirmActivity.this, GroupOrderActivity.class);
					startActivity(intent);
					return;
				}
				final PayController payController = new PayController();
				payController.setiPay(new IPay() {
					@Override
					public void onComplete(Result result) {
						// Only this result code reports the child order as paid; every result,
						// paid or not, then leaves for the order list.
						if (result.getResultCode().equals("9000")) {
							control.paySuccess(ToInfoModel.getOrderGuid());
						}
						backMainActivity();
						Intent intent = new Intent();
						OrderDetailControl.getControl();
						intent.setClass(OrderBuyTicketsConfirmActivity.this, GroupOrderActivity.class);
						startActivity(intent);
					}
				});
				// Without a pay list no payment is started and nothing further happens.
				if (payOrderInfoList != null) {
					payController.pay(payOrderInfoList, this, data.getStringExtra("selected"));
				}
			} else if (null != data) {
				// "success" reports payment for the child order, "fail" shows a toast and "cancel"
				// does nothing extra; any non-null value then leaves for the order list.
				String str = data.getExtras().getString("pay_result");
				if (null != str) {
					ispaying = true;
					if (str.equalsIgnoreCase("success")) {
						control.paySuccess(ToInfoModel
								.getOrderGuid());
					} else if (str.equalsIgnoreCase("fail")) {
						String msg = "支付失败！";
						Toast.makeText(
								OrderBuyTicketsConfirmActivity.this,
								msg, Toast.LENGTH_LONG).show();
					} else if (str.equalsIgnoreCase("cancel")) {
					}
					backMainActivity();
					Intent intent = new Intent();
					OrderDetailControl.getControl();
					intent
							.setClass(
									OrderBuyTicketsConfirmActivity.this,
									GroupOrderActivity.class);
					startActivity(intent);
				}
			}
		}
		if (!ispaying) {
			if (RESULT_OK == resultCode) {
				switch (requestCode) {
				case CODE_TRAIN:
					onTrainInfoBack(data);
					break;
				case CODE_ORDER:
					onOrderInfoBack(data);
					break;
				case CODE_DELIVERY:
					onDeliveryBack(data);
					break;
				case CODE_ORDER_DATE:
					onOrderDateBack(data);
					break;
				// CODE_ORDER_TIME and any other code fall through here with no handling.
				default:
					break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Puts the train picked in SelectTrainActivity, held by control, at the tapped row, then
	 * clears the cached delivery times and reprices. trainPositionSel must be a valid index.
	 * Clearing serviceTimeMode makes the next door or station tap fetch times for the new leg.
	 */
	private void onTrainInfoBack(Intent data) {
		trainGroups.remove(trainPositionSel);
		trainGroups.add(trainPositionSel, control.getBuyTrainChange());
		adapter.notifyDataSetChanged();
		serviceTimeMode = null;
		initTrainPrice();
	}

	/**
	 * Name and phone are applied independently, so a result with only one of them keeps the other
	 * value. Each goes to bundleInfo, to the view and to control, where clickBtnSubmit checks it.
	 */
	private void onOrderInfoBack(Intent data) {
		if (null != data && data.hasExtra("name")) {
			bundleInfo.putString("orderName", data.getStringExtra("name"));
			tvOrderName.setText(bundleInfo.getString("orderName"));
			control.setBookingPeopleName(bundleInfo.getString("orderName"));
		}

		if (null != data && data.hasExtra("tel")) {
			bundleInfo.putString("orderPhone", data.getStringExtra("tel"));
			tvOrderPhone.setText(bundleInfo.getString("orderPhone"));
			control.setBookingPeoplePhone(bundleInfo.getString("orderPhone"));
		}
	}

	/**
	 * Ignores the intent and reads the address from BuyTicketControl. When that address exists, it
	 * replaces deliveryModel and is stored in control. getServiceTime runs when there was no
	 * previous delivery model; otherwise it runs only when the previous name is non-empty and not
	 * equal to the stored address object. Fields are then copied to bundleInfo and the views, and
	 * a null field leaves its old value in both.
	 */
	private void onDeliveryBack(Intent data) {
		if (BuyTicketControl.getController().getAddressInfo() != null) {
			if (BuyTicketControl.getController().getAddressInfo() != null
					&& deliveryModel != null) {
				if (deliveryModel.getaName() != null
						&& !deliveryModel.getaName().equals("")
						&& !deliveryModel.getaName().equals(
								BuyTicketControl.getController()
										.getAddressInfo())) {
					getServiceTime();
				}
			} else {
				getServiceTime();
			}

			deliveryModel = BuyTicketControl.getController().getAddressInfo();

			control.setAddressInfo(deliveryModel);
		}

		if (control.getBookingPeopleName() != null)
			tvOrderName.setText(control.getBookingPeopleName());

		if (control.getBookingPeoplePhone() != null)
			tvOrderPhone.setText(control.getBookingPeoplePhone());

		if (deliveryModel != null) {
			if (deliveryModel.getaName() != null) {
				bundleInfo.putString(KEY_DELIVERY_NAME, deliveryModel
						.getaName());
				tvDeliveryTicketsName.setText(deliveryModel.getaName());
			}

			if (deliveryModel.getaPhone() != null) {
				bundleInfo.putString(KEY_DELIVERY_PHONE, deliveryModel.getaPhone());
				tvDeliveryTicketsPhone.setText(deliveryModel.getaPhone());
			}

			// The guard checks getAddress, but the shown text joins city, street, doorplate and
			// detailed address.
			if (deliveryModel.getAddress() != null) {
				bundleInfo.putString(KEY_DELIVERY_ADDRESS, deliveryModel.getAddress());
				tvDeliveryTicketsAddress.setText(deliveryModel.getaCity()
						+ deliveryModel.getaStreet()
						+ deliveryModel.getaDoorplate()
						+ deliveryModel.getaAddress());
			}

			if (deliveryModel.getAid() != null) {
				bundleInfo.putString(KEY_DELIVERY_AID, deliveryModel
						.getAid());
			}
		}
	}

	/**
	 * The date from the calendar becomes the "SongpiaoDate" extra and, at submit time, the
	 * receipt's send date.
	 */
	private void onOrderDateBack(Intent data) {
		if (data != null && data.hasExtra("start")) {
			dateExpandModel.setOrderexpandName("SongpiaoDate");
			dateExpandModel.setOrderexpandValue(data.getStringExtra("start"));
			bundleInfo.putString("orderDate", data.getStringExtra("start"));
			tvOrderDate.setText(bundleInfo.getString("orderDate"));
		}
	}

	/**
	 * The two delivery options share one pattern. When serviceControl allows the option, it
	 * becomes keyManner and the views are rebuilt from the cached times, or the times are fetched
	 * first. When it is not allowed, the cached refusal message is shown, or the times are fetched
	 * so the scheme can be evaluated again. Before fetching, an outbound leg is taken from
	 * trainGroups if buyTrainTo lacks a train task, since getServiceTime needs one.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_tickets_confirm_add_train) {
		} else if (v.getId() == R.id.rl_tickets_confirm_order) {
			clickOrderInfo();
		} else if (v.getId() == R.id.rl_tickets_confirm_delivery_info) {
			clickDeliveryInfo();
		} else if (v.getId() == R.id.rl_tickets_confirm_order_date) {
			clickOrderDate();
		} else if (v.getId() == R.id.rl_tickets_confirm_order_time) {

		} else if (v.getId() == R.id.btn_tickets_confirm_submit) {
			clickBtnSubmit();
		} else if (v.getId() == R.id.ll_tickets_dedail_dialog) {
			showTicketDedailDialog();
		} else if (v.getId() == R.id.tv_send_ticket_door) {// 配送上门
			if (serviceControl.isDoorValid()) {
				keyManner = KEY_DOOR;
				if (serviceTimeMode != null) {
					initServiceViewGroup();
				} else {
					if (buyTrainTo == null
							|| buyTrainTo.getTrainTask() == null) {
						for (TrainDetailSingle t : trainGroups) {
							if ("往".equals(t.getTaskMark())) {
								buyTrainTo = t;
								control.setBuyTrainTo(t);
								break;
							}
						}
					}
					getServiceTime();
				}
			} else {
				if (serviceTimeMode != null) {
					if (serviceTimeMode.getMsg_door() != null) {
						showToast(serviceTimeMode.getMsg_door());
					}
				} else {
					getServiceTime();
				}
			}
		} else if (v.getId() == R.id.tv_send_ticket_station) {// 服务站领取
			if (serviceControl.isStationValid()) {
				keyManner = KEY_STATION;
				if (serviceTimeMode != null) {
					initServiceViewGroup();
				} else {
					if (buyTrainTo == null
							|| buyTrainTo.getTrainTask() == null) {
						for (TrainDetailSingle t : trainGroups) {
							if ("往".equals(t.getTaskMark())) {
								buyTrainTo = t;
								control.setBuyTrainTo(t);
								break;
							}
						}
					}
					getServiceTime();
				}
			} else {
				// The station icon is reset to unselected right away when station pickup is not
				// allowed.
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_normal), null, null,
						null);
				if (serviceTimeMode != null) {
					if (serviceTimeMode.getMsg_station() != null) {
						showToast(serviceTimeMode.getMsg_station());
					}
				} else {
					getServiceTime();
				}

			}
		}
	}

	/**
	 * Rebuilds the breakdown so the popup shows current prices, then opens it just above the
	 * bottom bar. The offset is the bar height plus 1 dp converted to pixels.
	 */
	private void showTicketDedailDialog() {
		refleshDetainDialog();
		submitModel.setTotal(priceTotal + "");
		submitModel.setOrderSubModel(subDetailModels);
		OrderSubmitBottomPopupWindow popup = new OrderSubmitBottomPopupWindow(OrderBuyTicketsConfirmActivity.this, subDetailModels, TicketsDedailDialog.getHeight() + DensityUtil.dip2px(getApplicationContext(), 1));
		popup.showAtLocation((View) findViewById(R.id.tv_detail_list), Gravity.BOTTOM, 0, TicketsDedailDialog.getHeight() + DensityUtil.dip2px(getApplicationContext(), 1));
	}

	/**
	 * Opens the booker screen pre-filled from control; the result returns under CODE_ORDER.
	 */
	private void clickOrderInfo() {
		Intent intent = new Intent(this, ReserveTicketPerson_Activity.class);
		intent.putExtra("name", control.getBookingPeopleName());
		intent.putExtra("tel", control.getBookingPeoplePhone());
		startActivityForResult(intent, CODE_ORDER);
	}

	/**
	 * Opens the address chooser. onDeliveryBack reads its result from BuyTicketControl.
	 */
	private void clickDeliveryInfo() {
		Bundle bundle = new Bundle();
		bundle.putString("nextActivity", "has");
		bundle.putString("action", "0");

		Intent intent = new Intent(this, AddressChoose_activity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, CODE_DELIVERY);

	}

	/**
	 * Only dates offered by serviceControl can be picked in the calendar. The list is cast to
	 * ArrayList, so getDateList must return one.
	 */
	@SuppressLint("SimpleDateFormat")
	private void clickOrderDate() {
		ArrayList<String> dateList = (ArrayList<String>) serviceControl.getDateList();
		CalendarUsefulDateModel model = new CalendarUsefulDateModel();
		model.setDates(dateList);
		Intent intent = new Intent(this, CalendarCustomActivity.class);
		intent.putExtra("Action", "1");
		intent.putExtra("usefulDate", model);
		intent.putExtra("dateType", ProductsSearchControl.OPTION_ONE);
		intent.putExtra("theme", 1);
		startActivityForResult(intent, CODE_ORDER_DATE);
	}

	/**
	 * The same button does two jobs, chosen by isOrder. Before an order exists, it checks the
	 * booker name, the booker phone and, for door delivery, a complete address, in that order; it
	 * then makes sure a service mode is chosen and submits. After a successful submission, it
	 * starts payment when the project status flag is true and otherwise leaves for the order list.
	 */
	private void clickBtnSubmit() {
		if (!isOrder) {
			if (control.getBookingPeopleName() == null) {
				showToast("订票人姓名不能为空");
			} else if (control.getBookingPeoplePhone() == null) {
				showToast("订票人号码不能为空");
			} else if (keyManner == KEY_DOOR
					&& deliveryModel == null) {
				showToast("收货人不能为空");
			} else if (keyManner == KEY_DOOR
					&& (deliveryModel.getaPhone() == null
							|| deliveryModel.getaName() == null || deliveryModel.getAddress() == null)) {
				showToast("收货人信息不完整");
			} else {
				// Falls back to the adapter's list and its first selectable row when the user has
				// not picked a service mode.
				if (serviceModes == null || serviceModes.size() == 0) {
					serviceModes = serviceInfoAdapter.getModels();
				}
				if (serviceMode == null
						&& serviceInfoAdapter.getFirstPosition() != -1) {
					serviceMode = serviceModes.get(serviceInfoAdapter
							.getFirstPosition());
				}
				if (serviceModes == null || serviceModes.size() == 0) {
					showToast("获取服务方式失败，暂时无法下单");
				}else if (serviceMode == null && serviceModes.size() > 0) {
					showToast(serviceModes.get(0).getServiceRemark());
				} else {
					initToOrderInfoModel();
					initFromOrderInfoModel();
					doSubmitNiqi();
				}
			}
		} else {

			if (Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS)
					.toString())) {
				List<OrderInfoModel> orderInfoModelList = Arrays.asList(infoModel);
				PayController payController = new PayController();

				payOrderInfoList = new OrderPay()
						.generatePayOrderInfoList(orderInfoModelList);
				payController.payShowPlatform(payOrderInfoList, this);
			} else {
				backMainActivity();
				Intent intent = new Intent();
				intent.setClass(OrderBuyTicketsConfirmActivity.this,
						GroupOrderActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Builds the child order from both legs; if either leg or its train task is missing,
	 * ToInfoModel becomes null and doSubmitNiqi reports it. Each leg becomes one detail line whose
	 * per-ticket price is its total divided by its ticket count; for example, total "1106.0" with
	 * count "2" gives "553.00". Both lines share one passenger list. The delivery date and time go
	 * to the receipt, and the order total covers ticket prices only, without the service fee.
	 */
	private void initToOrderInfoModel() {
		if (buyTrainTo == null) {
			buyTrainTo = control.getBuyTrainTo();
		}
		TrainDetailSingle buyTrainFrom = control.getBuyTrainFrom();
		if (buyTrainFrom == null || buyTrainTo == null
				|| buyTrainFrom.getTrainTask() == null || buyTrainTo.getTrainTask() == null) {
			ToInfoModel = null;
			return;
		}
		ToInfoModel = new OrderInfoModel();
		ToInfoModel.setOrderuserId(user.getuId());
		ToInfoModel.setOrderfromNo("2");
		ToInfoModel.setOrderclassCode("1");
		ToInfoModel.setOrderstateNo("8");
		ToInfoModel.setOrderPayType("2");
		ToInfoModel.setOrdergcGuid(gcClassNo);

		TrainDetailSingleTask singleTask = buyTrainTo.getTrainTask();

		ToInfoModel.setOrderName(singleTask.getpName() + "/"
				+ singleTask.getpStartReason() + "-"
				+ singleTask.getTtStationName() + "/"
				+ buyTrainTo.getStartDate());

		OrderDetailModel orderchildmodelTo = new OrderDetailModel();

		orderchildmodelTo.setOrderchildgoodsGuid(singleTask.getpName());
		orderchildmodelTo.setOrderchildGoodsMsg(singleTask.getpStartReason()
				+ "-" + singleTask.getTtStationName());
		orderchildmodelTo.setOrderchildNum(singleTask.getRemailCount() + "");
		orderchildmodelTo.setOrderchildPrice(dm.format((getStringPriceToF(singleTask
				.getTotalPrice12306()) / getStringPriceToF(singleTask
				.getRemailCount()))));
		orderchildmodelTo
				.setOrderchildSum(dm.format(getStringPriceToF(singleTask
						.getTotalPrice12306())));
		orderchildmodelTo.setOrderchildBeginDate(buyTrainTo.getStartDate() + " " + singleTask.getStatTime());
		// The end date comes from CalendarCustomActivity.getDateFromDays, applied to the start
		// date and the leg's day mark. A bad date or mark leaves endStr null, so the end date text
		// starts with "null".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String endStr = null;
		try {
			endStr = sdf.format(CalendarCustomActivity.getDateFromDays(sdf.parse(buyTrainTo
					.getStartDate()), Integer.parseInt(singleTask
					.getDateMark())));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		orderchildmodelTo.setOrderchildEndDate(endStr + " " + singleTask.getEndTime());
		orderchildmodelTo.setOrderchildGoodsAttr(buyTrainTo.getStartDate());

		List<OrderDetailExpandModel> detailExpandModels = new ArrayList<>();
		detailExpandModels.add(new OrderDetailExpandModel(
				"WhichLasted", singleTask
						.getDateDiff()));
		detailExpandModels
				.add(new OrderDetailExpandModel("Seat", singleTask
						.getpType()));
		detailExpandModels.add(new OrderDetailExpandModel(
				"day_difference", singleTask.getDateMark()));
		detailExpandModels.add(new OrderDetailExpandModel(
				"Beginmarker", singleTask
						.getStartMark()));
		detailExpandModels.add(new OrderDetailExpandModel(
				"Endmarker", singleTask
						.getEndMark()));
		detailExpandModels.add(new OrderDetailExpandModel(
				"TaskMark", buyTrainTo
						.getTaskMark()));
		orderchildmodelTo.setOrderchildexpandmodel(detailExpandModels);

		TrainDetailSingleTask singleTaskFrom = buyTrainFrom.getTrainTask();

		OrderDetailModel orderchildmodelFrom = new OrderDetailModel();

		orderchildmodelFrom
				.setOrderchildgoodsGuid(singleTaskFrom.getpName());
		orderchildmodelFrom.setOrderchildGoodsMsg(singleTaskFrom
				.getpStartReason()
				+ "-" + singleTaskFrom.getTtStationName());
		orderchildmodelFrom.setOrderchildNum(singleTaskFrom.getRemailCount()
				+ "");
		orderchildmodelFrom
				.setOrderchildPrice(dm.format((getStringPriceToF(singleTaskFrom
						.getTotalPrice12306()) / getStringPriceToF(singleTaskFrom
						.getRemailCount()))));
		orderchildmodelFrom.setOrderchildSum(dm
				.format(getStringPriceToF(singleTaskFrom.getTotalPrice12306())));
		orderchildmodelFrom.setOrderchildBeginDate(buyTrainFrom.getStartDate() + " " + singleTaskFrom.getStatTime());
		String endStrFrom = null;
		try {
			endStrFrom = sdf.format(CalendarCustomActivity.getDateFromDays(sdf.parse(buyTrainFrom
					.getStartDate()), Integer.parseInt(singleTaskFrom
					.getDateMark())));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		orderchildmodelFrom.setOrderchildEndDate(endStrFrom + " " + singleTaskFrom.getEndTime());
		orderchildmodelFrom.setOrderchildGoodsAttr(buyTrainFrom.getStartDate());

		List<OrderDetailExpandModel> detailExpandModelsFrom = new ArrayList<>();
		detailExpandModelsFrom.add(new OrderDetailExpandModel(
				"WhichLasted", singleTaskFrom
						.getDateDiff()));
		detailExpandModelsFrom
				.add(new OrderDetailExpandModel("Seat", singleTaskFrom
						.getpType()));
		detailExpandModelsFrom.add(new OrderDetailExpandModel(
				"day_difference", singleTaskFrom.getDateMark()));
		detailExpandModelsFrom.add(new OrderDetailExpandModel(
				"Beginmarker", singleTaskFrom
						.getStartMark()));
		detailExpandModelsFrom.add(new OrderDetailExpandModel(
				"Endmarker", singleTaskFrom
						.getEndMark()));
		detailExpandModelsFrom.add(new OrderDetailExpandModel(
				"TaskMark", buyTrainFrom
						.getTaskMark()));
		orderchildmodelFrom.setOrderchildexpandmodel(detailExpandModelsFrom);

		// Passengers come from the main order's visitor list, not from the train models.
		List<OrderGoodsCustomerModel> orderChildCustomers = new ArrayList<>();

		List<TicketPassgerModel> passgerModels = getPassgerModel(contactBackInfos);

		for (int i = 0; i < passgerModels.size(); i++) {
			OrderGoodsCustomerModel customerModel = new OrderGoodsCustomerModel();
			TicketPassgerModel model = passgerModels.get(i);
			customerModel.setOgcName(model.getcName());
			customerModel.setOgcIdCard(model.getcIDcard());
			customerModel.setOgcShowLabel(model.getcPassengerType());
			orderChildCustomers.add(customerModel);
		}
		orderchildmodelTo.setOrderChildCustomers(orderChildCustomers);
		orderchildmodelFrom.setOrderChildCustomers(orderChildCustomers);
		// 明细表
		List<OrderDetailModel> detailModels = new ArrayList<>();
		detailModels.add(orderchildmodelTo);
		detailModels.add(orderchildmodelFrom);

		// A blank remark is not sent.
		String orderUserMsg = tv_send_ticket_remake.getText().toString().trim();
		if (!"".equals(orderUserMsg)) {
			ToInfoModel.setOrderUserMsg(orderUserMsg);
		}
		ToInfoModel.setOrderchildmodel(detailModels);

		expandModels = new ArrayList<>();
		if (timeExpandModel != null && expandModels.contains(timeExpandModel)) {
			expandModels.remove(timeExpandModel);
		}
		// A missing time value, or a date value that is null or the text "null", becomes an empty
		// string, so the receipt always gets a non-null send date and time.
		if (timeExpandModel == null
				|| timeExpandModel.getOrderexpandValue() == null) {
			timeExpandModel = new OrderInfoExpandModel("SongpiaoTime", "");
		}
		if (dateExpandModel == null
				|| dateExpandModel.getOrderexpandValue() == null
				|| dateExpandModel.getOrderexpandValue().equals("null")) {
			dateExpandModel = new OrderInfoExpandModel("SongpiaoDate", "");
		}

		if (expandModels.contains(dateExpandModel)) {
			expandModels.remove(dateExpandModel);
		}
		// Extras are added in this order: emergencyTicket, isUserChoose when not -1, aid,
		// BookingPeole, BookingTel and ServiceMode.
		expandModels.add(new OrderInfoExpandModel("emergencyTicket", deliverScheme
				+ ""));// 服务类型

		OrderReceiptModel receiptModel = new OrderReceiptModel();
		receiptModel
				.setReceiptSendDate(dateExpandModel.getOrderexpandValue() == null ? ""
						: dateExpandModel.getOrderexpandValue());
		receiptModel
				.setReceiptSendTime(timeExpandModel.getOrderexpandValue() == null ? ""
						: timeExpandModel.getOrderexpandValue());

		// Station pickup uses the booker as the receiver. Door delivery copies the address, with
		// empty strings for missing fields; deliveryModel must be non-null here, which
		// clickBtnSubmit checks for door delivery.
		if (keyManner == KEY_STATION) {
			receiptModel.setReceiptName(control.getBookingPeopleName());
			receiptModel.setReceiptTel(control.getBookingPeoplePhone());
		} else {
			if (deliveryModel.getaName() != null) {
				receiptModel.setReceiptName(deliveryModel.getaName());
			} else {
				receiptModel.setReceiptName("");
			}
			if (deliveryModel.getaPhone() != null) {
				receiptModel.setReceiptTel(deliveryModel.getaPhone());
			} else {
				receiptModel.setReceiptTel("");
			}

			if (deliveryModel.getAlat() != null) {
				receiptModel.setReceiptLat(deliveryModel.getAlat());
			} else {
				receiptModel.setReceiptLat("");
			}

			if (deliveryModel.getAlng() != null) {
				receiptModel.setReceiptLng(deliveryModel.getAlng());
			} else {
				receiptModel.setReceiptLng("");
			}

			if (deliveryModel.getaCity() != null) {
				receiptModel.setReceiptCity(deliveryModel.getaCity());
			} else {
				receiptModel.setReceiptCity("");
			}

			if (deliveryModel.getaStreet() != null) {
				receiptModel.setReceiptStreet(deliveryModel.getaStreet());
			} else {
				receiptModel.setReceiptStreet("");
			}

			if (deliveryModel.getaDoorplate() != null) {

				receiptModel.setReceiptDoorplate(deliveryModel.getaDoorplate()); // 门牌号
			} else {
				receiptModel.setReceiptDoorplate("");
			}

			if (deliveryModel.getaAddress() != null) {
				receiptModel.setReceiptDetailedAddress(deliveryModel.getaAddress());
			} else {
				receiptModel.setReceiptDetailedAddress("");
			}
		}
		List<OrderReceiptModel> receiptModels = new ArrayList<>();
		receiptModels.add(receiptModel);

		if (isUserChoose != -1) {
			expandModels.add(new OrderInfoExpandModel("isUserChoose", isUserChoose
					+ ""));
		}

		expandModels.add(new OrderInfoExpandModel("aid", bundleInfo
				.getString(KEY_DELIVERY_AID)));

		OrderInfoExpandModel expandModel = new OrderInfoExpandModel();
		expandModel.setOrderexpandName("BookingPeole");
		expandModel.setOrderexpandValue(control.getBookingPeopleName());
		expandModels.add(expandModel);
		expandModels.add(new OrderInfoExpandModel("BookingTel", control.getBookingPeoplePhone()));
		// The ServiceMode extra carries the chosen mode's name, or "" when none is chosen.
		if (serviceMode != null)
			expandModels.add(new OrderInfoExpandModel("ServiceMode",serviceMode.getSwServiceName()));
		else
			expandModels.add(new OrderInfoExpandModel("ServiceMode",""));

		// Every group must have a train task with a parsable price here, or getTrainTask or
		// parseFloat fails.
		ticketPriceTotal = 0;
		for (int i = 0; i < trainGroups.size(); i++) {
			ticketPriceTotal += Float.parseFloat(trainGroups.get(i)
					.getTrainTask().getTotalPrice12306());
		}

		ToInfoModel.setOrderTotal(dm.format(ticketPriceTotal));
		ToInfoModel.setOrderreceiptmodel(receiptModels);
		ToInfoModel.setOrderexpandmodel(expandModels);
		ToInfoModel.setOrderTradingPlatform(GoodsBaseActivity.abpiNo);
		ToInfoModel.setOrderMain("0");
	}

	private void initFromOrderInfoModel() {

	}

	/**
	 * Sends the main order (flagged "1") and the child order (flagged "0") in one call, and
	 * orderPayBack receives the result. serviceMode is non-null here because clickBtnSubmit only
	 * calls this after finding one.
	 */
	private void doSubmitNiqi() {
		List<OrderInfoModel> ordermodel = new ArrayList<OrderInfoModel>();
		if (MainInfoModel == null) {
			showToast("订单主表不能为空，无法下单");
		} else if (ToInfoModel == null) {
			showToast("请补全往返车次");
		} else {
			MainInfoModel.setOrderMain("1");
			ToInfoModel.setOrderMain("0");

			ordermodel.add(MainInfoModel);
			ordermodel.add(ToInfoModel);

			control.doSubmitOrder(this, ordermodel, serviceMode.getSwGuid(),
					orderPayBack);
		}
	}

	/**
	 * The rebuild order matters: main-order lines, then ticket lines, then the service fee line,
	 * and only then the total, which sums every line.
	 */
	private synchronized void refleshDetainDialog() {
		subDetailModels.clear();
		if (mainDetailModels != null) {
			subDetailModels.addAll(mainDetailModels);
		}
		getTicketSubDedailModel(trainGroups);
		setDeliveryViewData();
		refreshPayTotalPrice();
	}

	/**
	 * Adds one breakdown line per group that has a train task. The unit price is the total divided
	 * by the ticket count; for example, "1106.0" over "2" gives 553.0, shown as "¥553.0". A
	 * missing total is set to "0.0" on the model, so later sums can parse it.
	 */
	private void getTicketSubDedailModel(List<TrainDetailSingle> models) {
		if (models == null || models.size() == 0) {
			return;
		}
		for (int i = 0; i < models.size(); i++) {

			TrainDetailSingle model = models.get(i);
			OrderSubDetailModel detailModel = new OrderSubDetailModel();
			if (model.getTrainTask() != null) {
				detailModel.setTypeName(model.getTrainTask().getpName());
				detailModel.setNum(model.getTrainTask().getRemailCount() + "");
				float unitPrice = 0;
				if (model.getTrainTask().getTotalPrice12306() != null) {
					unitPrice = getStringPriceToF(model.getTrainTask()
							.getTotalPrice12306())
							/ Integer.parseInt(model.getTrainTask()
									.getRemailCount());
				} else {
					model.getTrainTask().setTotalPrice12306(unitPrice+"");
				}
				detailModel.setPrice("¥" + unitPrice);
				detailModel.setSubTotalPrice("¥"
						+ model.getTrainTask().getTotalPrice12306());
				subDetailModels.add(detailModel);
			}
		}

	}

	/**
	 * Adds the service fee line for the chosen mode, and nothing when no mode is chosen. The fee
	 * is the unit price times the number of portions, where the portion size is the price unit
	 * with its last character dropped. For example, price "10", a unit whose number is 2 and 3
	 * tickets in all give 2 portions and a fee of 20.0; every group must have a train task here.
	 */
	private void setDeliveryViewData() {
		if (serviceMode == null) {
			return;
		}
		String unit = serviceMode.getServicePriceUnit();
		// The unit text must be non-empty, or substring throws. An empty number left after
		// dropping the character counts as one ticket per portion.
		unit = unit.substring(0, unit.length() - 1);
		int size = intUnitSize(unit, trainGroups);

		priceDeliveryTotal = Float.parseFloat(serviceMode.getServicePrice())
				* size;
		int totalPeople = 0;
		for (TrainDetailSingle t : trainGroups) {
			totalPeople += Integer.parseInt(t.getTrainTask().getRemailCount());
		}
		if (serverceDetailModel == null) {
			serverceDetailModel = new OrderSubDetailModel();
		}
		serverceDetailModel.setTypeName("服务费");
		serverceDetailModel.setNum(totalPeople + "");
		serverceDetailModel.setPrice("¥" + serviceMode.getServicePrice() + "/"
				+ serviceMode.getServicePriceUnit());
		serverceDetailModel.setSubTotalPrice("¥" + priceDeliveryTotal);
		// The line object is reused, so this check keeps it from being added twice.
		if (subDetailModels.contains(serverceDetailModel)) {

		} else {
			subDetailModels.add(serverceDetailModel);
		}

	}

	/**
	 * Sums the subtotals of every breakdown line and shows the result with two decimals.
	 */
	private void refreshPayTotalPrice() {
		priceTotal = 0;
		if (subDetailModels.size() > 0) {
			for (int i = 0; i < subDetailModels.size(); i++) {
				priceTotal += getStringPriceToF(subDetailModels.get(i));
			}
		}
		tvTotalPrice.setText("¥" + dm.format(priceTotal));
	}

	private float getStringPriceToF(OrderSubDetailModel subDetailModel) {
		float pTicket = 0;
		if (subDetailModel != null) {
			pTicket = getStringPriceToF(subDetailModel.getSubTotalPrice());
		}
		return pTicket;
	}

	/**
	 * Turns "¥12.5" into 12.5. Null and "null" give 0, and any other non-numeric text makes
	 * Float.valueOf throw.
	 */
	private float getStringPriceToF(String price) {
		float pTicket = 0;
		if (price != null && !"null".trim().equals(price.trim())) {
			String tem = price.replace("¥", "");
			if (!"null".trim().equals(tem)) {
				pTicket = Float.valueOf(tem);
			}
		}
		return pTicket;
	}

	/**
	 * Takes the portion size from the unit text (empty means 0, later treated as 1) and the total
	 * tickets across all groups, and passes both to getSendTickets.
	 */
	private int intUnitSize(String unit, List<TrainDetailSingle> numberModels) {
		int sum = 0;
		if (!"".equals(unit))
			sum = Integer.parseInt(unit);
		int size = 0;

		for (TrainDetailSingle t : numberModels) {
			size += Integer.parseInt(t.getTrainTask().getRemailCount());
		}

		return getSendTickets(sum, size);
	}

	/**
	 * 按收取单位计算份数（不足一份按一份计）
	 * 
	 * @param num 每份的票数
	 * @param size 总票数
	 * @return 份数
	 */
	private int getSendTickets(int num, int size) {
		// Ceiling division with a minimum of one. Size 5 with num 2 gives 2 remainder 1, so 3;
		// size 3 with num 4 gives 0, raised to 1; no tickets gives 0.
		int p = 0;
		if (size == 0) {
			p = 0;
		} else {
			if (num == 0) {// 单位为0时按1张计
				num = 1;
			}
			p = size / num;
			int q = size % num;
			if (p == 0) {
				p = p + 1;
			} else if (q > 0) {
				p = p + 1;
			}
		}
		return p;
	}

	/**
	 * Only onSubmitOrderBack does work. It records the returned orders, flips isOrder so the
	 * submit button now pays, and passes class data to OrderDetailControl and payConfirmControl.
	 * Payment starts when any returned order has a real pay above zero and the project status flag
	 * is true; otherwise the user is sent to the order list.
	 */
	OrderPayConfirmControl.OrderPayBack orderPayBack = new OrderPayConfirmControl.OrderPayBack() {
		public void onPayBack() {
		}

		@Override
		public void onPayBack(OrderPayConfirmModel[] result) {

		}

		@Override
		public void onSubmitOrderBack(OrderInfoModel[] infoModel) {
			OrderBuyTicketsConfirmActivity.this.infoModel = infoModel;
			isOrder = true;
			btnSubmit.setText("去付款");
			BaseUtil.showToast(OrderBuyTicketsConfirmActivity.this, "下单成功");
			boolean isPay = false;
			// The first returned order replaces the local child order, and its guid is the one
			// reported as paid.
			ToInfoModel = infoModel[0];
			OrderDetailControl control = OrderDetailControl.getControl();
			control.setGcClassNo(payConfirmControl.getGcclassNo());

			control.setGoodsClassGuid(payConfirmControl.getGoodsType());

			control.setOrderClassCode(infoModel[0].getOrderclassCode());
			payConfirmControl.setClassCode(infoModel[0].getOrderclassCode());
			for (int i = 0; i < infoModel.length; i++) {
				// Double.valueOf throws if a real-pay value is not numeric.
				if (Double.valueOf(infoModel[i].getOrderRealPay()) > 0) {
					isPay = true;
					break;
				}
			}
			if (isPay) {
				if (Boolean
						.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS)
								.toString())) {
					List<OrderInfoModel> orderInfoModelList = Arrays
							.asList(infoModel);
					PayController payController = new PayController();

					payOrderInfoList = new OrderPay()
							.generatePayOrderInfoList(orderInfoModelList);
					payController.payShowPlatform(payOrderInfoList, OrderBuyTicketsConfirmActivity.this);
				} else {
					backMainActivity();
					Intent intent = new Intent();
					intent.setClass(OrderBuyTicketsConfirmActivity.this,
							GroupOrderActivity.class);
					startActivity(intent);
				}
			} else {
				backMainActivity();
				Intent intent = new Intent();
				intent.setClass(
						OrderBuyTicketsConfirmActivity.this,
						GroupOrderActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * False until a submission succeeds; after that, submit pays instead of ordering again.
	 */
	boolean isOrder = false;

	/**
	 * Copies passengers into contacts, and a price that starts with "¥" loses that sign. getcPrice
	 * must be non-null.
	 */
	private List<TicketContacts> getTicketContacts(TrainNumberModel model) {
		List<TicketContacts> ticketContacts = new ArrayList<TicketContacts>();
		if (model == null || model.getPassgerModels() == null) {
			return ticketContacts;
		}
		for (TicketPassgerModel m : model.getPassgerModels()) {
			TicketContacts tc = new TicketContacts();
			tc.setcIDcard(m.getcIDcard());
			tc.setcPassengerType(m.getcPassengerType());
			tc.setcPrice(m.getcPrice().startsWith("¥") ? m.getcPrice()
					.substring(1) : m.getcPrice());
			tc.setName(m.getcName());
			tc.setSeatType(m.getSeatType());
			tc.setError_msg(m.getError_msg());
			ticketContacts.add(tc);
		}
		return ticketContacts;
	}

	/**
	 * Opens the success screen with fixed order values, reports RESULT_OK and closes.
	 */
	private void onDoSubmitBack(String result) {
		showToast(result);
		Intent intent = new Intent(mActivity,
				OrderSucceedActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("orderfromNo", "1");
		bundle.putString("orderuserId", user.getuId());
		bundle.putString("orderclassCode", "1");
		intent.putExtras(bundle);
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 判断所选时间距当前时间是否不少于限定范围
	 * 
	 * @param sendTime
	 *            选择的时间
	 * @param timeScope
	 *            限定的时间范围（毫秒）
	 * @return true 在有效时间内
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean getTimeScope(String sendTime, long timeScope) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean b = false;
		try {
			Date selectDate = dateFormat.parse(sendTime);
			long selectTime = selectDate.getTime();
			long currentTime = System.currentTimeMillis();

			// Example: a time three hours ahead, checked against 7200000 ms (two hours), passes; a
			// past time gives a negative span and fails.
			long Scope = selectTime - currentTime;
			if (Scope >= timeScope) {
				b = true;
			} else {
				b = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			b = false;
		}

		return b;
	}

	@SuppressLint("SimpleDateFormat")
	private float getTicketUnit(String count, long unit) {
		return 0;
	}

	// 获取乘客
	private List<TicketPassgerModel> getPassgerModel(
			List<CommonContactBackInfo> backInfos) {
		// A null contact id becomes an empty string; the other fields are copied as they are.
		List<TicketPassgerModel> list = new ArrayList<TicketPassgerModel>();
		for (int i = 0; i < backInfos.size(); i++) {
			CommonContactBackInfo info = backInfos.get(i);
			TicketPassgerModel model = new TicketPassgerModel();

			model.setCid(info.getCid() == null ? "" : info.getCid());
			model.setcIDcard(info.getcIDcard());
			model.setcName(info.getcName());
			model.setcPassengerType(info.getcPassengerType());

			list.add(model);
		}
		return list;
	}

	/**
	 * For train rows, remembers the row, hands it to control, then opens SelectTrainActivity for
	 * the same route, date and passenger count, with "type" true for the outbound leg; the choice
	 * returns under CODE_TRAIN. For service rows, only modes with state "1" can be chosen, and
	 * choosing one recomputes the fee and the total.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.lv_tickets_confirm_train) {
			trainPositionSel = position;
			TrainDetailSingle detailSingle = (TrainDetailSingle) parent
					.getItemAtPosition(position);
			if ("往".equals(detailSingle.getTaskMark())) {// 往
				isToTrainSel = true;
			}

			control.setBuyTrainChange(detailSingle);
			Intent intent = new Intent(this, SelectTrainActivity.class);
			intent.putExtra("gGuid", gGuid);
			intent.putExtra("fromAddress", fromAddress);
			intent.putExtra("toDate", toDate);
			intent.putExtra("count", Integer.parseInt(poepleCount));

			if ("往".equals(detailSingle.getTaskMark())) {// 往
				intent.putExtra("type", true);
			} else {
				intent.putExtra("type", false);
			}
			startActivityForResult(intent, CODE_TRAIN);

		}
		if (parent.getId() == R.id.lv_service_mode) {
			// serviceModes is refreshed from the adapter before the tapped row is read.
			serviceModes = serviceInfoAdapter.getModels();

			ServiceMode mode = (ServiceMode) parent.getItemAtPosition(position);
			if (mode.getServiceState() != null
					&& "1".equals(mode.getServiceState())) {
				serviceMode = mode;
				refleshDetainDialog();
				serviceInfoAdapter.setPosition(position);
				serviceInfoAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Lays out the delivery section for ticketScheme. Schemes 0 and 1 show door delivery with the
	 * first offered date, scheme 1 falling back to a fixed door time when there are no dates.
	 * Scheme 2 forces station pickup with its time and extra text, scheme 3 follows keyManner, and
	 * -1 marks both options unselected and disables submit. Each branch sets deliverScheme and
	 * isUserChoose and fills the date or time extra; service modes are then requested again.
	 */
	private void initServiceViewGroup() {
		ll_user_req_info.setVisibility(View.VISIBLE);
		ticketScheme = serviceControl.getTicketScheme();

		serviceTimeMode = serviceControl.getServiceTimeMode();
		OrderExpandMap expanMap = serviceTimeMode.getTemplet();

		// Fresh extras each time, so a value from an earlier scheme is not carried over.
		dateExpandModel = new OrderInfoExpandModel();
		timeExpandModel = new OrderInfoExpandModel();
		if (expanMap.isEmpty() && expanMap.size() > 0) {
			expanMap.initKeyValues();
		}

		if (serviceTimeMode != null) {
			msgStation = serviceTimeMode.getMsg_station();
			msgDoor = serviceTimeMode.getMsg_door();
			// Scheme 0 leaves keyManner as it is.
			if (ticketScheme == 0) {
				rlOrderTime.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_1.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_2.setVisibility(View.GONE);
				rlDeliveryTickets.setVisibility(View.VISIBLE);
				rlOrderDate.setOnClickListener(this);
				tv_send_ticket_station.setVisibility(View.VISIBLE);
				deliverScheme = 0;
				isUserChoose = -1;
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_sel), null,
						null, null);
				if (serviceControl.getDateList() != null
						&& serviceControl.getDateList().size() > 0) {
					tvOrderDate.setText((CharSequence) serviceControl.getDateList().get(0));
					dateExpandModel.setOrderexpandName("SongpiaoDate");
					dateExpandModel.setOrderexpandValue(serviceControl
							.getDateList().get(0));
					findViewById(R.id.iv_tickets_confirm_order_date).setVisibility(View.VISIBLE);
				}
			} else if (ticketScheme == 1) {
				tvDeliveryTicketEsxtraInfo.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_1.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_2.setVisibility(View.GONE);
				rlDeliveryTickets.setVisibility(View.VISIBLE);
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_sel), null,
						null, null);
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_normal), null,
						null, null);
				if (serviceControl.getDateList() != null
						&& serviceControl.getDateList().size() > 0) {
					rlOrderDate.setOnClickListener(this);
					rlOrderDate.setVisibility(View.VISIBLE);
					tvOrderDate.setText((CharSequence) serviceControl.getDateList().get(0));

					rlOrderTime.setVisibility(View.GONE);
					dateExpandModel.setOrderexpandName("SongpiaoDate");
					dateExpandModel.setOrderexpandValue(serviceControl
							.getDateList().get(0));
					findViewById(R.id.iv_tickets_confirm_order_date).setVisibility(View.VISIBLE);
				} else {
					rlOrderDate.setVisibility(View.GONE);
					rlOrderTime.setVisibility(View.VISIBLE);
					tvOrderTime.setText(serviceControl
							.parserDateTime(serviceTimeMode.getTime_door()));

					timeExpandModel.setOrderexpandName("SongpiaoTime");
					timeExpandModel.setOrderexpandValue(serviceTimeMode
							.getTime_door());
				}
				tv_send_ticket_station.setVisibility(View.VISIBLE);
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_sel), null,
						null, null);
				// Scheme 1 forces door delivery.
				if (keyManner != KEY_DOOR) {
					keyManner = KEY_DOOR;
				}
				deliverScheme = 0;
				isUserChoose = -1;
			} else if (ticketScheme == 2) {
				tvDeliveryTicketEsxtraInfo.setVisibility(View.VISIBLE);
				tvDeliveryTicketEsxtraInfo_1.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_2.setVisibility(View.GONE);

				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_normal), null,
						null, null);
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_sel), null,
						null, null);

				if (serviceControl.getServiceTimeMode() != null) {
					tvDeliveryTicketEsxtraInfo.replaceText(
							expanMap.getKeys(), expanMap.getValues());
				}

				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_sel), null,
						null, null);
				tv_send_ticket_door.setVisibility(View.VISIBLE);
				rlDeliveryTickets.setVisibility(View.GONE);
				rlOrderDate.setVisibility(View.GONE);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTime.setText(serviceControl
						.parserDateTime(serviceTimeMode.getTime_station()));
				timeExpandModel.setOrderexpandName("SongpiaoTime");
				timeExpandModel.setOrderexpandValue(serviceTimeMode
						.getTime_station());
				if (keyManner != KEY_STATION) {
					keyManner = KEY_STATION;
				}
				// Scheme 2 forces station pickup and marks it with deliverScheme 1.
				deliverScheme = 1;
				isUserChoose = 0;
			} else if (ticketScheme == -1) {
				rlOrderTime.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_1.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_2.setVisibility(View.VISIBLE);

				tvDeliveryTicketEsxtraInfo.setVisibility(View.GONE);
				rlDeliveryTickets.setVisibility(View.GONE);
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_normal), null,
						null, null);
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_normal), null,
						null, null);
				deliverScheme = -1;
				isUserChoose = -1;
			} else if (ticketScheme == 3) {
				// Scheme 3 offers both options and keeps the current keyManner.
				if (keyManner == KEY_DOOR) {
					tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.item_reason_sel), null,
							null, null);
					tv_send_ticket_station
							.setCompoundDrawablesWithIntrinsicBounds(getResources()
									.getDrawable(R.drawable.item_reason_normal), null, null,
									null);
					tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.item_reason_sel), null,
							null, null);
					tv_send_ticket_station
							.setCompoundDrawablesWithIntrinsicBounds(getResources()
									.getDrawable(R.drawable.item_reason_normal), null, null,
									null);
					if (serviceControl.getDateList() != null
							&& serviceControl.getDateList().size() > 0) {
						rlOrderDate.setOnClickListener(this);
						rlOrderDate.setVisibility(View.VISIBLE);
						tvOrderDate.setText((CharSequence) serviceControl.getDateList().get(0));
						rlOrderTime.setVisibility(View.GONE);
						dateExpandModel.setOrderexpandName("SongpiaoDate");
						dateExpandModel.setOrderexpandValue(serviceControl
								.getDateList().get(0));
						findViewById(R.id.iv_tickets_confirm_order_date).setVisibility(View.VISIBLE);
					} else {
						rlOrderDate.setVisibility(View.GONE);
						rlOrderTime.setVisibility(View.VISIBLE);
						tvOrderTime.setText(serviceControl
								.parserDateTime(serviceTimeMode.getTime_door()));
						timeExpandModel.setOrderexpandName("SongpiaoTime");
						timeExpandModel.setOrderexpandValue(serviceTimeMode
								.getTime_door());
					}
					tvDeliveryTicketEsxtraInfo.setVisibility(View.GONE);
					tvDeliveryTicketEsxtraInfo_1.setVisibility(View.GONE);
					tvDeliveryTicketEsxtraInfo_2.setVisibility(View.GONE);
					rlDeliveryTickets.setVisibility(View.VISIBLE);
					deliverScheme = 0;
					isUserChoose = -1;
				} else if (keyManner == KEY_STATION) {
					tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.item_reason_normal), null,
							null, null);
					tv_send_ticket_station
							.setCompoundDrawablesWithIntrinsicBounds(getResources()
									.getDrawable(R.drawable.item_reason_sel), null, null,
									null);
					tvDeliveryTicketEsxtraInfo.setVisibility(View.GONE);
					tvDeliveryTicketEsxtraInfo_1.setVisibility(View.VISIBLE);
					tvDeliveryTicketEsxtraInfo_2.setVisibility(View.GONE);

					if (serviceControl.getServiceTimeMode() != null) {
						tvDeliveryTicketEsxtraInfo_1.replaceText(
								expanMap.getKeys(), expanMap.getValues());
					}
					rlDeliveryTickets.setVisibility(View.GONE);
					rlOrderDate.setVisibility(View.GONE);
					rlOrderTime.setVisibility(View.VISIBLE);
					tvOrderTime.setText(serviceControl
							.parserDateTime(serviceTimeMode.getTime_station()));
					timeExpandModel.setOrderexpandName("SongpiaoTime");
					timeExpandModel.setOrderexpandValue(serviceTimeMode
							.getTime_station());

					deliverScheme = 1;
					isUserChoose = 1;
				}
			}

			// The submit button becomes clickable, and gets its listener, only here.
			if (ticketScheme != -1) {
				btnSubmit.setClickable(true);
				btnSubmit.setOnClickListener(this);
				btnSubmit.setBackgroundResource(R.drawable.buy_tickets_btn_selecter_group);
			} else {
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_normal), null,
						null, null);
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.item_reason_normal), null,
						null, null);
				btnSubmit.setClickable(false);

				btnSubmit.setBackgroundResource(R.drawable.buy_tickets_btn_shape_no_group);
			}
			initServiceModeData();
		}

	}

	/**
	 * Replaces the adapter with an empty one, then fills it from the server.
	 */
	@SuppressLint("NewApi")
	private void initServiceModeData() {
		serviceModes = new ArrayList<>();
		serviceInfoAdapter = new BuyTicketsServiceInfoAdapter(this, serviceModes);
		serviceListView.setAdapter(serviceInfoAdapter);
		serviceListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		httpServiceData();
	}

	/**
	 * Asks the server for the available service modes, using the outbound leg and, when present,
	 * the delivery address. Nothing is sent until both legs are known.
	 */
	private void httpServiceData() {
		// Nothing is sent unless both legs have train tasks. Door delivery also needs an address
		// with a name and an address in control; otherwise the user is asked to pick one.
		if (buyTrainTo == null) {
			buyTrainTo = control.getBuyTrainTo();
		}
		if (buyTrainTo == null || buyTrainTo.getTrainTask() == null) {
			for (TrainDetailSingle t : trainGroups) {
				if ("往".equals(t.getTaskMark())) {
					buyTrainTo = t;
					control.setBuyTrainTo(t);
					break;
				}
			}
		}
		if (buyTrainTo == null || control.getBuyTrainFrom() == null
				|| control.getBuyTrainFrom().getTrainTask() == null) {
			return;
		} else if (keyManner == KEY_DOOR
				&& (control.getAddressInfo() == null
						|| control.getAddressInfo().getaName() == null || control
						.getAddressInfo().getAddress() == null)) {
			showToast("请选择收货人");
		} else {
			// The "From" entry carries the outbound leg with the chosen address id ("0" when
			// none), and the "To" entry carries the return leg, always with aid "0".
			OrderExpandMap chooseConditionTo = new OrderExpandMap();
			if (control.getAddressInfo() != null) {
				chooseConditionTo.put("aid", control.getAddressInfo().getAid());
			} else {
				chooseConditionTo.put("aid", "0");
			}

			chooseConditionTo.put("from", buyTrainTo.getTrainTask().getpStartReason());// 出发地
			chooseConditionTo.put("time", buyTrainTo.getStartDate() + " "
					+ buyTrainTo.getTrainTask().getStatTime());// 出发时间

			// 返
			OrderExpandMap chooseConditionFrom = new OrderExpandMap();
			chooseConditionFrom.put("aid", "0");

			chooseConditionFrom.put("from", control.getBuyTrainFrom()
					.getTrainTask().getpStartReason());// 出发地
			chooseConditionFrom.put("time", control.getBuyTrainFrom()
					.getStartDate()
					+ " "
					+ control.getBuyTrainFrom().getTrainTask()
							.getStatTime());// 出发时间

			OrderExpandMap chooseCondition = new OrderExpandMap();
			chooseCondition.put("From", chooseConditionTo);
			chooseCondition.put("To", chooseConditionFrom);
			// The ticket count sent is the outbound leg's remaining count.
			control.getServiceModeData(orderclassCode, ordergcGuid,
					buyTrainTo.getTrainTask().getRemailCount() + "",
					chooseCondition, new OrderConfirmTicketControl.ServiceCallBack() {

						@Override
						public synchronized void onSuccess(ServiceMode[] result) {

							List<ServiceMode> list = new ArrayList<>();
							for (ServiceMode s : result) {
								list.add(s);
							}
							// The first mode with state "1" is highlighted, and it becomes
							// serviceMode only when the user has not picked one. onFail does
							// nothing, so a failed request leaves the list empty.
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).getServiceState() != null
										&& "1".equals(list.get(i)
												.getServiceState())) {
									// 默认选中第一条可用的服务方式
									serviceInfoAdapter.setPosition(i);
									if (serviceMode == null
											&& serviceMode == null) {
										serviceMode = list.get(i);
									}
									break;
								}
							}
							ll_service_mode.setVisibility(View.VISIBLE);
							serviceInfoAdapter.setModels(list);
							serviceInfoAdapter.notifyDataSetChanged();
							if (serviceModes == null
									|| serviceModes.size() == 0) {
								serviceModes = serviceInfoAdapter.getModels();
							}
							refleshDetainDialog();
						}

						@Override
						public void onFail(DataException e) {
						}

					});
		}

	}

	/**
	 * Clears the address shared through control so that a later order does not reuse it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		control.setAddressInfo(null);
	}

	/**
	 * Price responses counted in the current round; compared with trainGroups.size() to detect the
	 * last one.
	 */
	int getPriceNum = 0;

	/**
	 * Replaces any open wait dialog with a new one and sends one price request per group that has
	 * a train task, each callback carrying its group's index. joinSuffixUrl is called on
	 * t12306Http before each request.
	 */
	private void get12306NetDatas(List<TrainDetailSingle> trainGroups) {

		if (waitting == null) {
			waitting = new Dialog_Watting(this, null);
		} else {
			waitting.WattingHide();
			waitting = new Dialog_Watting(this, null);
		}

		for (int i = 0; i < trainGroups.size(); i++) {
			TrainDetailSingle buyTrain = trainGroups.get(i);
			if (buyTrain.getTrainTask() != null) {
				t12306Http.joinSuffixUrl(buyTrain.getStartDate(), buyTrain
						.getTrainTask().getpStartReason(), buyTrain
						.getTrainTask().getTtStationName());
				waitting.LockWattingShow();
				On12306PriceBack on12306Backs = new On12306PriceBack(
						ResultInfo.class, i);
				control.getTicketPrice(buyTrain, on12306Backs);
			}
		}

	}

	/**
	 * Callback for one group's price, identified by its index in trainGroups.
	 */
	class On12306PriceBack extends DataCallBack<ResultInfo> {
		int trainIndex = -1;

		public On12306PriceBack(Type type, int index) {
			super(type);
			trainIndex = index;
		}

		/**
		 * Looks up the price for the leg's seat type, multiplies it by the ticket count and stores
		 * the result on the leg; for example, "¥553" for 2 tickets gives "1106.0". When all groups
		 * have answered, the wait dialog closes; with more than one group, a tap on door delivery
		 * is simulated, which starts the delivery-time and service-mode chain. Any error sets
		 * scheme -1 and redraws the delivery section when times are cached.
		 */
		@Override
		public void onSuccess(ResultInfo result) {

			getPriceNum++;
			seatTypesmodel = control.getTrainSeatTypesModel(result);
			TrainDetailSingle detailSingle = trainGroups.get(trainIndex);
			try {
				String priceStr = seatTypesmodel.getValue(TrainModelTools.getSeatTypeStr(detailSingle
								.getTrainTask().getpType()));
				String totalp = "" + Float.parseFloat(priceStr.replace("¥", ""))
						* Integer.parseInt(detailSingle.getTrainTask()
								.getRemailCount());
				detailSingle.getTrainTask().setTotalPrice12306(totalp);
				// Removing and re-adding at the same index keeps the list order.
				trainGroups.remove(trainIndex);
				trainGroups.add(trainIndex, detailSingle);
				adapter.notifyDataSetChanged();
				if (hideWeiding) {
					hideWeiding = false;
					waitting.WattingHide();
				}
				if (getPriceNum == trainGroups.size()) {
					waitting.WattingHide();
					// With a single group, the delivery chain is not started here.
					if (getPriceNum > 1) {
						tv_send_ticket_door.performClick();
					}
					getPriceNum = 0;
				}
				refleshDetainDialog();
			} catch (Exception e) {
				e.printStackTrace();
				getPriceNum = 0;
				serviceControl
						.setTicketScheme(-1);
				showToast("获取列车票价失败");
				waitting.WattingHide();
				if (serviceTimeMode != null) {
					initServiceViewGroup();
				}
				Log.i("text", "e1 - " + e.toString());
			}

		}

		/**
		 * A failed price request ends the round the same way as a parse error does.
		 */
		@Override
		public void onFail(DataException e) {
			super.onFail(e);
			getPriceNum = 0;
			waitting.WattingHide();
			serviceControl
					.setTicketScheme(-1);
			if (serviceTimeMode != null) {
				initServiceViewGroup();
			}
			// When the exception text contains a colon, the message shown is the part after the
			// first one.
			String[] parts = e.toString().split(":");
			if (parts.length > 1) {
				showToast(parts[1]);
			}
			Log.i("text", "e - " + e.toString());
		}

	}

	/**
	 * Finishes activities from the top of the app's list downward and stops at the first
	 * MainActivity instance. When the class loads and no instance is found, every listed activity
	 * is finished.
	 */
	private void backMainActivity() {
		List<Activity> activities = app.ListActivity;
			//判断主Activity是否存在
		int len = activities.size();
		for(int i = len - 1;i >= 0;i--){
			Activity activity = activities.get(i);
			try {
				Class main = Class.forName("com.aldara.aldara_travel.activity.MainActivity");
				if(main.isInstance(activity)){
					return;
				}else{
					activity.finish();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
