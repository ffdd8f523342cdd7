/*
 * Shows the train chosen for purchase with its passengers, lets the user pick ticket delivery (to
 * the door or at the station), a service mode and a pay type, totals the price, submits the order
 * and then hands over to payment before returning to the order list. Control runs as a chain of
 * callbacks: onCreate loads train, address and booker data, then fetches gcClassNo, whose arrival
 * starts initServiceTime; its callback runs initServiceViewGroup, which lays out the delivery rows
 * for the returned scheme and finally calls initServiceModeData to load the service modes. The
 * fields models, serviceMode and subDetailModels are shared by the price code, and
 * refleshDetainDialog rebuilds the price rows and total from them whenever one changes. Submitting
 * goes clickBtnSubmit, then initOrderInfoModel, then doSubmitNiqi, with orderPayBack choosing
 * between online payment and the order list. onActivityResult receives both the child screens'
 * results and the payment results.
 */
package com.aldara.traintickets.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.aldara.common.Watting;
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
import com.aldara.order.controller.SendTicketlControl;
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
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.traintickets.adapter.BuyTicketsServiceInfoAdapter;
import com.aldara.traintickets.adapter.BuyTicketsTrainInfoAdapter;
import com.aldara.traintickets.controller.BuyTicketControl;
import com.aldara.traintickets.controller.DeliverTicketSchemeControl;
import com.aldara.traintickets.controller.TicketOrderConfirmationControl;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.traintickets.model.OrderExpandMap;
import com.aldara.traintickets.model.ServiceMode;
import com.aldara.traintickets.model.ServiceTimeMode;
import com.aldara.traintickets.model.TicketContacts;
import com.aldara.traintickets.model.TicketPassgerModel;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.webtools.ResultInfo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Confirmation screen for one train order; it listens to its own clicks and to item clicks on both
 * the train list and the service-mode list.
 */
