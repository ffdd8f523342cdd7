/*
 * Confirms and pays for a waiting-room service order. Booking details come from the control's
 * waiting bundle, and the control's price and limit reply arrives in back.orderMsgBack, which
 * seeds buyMessage and both counters. Each counter change, coupon checkbox change and coupon-list
 * result writes into buyMessage, then CalulateAction asks control.calculation for new totals and
 * refrashSumbModel updates the three detail rows. The confirm button first fills the order model
 * and calls control.orderComfirm. Once orderComfirmBack sets isOrder, the same button goes to
 * payment or to GroupOrderActivity instead. Payment results return through onActivityResult, and
 * backMainActivity closes the screens stacked above MainActivity before the order list opens.
 */
package com.aldara.aldara_travel.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.common.Watting;
import com.aldara.customview.JrComputeView;
import com.aldara.customview.JrComputeView.CalculateCallBack;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.activity.BS_WaitingOrder_Control;
import com.aldara.aldara_order.activity.CarRentUserProtocolActivity;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.aldara_travel.R;
import com.aldara.order.controller.UserAgreementController;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderSubDetailModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.ResultInfo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BS_OrderConfrimActivity extends BaseActivity {
	/**
	 * Cap on the coupon counter, taken from the max value in orderMsgBack; it stays 0 until that
	 * reply arrives, so CalulateAction caps everything to 0 before then.
	 */
	private int maxTicket = 0;
	private Button btn_comfirm;
	private TextView tv_station, tv_date, tv_time, tv_trianname, tv_pricea,
			tv_limit, tv_total, tv_infact, tv_phone, tvTotalCoupon;/* 优惠券数量 */
	private TextView tvServiceTime;
	private CheckBox isUse, cb_isread, isSend;
	private JrComputeView buyView, numView;
	private BS_WaitingOrder_Control control;
	private String stationguid, date, time, stationname, stationid, limitnum,
			price, beginTime, endTime, beginDate, endDate;
	private String stationName;
	/**
	 * Slots passed together to control.calculation: [0] unit price, [1] coupon total, [2] people
	 * booked, [3] coupons in use from numView, [4] entries chosen on the coupon list screen.
	 */
	private float[] buyMessage = new float[5];
	/**
	 * Lets onResume skip its refetch on the first resume, because initView has already requested
	 * the order data.
	 */
	private boolean isfirst = true;
	/**
	 * Becomes true only after a non-offline order is placed; from then on the confirm button pays
	 * or leaves instead of placing the order again.
	 */
	private boolean isOrder = false;

	/**
	 * Formats subtotals to two decimals; for example 3 × 25.5 becomes "76.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Kept as a field so the payment call in onActivityResult can reuse the list built before the
	 * platform-selection screen opened.
	 */
	private List<PayOrderInfo> payOrderInfo = new ArrayList<PayOrderInfo>();

	private Order_PayConfirm_Activity.AgreeCheckedListener agreeListener;

	private LinearLayout userdealLayout;
	/**
	 * Set in orderComfirmBack and sent as the verification code in the SMS; it is null until an
	 * order has been placed.
	 */
	private String OrderNumber;

	private BS_WaitingService_Control waitingService_Control;

	/**
	 * Holds the three detail rows in this order: business seat, coupon, entity coupon.
	 */
	private List<OrderSubDetailModel> orderSubDetailModels;
	OrderSubDetailModel bSDetailModel, couponDetailModel, entityDetailModel;
	/**
	 * Separates the coupon-list result from payment results in onActivityResult.
	 */
	private static final int USE_COUPON_REQUEST_CODE = 22;
	private RelativeLayout rlCoupon;

	/**
	 * Has the same branching as the button listener in initClick, but it calls backMainActivity
	 * before showing payment platforms and never calls finish.
	 */
	private OnClickListener sumbitListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isOrder) {
				if (app.getProjectStatus()) {
					// tv_infact holds plain numeric text, either pricea or the calculated "infact"
					// value. A positive amount goes to platform selection, and zero skips payment
					// and goes straight to the order list.
					if(Float.valueOf(tv_infact.getText().toString())>0){
						backMainActivity();
						List<OrderInfoModel> orderInfoModelList=new ArrayList<OrderInfoModel>();
						orderInfoModelList.add(control.getOrderInfoModel());
						PayController payController=new PayController();
						payOrderInfo=new ArrayList<PayOrderInfo>();
						payOrderInfo=new OrderPay().generatePayOrderInfoList(orderInfoModelList);
						payController.payShowPlatform(payOrderInfo, BS_OrderConfrimActivity.this);
					}else{
						if (isSend.isChecked()) {
							set_SMS(tv_phone.getText().toString(),
									buyView.getNum() + "", OrderNumber);
						}
						backMainActivity();
						Intent intent = new Intent();
						intent.setClass(BS_OrderConfrimActivity.this,
								GroupOrderActivity.class);
						startActivity(intent);
					}
				} else {
					backMainActivity();
					if (isSend.isChecked()) {
						set_SMS(tv_phone.getText().toString(),
								buyView.getNum() + "", OrderNumber);
					}
					Intent intent = new Intent();
					intent.setClass(BS_OrderConfrimActivity.this,
							GroupOrderActivity.class);
					startActivity(intent);
				}
			} else {
				// A new order is placed only when the agreement checkbox is ticked; the order
				// fields are filled from the amounts currently on screen.
				boolean isread = cb_isread.isChecked();
				if (isread) {
					if (app.userModel != null) {
						control.getOrderInfoModel().setOrderuserId(
								app.userModel.getuId());
					}
					control.getOrderInfoModel().setOrderName(
							"APP下单-" + stationName
									+ "-商务候车服务");
					control.getOrderInfoModel().setOrderTotal(
							tv_infact.getText().toString());
					control.getOrderInfoModel().setOrderTotalOriginal(
							tv_total.getText().toString());
					control.getOrderInfoModel().setOrderTradingPlatform(
							GoodsBaseActivity.abpiNo);
					{
						// Child 0 must already exist in the control's order model; beginDate and
						// endDate were worked out by getServiceTime during initView.
						control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildBeginDate(beginDate);
						control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildEndDate(endDate);
						control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildPrice(price);
						control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildNum(buyView.getNum()+"");
						control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildSum(tv_infact.getText().toString());
					}
					// The coupon flag and the pay type (2 online, 3 offline, set by
					// refreshPaymentView and the option taps) go into the order before it is
					// submitted.
					control.setOrderInfoExpan(isUse.isChecked());
					control.getOrderInfoModel().setOrderPayType(payType+"");
					// The reply is handled in back.orderComfirmBack.
					control.orderComfirm();
				} else {
					Toast.makeText(BS_OrderConfrimActivity.this,
							"请阅读并同意用户协议。", Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tn_activity_bs_orderconfirm);
		waitingService_Control = BS_WaitingService_Control.getControl();
		orderSubDetailModels = new ArrayList<OrderSubDetailModel>();
		bSDetailModel = new OrderSubDetailModel();
		couponDetailModel = new OrderSubDetailModel();
		entityDetailModel = new OrderSubDetailModel();
		initView();
		initClick();
		setTitle();
		initOrderModels();
		if(waitingService_Control.getSelectStation()!=null && waitingService_Control.getSelectStation().getGtGuid()!= null)
			getPaymentShopByGtGuid(waitingService_Control.getSelectStation().getGtGuid());
			else
		refreshPaymentView();
	}

	private void initOrderModels() {
		// Rows start at "￥0" so that refrashSumbModel can strip the prefix and parse a number
		// before orderMsgBack supplies real prices.
		bSDetailModel.setPrice(RMB + (0 + ""));
		bSDetailModel.setTypeName("商务座");
		bSDetailModel.setNum("0");
		bSDetailModel.setSubTotalPrice(RMB + (0 + ""));

		couponDetailModel.setPrice(RMB + (0 + ""));
		couponDetailModel.setTypeName("商务券");
		couponDetailModel.setNum("0");
		couponDetailModel.setSubTotalPrice(RMB + (0 + ""));

		entityDetailModel.setPrice(RMB + (0 + ""));
		entityDetailModel.setTypeName("实体券");
		entityDetailModel.setNum("0");
		entityDetailModel.setSubTotalPrice(RMB + (0 + ""));

		orderSubDetailModels.add(bSDetailModel);
		orderSubDetailModels.add(couponDetailModel);
		orderSubDetailModels.add(entityDetailModel);
	}

	/**
	 * 重新计算的数据
	 */
	private void CalulateAction() {
		// Meant to run after orderMsgBack has set limitnum and maxTicket; before that the coupon
		// max stays 0. The returned "num" overwrites buyMessage[3] unclamped, while numView shows
		// it capped at maxTicket.
		HashMap<String, String> hashMap = control.calculation(buyMessage);
		buyMessage[3] = Integer.valueOf(hashMap.get("num"));
		tv_total.setText(hashMap.get("total"));
		tv_infact.setText(hashMap.get("infact"));
		int num = Integer.valueOf(hashMap.get("num")) > maxTicket ? maxTicket
				: Integer.valueOf(hashMap.get("num"));
		numView.setNum(num);
		numView.setMinNum(0);
		tvTotalCoupon.setText(hashMap.get("couponNum") + "张");
		// 判断输入是否大于限制
		if (limitnum != null && Integer.valueOf(limitnum) > 0) {
			int i = Integer.valueOf(hashMap.get("max")) > maxTicket ? maxTicket
					: Integer.valueOf(hashMap.get("max"));
			numView.setMaxNum(i);
		} else {
			numView.setMaxNum(0);
		}
		// The coupon row shows the counter value only while the coupon checkbox is ticked;
		// otherwise it shows 0.
		if (isUse.isChecked()) {
			refrashSumbModel(couponDetailModel, numView.getNum());
		} else
			refrashSumbModel(couponDetailModel, 0);
	}

	/*
	 * 获取订单商务坐产品支付方式 gtGuid服务产品gt_guid
	 */
	public void getPaymentShopByGtGuid(String gtGuid) {
		Bundle bundle = new Bundle();
		bundle.putString("gtGuid", gtGuid);
		GoodsHttp goodsHttp = new GoodsHttp(getApplicationContext());
		// The returned result string becomes paymentStyle, which refreshPaymentView reads: "0" and
		// any unknown value show online only, and "3" shows both options. The failure path only
		// calls the base handler.
		goodsHttp.getResultInfo("@GoodsController.GetPaymentbyGtGuid", bundle, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				paymentStyle = result.getResult();
				refreshPaymentView();
			}

			@Override
			public void onFail(DataException e) {
				super.onFail(e);
			}
		});
	}

	private void initClick() {
		// Differs from sumbitListener only in calling finish after opening the order list and in
		// not clearing the stack before payment.
		btn_comfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isOrder) {
					if (app.getProjectStatus()) {
						if(Float.valueOf(tv_infact.getText().toString())>0){
							List<OrderInfoModel> orderInfoModelList=new ArrayList<OrderInfoModel>();
							orderInfoModelList.add(control.getOrderInfoModel());
							PayController payController=new PayController();
							payOrderInfo=new ArrayList<PayOrderInfo>();
							payOrderInfo=new OrderPay().generatePayOrderInfoList(orderInfoModelList);
							payController.payShowPlatform(payOrderInfo, BS_OrderConfrimActivity.this);
						
						}else{
							if (isSend.isChecked()) {
								set_SMS(
										tv_phone.getText().toString(),
										buyView.getNum() + "", OrderNumber);
							}
							Intent intent = new Intent();
							intent.setClass(BS_OrderConfrimActivity.this,
									GroupOrderActivity.class);
							startActivity(intent);
							finish();
						}
					} else {
						if (isSend.isChecked()) {
							set_SMS(tv_phone.getText().toString(),
									buyView.getNum() + "", OrderNumber);
						}
						Intent intent = new Intent();
						intent.setClass(BS_OrderConfrimActivity.this,
								GroupOrderActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					boolean isread = cb_isread.isChecked();
					if (isread) {
						if (app.userModel != null) {
							control.getOrderInfoModel().setOrderuserId(
									app.userModel.getuId());
						}
						control.getOrderInfoModel().setOrderName(
								"APP下单-" + stationName
										+ "-商务候车服务");
						control.getOrderInfoModel().setOrderTotal(
								tv_infact.getText().toString());
						control.getOrderInfoModel().setOrderTotalOriginal(
								tv_total.getText().toString());
						control.getOrderInfoModel().setOrderTradingPlatform(
								GoodsBaseActivity.abpiNo);
						{
							control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildBeginDate(beginDate);
							control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildEndDate(endDate);
							control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildPrice(price);
							control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildNum(buyView.getNum()+"");
							control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildSum(tv_infact.getText().toString());
						}
						control.setOrderInfoExpan(isUse.isChecked());
						control.getOrderInfoModel().setOrderPayType(payType+"");
						control.orderComfirm();
					} else {
						Toast.makeText(BS_OrderConfrimActivity.this,
								"请阅读并同意用户协议。", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// Reduce and typed changes call resetTicketNum first, because a lower people count can
		// leave more coupons than people; adding cannot cause that, so it recalculates directly.
		// Each path then updates the business seat row from buyMessage[2].
		buyView.setCalculateCallBack(new CalculateCallBack() {

			@Override
			public void reduceButtonBack(int num) {
				buyMessage[2] = num;
				resetTicketNum();
				CalulateAction();
				refrashSumbModel(bSDetailModel, (int) buyMessage[2]);
			}

			@Override
			public void editTextChange(int num) {
				buyMessage[2] = num;
				resetTicketNum();
				CalulateAction();
				refrashSumbModel(bSDetailModel, (int)buyMessage[2]);
			}

			@Override
			public void addButtonBack(int num) {
				buyMessage[2] = num;
				CalulateAction();
				refrashSumbModel(bSDetailModel, (int)buyMessage[2]);
			}
		});
		// While the coupon checkbox is unticked, the counter still moves but buyMessage[3] is left
		// alone and the coupon row is forced to 0. Ticking the box later copies the counter value
		// in through the isUse listener.
		numView.setCalculateCallBack(new CalculateCallBack() {

			@Override
			public void reduceButtonBack(int num) {
				if (!isUse.isChecked()) {
					numView.setMinNum(0);
					refrashSumbModel(couponDetailModel, 0);
					return;
				}
				// buyMessage is a float array, so the control receives text such as "2.0" for a
				// count of 2.
				buyMessage[3] = num;
				control.setUseNum(buyMessage[3] + "");
				CalulateAction();
				refrashSumbModel(couponDetailModel, numView.getNum());
			}

			@Override
			public void editTextChange(int num) {
				if (!isUse.isChecked()) {
					numView.setMinNum(0);
					refrashSumbModel(couponDetailModel, 0);
					return;
				}
				buyMessage[3] = num;
				control.setUseNum(buyMessage[3] + "");
				CalulateAction();
				refrashSumbModel(couponDetailModel, numView.getNum());
			}

			@Override
			public void addButtonBack(int num) {
				if (!isUse.isChecked()) {
					numView.setMinNum(0);
					refrashSumbModel(couponDetailModel, 0);
					return;
				}
				buyMessage[3] = num;
				control.setUseNum(buyMessage[3] + "");
				CalulateAction();
				refrashSumbModel(couponDetailModel, numView.getNum());
			}
		});
	}

	/**
	 * 重新计算修改两个数量
	 */
	private void resetTicketNum() {
		// Keeps the coupons in use from exceeding the people being booked. The excess is taken
		// from buyMessage[3] first, then from buyMessage[4] together with the same number of
		// trailing entries in the coupon list. Example: buy 2, [3]=1, [4]=3 gives excess 2; [3]
		// cannot cover it, so 1 remains, [4] becomes 2 and one list entry is dropped. Only reached
		// from the reduce and typed-count callbacks, since a lower count can create an excess.
		float num = 0;
		if (buyMessage[2] < buyMessage[3] + buyMessage[4]) {
			num = (buyMessage[3] + buyMessage[4] - buyMessage[2]);
		}

		if ((num > 0)) {
			if ((buyMessage[3] - num) >= 0) {
				buyMessage[3] = buyMessage[3] - num;
			} else {
				num = num - buyMessage[3];
				buyMessage[3] = 0;
				// The test is strictly greater than, so when buyMessage[4] equals the remaining
				// excess it goes to the else branch and the whole list is cleared; for example
				// [4]=2 with excess 2 gives 0 and an empty list.
				if (buyMessage[4] - num > 0) {
					buyMessage[4] = buyMessage[4] - num;
					List<String> list = control.getCuponList();
					// The counts always come from integer counters, so num is a whole number and
					// the loop removes exactly that many entries.
					for (int i = 0; i < num; i++) {
						list.remove(list.size() - 1);
					}
					control.setCuponList(list);
				} else {
					buyMessage[4] = 0;
					control.setCuponList(new ArrayList<String>());
				}
			}
			control.setUseNum(buyMessage[3] + "");
		}
		numView.setMinNum(0);
	}

	@Override
	public void finish() {
		control.setCuponList(new ArrayList<String>());
		super.finish();
	}

	private void initView() {
		// The bundle supplies goodsName, stationname, trainNum, date, time, duration, stationGUID,
		// stationid and phoneNum. trainNum must not be null because its length is read.
		control = BS_WaitingOrder_Control.getControl(this);
		Bundle bundle = control.getWaitingData();
		tv_station = (TextView) findViewById(R.id.tn_order_attr_carname);
		tv_station.setText(bundle.getString("goodsName"));
		stationName=bundle.getString("stationname");
		tvServiceTime  = (TextView) findViewById(R.id.tn_order_attr_time);
		// getServiceTime also stores beginDate and endDate as a side effect; the order model uses
		// them when it is submitted.
		tvServiceTime.setText(getServiceTime(bundle));
		tv_trianname = (TextView) findViewById(R.id.tn_orderconfirm_trainname);
		if (bundle.getString("trainNum").length() > 0)
			tv_trianname.setText(bundle.getString("trainNum"));
		tv_date = (TextView) findViewById(R.id.tn_orderconfirm_traintime_begin);
		tv_date.setText(bundle.getString("date"));
		tv_time = (TextView) findViewById(R.id.tn_orderconfirm_traintime_begin_one);
		tv_time.setText(bundle.getString("time"));
		tv_pricea = (TextView) findViewById(R.id.activity_bs_orderconfrim_price);
		tv_limit = (TextView) findViewById(R.id.od_hotel_ordercomfirm_limit);
		tv_total = (TextView) findViewById(R.id.od_hotel_total_pay);
		tv_infact = (TextView) findViewById(R.id.od_hotel_totalvalue_relpay);
		tvTotalCoupon = (TextView) findViewById(R.id.tn_ordeconfrim_entity_number);
		tv_phone = (TextView) findViewById(R.id.tn_orderconfrim_service_phone_number);
		isUse = (CheckBox) findViewById(R.id.tn_orderconfrim_isuse);
		cb_isread = (CheckBox) findViewById(R.id.tn_orderconfrim_isread);
		// The confirm button stays unclickable while the business seat row count is "0"; otherwise
		// it follows the agreement checkbox.
		cb_isread
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (bSDetailModel.getNum().trim().equals("0")) {
							btn_comfirm.setClickable(false);
						} else
							btn_comfirm.setClickable(arg1);
					}
				});
		((TextView) findViewById(R.id.tn_orderconfirm_tv_read)).getPaint()
				.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		isSend = (CheckBox) findViewById(R.id.tn_service_orderconfirm);
		stationguid = bundle.getString("stationGUID");
		stationname = bundle.getString("stationname");
		stationid = bundle.getString("stationid");
		date = bundle.getString("date");
		time = bundle.getString("time");
		// 读取手机号
		if (bundle.getString("phoneNum") != null) {
			tv_phone.setText(bundle.getString("phoneNum"));
			findViewById(R.id.tn_orderconfirm_server).setVisibility(
					View.VISIBLE);
			findViewById(R.id.tn_orderconfrim_view).setVisibility(View.VISIBLE);
		}

		// Ticking copies the counter into buyMessage[3]; unticking sets it to 0. Both report the
		// value to the control and recalculate, so the totals follow the checkbox.
		isUse.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					buyMessage[3] = numView.getNum();
					control.setUseNum(buyMessage[3] + "");
					CalulateAction();
					refrashSumbModel(couponDetailModel, numView.getNum());
				} else {
					buyMessage[3] = 0;
					control.setUseNum(buyMessage[3] + "");
					CalulateAction();
					refrashSumbModel(couponDetailModel, 0);
				}
			}
		});

		userdealLayout = (LinearLayout) findViewById(R.id.tn_activity_orderconfirm_userdeal);
		userdealLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BS_OrderConfrimActivity.this,
						CarRentUserProtocolActivity.class);
				// The shop guid is handed to the agreement controller before the agreement screen
				// opens, so that screen can find it.
				UserAgreementController.getControl().setAbGuid(
						control.getOrderInfoModel().getOrdershopGuid());
				startActivity(intent);
			}
		});
		btn_comfirm = (Button) findViewById(R.id.tn_orderconfrim_buy_btn);
		buyView = (JrComputeView) findViewById(R.id.od_hotel_orderconfirm_buyView);
		numView = (JrComputeView) findViewById(R.id.tn_orderconfirm_numview);
		// Starting at 0/0/0 stops any coupon from being chosen until orderMsgBack sets the limits.
		numView.setMinNum(0);
		numView.setNum(0);
		numView.setMaxNum(0);
		// Requests price and limit data for the station at "date time"; the reply is handled in
		// back.orderMsgBack.
		control.getOrderMsg(stationguid, date + " " + time);
		control.setOrderMsgCallBack(back);
		paymentStyleLayout = (LinearLayout)findViewById(R.id.ll_pay_mode);
		tvPayOnline = (TextView)findViewById(R.id.tv_pay_online);
		tvPayOutline =  (TextView)findViewById(R.id.tv_pay_outline);
		rlCoupon = (RelativeLayout)findViewById(R.id.rl_bs_waiting_order_comfirm_coupon);
        rlCoupon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the coupon list screen; when it returns RESULT_OK, onCouponDataBack reads
				// the coupons chosen there from the control.
				Intent intent = new Intent(BS_OrderConfrimActivity.this, BS_Waiting_CouponListActivity.class);
				startActivityForResult(intent, USE_COUPON_REQUEST_CODE);
			}
		});
	}

	protected void refrashSumbModel(OrderSubDetailModel bSDetailModel2,
			int i) {
		// Negative counts are ignored. Prices are stored as "￥" plus a number, and the coupon rows
		// carry a leading "-", so their subtotal comes out negative; for example "￥-30" with i=2
		// gives "￥-60.00".
		if(i>=0){
			bSDetailModel2.setNum(i+"");
			String s = bSDetailModel2.getPrice().replace(RMB, "");
			float price = Float.parseFloat(s);
			bSDetailModel2.setSubTotalPrice(RMB+df.format(i*price));
		}
	}

	private BS_WaitingOrder_Control.orderMsgCallBack back = new BS_WaitingOrder_Control.orderMsgCallBack() {
		public void orderMsgBack(String priceb, String pricea, String limitnums,
				String max, String couponTotal) {
			// Any limit below 1, for example "-2", is treated as "0", and the branch further down
			// then disables booking.
			int Count = Integer.valueOf(limitnums);
			if( Count < 1){
				limitnums = "0";
			}
			maxTicket = Integer.valueOf(max);
			price = pricea;
			tv_pricea.setText(RMB+pricea);
			// The coupon and entity rows are priced at minus the unit price, so each coupon used
			// subtracts one person's price.
			bSDetailModel.setPrice(RMB+pricea);
			entityDetailModel.setPrice(RMB+"-"+pricea);
			couponDetailModel.setPrice(RMB+"-"+pricea);
			tv_limit.setText("(该时段剩余人数上限为" + limitnums + "人)");
			limitnum = limitnums;
			tv_total.setText(pricea);
			tv_infact.setText(pricea);
			((TextView) findViewById(R.id.tn_orderconfirm_surplus))
					.setText("(剩余" + max + "张 )");
			buyView.setMaxNum(Integer.valueOf(limitnums));
			numView.setMaxNum(Integer.valueOf(max));
			numView.setNum(0);
			numView.setMinNum(0);
			// Seeds the calculation with the unit price, the coupon total and one person booked.
			buyMessage[0] = Float.valueOf(pricea);
			buyMessage[1] = Float.valueOf(couponTotal);
			buyMessage[2] =1;
			// Replaces the maximum just set from max with at most 1; CalulateAction then sets the
			// real maximum.
			if (Integer.valueOf(max) > 0)
				numView.setMaxNum(1);
			else
				numView.setMaxNum(0);
			// With no places left, the button is disabled and greyed, the totals show zero and the
			// people count is set to 0 before the recalculation.
			if (limitnums.equals("0")) {
				Toast.makeText(BS_OrderConfrimActivity.this,
						"该时段剩余人数上限为0，已不能预订", Toast.LENGTH_LONG).show();
				btn_comfirm.setEnabled(false);
				btn_comfirm.setClickable(false);
				btn_comfirm
						.setBackgroundResource(R.drawable.common_rounde_btn_gray_bg);
				tv_total.setText("总价：￥0");
				tv_infact.setText("0");
				buyView.setNum(0);
				buyMessage[2] = 0;
			}
			CalulateAction();
			  // When no coupons remain, the counter is forced back to 0 after CalulateAction.
			  if(max.equals("0"))
			  numView.setNum(0);
			  if(isUse.isChecked())
				 refrashSumbModel(couponDetailModel, numView.getNum());
			  else
				 refrashSumbModel(couponDetailModel, 0);
			 refrashSumbModel(bSDetailModel, buyView.getNum());
		}

		// Stores the new order in the control. An offline order (payType 3) sends the optional SMS
		// and goes straight to the order list without setting isOrder. Otherwise isOrder is set,
		// the form is locked behind the shade, and the same pay-or-skip choice as the button is
		// made with the returned model.
		public void orderComfirmBack(OrderInfoModel infoModel) {
			OrderNumber = infoModel.getOrderNumber();
			control.setOrderInfoModel(infoModel);
			BaseUtil.showToast(BS_OrderConfrimActivity.this, "下单成功");
			if(payType==3){
				if (isSend.isChecked()) {
					set_SMS(tv_phone.getText().toString(),
							buyView.getNum() + "", OrderNumber);
				}
				backMainActivity();// 清除订票和下单页面
				Intent intent = new Intent();
				intent.setClass(BS_OrderConfrimActivity.this,
						GroupOrderActivity.class);
				startActivity(intent);
				return;
			}
			isOrder = true;
			disableSubControls((ViewGroup) findViewById(R.id.tn_order_flayout));
			findViewById(R.id.tn_activity_orderconfirm_shade).setVisibility(
					View.VISIBLE);
			if (app.getProjectStatus()) {
				if(Float.valueOf(tv_infact.getText().toString())>0){
					List<OrderInfoModel> orderInfoModelList=new ArrayList<OrderInfoModel>();
					orderInfoModelList.add(infoModel);
					PayController payController=new PayController();
					payOrderInfo=new ArrayList<PayOrderInfo>();
					payOrderInfo=new OrderPay().generatePayOrderInfoList(orderInfoModelList);
					payController.payShowPlatform(payOrderInfo, BS_OrderConfrimActivity.this);
				
				}else{
					if (isSend.isChecked()) {
						set_SMS(tv_phone.getText().toString(),
								buyView.getNum() + "", OrderNumber);
					}
					backMainActivity();// 清除订票和下单页面
					Intent intent = new Intent();
					intent.setClass(BS_OrderConfrimActivity.this,
							GroupOrderActivity.class);
					startActivity(intent);
				}
			} else {
				if (isSend.isChecked()) {
					set_SMS(tv_phone.getText().toString(),
							buyView.getNum() + "", OrderNumber);
				}
				backMainActivity();// 清除订票和下单页面
				Intent intent = new Intent();
				intent.setClass(BS_OrderConfrimActivity.this,
						GroupOrderActivity.class);
				startActivity(intent);
			}

		}
	};

	/**
	 * duration is split at "-" into start and end times placed on the bundle date. The train time
	 * is parsed alone and compared with 23:31 and 02:00, which are parsed the same way. When the
	 * window crosses midnight, a late train moves the end forward one day and an early train moves
	 * the start back one day. For example, "19:00-00:00" with a 23:45 train runs from 19:00 on
	 * that date to 00:00 on the next. If parsing fails, any date not yet parsed keeps the current
	 * time.
	 */
	private String getServiceTime(Bundle bundle) {
		String serviceTime = "服务时间：";
		String duration = bundle.getString("duration");//19:00-00:00
		String time = bundle.getString("time");
		Date dateTime = new Date();
		Date dateAdd = new Date();
		Date dateMinus = new Date();
		Date dateBegin = new Date();
		Date dateEnd = new Date();
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy/MM/dd HH:mm");  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		try {
			dateBegin = sdf.parse(bundle.getString("date")+" "+duration.split("-")[0]);
			dateEnd = sdf.parse(bundle.getString("date")+" "+duration.split("-")[1]);
			dateTime = sdfTime.parse(time);
			dateAdd = sdfTime.parse("23:31");
			dateMinus = sdfTime.parse("02:00");
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e("BS_OrderComfirmActivity>>>", "getServiceTime  parse");
		}

		if(dateTime.after(dateAdd)){
			if(dateEnd.before(dateBegin)){
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dateEnd);
				calendar.add(Calendar.DATE, 1);//结束时间加一天
				dateEnd = calendar.getTime();
			}
		}else{
			if(dateTime.before(dateMinus)&&dateEnd.before(dateBegin)){
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dateBegin);
				calendar.add(Calendar.DATE,-1);//开始时间减一天
				dateBegin = calendar.getTime();
			}
		}
		serviceTime += sdf.format(dateBegin)+"―"+sdf.format(dateEnd);
		beginDate = sdf.format(dateBegin);
		endDate = sdf.format(dateEnd);
		return serviceTime;
	}

	/**
	 * Walks the app's activity list from newest to oldest and finishes each activity until it
	 * reaches a MainActivity instance, then stops; if there is none, every listed activity is
	 * finished. If the class lookup fails, that activity is skipped without being finished.
	 */
	private void backMainActivity() {
		List<Activity> activities = app.ListActivity;

		int len = activities.size();

		for (int i = len - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			try {
				Class<?> cc = Class
						.forName("com.aldara.aldara_travel.activity.MainActivity");
				if (cc.isInstance(activity)) {
					return;
				}

				activity.finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}
	}

	private void setTitle() {
		setBlueTitleText("订单确认");
	}

	/**
	 * The station text loses its last character before insertion, and a long text is sent as
	 * several SMS parts.
	 */
	private void set_SMS(String tel, String tickteNum, String orderNumber) {
		// The same PendingIntent is passed as the sent callback for every part; when it fires it
		// starts this activity class.
		PendingIntent pi = PendingIntent.getActivity(BS_OrderConfrimActivity.this, 0,
				new Intent(BS_OrderConfrimActivity.this, BS_OrderConfrimActivity.class), PendingIntent.FLAG_IMMUTABLE);
		// The text contains the shortened station name, the date, the time, the number of people
		// and the order number as the verification code.
		String context = "我已为您在"
						+ tv_station.getText()
								.toString()
								.substring(
										0,
										tv_station.getText().toString().length() - 1)
						+ "火车站预订了" + tv_date.getText().toString() + "："
						+ tv_time.getText() + "," + buyView.getNum()
						+ "人次的商务候车服务，验证码：" + orderNumber
						+ "。更多服务请下载使用[铁旅随行〕APP：" + "http://app.example/download.aspx";
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> smss = smsManager.divideMessage(context);
		for (int i = 0; i < smss.size(); i++) {
			smsManager.sendTextMessage(tel, null, smss.get(i), pi, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isfirst) {
			isfirst = false;
		} else {
			if (tv_limit.getText().toString().length() < 1)
				control.getOrderMsg(stationguid, date + " " + time);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(RESULT_OK == resultCode 
				&& USE_COUPON_REQUEST_CODE == requestCode){
			onCouponDataBack();
			refrashSumbModel(entityDetailModel, (int) buyMessage[4]);
		}else{
		if (requestCode == PayController.RequestCode_selectedPlatform
				&& data != null && data.hasExtra("selected")) {
			// A null or empty selection is treated as no online payment chosen: the optional SMS
			// is sent and the order list opens.
			if(data.getStringExtra("selected") == null || "".equals(data.getStringExtra("selected"))){
				if (isSend.isChecked()) {
					set_SMS(
							tv_phone.getText().toString(),
							buyView.getNum() + "", OrderNumber);
				}
				backMainActivity();// 清除订票和下单页面
				Intent intent = new Intent();
				intent.setClass(BS_OrderConfrimActivity.this,
						GroupOrderActivity.class);
				startActivity(intent);
				return;
			}
			PayController payController=new PayController();
			payController.setiPay(new IPay() {
				
				@Override
				public void onComplete(Result result) {
					// Only a result with a non-null result code counts as completed; a null result
					// or a null code shows a toast and the screen stays open.
					if(result!=null){
						if(result.getResultCode()!=null){
							if (isSend.isChecked()) {
								set_SMS(
										tv_phone.getText().toString(),
										buyView.getNum() + "", OrderNumber);
							}
							backMainActivity();// 清除订票和下单页面
							Intent intent = new Intent();
							intent.setClass(BS_OrderConfrimActivity.this,
									GroupOrderActivity.class);
							startActivity(intent);
						}else{
							Toast.makeText(BS_OrderConfrimActivity.this, "验证不通过", Toast.LENGTH_LONG).show();
						}
					}
					else{
						Toast.makeText(BS_OrderConfrimActivity.this, "验证不通过", Toast.LENGTH_LONG).show();
					}
				}
			});
			payController.pay(payOrderInfo,BS_OrderConfrimActivity.this,data.getStringExtra("selected"));
		} else if (data != null) {
			String str = data.getExtras().getString("pay_result");
			Log.v("zftphone", "2 " +  data.getExtras().getString("merchantOrderId"));
			// Success, fail and cancel all clear the stack and open the order list; only success
			// sends the SMS, and only fail shows a message.
			if (str.equalsIgnoreCase("success")) {
				if (isSend.isChecked()) {
					set_SMS(
							tv_phone.getText().toString(),
							buyView.getNum() + "", OrderNumber);
				}
				backMainActivity();// 清除订票和下单页面
				Intent intent = new Intent();
				intent.setClass(BS_OrderConfrimActivity.this,
						GroupOrderActivity.class);
				startActivity(intent);
			} else if(str.equalsIgnoreCase("fail")){
				String msg="支付失败！";
				backMainActivity();// 清除订票和下单页面
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.setClass(BS_OrderConfrimActivity.this,
						GroupOrderActivity.class);
				startActivity(intent);
			}else if(str.equalsIgnoreCase("cancel")){
				backMainActivity();// 清除订票和下单页面
				Intent intent = new Intent();
				intent.setClass(BS_OrderConfrimActivity.this,
						GroupOrderActivity.class);
				startActivity(intent);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	  }
	}

	/**
	 * 禁用所有子控件
	 * 
	 * @param viewGroup
	 */
	public void disableSubControls(ViewGroup viewGroup) {
		// Walks the tree recursively. Spinners and ListViews are ViewGroups but are disabled
		// directly rather than entered. Among plain views only EditTexts and Buttons are disabled,
		// which includes CheckBoxes because CheckBox extends Button.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof ViewGroup) {
				if (v instanceof Spinner) {
					Spinner sp = (Spinner) v;
					sp.setClickable(false);
					sp.setEnabled(false);
				} else if (v instanceof ListView) {
					((ListView) v).setClickable(false);
					((ListView) v).setEnabled(false);
				} else {
					disableSubControls((ViewGroup) v);
				}
			} else {
				if (v instanceof EditText) {
					((EditText) v).setEnabled(false);
					((EditText) v).setClickable(false);
				} else if (v instanceof Button) {
					((Button) v).setEnabled(false);
				}
			}
		}
	}
	
	//支付方式****************************************
	 LinearLayout paymentStyleLayout;
	 TextView tvPayOnline;
	 TextView tvPayOutline;
	 
	
	 private String paymentStyle = "";
	 /**
	  * "0" shows only the online option and "3" shows both with online preselected; every other
	  * value also shows only online. Tap listeners are attached only in the "3" case, so that is
	  * the only case where payType can become 3.
	  */
	 protected void refreshPaymentView() {
			paymentStyleLayout.setVisibility(View.VISIBLE);
			if("0".equals(paymentStyle.trim())){
				tvPayOnline.setVisibility(View.VISIBLE);
				tvPayOutline.setVisibility(View.GONE);
				tvPayOutline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel),null,null,null);
				payType=2;
			}else if("3".equals(paymentStyle.trim())){
				tvPayOnline.setVisibility(View.VISIBLE);
				tvPayOutline.setVisibility(View.VISIBLE);
				tvPayOutline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal),null,null,null);
				tvPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel),null,null,null);
				payType=2;
				tvPayOutline.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						tvPayOutline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel),null,null,null);
						tvPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal),null,null,null);
						payType=3;
					}
				});
				tvPayOnline.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						tvPayOutline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_normal),null,null,null);
						tvPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel),null,null,null);
						payType=2;
					}
				});
			}else{
				//在线支付
				tvPayOnline.setVisibility(View.VISIBLE);
				tvPayOutline.setVisibility(View.GONE);
				tvPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.item_reason_sel),null,null,null);
				payType=2;
			}
	 }
	 /**
	  * Defaults to 2 (online); it is sent to the order as text, and a value of 3 makes
	  * orderComfirmBack skip payment.
	  */
	 private int payType=2;
	 
	 /**
	  * Price prefix; refrashSumbModel strips it before parsing.
	  */
	 private String RMB="￥";
	 
	/**
	 * 刷新优惠券展示数据 
	 */
	private void onCouponDataBack(){
		// buyMessage[4] is set to the size of the control's coupon list. The count label set here
		// is then overwritten by the couponNum value from the recalculation.
		buyMessage[4] = Float.valueOf(control.getCuponList().size());
		tvTotalCoupon.setText(control.getCouponNum()+"张");
		CalulateAction();
	}
}
