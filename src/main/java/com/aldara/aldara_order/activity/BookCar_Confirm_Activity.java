/*
 * Runs the confirm-and-pay screen for a shuttle booking. On start it loads the goods info and the
 * list of bookable dates from the server. The user then picks a date in the calendar screen and a
 * time in BookCar_Time_Activity, which triggers a stock query that sets the quantity limits, price
 * and totals. Submitting re-checks stock and creates the order. After that the same button reopens
 * payment, and the payment results that come back through onActivityResult mark the order paid and
 * jump to the order list.
 */
package com.aldara.aldara_order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.Watting;
import com.aldara.customview.JrComputeView;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.model.CalendarUsefulDateModel;
import com.aldara.order.controller.OrderPayBusConfirmControl;
import com.aldara.order.controller.UserAgreementController;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.BookCarOrderInfoModel;
import com.aldara.order.model.OrderAddParamModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderSubDetailModel;
import com.aldara.order.model.OrderSubmitModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.order.view.OrderSubmitBottomView;
import com.aldara.passport.model.UserModel;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.ResultInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品预定车巴士确定支付
 */
public class BookCar_Confirm_Activity extends Order_Base_Activity {
	boolean checkflag;
	private RelativeLayout bookcar_num_layout;
	private TextView bookcar_date;
	private TextView bookcar_time;
	private JrComputeView buyView;
	private CheckBox checkBox;
	private TextView tv_order_agree;
	private TextView title;
	private TextView price;
	private TextView num;
	private RelativeLayout date_layout;
	/**
	 * Order id returned by the order-add call; stays null until an order is created, and is passed
	 * to paySuccess after a successful payment.
	 */
	String orderguid;
	private RelativeLayout time_layout;
	/**
	 * Request codes that onActivityResult uses to tell the calendar result from the time result;
	 * any other code is treated as a payment callback.
	 */
	private static final int CALENDAR_REQUEST_CODE = 0;
	private static final int TIMESTRRESULT = 1;
	/**
	 * Carries the bookable dates to the calendar screen; its date list is filled only when the
	 * dayStr request succeeds, so opening the calendar earlier passes it without dates.
	 */
	private CalendarUsefulDateModel model;
	private OrderSubmitBottomView submitView;
	OrderPayBusConfirmControl control;
	private String[] date;
	private String classGuid;
	/**
	 * Stays null until requestData succeeds; initInfoModel and the non-zero branch of
	 * initSumbitViewValue dereference it, and the agreement link does nothing while it is null.
	 */
	BookCarOrderInfoModel bookCarOrderInfoModel = null;
	private String gGuid;
	/**
	 * Goods type id taken from the first field of the latest stock response; sent as the order
	 * line's goods id.
	 */
	private String gtGuid;
	/**
	 * First built locally by initInfoModel, then replaced by the server's returned order, which is
	 * what the pay button reuses.
	 */
	private OrderInfoModel infoModel;
	/**
	 * Set once the order is created; from then on the submit button opens payment instead of
	 * creating another order.
	 */
	private boolean isOrder = false;
	private OrderHttp orderHttp;
	/**
	 * Built just before the payment platform picker is shown, and read again in onPayWayBack when
	 * the chosen channel pays.
	 */
	List<PayOrderInfo> payOrderInfoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The three payment channels are enabled before any PayController is used on this screen.
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		ConfigManager.setWXPayEnable(true);
		control = OrderPayBusConfirmControl.getControl(BookCar_Confirm_Activity.this);
		gGuid = getIntent().getStringExtra("gGuid");
		classGuid = getIntent().getStringExtra("classGuid");
		orderHttp = new OrderHttp(this);
		model = new CalendarUsefulDateModel();
		// The layout must be set before initView looks up views, and initView must run before
		// initConfirmOnClick, which attaches listeners to those views.
		setContentView(R.layout.activity_confirm_bookcar);
		initView();
		initConfirmOnClick();
		// Both requests are asynchronous, so the screen is interactive before the dates and the
		// goods name have arrived.
		dayStr();
		requestData();
	}

	/**
	 * Loads the goods record that later supplies the shop id, category id, item type name and the
	 * agreement id.
	 */
	private void requestData() {
		Bundle bundle = new Bundle();
		bundle.putString("gGuid", gGuid);
		orderHttp.getData("@GoodsController.Getsqlabgcgt", bundle, new DataCallBack<BookCarOrderInfoModel>(BookCarOrderInfoModel.class) {

			@Override
			public void onSuccess(BookCarOrderInfoModel model) {
				bookCarOrderInfoModel = model;
				title.setText(bookCarOrderInfoModel.getgName());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The quantity row is visible only after a stock response, so this re-queries stock for
		// the already chosen date and time when the user returns to the screen.
		if (bookcar_num_layout != null && bookcar_num_layout.getVisibility() == View.VISIBLE) {
			getStock();
		}
	}

	/**
	 * Redraws the bottom summary. With num 0 the price is ignored and only a ￥0.00 total is shown,
	 * which is why callers can pass "￥0.00" there. Otherwise price must be a plain decimal string
	 * without the currency sign. Example: price "12.50", num 3 gives a subtotal and total of
	 * ￥37.50, since BigDecimal keeps the two decimal places.
	 */
	private void initSumbitViewValue(String price, int num) {
		if (num == 0) {
			OrderSubmitModel orderSubmitModel = new OrderSubmitModel();
			orderSubmitModel.setTotal("￥0.00");
			submitView.setModel(orderSubmitModel);
		} else {
			List<OrderSubDetailModel> submitModelList = new ArrayList<>();
			OrderSubDetailModel orderSubDetailModel = new OrderSubDetailModel();
			// The row label comes from the first entry of the goods list, so that list must hold
			// at least one entry.
			BookCarOrderInfoModel.BookCarOrdergtdgctdModel bookCarOrdergtdgctdModel = bookCarOrderInfoModel.getList().get(0);
			orderSubDetailModel.setTypeName(bookCarOrdergtdgctdModel.getGtdgctdName());
			// The displayed count comes from the quantity view, while the subtotal uses the num
			// argument.
			orderSubDetailModel.setNum(String.valueOf(buyView.getNum()));
			orderSubDetailModel.setPrice("￥" + price);
			BigDecimal bigDecimal = new BigDecimal(num);
			BigDecimal totleprive = bigDecimal.multiply(new BigDecimal(price));
			orderSubDetailModel.setSubTotalPrice("￥" + totleprive.toString());
			submitModelList.add(orderSubDetailModel);
			OrderSubmitModel orderSubmitModel = new OrderSubmitModel();
			orderSubmitModel.setOrderSubModel(submitModelList);
			orderSubmitModel.setTotal("￥" + totleprive.toString());
			submitView.setModel(orderSubmitModel);
		}

	}

	private void initView() {

		bookcar_num_layout = (RelativeLayout) findViewById(R.id.bookcar_num_layout);

		bookcar_date = (TextView) findViewById(R.id.bookcar_date);
		bookcar_time = (TextView) findViewById(R.id.bookcar_time);
		submitView = (OrderSubmitBottomView) findViewById(R.id.order_bottom_view_bus_detail);
		// Submit starts disabled; only a positive stock result together with a ticked agreement
		// enables it.
		submitView.setSubmitEnable(false);
		submitView.setDrawableEnableRes(R.color.orange_travel);
		jrTitleBar.setTitle("确认支付");
		checkBox = (CheckBox) findViewById(R.id.cb_order_agree);
		tv_order_agree = (TextView) findViewById(R.id.tv_order_agree);
		// Underlines the agreement text so it reads as a link.
		tv_order_agree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		title = (TextView) findViewById(R.id.title);
		price = (TextView) findViewById(R.id.price);
		num = (TextView) findViewById(R.id.num);
		date_layout = (RelativeLayout) findViewById(R.id.date_layout);
		time_layout = (RelativeLayout) findViewById(R.id.time_layout);
		buyView = (JrComputeView) findViewById(R.id.buyView);

		initBuyView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent Intentdata) {
		super.onActivityResult(requestCode, resultCode, Intentdata);
		if (requestCode == CALENDAR_REQUEST_CODE) {
			if (Intentdata != null && Intentdata.getStringExtra("start") != null) {
				String Resultdate = Intentdata.getStringExtra("start");
				// Only a date that differs from the current one resets the form. The time is
				// cleared, the quantity row is hidden and the total is zeroed, so a stock result
				// for the old date cannot be submitted.
				if (!bookcar_date.getText().equals(Resultdate)) {
					submitView.setSubmitEnable(false);
					bookcar_date.setText(Resultdate);
					bookcar_time.setText("");
					bookcar_num_layout.setVisibility(View.GONE);
					initSumbitViewValue("￥0.00", 0);
				}
			}
		} else if (requestCode == TIMESTRRESULT && resultCode == RESULT_OK) {
			bookcar_time.setText(Intentdata.getStringExtra("time"));
			getStock();
		} else {
			// Any other request code is a payment callback and is handled in onPayWayBack.
			if (Intentdata != null)
				onPayWayBack(Intentdata, requestCode);
		}
	}

	void dayStr() {

		Bundle bundle = new Bundle();
		bundle.putString("gGuid", gGuid);
		// The server returns the bookable dates as a string array; they are copied into a list
		// because the calendar model stores an ArrayList.
		orderHttp.getData("@GoodsController.ShuttleReservationDateList", bundle, new DataCallBack<String[]>(String[].class) {

			@Override
			public void onSuccess(String[] result) {
				date = result;
				ArrayList<String> dates = new ArrayList<String>();
				for (int i = 0; i < date.length; i++) {
					dates.add(date[i]);
				}
				model.setDates(dates);
			}
		});
	}

	void timeStr() {
		Intent intent = new Intent();
		intent.putExtra("gGuid", gGuid);
		// The time screen receives the chosen date so it can offer times for that day; its answer
		// returns under TIMESTRRESULT.
		intent.putExtra("sendTime", bookcar_date.getText());
		intent.setClass(this, BookCar_Time_Activity.class);
		startActivityForResult(intent, TIMESTRRESULT);
	}

	private void initConfirmOnClick() {
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Ticking the box enables submit only when stock has been loaded and at least one
				// seat is selected. Unticking always disables it.
				if (arg1) {
					if (bookcar_num_layout.getVisibility() == View.VISIBLE) {
						if (buyView.getNum() >= 1) {
							submitView.setSubmitEnable(true);
						}
					}
				} else {
					submitView.setSubmitEnable(false);
				}
			}
		});
		tv_order_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(BookCar_Confirm_Activity.this,CarRentUserProtocolActivity.class);
				// Nothing opens until the goods record has loaded, because the protocol screen
				// needs its agreement id.
				if (bookCarOrderInfoModel == null) {
					return;
				}
				// The agreement id is handed over through the shared controller, not the intent,
				// so it must be set before the screen starts.
				UserAgreementController.getControl().setAbGuid(bookCarOrderInfoModel.getAbGuid());
				startActivity(intent);

			}
		});

		date_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ChooseDataActivity();
			}
		});
		time_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A time can be chosen only after a date, because the time screen is keyed by the
				// date text.
				if (bookcar_date.getText().length() > 0) {
					timeStr();
				} else {
					Toast.makeText(BookCar_Confirm_Activity.this, "请选择日期", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void ChooseDataActivity() {
		Intent intent = new Intent(this, CalendarCustomActivity.class);
		intent.putExtra("Action", "1");
		// The date model travels as an intent extra, so CalendarUsefulDateModel must be
		// serializable or parcelable.
		intent.putExtra("usefulDate", model);
		intent.putExtra("dateType", "3");
		intent.putExtra("theme", 0);
		startActivityForResult(intent, CALENDAR_REQUEST_CODE);
	}

	private void getStock() {
		Bundle bundle = new Bundle();
		bundle.putString("gGuid", gGuid);
		// The departure is sent as the date text and the time text joined by one space; the same
		// string is used in checkRepertory and in the order line.
		bundle.putString("sendTime", bookcar_date.getText() + " " + bookcar_time.getText());
		orderHttp.getResultInfo("@GoodsController.ShuttleReservationStock", bundle, Watting.LOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo resultinfo) {
				// The response is a comma-separated string: field 0 is the goods type id, field 1
				// the unit price and field 2 the remaining stock.
				String[] result = resultinfo.getResult().split(",");
				gtGuid = result[0];
				if (Integer.parseInt(result[2]) > 0) {
					// Clamps the chosen quantity to the stock. Example with stock 5: a current
					// count of 8 becomes 5, a count of 0 (first load) becomes 1, and a count of 3
					// stays 3. The limits become 1 to 5 in every case.
					if (buyView.getNum() >= Integer.parseInt(result[2])) {
						buyView.setMaxNum(Integer.parseInt(result[2]));
						buyView.setMinNum(1);
						buyView.setNum(Integer.parseInt(result[2]));
					} else if (buyView.getNum() == 0) {
						buyView.setMaxNum(Integer.parseInt(result[2]));
						buyView.setMinNum(1);
						buyView.setNum(1);
					} else {
						buyView.setMaxNum(Integer.parseInt(result[2]));
						buyView.setMinNum(1);
					}
					bookcar_num_layout.setVisibility(View.VISIBLE);
					price.setText("￥" + result[1]);
					num.setText(result[2]);
					// Submit follows the agreement box, so a seat count alone is not enough.
					submitView.setSubmitEnable(checkBox.isChecked());
					// The price is read back from the label with the currency sign removed, so
					// totals use exactly the price just shown.
					initSumbitViewValue(price.getText().toString().replace("￥", ""), buyView.getNum());
				} else if (Integer.parseInt(result[2]) == 0) {
					buyView.setMaxNum(0);
					buyView.setMinNum(0);
					buyView.setNum(0);
					price.setText("￥" + result[1]);
					bookcar_num_layout.setVisibility(View.VISIBLE);
					num.setText("0");
					submitView.setSubmitEnable(false);
					initSumbitViewValue("￥0.00", 0);
				}
			}
		});
	}

	/**
	 * Builds the order to send from the goods record, the quantity view, the price label and the
	 * chosen date and time. The order total is quantity times unit price, for example 2 × "30.00"
	 * = "60.00", and it is used as both the total and the original total.
	 */
	private void initInfoModel() {
		infoModel = new OrderInfoModel();
		infoModel.setOrderName(bookCarOrderInfoModel.getgName());
		infoModel.setOrderclassCode("6");
		infoModel.setOrderPayType("2");
		infoModel.setOrdershopGuid(bookCarOrderInfoModel.getAbGuid());
		infoModel.setOrdergcGuid(bookCarOrderInfoModel.getGcGuid());
		infoModel.setOrderstateNo("1");
		infoModel.setOrderTradingPlatform("1");
		BigDecimal bigDecimal = new BigDecimal(buyView.getNum());
		BigDecimal prive = bigDecimal.multiply(new BigDecimal(price.getText().toString().replace("￥", "")));
		infoModel.setOrderTotal(prive.toString());
		infoModel.setOrderTotalOriginal(prive.toString());
		// The user id is null when no logged-in user is stored in the app map under that key.
		infoModel.setOrderuserId(app.map.get("key_user_token_share") == null ? null : ((UserModel) app.map
				.get("key_user_token_share")).getuId());
		infoModel.setOcgcclassGuid(classGuid);
		OrderDetailModel detailModel = new OrderDetailModel();
		detailModel.setOrderchildgoodsGuid(gtGuid);
		detailModel.setOrderchildNum(String.valueOf(buyView.getNum()));
		detailModel.setOrderchildPrice(price.getText().toString().replace("￥", ""));
		// A shuttle booking is a single departure, so the begin and end dates are the same
		// date-and-time string.
		detailModel.setOrderchildEndDate(bookcar_date.getText() + " " + bookcar_time.getText());
		detailModel.setOrderchildBeginDate(bookcar_date.getText() + " " + bookcar_time.getText());
		detailModel.setOrderchildSum(prive.toString());
		List<OrderDetailModel> orderchildmodellist = new ArrayList<OrderDetailModel>();
		orderchildmodellist.add(detailModel);
		infoModel.setOrderchildmodel(orderchildmodellist);
	}

	/**
	 * Re-reads stock right before creating the order. Example: with 4 requested and 2 left, the
	 * quantity drops to 2, the totals are redrawn at the returned price and the user must submit
	 * again. With enough stock the order is created at once.
	 */
	private void checkRepertory() {
		Bundle bundle = new Bundle();
		bundle.putString("gGuid", gGuid);
		bundle.putString("sendTime", bookcar_date.getText() + " " + bookcar_time.getText());
		orderHttp.getResultInfo("@GoodsController.ShuttleReservationStock", bundle, Watting.LOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo resultinfo) {
				String[] result = resultinfo.getResult().split(",");
				if (Integer.parseInt(result[2]) >= buyView.getNum()) {
					orderSubmit();
				} else if (Integer.parseInt(result[2]) != 0) {
					buyView.setMaxNum(Integer.parseInt(result[2]));
					buyView.setMinNum(1);
					buyView.setNum(Integer.parseInt(result[2]));
					Toast.makeText(BookCar_Confirm_Activity.this, "该时间段库存剩余量为" + result[2] + "件,请确认数量重新提交订单", Toast.LENGTH_LONG)
							.show();
					initSumbitViewValue(result[1], Integer.parseInt(result[2]));
					num.setText(result[2]);
				} else if (Integer.parseInt(result[2]) == 0) {
					buyView.setMaxNum(0);
					buyView.setMinNum(0);
					buyView.setNum(0);
					num.setText("0");
					Toast.makeText(BookCar_Confirm_Activity.this, "该时间段没有库存了,请重新选择其他时间段", Toast.LENGTH_LONG).show();
					submitView.setSubmitEnable(false);
					initSumbitViewValue("￥0.00", 0);
				}
			}
		});
	}

	public void orderSubmit() {
		initInfoModel();
		ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();
		orderInfoList.add(infoModel);
		OrderAddParamModel addParamModel = new OrderAddParamModel();
		addParamModel.setOrdermodel(orderInfoList);
		// The order goes inside a one-element list wrapped in the add-param model; the response is
		// an array whose first element holds the new order id.
		orderHttp.getData("@OrderController.OrderAdd_packageTour", addParamModel, Watting.LOCK, new DataCallBack<OrderInfoModel[]>(
				OrderInfoModel[].class) {
			@Override
			public void onSuccess(OrderInfoModel[] info) {
				isOrder = true;
				submitView.setSubmitText("去付款");
				// The shade view is shown over the form once the order exists, and the button text
				// switches to paying.
				findViewById(R.id.car_orderconfirm_shade).setVisibility(View.VISIBLE);
				orderguid = info[0].getOrderGuid();
				infoModel = info[0];

				// The app-wide project-status flag decides whether to open the payment picker now
				// or to leave for the order list without paying. The picker's answer returns
				// through onActivityResult.
				if (Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString())) {
					BaseUtil.showToast(BookCar_Confirm_Activity.this, "下单成功");
					List<OrderInfoModel> orderInfoModelList = Arrays.asList(info);
					PayController payController = new PayController();
					payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
					payController.payShowPlatform(payOrderInfoList, BookCar_Confirm_Activity.this);
				} else {
					backMainActivity();
					Intent intent = new Intent();
					intent.setClass(BookCar_Confirm_Activity.this, GroupOrderActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Walks the app's activity list from newest to oldest, finishing each one until it reaches an
	 * instance of the main activity. If no such instance is listed, every listed activity is
	 * finished. If the class cannot be loaded, nothing is finished and the stack trace is printed
	 * on each pass.
	 */
	private void backMainActivity() {
		List<Activity> activities = app.ListActivity;
		int len = activities.size();
		for (int i = len - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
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

	private void onPayWayBack(Intent data, int requestCode) {
		// First branch: the platform picker returned. A non-empty channel starts payment on that
		// channel, and an empty one sends the user straight to the order list unpaid.
		if (requestCode == PayController.RequestCode_selectedPlatform && data != null && data.hasExtra("selected")) {
			if (data.getStringExtra("selected") != null && !"".equals(data.getStringExtra("selected"))) {
				PayController payController = new PayController();
				payController.setiPay(new IPay() {
					@Override
					public void onComplete(Result result) {
						if (result != null) {
							String status = result.getResultCode();
							if (status != null) {
								// Only result code "9000" marks the order paid. Any non-null
								// status then leaves for the order list, while a null status or
								// result shows a toast and stays on the screen.
								if (status.equals("9000")) {
									if (orderguid != null && orderguid.length() > 0) {
										control.paySuccess(orderguid);
									}
								} 
								backMainActivity();
								Intent intent = new Intent();
								intent.setClass(BookCar_Confirm_Activity.this, GroupOrderActivity.class);
								startActivity(intent);
							} else {
								Toast.makeText(mActivity, "验证不通过", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(mActivity, "验证不通过", Toast.LENGTH_LONG).show();
						}
					}

				});
				// Payment uses the list built when the picker was opened.
				payController.pay(payOrderInfoList, BookCar_Confirm_Activity.this, data.getStringExtra("selected"));
			} else {
				backMainActivity();
				Intent intent = new Intent();
				intent.setClass(this, GroupOrderActivity.class);
				startActivity(intent);
			}
		} else if (data != null) {
			// Other callbacks carry a "pay_result" string. "success" marks the order paid and
			// "fail" shows a toast. Every non-null value, including "cancel", then leaves for the
			// order list; a null value does nothing.
			String str = data.getExtras().getString("pay_result");
			if (str != null) {
				if (str.equalsIgnoreCase("success")) {
					control.paySuccess(orderguid);
				} else if (str.equalsIgnoreCase("fail")) {
					Toast.makeText(BookCar_Confirm_Activity.this, "支付失败！", Toast.LENGTH_LONG).show();
				} else if (str.equalsIgnoreCase("cancel")) {
					// 支付取消了
				}
				backMainActivity();
				Intent intent = new Intent();
				intent.setClass(this, GroupOrderActivity.class);
				startActivity(intent);
			}
		}
	}

	private void initBuyView() {
		// Quantity is locked at 0 until a stock response sets real limits.
		buyView.setMaxNum(0);
		buyView.setMinNum(0);
		buyView.setNum(0);
		submitView.setSubmitEnable(false);
		submitView.setSubmitListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Once an order exists, the button rebuilds the payment list from the
				// server-returned order rather than creating a second order; before that it goes
				// through the stock re-check.
				if (isOrder) {
					if (Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString())) {
						List<OrderInfoModel> orderInfoModelList = Arrays.asList(infoModel);
						PayController payController = new PayController();
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
						payController.payShowPlatform(payOrderInfoList, BookCar_Confirm_Activity.this);
					} else {
						backMainActivity();
						Intent intent = new Intent();
						intent.setClass(BookCar_Confirm_Activity.this, GroupOrderActivity.class);
						startActivity(intent);
					}
				} else {
					checkRepertory();
				}
			}
		});

		// Every quantity change redraws the totals using the price shown in the label.
		buyView.setCalculateCallBack(new JrComputeView.CalculateCallBack() {
			@Override
			public void reduceButtonBack(int num) {

				initSumbitViewValue(price.getText().toString().replace("￥", ""), num);
			}

			@Override
			public void editTextChange(int num) {
				initSumbitViewValue(price.getText().toString().replace("￥", ""), num);
			}

			@Override
			public void addButtonBack(int num) {
				// Reaching the stock ceiling through the plus button shows a notice, but the total
				// is still recomputed.
				if (num == buyView.getMax()) {
					Toast.makeText(BookCar_Confirm_Activity.this, "已是最大库存数量", Toast.LENGTH_LONG).show();
				}
				initSumbitViewValue(price.getText().toString().replace("￥", ""), num);
			}
		});
	}
}
