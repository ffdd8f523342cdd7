/*
 * Shows a confirmation screen for the first order held by the shared OrderConfirmControl, lets the
 * user pick a quantity and online or on-site payment, and submits every order to the server.
 * onCreate reads the order list and stock from the control, then initViews fills the views and
 * wires the quantity stepper, which recomputes the first order's total and writes it back into the
 * order model. The buy button needs a checked payment option and an accepted order notice;
 * otherwise it opens the notice screen, whose result calls submit. After a successful add, online
 * payment with the project status flag set opens a platform chooser whose result drives payment in
 * onActivityResult; every other path clears back to the main activity and opens order management.
 */
package com.aldara.aldara_order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.BaseApplication;
import com.aldara.common.Watting;
import com.aldara.customview.JrComputeView;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.R;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderAddParamModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.passport.model.UserModel;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.model.PayOrderInfo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 订单确认页面
 */
public class Order_Confirm_My_Order_Activity extends Order_Base_Activity {

	private TextView top_view_title;
	private TextView my_order_shop_name; // 商品名称
	private TextView my_order_date_in; // 入住日期
	private TextView my_order_date_out; // 离店日期
	private TextView my_order_total; // 天数
	private TextView my_order_good_name; // 商品简介名称
	private TextView my_order_good_attr; // 商品简介描述
	private TextView my_order_new_price; // 商品单价(当前售价)
	private TextView my_order_old_price; // 商品单价(原价)
	private TextView my_order_money_txt; // 订单总金额
	private TextView hasNum; // 剩余量
	private Button my_order_buy_btn;

	private CheckBox cb_Unionpay;
	private CheckBox scene_pay;

	private OrderConfirmControl control;
	private OrderHttp orderHttp;
	private List<PayOrderInfo> payOrderInfoList;

	private LinearLayout my_order_date_layout;
	private JrComputeView computeView;
	/**
	 * Remaining stock, left at 1 when the control gives none; it caps the quantity stepper and
	 * fills the remaining label.
	 */
	private int stockNum = 1; // 剩余量
	/**
	 * "1" means online and "2" on-site; onSuccess only tests for "1", and initViews resets it to
	 * "1".
	 */
	private String payStyle = "2"; // 支付方式

	private int buyday = 1;

	private LinearLayout my_order_select_pay1, my_order_select_pay2;
	/**
	 * Request code for a calendar result, whose "date" extra becomes the first child order's begin
	 * date.
	 */
	private final int ACTION_CALENDAR_BACK = 99;
	private ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();