@SuppressLint("NewApi")
public class BuyTicketsConfirmActivity extends TraintBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView serviceListView;

	private LinearLayout ll_service_mode;

	/**
	 * Trains shown in lvTrain and priced by refleshDetainDialog; it may be replaced by the
	 * controller's list, so the adapter is rebuilt whenever the reference changes.
	 */
	private List<TrainNumberModel> models = new ArrayList<TrainNumberModel>();
	private LinearLayout TicketsDedailDialog;
	private BuyTicketsTrainInfoAdapter adapter;

	private BuyTicketsServiceInfoAdapter serviceInfoAdapter;
	private Button btnSubmit;
	private ServiceMode serviceMode;
	private NoScrollListView lvTrain;
	private LinearLayout llAddTrain;
	/**
	 * Service-fee total for the selected mode; it starts at -1 and is overwritten by
	 * setDeliveryViewData once a mode is chosen.
	 */
	private float priceDeliveryTotal = -1;

	private RelativeLayout rlOrder;
	/**
	 * One reused row for the service fee, so the contains check in setDeliveryViewData keeps it
	 * from being listed twice.
	 */
	private OrderSubDetailModel serverceDetailModel;
	private ServiceTimeMode serviceTimeMode;

	private TextView tvOrderName;
	private TextView tvOrderPhone;
	private TextView tvDeliveryTicketsName;
	private TextView tvDeliveryTicketsPhone;
	private TextView tvDeliveryTicketsAddress;
	private AdView tvDeliveryTicketEsxtraInfo;
	private AdView tvDeliveryTicketEsxtraInfo_1;
	private AdView tvDeliveryTicketEsxtraInfo_2;
	private TextView tv_send_ticket_station;
	private TextView tv_send_ticket_door;

	private EditText tv_send_ticket_remake;
	private RelativeLayout rlDeliveryTickets;
	private RelativeLayout rlOrderDate;
	private RelativeLayout rlOrderTime;
	private LinearLayout ll_user_req_info;

	private TextView tvOrderDate;
	private TextView tvOrderTime;
	private TextView tvTotalPrice;
	private OrderSubmitModel submitModel;
	private List<OrderSubDetailModel> subDetailModels;
	private BuyTicketControl control;
	private SendTicketlControl sendTicketlControl;
	/**
	 * Formats prices with exactly two decimals, e.g. 12.5 becomes "12.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Holds the values that child screens return, stored under the KEY_ constants below; the
	 * delivery aid saved here is sent as the "aid" expand entry.
	 */
	private Bundle bundleInfo;
	private float priceTotal;
	private float ticketPriceTotal;

	private AddressChooseAllBackInfo deliveryModel;
	/**
	 * Order class code passed to getServiceModeData.
	 */
	private static String orderclassCode = "1";
	private String trainTime;
	private List<OrderSubDetailModel> mainDetailModels;
	private DeliverTicketSchemeControl serviceControl;
	/**
	 * List of maps, each with "boolean", "info" and "tag" keys; setCheckInfo keeps at most one
	 * entry per tag.
	 */
	private List<HashMap<String, String>> mapCheck;
	/**
	 * Request codes for startActivityForResult; onActivityResult matches on them.
	 */
	private final int CODE_TRAIN = 10;
	private final int CODE_ORDER = 11;
	private final int CODE_DELIVERY = 12;
	private final int CODE_ORDER_DATE = 13;
	private final int CODE_ORDER_TIME = 14;
	private final String KEY_ORDER_NAME = "orderName";
	private final String KEY_ORDER_PHONE = "orderPhone";
	private final String KEY_ORDER_DATE = "orderDate";
	private final String KEY_ORDER_TIME = "orderTime";
	private final String KEY_DELIVERY_NAME = "deliveryName";
	private final String KEY_DELIVERY_PHONE = "deliveryPhone";
	private final String KEY_DELIVERY_ADDRESS = "deliveryAddress";
	private final String KEY_DELIVERY_AID = "deliveryAId";
	private final String KEY_DOOR = "door";
	private final String KEY_STATION = "statoin";
	/**
	 * Chosen delivery manner; other code compares it with == against KEY_DOOR and KEY_STATION, so
	 * it must only ever hold one of those two constants.
	 */
	private String keyManner = KEY_DOOR;
	/**
	 * Train whose data builds the order name, the detail row and the service requests.
	 */
	TrainNumberModel trainNumberModel;
	/**
	 * Carries the chosen delivery date under "SongpiaoDate"; initServiceViewGroup recreates it and
	 * onOrderDateBack fills it.
	 */
	OrderInfoExpandModel dateExpandModel = new OrderInfoExpandModel();
	OrderInfoExpandModel timeExpandModel;

	/**
	 * Goods-class id from getSqlgcGuid; it is needed before the service time and service mode
	 * requests, and it is sent as the order's gc guid.
	 */
	String gcClassNo;
	/**
	 * Built by initOrderInfoModel, then replaced by the server's first returned order in
	 * onSubmitOrderBack; the payment handlers read its order guid.
	 */
	OrderInfoModel infoModel;
	List<OrderInfoExpandModel> expandModels;

	private List<ServiceMode> serviceModes;

	TextView tvPayOnline;
	TextView tvPayOutline;

	/**
	 * The order of steps matters: the pay callbacks are registered before getPayConfig, the views
	 * are found before clicks and data use them, and the gcClassNo request comes last because its
	 * success starts the delivery setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets_confirm_new);
		 // Turns on both pay channels in ConfigManager before any payment code runs.
		 ConfigManager.setAlipayEnable(true);
		 ConfigManager.setUnionpayEnable(true);
		control = BuyTicketControl.getController(this);
		control.setPayConfig(new BuyTicketControl.PayConfig() {
			

			@Override
			public void onPayMode(String resultMsg) {
				// A null pay mode leaves the pay row hidden.
				if (resultMsg != null) {
					paymentStyle = resultMsg;
					refreshPayView();
				}
			}

			@Override
			public void onPayConfig(AlipayConfigInfo modelInfo) {
				// The Keys defaults are overwritten only when a non-empty partner id arrives;
				// otherwise the existing defaults stay in place.
				if (modelInfo != null && modelInfo.getPartner_id() != null && modelInfo.getPartner_id().length() > 0) {
					Keys.DEFAULT_PARTNER = modelInfo.getPartner_id();
					Keys.DEFAULT_SELLER = modelInfo.getSeller_id();
				}
			}
		});
		control.getPayConfig();
		serviceControl = new DeliverTicketSchemeControl();
		sendTicketlControl = SendTicketlControl.getControl();
		initView();
		initClick();
		initData();
		control.getSqlgcGuid(new DataCallBack<ResultInfo>(ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo resultInfo) {
				// With a null result gcClassNo stays unset and the delivery setup is not started
				// from here.
				if (resultInfo != null) {
					gcClassNo = resultInfo.getResult();
					initServiceTime();
				}
			}
		});

	}

	/**
	 * Shows the pay row for the mode in paymentStyle: "3" shows both options with online selected
	 * and makes them clickable, while "0" and every other value show only the online option. Each
	 * branch resets payType to 2, so an earlier choice of 3 does not survive a refresh.
	 */
	protected void refreshPayView() {
		paymentStyleLayout.setVisibility(View.VISIBLE);
		if ("0".equals(paymentStyle.trim())) {
			tvPayOnline.setVisibility(View.VISIBLE);
			tvPayOutline.setVisibility(View.GONE);
			tvPayOutline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
			payType = 2;
		} else if ("3".equals(paymentStyle.trim())) {
			tvPayOnline.setVisibility(View.VISIBLE);
			tvPayOutline.setVisibility(View.VISIBLE);
			tvPayOutline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
			tvPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
			payType = 2;
			// Only this branch registers the click listeners, so the pay options can be switched
			// only when paymentStyle is "3".
			tvPayOutline.setOnClickListener(this);
			tvPayOnline.setOnClickListener(this);
		} else {
			tvPayOnline.setVisibility(View.VISIBLE);
			tvPayOutline.setVisibility(View.GONE);
			tvPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
			payType = 2;
		}
	}

	/**
	 * Only finds views and sets their starting visibility; the click listeners are set up in
	 * initClick.
	 */
	private void initView() {
		lvTrain = (NoScrollListView) findViewById(R.id.lv_tickets_confirm_train);
		// Draws the list with a software layer instead of hardware acceleration.
		lvTrain.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Binds the adapter to the still-empty models list; initData may swap in a new adapter
		// once the trains are known.
		adapter = new BuyTicketsTrainInfoAdapter(this, models); // 开车车票列表
		lvTrain.setAdapter(adapter);

		llAddTrain = (LinearLayout) findViewById(R.id.ll_tickets_confirm_add_train);

		llAddTrain.setVisibility(View.GONE);
		rlOrder = (RelativeLayout) findViewById(R.id.rl_tickets_confirm_order);
		tvOrderName = (TextView) findViewById(R.id.tv_tickets_confirm_order_name);
		tvOrderPhone = (TextView) findViewById(R.id.tv_tickets_confirm_order_phone);
		tv_send_ticket_station = (TextView) findViewById(R.id.tv_send_ticket_station);
		tv_send_ticket_door = (TextView) findViewById(R.id.tv_send_ticket_door);
		tv_send_ticket_remake = (EditText) findViewById(R.id.tv_send_ticket_remake);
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
		// The service-mode and pay rows stay hidden until their data arrives.
		ll_service_mode.setVisibility(View.GONE);
		paymentStyleLayout = (LinearLayout) findViewById(R.id.ll_pay_mode);
		tvPayOnline = (TextView) findViewById(R.id.tv_pay_online);
		tvPayOutline = (TextView) findViewById(R.id.tv_pay_outline);
		paymentStyleLayout.setVisibility(View.GONE);
		btnSubmit = (Button) findViewById(R.id.btn_tickets_confirm_submit);
		// The submit button starts with the inactive background and no listener;
		// initServiceViewGroup enables it unless the scheme is -1.
		btnSubmit.setBackgroundResource(R.drawable.buy_tickets_btn_shape_no_group);
		serviceListView = (ListView) findViewById(R.id.lv_service_mode);
	}

	/**
	 * Prefers the controller's train list and falls back to the "model" extra of the launching
	 * intent; it then picks the train to order, applies any stored address and pre-fills the
	 * booker from the logged-in user.
	 */
	private void initData() {
		submitModel = new OrderSubmitModel();
		subDetailModels = new ArrayList<OrderSubDetailModel>();
		bundleInfo = new Bundle();

		if (control.getTrainModels() != null && control.getTrainModels().size() > 0) {
			models = control.getTrainModels();
			// This branch builds the adapter with the application context, while the other
			// branches use the activity.
			adapter = new BuyTicketsTrainInfoAdapter(getApplicationContext(), models);
			lvTrain.setAdapter(adapter);
		} else {
			if (getIntent() != null && getIntent().hasExtra("model")) {
				models.add((TrainNumberModel) getIntent().getParcelableExtra("model"));
				adapter = new BuyTicketsTrainInfoAdapter(this, models);
				lvTrain.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}

		// The controller's purchase train takes priority; when it is null the first listed train
		// is used.
		trainNumberModel = control.getBuyTrain();
		if (trainNumberModel == null)
			trainNumberModel = models.get(0);
		// Builds an Intent so that onDeliveryBack can be reused. deliveryModel is set first, so
		// onDeliveryBack sees the same reference and does not start initServiceTime before
		// gcClassNo is known.
		if (control.getAddressInfo() != null) {
			Intent intent = new Intent();
			intent.putExtra("RecieverAddress", control.getAddressInfo());
			deliveryModel = control.getAddressInfo();
			onDeliveryBack(intent);
		}

		// Copies the user's name and phone into the controller, because clickBtnSubmit checks the
		// controller's values, not the labels.
		if (user != null) {
			if (user.getuChsName() != null) {
				control.setBookingPeopleName(user.getuChsName());
				tvOrderName.setText(user.getuChsName());
			}
			if (user.getuPhoneNo() != null) {
				control.setBookingPeoplePhone(user.getuPhoneNo());
				tvOrderPhone.setText(user.getuPhoneNo());
			}
		}
		// Computes the price rows and total from the trains just loaded.
		refleshDetainDialog();

	}

	/**
	 * Pay mode string delivered by onPayMode and read by refreshPayView.
	 */
	private String paymentStyle = "";
	/**
	 * Sent as the order pay type; 2 is the online option, and 3, chosen through the offline row,
	 * makes onSubmitOrderBack skip online payment.
	 */
	private int payType = 2;
	LinearLayout paymentStyleLayout;


	/**
	 * Loads the service modes for the current train and address and pre-selects one. Door delivery
	 * needs an address with both a name and an address line; without them a toast is shown and the
	 * list is left as it was.
	 */
	@SuppressLint("NewApi")
	private void initServiceModeData() {
		if (keyManner == KEY_DOOR && ((control.getAddressInfo() == null ||  control.getAddressInfo().getaName() == null || control.getAddressInfo().getAddress() == null 	))) {
			showToast("请选择收货人");
			return;
		} else {
			// A fresh empty list is bound first, which clears the modes from an earlier load while
			// the request is in flight.
			serviceModes = new ArrayList<ServiceMode>();
			serviceInfoAdapter = new BuyTicketsServiceInfoAdapter(this, serviceModes);
			serviceListView.setAdapter(serviceInfoAdapter);

			serviceListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			if (control.getBuyTrain() != null)
				trainNumberModel = control.getBuyTrain();
			OrderExpandMap chooseConditionTo = new OrderExpandMap();

			// When there is no address, as with station delivery, "aid" is sent as "0".
			if (control.getAddressInfo() != null) {
				chooseConditionTo.put("aid", control.getAddressInfo().getAid());
			} else {
				chooseConditionTo.put("aid", "0");
			}
			chooseConditionTo.put("from", trainNumberModel.getFrom_station_name());
			chooseConditionTo.put("time", trainNumberModel.getDate() + " " + trainNumberModel.getStart_time());
			OrderExpandMap chooseCondition = new OrderExpandMap();
			// The request body nests the conditions as {"From": {aid, from, time}}, with time
			// built as train date plus start time.
			chooseCondition.put("From", chooseConditionTo);
			// The passenger count is sent as a string, e.g. 3 passengers give "3".
			control.getServiceModeData(orderclassCode, gcClassNo, trainNumberModel.getPassgerModels().size() + "", chooseCondition, new BuyTicketControl.ServiceCallBack() {

				@Override
				public synchronized void onSuccess(ServiceMode[] result) {
					if (result != null) {
						// Asks the controller for the payment mode once service modes exist; the
						// mode comes back through onPayMode.
						control.getPayment();
						List<ServiceMode> list = new ArrayList<ServiceMode>();
						for (ServiceMode s : result) {
							list.add(s);
						}
						// Highlights the first mode whose service state is "1", e.g. states
						// ["0","1","1"] highlight position 1. That mode becomes serviceMode only
						// when none is chosen yet, so a choice made by the user survives a reload.
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getServiceState() != null && "1".equals(list.get(i).getServiceState())) {
								serviceInfoAdapter.setPosition(i);
								if (serviceMode == null) {
									if (serviceMode == null)
										serviceMode = list.get(i);
								}
								break;
							}
						}

						ll_service_mode.setVisibility(View.VISIBLE);
						serviceInfoAdapter.setModels(list);
						serviceInfoAdapter.notifyDataSetChanged();
						// serviceModes was reset to an empty list at the start, so here it takes
						// the adapter's models.
						if (serviceModes == null || serviceModes.size() == 0)
							serviceModes = serviceInfoAdapter.getModels();
						refleshDetainDialog();
					}
				}

				// On failure nothing changes: the list stays empty and clickBtnSubmit will report
				// that no service mode is available.
				@Override
				public void onFail(DataException exception) {
				}
			});
		}

	}

	/**
	 * Requests the delivery time data for the train's departure. The callback is set before the
	 * request so that its result reaches initServiceViewGroup.
	 */
	private void initServiceTime() {
		trainTime = trainNumberModel.getDate() + " " + trainNumberModel.getStart_time();
		serviceControl.setServiceCallBack(new DeliverTicketSchemeControl.DeliveryServiceCallBack() {
			@Override
			public void onSuccess() {
				serviceTimeMode = serviceControl.getServiceTimeMode();
				initServiceViewGroup();
			}
		});

		// Without train city info no request is made and the delivery section stays hidden.
		if (control.getTrainCityInfo() != null) {
			serviceControl.initTime_NGY(this, trainNumberModel.getDate() + " " + trainNumberModel.getStart_time(), control.getTrainCityInfo().getTtpGuid(), trainNumberModel.getFrom_station_name(), "");
		}
	}

	/**
	 * Inserts or replaces the entry whose "tag" matches. If several matched, the last one would be
	 * replaced; e.g. with tags [name, phone], a call tagged phone overwrites index 1. A null list
	 * is created on first use.
	 */
	private void setCheckInfo(String bol, String info, String tag) {

		int position = -1;
		if (mapCheck != null) {
			for (int i = 0; i < mapCheck.size(); i++) {
				if (mapCheck.get(i).get("tag").equals(tag)) {
					position = i;
				}
			}
		} else {
			mapCheck = new ArrayList<HashMap<String, String>>();
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("boolean", bol);
		map.put("info", info);
		map.put("tag", tag);
		if (-1 == position) {
			mapCheck.add(map);
		} else {
			mapCheck.set(position, map);
		}

	}


	/**
	 * The submit button is not registered here; initServiceViewGroup attaches it once a delivery
	 * scheme allows ordering.
	 */
	private void initClick() {
		lvTrain.setOnItemClickListener(this);
		serviceListView.setOnItemClickListener(this);
		llAddTrain.setOnClickListener(this);
		rlOrder.setOnClickListener(this);
		rlDeliveryTickets.setOnClickListener(this);
		tv_send_ticket_station.setOnClickListener(this);
		tv_send_ticket_door.setOnClickListener(this);
		TicketsDedailDialog.setOnClickListener(this);
		// Any submit result passed back by the controller closes this screen.
		control.setSubmitBack(new BuyTicketControl.SubmitCallBack() {
			@Override
			public void onSubmitBack(String result) {
				finish();
			}
		});
	}

	/**
	 * Lays out the delivery section for the server's ticketScheme: 0 is door delivery with a date,
	 * 1 is door delivery with a date or else a fixed time, 2 is station pickup with a time and
	 * info text, 3 follows the user's keyManner, and -1 means no delivery. Each branch sets
	 * deliverScheme and isUserChoose, which initOrderInfoModel sends later. The date and time
	 * models are recreated on every call, so earlier picks are cleared, and the method always ends
	 * by reloading the service modes.
	 */
	private void initServiceViewGroup() {
		ll_user_req_info.setVisibility(View.VISIBLE);
		ticketScheme = serviceControl.getTicketScheme();
		serviceTimeMode = serviceControl.getServiceTimeMode();
		// The templet supplies the keys and values that the AdView info rows substitute into their
		// text.
		OrderExpandMap expanMap = serviceTimeMode.getTemplet();
		dateExpandModel = new OrderInfoExpandModel();
		timeExpandModel = new OrderInfoExpandModel();
		if (expanMap.isEmpty() && expanMap.size() > 0) {
			expanMap.initKeyValues();
		}

		if (serviceTimeMode != null) {

			// Scheme 0: only the date row applies; the time row and all three info rows are
			// hidden.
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
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
				// Pre-selects the first available date both on the label and in the order data.
				if (serviceControl.getDateList() != null && serviceControl.getDateList().size() > 0) {
					tvOrderDate.setText((CharSequence) serviceControl.getDateList().get(0));
					dateExpandModel.setOrderexpandName("SongpiaoDate");
					dateExpandModel.setOrderexpandValue(serviceControl.getDateList().get(0));
					findViewById(R.id.iv_tickets_confirm_order_date).setVisibility(View.VISIBLE);
				}
			} else if (ticketScheme == 1) {
				tvDeliveryTicketEsxtraInfo.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_1.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_2.setVisibility(View.GONE);
				rlDeliveryTickets.setVisibility(View.VISIBLE);
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
				if (serviceControl.getDateList() != null && serviceControl.getDateList().size() > 0) {
					rlOrderDate.setOnClickListener(this);
					rlOrderDate.setVisibility(View.VISIBLE);
					tvOrderDate.setText((CharSequence) serviceControl.getDateList().get(0));
					rlOrderTime.setVisibility(View.GONE);
					dateExpandModel.setOrderexpandName("SongpiaoDate");
					dateExpandModel.setOrderexpandValue(serviceControl.getDateList().get(0));
					findViewById(R.id.iv_tickets_confirm_order_date).setVisibility(View.VISIBLE);
				} else {
					rlOrderDate.setVisibility(View.GONE);
					rlOrderTime.setVisibility(View.VISIBLE);
					tvOrderTime.setText(serviceControl.parserDateTime(serviceTimeMode.getTime_door()));
					timeExpandModel.setOrderexpandName("SongpiaoTime");
					timeExpandModel.setOrderexpandValue(serviceTimeMode.getTime_door());
				}
				tv_send_ticket_station.setVisibility(View.VISIBLE);
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
				deliverScheme = 0;
				isUserChoose = -1;
			} else if (ticketScheme == 2) {
				tvDeliveryTicketEsxtraInfo.setVisibility(View.VISIBLE);
				tvDeliveryTicketEsxtraInfo_1.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_2.setVisibility(View.GONE);
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
				if (serviceControl.getServiceTimeMode() != null) {
					tvDeliveryTicketEsxtraInfo.replaceText(expanMap.getKeys(), expanMap.getValues());
				}
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
				tv_send_ticket_door.setVisibility(View.VISIBLE);
				rlDeliveryTickets.setVisibility(View.GONE);
				rlOrderDate.setVisibility(View.GONE);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTime.setText(serviceControl.parserDateTime(serviceTimeMode.getTime_station()));
				timeExpandModel.setOrderexpandName("SongpiaoTime");
				timeExpandModel.setOrderexpandValue(serviceTimeMode.getTime_station());
				deliverScheme = 1;
				isUserChoose = 0;
			} else if (ticketScheme == -1) {
				rlOrderTime.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_1.setVisibility(View.GONE);
				tvDeliveryTicketEsxtraInfo_2.setVisibility(View.VISIBLE);
				tvDeliveryTicketEsxtraInfo.setVisibility(View.GONE);
				rlDeliveryTickets.setVisibility(View.GONE);
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
				deliverScheme = -1;
				isUserChoose = -1;

			} else if (ticketScheme == 3) {
				if (keyManner == KEY_DOOR) {
					tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
					tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
					tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
					tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
					if (serviceControl.getDateList() != null && serviceControl.getDateList().size() > 0) {
						rlOrderDate.setOnClickListener(this);
						rlOrderDate.setVisibility(View.VISIBLE);
						tvOrderDate.setText((CharSequence) serviceControl.getDateList().get(0));
						rlOrderTime.setVisibility(View.GONE);
						dateExpandModel.setOrderexpandName("SongpiaoDate");
						dateExpandModel.setOrderexpandValue(serviceControl.getDateList().get(0));
						findViewById(R.id.iv_tickets_confirm_order_date).setVisibility(View.VISIBLE);
					} else {
						rlOrderDate.setVisibility(View.GONE);
						rlOrderTime.setVisibility(View.VISIBLE);
						tvOrderTime.setText(serviceControl.parserDateTime(serviceTimeMode.getTime_door()));
						timeExpandModel.setOrderexpandName("SongpiaoTime");
						timeExpandModel.setOrderexpandValue(serviceTimeMode.getTime_door());
					}
					tvDeliveryTicketEsxtraInfo.setVisibility(View.GONE);
					tvDeliveryTicketEsxtraInfo_1.setVisibility(View.GONE);
					tvDeliveryTicketEsxtraInfo_2.setVisibility(View.GONE);
					rlDeliveryTickets.setVisibility(View.VISIBLE);
					deliverScheme = 0;
					isUserChoose = -1;
				} else if (keyManner == KEY_STATION) {
					tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
					tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
					tvDeliveryTicketEsxtraInfo.setVisibility(View.GONE);
					tvDeliveryTicketEsxtraInfo_1.setVisibility(View.VISIBLE);
					tvDeliveryTicketEsxtraInfo_2.setVisibility(View.GONE);
					if (serviceControl.getServiceTimeMode() != null) {
						tvDeliveryTicketEsxtraInfo_1.replaceText(expanMap.getKeys(), expanMap.getValues());
					}
					rlDeliveryTickets.setVisibility(View.GONE);
					rlOrderDate.setVisibility(View.GONE);
					rlOrderTime.setVisibility(View.VISIBLE);
					tvOrderTime.setText(serviceControl.parserDateTime(serviceTimeMode.getTime_station()));
					timeExpandModel.setOrderexpandName("SongpiaoTime");
					timeExpandModel.setOrderexpandValue(serviceTimeMode.getTime_station());
					deliverScheme = 1;
					isUserChoose = 1;
				}
			}

			// Every scheme except -1 enables submitting and attaches the click listener.
			if (ticketScheme != -1) {
				btnSubmit.setClickable(true);
				btnSubmit.setOnClickListener(this);
				btnSubmit.setBackgroundResource(R.drawable.buy_tickets_btn_selecter_group);
			} else {
				tv_send_ticket_door.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
				btnSubmit.setClickable(false);
				btnSubmit.setBackgroundResource(R.drawable.buy_tickets_btn_shape_no_group);
			}
			// For door delivery without a complete address this shows a toast and loads no modes.
			initServiceModeData();
		}
	}

	/**
	 * First, results with RESULT_OK are handed on by request code (CODE_ORDER_TIME is ignored).
	 * Then, whatever the result code, a non-null intent is checked for a payment outcome, either a
	 * chosen pay platform or a "pay_result" extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
			case CODE_ORDER_TIME:

				break;

			default:
				break;
			}

		}
		if (data != null) {
			// A non-empty platform choice starts payment with the list built in onSubmitOrderBack;
			// an empty choice goes straight to the order list.
			if (requestCode == PayController.RequestCode_selectedPlatform && data != null && data.hasExtra("selected")) {
				if (data.getStringExtra("selected") != null && !"".equals(data.getStringExtra("selected"))) {
					PayController dPay = new PayController();
					dPay.setiPay(new IPay() {

						@Override
						public void onComplete(Result result) {

							// Only the result code "9000" marks the order paid; every outcome then
							// closes back to the main screen and opens the order list.
							if (result.getResultCode().equals("9000")) {
								control.paySuccess(infoModel.getOrderGuid());
							}
							backMainActivity();
							Intent intent = new Intent();
							OrderDetailControl.getControl();
							intent.setClass(BuyTicketsConfirmActivity.this, GroupOrderActivity.class);

							startActivity(intent);

						}
					});
					if (payOrderInfoList != null) {
						dPay.pay(payOrderInfoList, this, data.getStringExtra("selected"));
					}

				} else {
					backMainActivity();
					Intent intent = new Intent();
					intent.setClass(this, GroupOrderActivity.class);
					startActivity(intent);
					return;
				}

			} else if (data != null) {
				Bundle bundle;

				bundle = data.getExtras();
				String payResult = bundle.getString("pay_result");
				if (payResult != null){
					// "success" marks the order paid and "fail" shows a toast; for those, "cancel"
					// and any other value, the screen returns to the main activity and opens the
					// order list.
					if (payResult.equalsIgnoreCase("success")) {
						this.control.paySuccess(infoModel.getOrderGuid());
					} else if (payResult.equalsIgnoreCase("fail")) {
						String msg = "支付失败！";
						Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					} else if (payResult.equalsIgnoreCase("cancel")) {
					}
					backMainActivity();
					Intent intent = new Intent();
					OrderDetailControl.getControl();
					intent.setClass(BuyTicketsConfirmActivity.this, GroupOrderActivity.class);
					startActivity(intent);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * If the controller holds a different train list, it becomes the shown list with a new
	 * adapter. A returned "isDelete" flag removes the returned model from the list.
	 */
	private void onTrainInfoBack(Intent data) {
		if (control.getTrainModels() != null && control.getTrainModels().size() > 0 && control.getTrainModels() != models) {
			models = control.getTrainModels();
			adapter = new BuyTicketsTrainInfoAdapter(this, models);
			lvTrain.setAdapter(adapter);
		}
		if (data != null && data.hasExtra("isDelete")) {
			boolean isDelete = data.getBooleanExtra("isDelete", false);
			if (isDelete && data.hasExtra("model") && data.getParcelableExtra("model") != null) {
				TrainNumberModel model = (TrainNumberModel) data.getParcelableExtra("model");
				models.remove(model);
				adapter.notifyDataSetChanged();
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each returned value is mirrored into bundleInfo, the label and the controller, and the
	 * controller copy is the one that clickBtnSubmit checks.
	 */
	private void onOrderInfoBack(Intent data) {
		if (data != null && data.hasExtra("name")) {
			bundleInfo.putString(KEY_ORDER_NAME, data.getStringExtra("name"));
			tvOrderName.setText(bundleInfo.getString(KEY_ORDER_NAME));
			control.setBookingPeopleName(bundleInfo.getString(KEY_ORDER_NAME));
			setCheckInfo("true", "订票人姓名不能为空", KEY_ORDER_NAME);
		}
		if (data != null && data.hasExtra("tel")) {
			bundleInfo.putString(KEY_ORDER_PHONE, data.getStringExtra("tel"));
			tvOrderPhone.setText(bundleInfo.getString(KEY_ORDER_PHONE));
			control.setBookingPeoplePhone(bundleInfo.getString(KEY_ORDER_PHONE));
			setCheckInfo("true", "订票人号码不能为空", KEY_ORDER_PHONE);
		}
	}

	/**
	 * The controller's address is the source of truth. A reference different from the last one
	 * seen starts initServiceTime again, so the delivery options are recomputed for the new
	 * address.
	 */
	private void onDeliveryBack(Intent data) {
		if (control.getAddressInfo() != null) {
			if (deliveryModel != control.getAddressInfo()) {
				initServiceTime();
			}
			deliveryModel = control.getAddressInfo();
		}
		if (control.getBookingPeopleName() != null)
			tvOrderName.setText(control.getBookingPeopleName());
		if (control.getBookingPeoplePhone() != null)
			tvOrderPhone.setText(control.getBookingPeoplePhone());

		if (deliveryModel != null) {
			if (deliveryModel.getaName() != null) {
				bundleInfo.putString(KEY_DELIVERY_NAME, deliveryModel.getaName());
				tvDeliveryTicketsName.setText(bundleInfo.getString(KEY_DELIVERY_NAME));
			}
			if (deliveryModel.getaPhone() != null) {
				bundleInfo.putString(KEY_DELIVERY_PHONE, deliveryModel.getaPhone());
				tvDeliveryTicketsPhone.setText(bundleInfo.getString(KEY_DELIVERY_PHONE));
			}
			if (deliveryModel.getAddress() != null) {
				bundleInfo.putString(KEY_DELIVERY_ADDRESS, deliveryModel.getAddress());
				// The address label joins city, street, doorplate and detailed address with no
				// separators.
				tvDeliveryTicketsAddress.setText(deliveryModel.getaCity() + deliveryModel.getaStreet() + deliveryModel.getaDoorplate() + deliveryModel.getaAddress());
			}
			if (deliveryModel.getAid() != null) {
				// The aid saved here becomes the "aid" expand entry of the order.
				bundleInfo.putString(KEY_DELIVERY_AID, deliveryModel.getAid());
			}
			setCheckInfo("true", "收货人信息不全", "delivery");
		}
	}

	/**
	 * The calendar returns the chosen day in "start", which becomes the SongpiaoDate value and the
	 * label text.
	 */
	private void onOrderDateBack(Intent data) {
		if (data != null && data.hasExtra("start")) {
			dateExpandModel.setOrderexpandName("SongpiaoDate");
			dateExpandModel.setOrderexpandValue(data.getStringExtra("start"));
			bundleInfo.putString(KEY_ORDER_DATE, data.getStringExtra("start"));
			tvOrderDate.setText(bundleInfo.getString(KEY_ORDER_DATE));
			setCheckInfo("true", "请选择预约送票日期", "date");
		}
	}

	/**
	 * Dispatches clicks by view id. The pay rows toggle payType between 3 and 2, and the door and
	 * station rows switch delivery manner when the service data says that manner is valid.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_tickets_confirm_add_train) {
			clickAddTrain();

		} else if (v.getId() == R.id.rl_tickets_confirm_order) {

			clickOrderInfo();

		} else if (v.getId() == R.id.rl_tickets_confirm_delivery_info) {

			clickDeliveryInfo();

		} else if (v.getId() == R.id.tv_pay_outline) {
			tvPayOutline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
			tvPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
			payType = 3;
		} else if (v.getId() == R.id.tv_pay_online) {
			tvPayOutline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);
			tvPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel), null, null, null);
			payType = 2;
		} else if (v.getId() == R.id.rl_tickets_confirm_order_date) {

			clickOrderDate();

		} else if (v.getId() == R.id.rl_tickets_confirm_order_time) {
			// 送票时间行不响应点击
		} else if (v.getId() == R.id.btn_tickets_confirm_submit) {

			clickBtnSubmit();

		} else if (v.getId() == R.id.ll_tickets_dedail_dialog) {

			showTicketDedailDialog();

		} else if (v.getId() == R.id.tv_send_ticket_door) {
			// A valid choice is stored and the section is rebuilt, or the time data is fetched
			// first if it has not loaded yet. An invalid choice shows the server's message, or
			// retries the fetch when no data exists.
			if (serviceControl.isDoorValid()) {
				keyManner = KEY_DOOR;
				if (serviceTimeMode != null)
					initServiceViewGroup();
				else
					initServiceTime();
			} else if (serviceTimeMode != null) {
				if (serviceTimeMode.getMsg_door() != null)
					showToast(serviceTimeMode.getMsg_door());
			} else {
				initServiceTime();
			}

		} else if (v.getId() == R.id.tv_send_ticket_station) {
			if (serviceControl.isStationValid()) {
				keyManner = KEY_STATION;
				if (serviceTimeMode != null)
					initServiceViewGroup();
				else
					initServiceTime();
			} else {
				// A rejected station choice has its selection mark cleared at once.
				tv_send_ticket_station.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal), null, null, null);

				if (serviceTimeMode != null) {
					if (serviceTimeMode.getMsg_station() != null)
						showToast(serviceTimeMode.getMsg_station());
				} else {
					initServiceTime();
				}
			}

		}
	}

	private void clickAddTrain() {

	}

	/**
	 * Pre-fills the booker screen with the current values; its reply arrives in onOrderInfoBack
	 * through CODE_ORDER.
	 */
	private void clickOrderInfo() {
		Intent intent = new Intent(this, ReserveTicketPerson_Activity.class);
		intent.putExtra("name", control.getBookingPeopleName());
		intent.putExtra("tel", control.getBookingPeoplePhone());
		startActivityForResult(intent, CODE_ORDER);
	}

	private void clickDeliveryInfo() {
		Bundle bundle = new Bundle();
		// Passes "nextActivity" as "has" to the address screen; the chosen address is read back
		// from the controller in onDeliveryBack.
		bundle.putString("nextActivity", "has");
		Intent intent = new Intent(this, AddressChoose_activity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, CODE_DELIVERY);
	}

	@SuppressLint("SimpleDateFormat")
	private void clickOrderDate() {
		// The date list must be an ArrayList for this cast; it restricts the calendar to the dates
		// that can be chosen.
		ArrayList<String> dateList = (ArrayList<String>) serviceControl.getDateList();
		CalendarUsefulDateModel useModel = new CalendarUsefulDateModel();
		useModel.setDates(dateList);
		Intent intent = new Intent(this, CalendarCustomActivity.class);
		intent.putExtra("Action", "1");
		intent.putExtra("usefulDate", useModel);
		intent.putExtra("dateType", ProductsSearchControl.OPTION_ONE);
		intent.putExtra("theme", 1);
		startActivityForResult(intent, CODE_ORDER_DATE);

	}

	/**
	 * Fetches the allowed delivery time range as one comma-separated string and opens the time
	 * picker with it. Exactly two parts are used as start and end, e.g. "a,b" gives start "a" and
	 * end "b"; any other count leaves both empty.
	 */
	private void clickOrderTime() {
		Bundle bundle = new Bundle();
		bundle.putString("scClassify", "TrainTask");
		bundle.putString("scKey", "songpiaoTime");
		trainticketHttp.getResultInfo("@TrainTask.songpiaoTime", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {
				String startString = "";
				String endString = "";

				if (result.getResult() != null) {
					String[] time = result.getResult().split(",");
					if (time.length == 2) {
						startString = time[0];
						endString = time[1];
					}
				}

				Bundle bundle = new Bundle();
				bundle.putString("start", startString);
				bundle.putString("end", endString);
				// The range is also stored on TicketOrderConfirmationControl, besides being passed
				// in the intent.
				TicketOrderConfirmationControl.getControl().setTimeScopeBundle(bundle);
				Intent intent = new Intent(BuyTicketsConfirmActivity.this, SendTicketsTime_Activity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, CODE_ORDER_TIME);

			}
		});

	}

	/**
	 * Checks run in order: booker name, booker phone, then service modes. Only null values fail
	 * the first two checks, so empty strings pass.
	 */
	private void clickBtnSubmit() {
		if (control.getBookingPeopleName() == null) {
			showToast("订票人姓名不能为空");
		} else if (control.getBookingPeoplePhone() == null) {
			showToast("订票人号码不能为空");
		} else {
			// Falls back to the adapter's models and its first highlighted position when nothing
			// was stored or clicked.
			if ((serviceModes == null || serviceModes.size() == 0) && serviceInfoAdapter != null)
				serviceModes = serviceInfoAdapter.getModels();
			if (serviceMode == null && serviceInfoAdapter != null && serviceInfoAdapter.getFirstPosition() != -1)
				serviceMode = serviceModes.get(serviceInfoAdapter.getFirstPosition());

			if (serviceModes == null || serviceModes.size() == 0) {
				showToast("获取服务方式失败，暂时无法下单");
			} else {
				// When modes exist but none is selected, the first mode's extra info is shown
				// instead of submitting.
				if (serviceMode == null && serviceModes.size() > 0) {
					showToast(serviceModes.get(0).getExtraInfo());
				} else {
					initOrderInfoModel();
					doSubmitNiqi();
				}
			}

		}

	}

	/**
	 * Builds the order from trainNumberModel, the delivery choice, the address and the booker. The
	 * detail row prices every passenger at the first passenger's price.
	 */
	private void initOrderInfoModel() {
		infoModel = new OrderInfoModel();
		infoModel.setOrderuserId(user.getuId());

		// Fixed header codes for source, class and state; payType is sent as a string.
		infoModel.setOrderfromNo("2");
		infoModel.setOrderclassCode("1");
		infoModel.setOrderstateNo("8");
		infoModel.setOrderPayType(payType + "");
		infoModel.setOrdergcGuid(gcClassNo);
		// The order name has the form "train code/from-to/date".
		infoModel.setOrderName(trainNumberModel.getStation_train_code() + "/" + trainNumberModel.getFrom_station_name() + "-" + trainNumberModel.getTo_station_name() + "/" + trainNumberModel.getDate());
		OrderDetailModel orderchildmodel = new OrderDetailModel();
		orderchildmodel.setOrderchildgoodsGuid(trainNumberModel.getStation_train_code());
		orderchildmodel.setOrderchildGoodsMsg(trainNumberModel.getFrom_station_name() + "-" + trainNumberModel.getTo_station_name());
		orderchildmodel.setOrderchildNum(trainNumberModel.getPassgerModels().size() + "");
		// Strips a leading ¥ before formatting, e.g. "¥53.5" for 3 passengers gives a price of
		// "53.50" and a sum of "160.50".
		orderchildmodel.setOrderchildPrice(df.format(getStringPriceToF(trainNumberModel.getPassgerModels().get(0).getcPrice())));
		orderchildmodel.setOrderchildSum(df.format(getStringPriceToF(trainNumberModel.getPassgerModels().get(0).getcPrice()) * trainNumberModel.getPassgerModels().size()));
		orderchildmodel.setOrderchildBeginDate(trainNumberModel.getDate() + " " + trainNumberModel.getStart_time());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String endStr = null;
		// The arrival date is the travel date plus day_difference days. If parsing fails the
		// exception is only logged and endStr stays null.
		try {
			endStr = sdf.format(CalendarCustomActivity.getDateFromDays(sdf.parse(trainNumberModel.getDate()), Integer.parseInt(trainNumberModel.getDay_difference())));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		orderchildmodel.setOrderchildEndDate(endStr + " " + trainNumberModel.getArrive_time());
		orderchildmodel.setOrderchildGoodsAttr(trainNumberModel.getDate());
		List<OrderDetailExpandModel> detailExpandModels = new ArrayList<OrderDetailExpandModel>();
		detailExpandModels.add(new OrderDetailExpandModel("WhichLasted", trainNumberModel.getLishi()));
		detailExpandModels.add(new OrderDetailExpandModel("Seat", trainNumberModel.getPassgerModels().get(0).getSeatType()));
		detailExpandModels.add(new OrderDetailExpandModel("day_difference", trainNumberModel.getDay_difference()));
		// Begin and end markers come from comparing the train's start and end telecodes with the
		// passenger's boarding and alighting telecodes.
		detailExpandModels.add(new OrderDetailExpandModel("Beginmarker", BuyTicketControl.getTrainMarker(trainNumberModel.getStart_station_telecode(), trainNumberModel.getFrom_station_telecode(), 1)));
		detailExpandModels.add(new OrderDetailExpandModel("Endmarker", BuyTicketControl.getTrainMarker(trainNumberModel.getEnd_station_telecode(), trainNumberModel.getTo_station_telecode(), 2)));
		detailExpandModels.add(new OrderDetailExpandModel("from_station", control.getBuyTrain_12306().getFrom_station_telecode()));
		detailExpandModels.add(new OrderDetailExpandModel("end_station", control.getBuyTrain_12306().getTo_station_telecode()));
		detailExpandModels.add(new OrderDetailExpandModel("_12306key", control.get_12306key()));
		orderchildmodel.setOrderchildexpandmodel(detailExpandModels);
		List<OrderGoodsCustomerModel> orderChildCustomers = new ArrayList<OrderGoodsCustomerModel>();
		List<TicketPassgerModel> passgerModels = trainNumberModel.getPassgerModels();
		// One customer entry per passenger, with name, ID card and passenger type as the label.
		for (int i = 0; i < passgerModels.size(); i++) {
			OrderGoodsCustomerModel customerModel = new OrderGoodsCustomerModel();
			TicketPassgerModel model = passgerModels.get(i);
			customerModel.setOgcName(model.getcName());
			customerModel.setOgcIdCard(model.getcIDcard());
			customerModel.setOgcShowLabel(model.getcPassengerType());
			orderChildCustomers.add(customerModel);
		}
		orderchildmodel.setOrderChildCustomers(orderChildCustomers);
		List<OrderDetailModel> detailModels = new ArrayList<OrderDetailModel>();
		detailModels.add(orderchildmodel);
		infoModel.setOrderchildmodel(detailModels);
		// The remark is sent only when it is not blank after trimming.
		String orderUserMsg = tv_send_ticket_remake.getText().toString().trim();
		if (!"".equals(orderUserMsg))
			infoModel.setOrderUserMsg(orderUserMsg);
		// A new expand list is built on every submit.
		expandModels = new ArrayList<OrderInfoExpandModel>();
		if (null != timeExpandModel && expandModels.contains(timeExpandModel)) {
			expandModels.remove(timeExpandModel);
		}
		// A missing time or date falls back to an empty value; a date holding the literal "null"
		// counts as missing. These two values travel on the receipt model, not as expand entries.
		if (null == timeExpandModel) {
			timeExpandModel = new OrderInfoExpandModel("SongpiaoTime", "");
		}
		if (null == dateExpandModel || null == dateExpandModel.getOrderexpandValue() || dateExpandModel.getOrderexpandValue().equals("null")) {
			dateExpandModel = new OrderInfoExpandModel("SongpiaoDate", "");
		}
		if (expandModels.contains(dateExpandModel)) {
			expandModels.remove(dateExpandModel);
		}
		// isUserChoose is sent only when a scheme set it, that is 0 for scheme 2 and 1 for station
		// pickup under scheme 3.
		if (isUserChoose != -1) {
			expandModels.add(new OrderInfoExpandModel("isUserChoose", isUserChoose + ""));
		}
		// deliverScheme goes out as "emergencyTicket": 0 for door, 1 for station, -1 for none.
		expandModels.add(new OrderInfoExpandModel("emergencyTicket", deliverScheme + ""));
		OrderReceiptModel receiptModel = new OrderReceiptModel();
		receiptModel.setReceiptSendDate(dateExpandModel.getOrderexpandValue());
		receiptModel.setReceiptSendTime(timeExpandModel.getOrderexpandValue());

		// Each receipt field falls back to "" when there is no address or the field is null.
		if (deliveryModel != null && deliveryModel.getaName() != null) {
			receiptModel.setReceiptName(deliveryModel.getaName());
		} else {
			receiptModel.setReceiptName("");
		}
		if (deliveryModel != null && deliveryModel.getaPhone() != null) {
			receiptModel.setReceiptTel(deliveryModel.getaPhone());
		} else {
			receiptModel.setReceiptTel("");
		}
		if (deliveryModel != null && deliveryModel.getAlat() != null) {
			receiptModel.setReceiptLat(deliveryModel.getAlat());
		} else {
			receiptModel.setReceiptLat("");
		}
		if (deliveryModel != null && deliveryModel.getAlng() != null) {
			receiptModel.setReceiptLng(deliveryModel.getAlng());
		} else {
			receiptModel.setReceiptLng("");
		}
		if (deliveryModel != null && deliveryModel.getaCity() != null) {
			receiptModel.setReceiptCity(deliveryModel.getaCity());
		} else {
			receiptModel.setReceiptCity("");
		}
		if (deliveryModel != null && deliveryModel.getaStreet() != null) {
			receiptModel.setReceiptStreet(deliveryModel.getaStreet());
		} else {
			receiptModel.setReceiptStreet("");
		}
		if (deliveryModel != null && deliveryModel.getaDoorplate() != null) {
			receiptModel.setReceiptDoorplate(deliveryModel.getaDoorplate());
		} else {
			receiptModel.setReceiptDoorplate("");
		}
		if (deliveryModel != null && deliveryModel.getaAddress() != null) {
			receiptModel.setReceiptDetailedAddress(deliveryModel.getaAddress());
		} else {
			receiptModel.setReceiptDetailedAddress("");
		}
		List<OrderReceiptModel> receiptModels = new ArrayList<OrderReceiptModel>();
		receiptModels.add(receiptModel);
		// The aid value is whatever onDeliveryBack stored, and it may be null if no address was
		// ever chosen.
		expandModels.add(new OrderInfoExpandModel("aid", bundleInfo.getString(KEY_DELIVERY_AID)));
		OrderInfoExpandModel expandModel = new OrderInfoExpandModel();
		expandModel.setOrderexpandName("BookingPeole");
		expandModel.setOrderexpandValue(control.getBookingPeopleName());
		expandModels.add(expandModel);
		expandModels.add(new OrderInfoExpandModel("BookingTel", control.getBookingPeoplePhone()));
		if (serviceMode != null) {
			expandModels.add(new OrderInfoExpandModel("ServiceMode", serviceMode.getModeName()));
		} else {
			expandModels.add(new OrderInfoExpandModel("ServiceMode", ""));
		}
		infoModel.setOrderreceiptmodel(receiptModels);
		infoModel.setOrderexpandmodel(expandModels);
		// Sets the trading platform from GoodsBaseActivity's shared value.
		infoModel.setOrderTradingPlatform(GoodsBaseActivity.abpiNo);

	}

	/**
	 * Needs a non-null serviceMode, which clickBtnSubmit ensures before calling this; the server's
	 * reply arrives in orderPayBack.
	 */
	private void doSubmitNiqi() {
		control.doSubmitNiqi(this, infoModel, serviceMode.getSwGuid(), control.getTicketNum(), serviceMode.getServiceID(), orderPayBack);
	}

	/**
	 * Converts each passenger into a TicketContacts, dropping a leading ¥ from the price; a null
	 * model or passenger list gives an empty list.
	 */
	private List<TicketContacts> getTicketContacts(TrainNumberModel model) {
		List<TicketContacts> ticketContacts = new ArrayList<TicketContacts>();
		if (model != null && model.getPassgerModels() != null) {

			List<TicketPassgerModel> models = model.getPassgerModels();
			for (TicketPassgerModel m : models) {
				TicketContacts tc = new TicketContacts();
				tc.setcIDcard(m.getcIDcard());
				tc.setcPassengerType(m.getcPassengerType());
				tc.setcPrice(m.getcPrice().startsWith("¥") ? m.getcPrice().substring(1) : m.getcPrice());
				tc.setName(m.getcName());
				tc.setSeatType(m.getSeatType());
				tc.setError_msg(m.getError_msg());
				ticketContacts.add(tc);
			}
		}
		return ticketContacts;
	}

	/**
	 * Shows the result, opens the success screen with the user and class codes, reports RESULT_OK
	 * to the caller and closes.
	 */
	private void onDoSubmitBack(String result) {
		showToast(result);
		Intent intent = new Intent(mActivity, OrderSucceedActivity.class);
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
	 * Handles the submitted order. Only the first returned order is used for the send-ticket
	 * settings and for payment.
	 */
	OrderPayConfirmControl.OrderPayBack orderPayBack = new OrderPayConfirmControl.OrderPayBack() {

		@Override
		public void onSubmitOrderBack(OrderInfoModel[] info) {
			BaseUtil.showToast(BuyTicketsConfirmActivity.this, "下单成功");
			infoModel = info[0];
			sendTicketlControl.setGoodsClassGuid(info[0].getOrdergcGuid());
			sendTicketlControl.setOrderClassCode(info[0].getOrderclassCode());
			sendTicketlControl.setGcClassNo("20");
			// Offline payment skips online payment and goes straight to the order list.
			if (3 == payType) {
				backMainActivity();
				Intent intent = new Intent();
				intent.setClass(BuyTicketsConfirmActivity.this, GroupOrderActivity.class);
				startActivity(intent);
			} else {

				// Online payment starts only when the real pay amount is above zero and the
				// PROJECTSTATUS flag in the app map is "true". The platform chooser then reports
				// back through onActivityResult with RequestCode_selectedPlatform.
				if (Double.valueOf(info[0].getOrderRealPay()) > (double) 0) {
					if (Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString())) {
						ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();
						orderInfoList.add(info[0]);
						List<OrderInfoModel> orderInfoModelList = Arrays.asList(info);
						PayController dPay = new PayController();
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
						dPay.payShowPlatform(payOrderInfoList, BuyTicketsConfirmActivity.this);
					} else {
						backMainActivity();
						Intent intent = new Intent();
						intent.setClass(BuyTicketsConfirmActivity.this, GroupOrderActivity.class);
						startActivity(intent);
					}
				} else {
					backMainActivity();
					Intent intent = new Intent();
					intent.setClass(BuyTicketsConfirmActivity.this, GroupOrderActivity.class);
					startActivity(intent);
				}
			}

		}

		@Override
		public void onPayBack(OrderPayConfirmModel[] info) {
		}

		public void onPayBack() {
		    
		}

	};
	/**
	 * Built in onSubmitOrderBack and read in onActivityResult when a pay platform is chosen.
	 */
	List<PayOrderInfo> payOrderInfoList;

	/**
	 * Delivery scheme from the service control; initServiceViewGroup branches on -1, 0, 1, 2 and
	 * 3.
	 */
	int ticketScheme;

	/**
	 * Sent as "emergencyTicket"; initServiceViewGroup sets it to 0 for door, 1 for station and -1
	 * for none.
	 */
	int deliverScheme = 0;

	/**
	 * -1 means no entry is sent; 0 and 1 are sent as "isUserChoose".
	 */
	private int isUserChoose = -1;

	/**
	 * 显示底部详情弹窗
	 */
	private void showTicketDedailDialog() {

		// Rebuilds the price rows before showing the popup, so it reflects the current service
		// mode. The popup sits above the bottom bar, offset by the bar's height plus 1dp.
		refleshDetainDialog();
		submitModel.setTotal(priceTotal + "");
		submitModel.setOrderSubModel(subDetailModels);
		OrderSubmitBottomPopupWindow popup = new OrderSubmitBottomPopupWindow(this, subDetailModels, TicketsDedailDialog.getHeight() + DensityUtil.dip2px(getApplicationContext(), 1));
		popup.showAtLocation((View) findViewById(R.id.tv_detail_list), Gravity.BOTTOM, 0, TicketsDedailDialog.getHeight() + DensityUtil.dip2px(getApplicationContext(), 1));
	}

	private void setPriceDelivery() {
	}

	/**
	 * A train row opens its detail screen, and the result returns through CODE_TRAIN. A service
	 * row can be picked only when its stock state is "1"; picking it updates the highlight and the
	 * totals.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (parent.getId() == R.id.lv_tickets_confirm_train) {
			if (models != null && position < models.size()) {
				TrainNumberModel numberModel = models.get(position);
				Intent intent = new Intent(this, Buy_ticket_detail_Activity.class);
				intent.putExtra("numberModel", (Parcelable) numberModel);
				intent.putExtra("isFinish", true);
				intent.putExtra("order", "0");
				startActivityForResult(intent, CODE_TRAIN);
			}
		}
		if (parent.getId() == R.id.lv_service_mode) {
			serviceModes = serviceInfoAdapter.getModels();
			ServiceMode mode = (ServiceMode) parent.getItemAtPosition(position);
			if (mode.getStockStade() != null && "1".equals(mode.getStockStade())) {
				this.serviceMode = serviceModes.get(position);
				this.serviceMode = mode;
				refleshDetainDialog();
				serviceInfoAdapter.setPosition(position);
				serviceInfoAdapter.notifyDataSetChanged();
			}

		}

	}

	/**
	 * The order of steps matters: the rows are cleared, ticket rows and then the service row are
	 * added, and only after that is the total summed from all rows.
	 */
	private void refleshDetainDialog() {
		subDetailModels.clear();
		getTicketSubDedailModel(models);
		setDeliveryViewData();
		refreshPayTotalPrice();
	}

	/**
	 * Adds one row per train that has passengers, priced at the first passenger's fare, e.g.
	 * "¥53.5" for 2 passengers gives a subtotal of "¥107.0".
	 */
	private void getTicketSubDedailModel(List<TrainNumberModel> models) {
		if (models != null && models.size() != 0) {
			OrderSubDetailModel detailModel;
			TrainNumberModel model;
			for (int i = 0; i < models.size(); i++) {
				model = models.get(i);
				detailModel = new OrderSubDetailModel();
				if (model.getPassgerModels() != null) {
					List<TicketPassgerModel> passgerModels = model.getPassgerModels();
					detailModel.setTypeName(model.getStation_train_code());
					detailModel.setNum(passgerModels.size() + "");
					String unitPrice = passgerModels.get(0).getcPrice().replace("¥", "").trim();
					detailModel.setPrice("¥" + unitPrice);
					detailModel.setSubTotalPrice("¥" + Float.parseFloat(unitPrice) * passgerModels.size());
					subDetailModels.add(detailModel);
				}
			}
		}
	}

	/**
	 * Prices the service fee by ticket groups. The unit string minus its last character is the
	 * group size, e.g. unit "3p" with 5 passengers gives getSendTickets(3,5)=2 groups, so a price
	 * of "10" gives "¥20.0". The row's count shows the passenger total, not the number of groups.
	 */
	private void setDeliveryViewData() {
		if (serviceMode != null) {
			String unit = serviceMode.getServicePriceUnit().substring(0, serviceMode.getServicePriceUnit().length() - 1);
			int size = intUnitSize(unit, models);
			priceDeliveryTotal = Float.parseFloat(serviceMode.getServicePrice()) * size;
			int totalPeople = 0;
			for (TrainNumberModel t : models) {
				totalPeople += t.getPassgerModels().size();
			}
			if (serverceDetailModel == null) {
				serverceDetailModel = new OrderSubDetailModel();
			}
			serverceDetailModel.setTypeName("服务费");
			serverceDetailModel.setNum(totalPeople + "");
			serverceDetailModel.setPrice("¥" + serviceMode.getServicePrice() + "/" + serviceMode.getServicePriceUnit());
			serverceDetailModel.setSubTotalPrice("¥" + priceDeliveryTotal);
			if (!subDetailModels.contains(serverceDetailModel))
				subDetailModels.add(serverceDetailModel);
		}

	}

	/**
	 * Sums every row's subtotal, e.g. "¥107.0" and "¥20.0" show as "¥127.00".
	 */
	private void refreshPayTotalPrice() {
		priceTotal = 0;
		if (subDetailModels.size() > 0) {
			for (int i = 0; i < subDetailModels.size(); i++) {
				priceTotal += getStringPriceToF(subDetailModels.get(i));
			}
		}
		tvTotalPrice.setText("¥" + df.format(priceTotal));
	}

	/**
	 * A null row counts as 0.
	 */
	private float getStringPriceToF(OrderSubDetailModel subDetailModel) {
		float pTicket = 0;
		if (subDetailModel != null) {
			pTicket = getStringPriceToF(subDetailModel.getSubTotalPrice());
		}
		return pTicket;
	}

	/**
	 * Parses a price with or without a leading ¥; null gives 0.
	 */
	private float getStringPriceToF(String price) {
		float pTicket = 0;
		if (price != null) {
			if (price.startsWith("¥")) {
				pTicket += Float.valueOf(price.substring(1, price.length()));
			} else {
				pTicket += Float.valueOf(price);
			}
		}
		return pTicket;
	}

	/**
	 * An empty unit parses as 0, which getSendTickets treats as groups of one.
	 */
	private int intUnitSize(String unit, List<TrainNumberModel> models) {
		int sum = 0;
		if (!"".equals(unit)) {
			sum = Integer.parseInt(unit);
		}
		int size = 0;
		for (TrainNumberModel t : models) {
			size += t.getPassgerModels().size();
		}
		return getSendTickets(sum, size);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 根据人数得到送票的张数
	private int getSendTickets(int num, int size) {
		// Rounds up size/num, with num 0 treated as 1: (3,5) gives p=1 and q=2, so 2; (3,6) gives
		// 2; (3,2) gives p=0, raised to 1. A size of 0 gives 0.
		int q, p;
		if (size == 0) {
			p = 0;
		} else {
			if (num == 0) {
				num = 1;
			}
			p = size / num;
			q = size % num;
			if (p == 0) {
				p += 1;
			} else if (q > 0) {
				p += 1;
			}
		}
		return p;
	}

	@SuppressLint("SimpleDateFormat")
	private boolean getTimeScope(String sendTime, long timeScope) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean b = true;
		try {
			Date selectDate = dateFormat.parse(sendTime);
			long selectTime = selectDate.getTime();
			long currentTime = System.currentTimeMillis();
			long Scope = selectTime - currentTime;
			if (Scope >= timeScope) {
				b = true;
			} else {
				b = false;
			}
		} catch (Exception e) {
			b = false;
			e.printStackTrace();

		}
		return b;
	}

	/**
	 * Counts passengers per seat type, then adds the counts together, so the result is the total
	 * passenger count as a string, e.g. 2 of one type and 1 of another give "3".
	 */
	private String getSeatInfo(TrainNumberModel trainNumberModel) {
		int result = 0;
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		if (trainNumberModel != null) {
			if (trainNumberModel.getPassgerModels() != null) {
				for (TicketPassgerModel model : trainNumberModel.getPassgerModels()) {
					if (map.containsKey(model.getSeatType())) {
						map.put(model.getSeatType(), map.get(model.getSeatType()) + 1);
					} else {
						map.put(model.getSeatType(), 1);
					}
				}
			}
		}
		Iterator<String> iterator = map.keySet().iterator();
		String key;
		int value = 0;
		while (iterator.hasNext()) {
			key = iterator.next();
			value = map.get(key);
			result += value;
		}

		return result + "";
	}

	/**
	 * Walks the app's activity list from newest to oldest, finishing each one until an instance of
	 * the main activity is reached. If that class cannot be loaded, each iteration only logs the
	 * error and nothing is finished.
	 */
	private void backMainActivity() {
		List<Activity> activities = app.ListActivity;
		int len = activities.size();
		Activity activity;
		for (int i = len - 1; i >= 0; i--) {
			activity = activities.get(i);
			try {
				Class<?> main = Class.forName("com.aldara.aldara_travel.activity.MainActivity");
				if (main.isInstance(activity)) {

					break;
				} else {
					activity.finish();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}
	}
}