	/**
	 * Set only from the notice screen's result, so after one acceptance later clicks submit
	 * directly.
	 */
	private boolean isAgree = false;// 是否同意了订单须知
	/**
	 * "2" for online and "3" on-site; submit copies it into every order.
	 */
	private String orderPayType = null; // 支付方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_confirm_order);
		control = OrderConfirmControl.getControl(this);
		orderHttp = new OrderHttp(this);
		getIntentDate();
		initViews();
		initClicks();
	}

	private void getIntentDate() {
		// Every later read and write uses index 0 of this list, so it must hold at least one order
		// with at least one child.
		orderInfoList = control.getOrderInfoList();
		if (control.getSpecInventory() != null) {
			// A non-numeric inventory string throws NumberFormatException here and stops onCreate.
			stockNum = Integer.parseInt(control.getSpecInventory());
		}
	}

	private void initViews() {
		titleBar.setTitle("订单确认");
		// Starts on online payment, the same values the online option's click sets.
		orderPayType = "2";
		payStyle = "1";

		my_order_select_pay1 = (LinearLayout) findViewById(R.id.my_order_select_pay1);
		my_order_select_pay2 = (LinearLayout) findViewById(R.id.my_order_select_pay2);

		// 品类38不显示现付
		if (control.getGcClassNo().equals("38")) {
			my_order_select_pay2.setVisibility(View.GONE);
		}

		my_order_shop_name = (TextView) findViewById(R.id.my_order_shop_name);
		my_order_shop_name.setText(orderInfoList.get(0).getOrderName());

		// 判断是否需要显示日期
		if (!BaseUtil.isEmpty(control.getIsShowDate())) {
			// Only "0" shows the date block; any other value leaves the date fields null.
			if (control.getIsShowDate().equals("0")) { // 为0时显示日期

				my_order_date_layout = (LinearLayout) findViewById(R.id.my_order_date_layout);
				my_order_date_layout.setVisibility(View.VISIBLE);
				my_order_date_in = (TextView) findViewById(R.id.my_order_date_in);
				my_order_date_in.setText(control.getStartTxt());
				my_order_date_out = (TextView) findViewById(R.id.my_order_date_out);
				my_order_date_out.setText(control.getEndTxt());
				my_order_total = (TextView) findViewById(R.id.my_order_total);
				if (control.getUnits() != null) {
					// The units text is read back with its first and last characters cut, e.g.
					// "(3)" gives subSequence(1, 2) = "3" and buyday 3; text shorter than two
					// characters or a non-numeric middle throws.
					my_order_total.setText(control.getUnits());

					// 去掉首尾字符，取中间的天数
					buyday = Integer
							.valueOf(my_order_total
									.getText()
									.subSequence(1,
											my_order_total.getText().toString().length() - 1)
									.toString());
				}
			}
		}

		my_order_good_name = (TextView) findViewById(R.id.my_order_good_name);
		my_order_good_name.setText(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildGoodsMsg());
		my_order_good_attr = (TextView) findViewById(R.id.my_order_good_attr);
		my_order_good_attr.setText("("+orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildGoodsAttr()+")");

		my_order_new_price = (TextView) findViewById(R.id.my_order_new_price);
		my_order_new_price.setText(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildPrice());
		my_order_old_price = (TextView) findViewById(R.id.my_order_old_price);
		// setFlags replaces the paint's existing flags with strike-through alone.
		my_order_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		my_order_old_price.setText(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildDiscount());

		hasNum = (TextView) findViewById(R.id.my_order_num);
		// With stockNum 5 the label reads "(剩余5间)".
		hasNum.setText(String.format("(剩余%s间)", stockNum));

		computeView = (JrComputeView) findViewById(R.id.my_order_buynum);
		// The stepper is bounded to 1..stockNum, so a stock of 0 gives a max below the min.
		computeView.setMaxNum(stockNum);
		computeView.setMinNum(1);

		// 设置当前购买量
		computeView.setNum(Integer.parseInt(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildNum()));
		// All three callbacks do the same work: total = unit price × quantity × days, then both
		// total and quantity are written into the first order so submit sends them.
		computeView.setCalculateCallBack(new JrComputeView.CalculateCallBack() {

			@Override
			public void reduceButtonBack(int num) {
				// A non-numeric price string throws NumberFormatException here, which is not
				// caught.
				Double price = Double.parseDouble(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildPrice());
				int day = 1;
				try {
					String time = getTwoDay(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildEndDate(),
							orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildBeginDate());
					// getTwoDay returns "" when a date fails to parse; parseInt then throws and
					// day stays 1.
					day = Integer.parseInt(time);

				} catch (java.lang.NumberFormatException e) {
				}
				// E.g. price 120.0, num 2 and a three-day gap give 720.0, shown via Double's text
				// form as "720.0".
				Double total = price * num * day;
				my_order_money_txt.setText(total + "");
				
				orderInfoList.get(0).setOrderTotal(total + "");
				orderInfoList.get(0).getOrderchildmodel().get(0).setOrderchildNum(num + "");
			}

			@Override
			public void editTextChange(int num) {
				Double price = Double.parseDouble(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildPrice());
				int day = 1;
				try {
					String time = getTwoDay(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildEndDate(),
							orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildBeginDate());
					day = Integer.parseInt(time);

				} catch (java.lang.NumberFormatException e) {
				}
				Double total = price * num * day;
				my_order_money_txt.setText(total + "");
				
				orderInfoList.get(0).setOrderTotal(total + "");
				orderInfoList.get(0).getOrderchildmodel().get(0).setOrderchildNum(num + "");

			}

			@Override
			public void addButtonBack(int num) {

				Double price = Double.parseDouble(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildPrice());
				int day = 1;
				try {
					String time = getTwoDay(orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildEndDate(),
							orderInfoList.get(0).getOrderchildmodel().get(0).getOrderchildBeginDate());
					day = Integer.parseInt(time);

				} catch (java.lang.NumberFormatException e) {
				}
				Double total = price * num * day;
				my_order_money_txt.setText(total + "");
				
				orderInfoList.get(0).setOrderTotal(total + "");
				orderInfoList.get(0).getOrderchildmodel().get(0).setOrderchildNum(num + "");

			}
		});

		my_order_money_txt = (TextView) findViewById(R.id.my_order_money_txt);
		// The first total shown is the order's stored value; it changes only once a stepper
		// callback fires.
		my_order_money_txt.setText(orderInfoList.get(0).getOrderTotal());

		my_order_buy_btn = (Button) findViewById(R.id.my_order_buy_btn);

		cb_Unionpay = (CheckBox) findViewById(R.id.cb_Unionpay);
		scene_pay = (CheckBox) findViewById(R.id.scene_pay);

	}

	private void initClicks() {
		// 在线付
		my_order_select_pay1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two checkboxes act as a radio pair; each option sets both of them.
				orderPayType = "2";
				payStyle = "1";
				cb_Unionpay.setChecked(true);
				scene_pay.setChecked(false);
			}
		});
		// 现付
		my_order_select_pay2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On-site payment: orderPayType "3" and payStyle "2".
				orderPayType = "3";
				payStyle = "2";
				cb_Unionpay.setChecked(false);
				scene_pay.setChecked(true);
			}
		});
		// 提交订单
		my_order_buy_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// With neither box checked the click does nothing.
				if (cb_Unionpay.isChecked() || scene_pay.isChecked()) {
						if (isAgree) {
							submit();
						} else {
							// Request code 100 is matched in onActivityResult, which stores
							// "isChecked" into isAgree and submits when it is true.
							Intent intent = new Intent(Order_Confirm_My_Order_Activity.this, Order_User_Informed_Activity.class);
							startActivityForResult(intent, 100);
						}
				}
			}

		});

	}

	public void od_orange_back(View v) {
		// Leaves without submitting; the order edits stay in the shared list.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data skips all handling, so a result with no intent only reaches super.
		if (data != null) {
			if (requestCode == ACTION_CALENDAR_BACK) {
				 // Returns early so a calendar result never reaches the payment branches or super.
				 orderInfoList.get(0).getOrderchildmodel().get(0).setOrderchildBeginDate(data.getStringExtra("date"));
				 return;
			} else if (requestCode == 100) {
				if (resultCode == RESULT_OK) {
					// resultCode must be RESULT_OK; a cancel leaves isAgree unchanged.
					isAgree = data.getBooleanExtra("isChecked", false);
					if(isAgree){
						submit();
					}
				}

			}

			// The chooser returns the chosen platform in "selected"; payment uses
			// payOrderInfoList, which onSuccess built before opening the chooser.
			if (requestCode == PayController.RequestCode_selectedPlatform && data != null && data.hasExtra("selected")) {

				PayController payController = new PayController();
				payController.setiPay(new IPay() {

					@Override
					public void onComplete(Result result) {
						backMainActivity();
						Toast.makeText(Order_Confirm_My_Order_Activity.this, "完成订单", Toast.LENGTH_LONG).show();
						backMainActivity();
						// Order management gets the first order's identifiers, the user id from
						// the app map and the full order list.
						Intent intent = new Intent();
						intent.setClass(Order_Confirm_My_Order_Activity.this, Order_Manage_Activity.class);
						intent.putExtra("orderfromNo", orderInfoList.get(0).getOrderfromNo());
						intent.putExtra("orderclassCode", orderInfoList.get(0).getOrderclassCode());
						intent.putExtra("ordergcGuid", orderInfoList.get(0).getOrdergcGuid());
						intent.putExtra("orderuserId", ((UserModel) app.map.get("key_user_token_share")).getuId());
						intent.putParcelableArrayListExtra("orderInfoList", orderInfoList);
						startActivity(intent);
						finish();
					}
				});
				payController.pay(payOrderInfoList, this, data.getStringExtra("selected"));
			} else if (data != null) {

				// Other results carry a "pay_result" string: "success" completes the order, "fail"
				// shows a toast, and "cancel" or any other value is ignored.
				String str = data.getExtras().getString("pay_result");
				if (str != null) {
					if (str.equalsIgnoreCase("success")) {
						backMainActivity();
						Toast.makeText(Order_Confirm_My_Order_Activity.this, "完成订单", Toast.LENGTH_LONG).show();
						backMainActivity();
						Intent intent = new Intent();
						intent.setClass(Order_Confirm_My_Order_Activity.this, Order_Manage_Activity.class);
						intent.putExtra("orderfromNo", orderInfoList.get(0).getOrderfromNo());
						intent.putExtra("orderclassCode", orderInfoList.get(0).getOrderclassCode());
						intent.putExtra("ordergcGuid", orderInfoList.get(0).getOrdergcGuid());
						intent.putExtra("orderuserId", ((UserModel) app.map.get("key_user_token_share")).getuId());
						intent.putParcelableArrayListExtra("orderInfoList", orderInfoList);
						startActivity(intent);
						finish();
					} else if (str.equalsIgnoreCase("fail")) {
						Toast.makeText(Order_Confirm_My_Order_Activity.this, "支付失败！", Toast.LENGTH_LONG).show();
					} else if (str.equalsIgnoreCase("cancel")) {
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void submit() {
		// 设置订单用户id
		BaseApplication app = (BaseApplication) getApplicationContext();
		// User id and pay type are set only when a user is stored in the app map; otherwise the
		// orders go out without them.
		Object obj = app.map.get("key_user_token_share");
		if (obj != null) {
			UserModel user = (UserModel) obj;
			for (int i = 0; i < orderInfoList.size(); i++) {
				orderInfoList.get(i).setOrderuserId(user.getuId());
				// 设置支付方式
				orderInfoList.get(i).setOrderPayType(orderPayType);
			}
		}
		OrderAddParamModel orderAddParamModel = new OrderAddParamModel();
		orderAddParamModel.setOrdermodel(orderInfoList);
		// The whole list is sent in one OrderAddParamModel and the reply is parsed as an
		// OrderInfoModel array for confirmCallBack.
		orderHttp.getData("@OrderController.OrderAdd", orderAddParamModel, Watting.UNLOCK, new confirmCallBack(OrderInfoModel[].class));
	}

	/**
	 * Handles the OrderAdd reply by choosing between online payment and direct completion.
	 */
	class confirmCallBack extends DataCallBack<OrderInfoModel[]> {

		public confirmCallBack(Type type) {
			super(type);
		}

		public void onSuccess(OrderInfoModel[] result) {
			// A null or empty reply does nothing, leaving the user on this screen.
			if (result != null && result.length > 0) {
				if (payStyle == "1") {
					// Boolean.valueOf gives true only for "true" in any case, so any other status
					// skips payment and completes the order.
					if (Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString())) {
						List<OrderInfoModel> orderInfoModelList = Arrays.asList(result);
						PayController payController = new PayController();
						// The server's returned orders, not the local list, are turned into
						// payment info and kept for the chooser's result.
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
						payController.payShowPlatform(payOrderInfoList, Order_Confirm_My_Order_Activity.this);
					} else {
						Toast.makeText(Order_Confirm_My_Order_Activity.this, "完成订单", Toast.LENGTH_LONG).show();
						backMainActivity();
						Intent intent = new Intent();
						intent.setClass(Order_Confirm_My_Order_Activity.this, Order_Manage_Activity.class);
						intent.putExtra("orderfromNo", orderInfoList.get(0).getOrderfromNo());
						intent.putExtra("orderclassCode", orderInfoList.get(0).getOrderclassCode());
						intent.putExtra("ordergcGuid", orderInfoList.get(0).getOrdergcGuid());
						intent.putExtra("orderuserId", ((UserModel) app.map.get("key_user_token_share")).getuId());
						intent.putParcelableArrayListExtra("orderInfoList", orderInfoList);
						startActivity(intent);
						finish();
					}
				} else {
					Toast.makeText(Order_Confirm_My_Order_Activity.this, "完成订单", Toast.LENGTH_LONG).show();
					backMainActivity();
					Intent intent = new Intent();
					intent.setClass(Order_Confirm_My_Order_Activity.this, Order_Manage_Activity.class);
					intent.putExtra("orderfromNo", orderInfoList.get(0).getOrderfromNo());
					intent.putExtra("orderclassCode", orderInfoList.get(0).getOrderclassCode());
					intent.putExtra("ordergcGuid", orderInfoList.get(0).getOrdergcGuid());
					intent.putExtra("orderuserId", ((UserModel) app.map.get("key_user_token_share")).getuId());
					intent.putParcelableArrayListExtra("orderInfoList", orderInfoList);
					startActivity(intent);
					finish();
				}
			}
		}

		@Override
		public void onFail(DataException e) {
			super.onFail(e);

			// After the base handler, the failure is only logged; the screen stays open for
			// another try.
			Log.i("text", "onFail - " + e);

		}

	}

	/**
	 * 求出两个日期间相隔的天数
	 * 
	 * @param one
	 *            结束日期
	 * @param two
	 *            开始日期
	 * @return 相隔的天数，解析失败时返回空串
	 */
	public static String getTwoDay(String one, String two) {
		// Stays "" on any parse failure, which callers turn into one day.
		String s = "";
		try {
			SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
			// UTC parsing keeps every day at exactly 24 hours, so daylight-saving shifts do not
			// skew the count.
			myFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = myFormatter.parse(one);
			Date mydate = myFormatter.parse(two);
			// Integer division truncates toward zero, and an end date before the begin date gives
			// a negative count.
			long day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
			s = day + "";
		} catch (Exception e) {
		}
		return s;

	}

	private void backMainActivity() {
		// Walks the activity list from its newest entry, finishing each until the first
		// MainActivity instance, which stays open.
		List<Activity> activitys = app.ListActivity;
		int len = activitys.size();
		for (int i = len - 1; i >= 0; i--) {
			Activity a = activitys.get(i);
			try {
				// If the class cannot be found, the stack trace is printed, that activity is not
				// finished, and the walk continues.
				Class<?> c = Class.forName("com.aldara.aldara_travel.activity.MainActivity");
				if (c.isInstance(a)) {
					break;
				}
				a.finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
