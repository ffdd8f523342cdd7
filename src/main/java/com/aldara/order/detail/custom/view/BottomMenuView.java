/*
 * Drives the bottom action bar of an order detail screen: it shows the order's state label and two
 * buttons (cancel and use/pay) whose text, visibility and click behaviour depend on the product
 * category and the order state. setModel reads the state code from an OrderDetail and the category
 * and label from the shared OrderDetailControl, then a per-category check method fills the params
 * map. The click listener later reads that map to pick the action: payment, cancellation with a
 * confirmation dialog, or starting another screen for result. Cancellation and payment results
 * come back through callbacks and payBack and usually finish the hosting Activity, so the view's
 * context must be an Activity.
 */
package com.aldara.order.detail.custom.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.BaseApplication;
import com.aldara.customviewhelper.BaseModel;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.Balance_Activity;
import com.aldara.aldara_order.activity.Mileage_Activity;
import com.aldara.aldara_order.activity.Order_Car_Manage_Activity;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.detail.custom.view.model.State;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.ResultInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BottomMenuView extends LinearLayout {

	private View mView;

	private TextView orderStatus;
	private Button cancelUse;
	private Button useOrder;
	private TextView leftBracket;
	private TextView rightBracket;

	/**
	 * Keys "value", "pay", "cancalorder", "toActivity" and "isserver" are written by the check
	 * methods during setModel and read by the click listener and the useOrder methods on a later
	 * tap.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();
	/**
	 * 7（租车）11（旅游产品）6（酒店产品）3（商务）12（门票）
	 */
	private int gcClassNo = -1;

	/**
	 * Category codes matched against gcClassNo, which is parsed from the controller's class number
	 * string.
	 */
	private static final int RENT_CAR_ORDER = 7;// 租车订单
	private static final int TRAVEL_LINE_ORDER = 11;// 旅游产品
	private static final int HOTEL_ORDER = 6;// 酒店产品
	private static final int BUSINESS_WRITING_ORDER = 3;// 商务代驾
	private static final int SCENIC_ORDER = 12;// 门票

	//订单状态
	/**
	 * 待支付
	 */
	private static final int ORDER_WATING_PAY = 1;
	/**
	 * 交易成功
	 */
	private static final int ORDER_PAY_SUCCESS = 2;
	/**
	 * 订单完成 3
	 */
	private static final int ORDER_OVER = 3;
	private static final int ORDER_CANCAL = 4;
	/**
	 * State code 12; for rental orders it shows a settle button leading to Balance_Activity.
	 */
	private static final int ORDER_PRE_OVER = 12;

	/**
	 * Label shown in orderStatus: the controller's state text, or the expired label when no
	 * category is known.
	 */
	private String ordertStateName;

	private Context mContext;
	private OrderDetail detail;

	private OrderDetailControl control;
	private String orderGuid;

	private BaseApplication app;

	/**
	 * Filled inside the payment callback of a pending-payment tap and read by payBack once the
	 * user has picked a pay platform; it stays null until that callback has run.
	 */
	private List<PayOrderInfo> payOrderInfoList;

	/**
	 * The layout is inflated into this view itself, so mView is this view and findViewById finds
	 * the bar's children; the controller is fetched once per view from the context.
	 */
	public BottomMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = inflate(context, R.layout.order_status, this);

		this.mContext = context;
		this.mView = view;
		control = OrderDetailControl.getControl(mContext);

		initView();
	}

	/**
	 * Both buttons share one listener, which tells them apart by reference; both start hidden and
	 * stay hidden until setModel gets an OrderDetail.
	 */
	private void initView() {
		orderStatus = (TextView) mView.findViewById(R.id.whether_pay);
		cancelUse = (Button) mView.findViewById(R.id.cancel_use);
		useOrder = (Button) mView.findViewById(R.id.use_order);

		leftBracket = (TextView) mView.findViewById(R.id.left_bracket);
		rightBracket = (TextView) mView.findViewById(R.id.right_bracket);

		MyButOnClickListener listener = new MyButOnClickListener();

		cancelUse.setOnClickListener(listener);
		useOrder.setOnClickListener(listener);

		setCancelUseButVisibility(View.GONE);
		setUseOrderButVisibility(View.GONE);
	}

	public TextView getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String text) {
		orderStatus.setText(text);
	}

	public void setCancelUseBut(String text) {
		cancelUse.setText(text);
	}

	public void setUseOrderBut(String text) {
		useOrder.setText(text);
	}

	public Button getCancelUseBut() {
		return cancelUse;
	}

	public void setCancelUseButBgColor(int id) {
		cancelUse.setBackgroundResource(id);
	}

	public void setUseOrderButBgColor(int id) {
		useOrder.setBackgroundResource(id);
	}

	public Button getUseOrderBut() {
		return useOrder;
	}

	/**
	 * Only an OrderDetail changes the bar; a null or other model leaves it as it was. app is
	 * fetched here because the payment callbacks read its map later.
	 */
	public void setModel(BaseModel model) {
		app = ((BaseApplication) mContext.getApplicationContext());

		if (model != null) {
			if (model instanceof OrderDetail) {
				// Everything is made visible first so the check methods only need to hide or
				// relabel what does not apply.
				setCancelUseButVisibility(View.VISIBLE);
				setUseOrderButVisibility(View.VISIBLE);
				leftBracket.setVisibility(View.VISIBLE);
				rightBracket.setVisibility(View.VISIBLE);
				orderStatus.setVisibility(View.VISIBLE);
				detail = (OrderDetail) model;
				orderGuid = detail.getOrderGuid();
				// The code stays -1 when the state or its code is missing or empty, which lands in
				// each check method's default branch; a non-numeric code makes parseInt throw
				// NumberFormatException.
				int orderstateNo = -1;
				State state = detail.getState();
				if (state != null && state.getStateCode() != null
						&& !"".equals(state.getStateCode())) {
					orderstateNo = Integer.parseInt(detail.getState()
							.getStateCode());
				}
				
				// The category comes from the controller, not from the model. TextUtils.isEmpty
				// already covers null. When empty, gcClassNo keeps its last value (-1 at first)
				// and the label becomes the expired label; for example "6" parses to 6 and selects
				// checkHotelOrder.
				if (control.getGcClassNo()!= null && !TextUtils.isEmpty(control.getGcClassNo())) {
					gcClassNo = Integer
							.parseInt(control.getGcClassNo());
					ordertStateName = control.getOrderState();
				} else {
					ordertStateName = "已过期";
				}
				
				setOrderStatus(ordertStateName);
				
				switch (gcClassNo) {
				case RENT_CAR_ORDER:
					checkRentOrder(orderstateNo);
					break;
				case TRAVEL_LINE_ORDER:
					checkTravelLineOrder(orderstateNo);
					break;
				case HOTEL_ORDER:
					checkHotelOrder(orderstateNo);
					break;
				case BUSINESS_WRITING_ORDER:
					checkBusinessWaitingOrder(orderstateNo);
					break;
				case SCENIC_ORDER:
					checkScenicOrder(orderstateNo);
					break;
				// An unknown category overwrites the label with the expired label and hides both
				// buttons.
				default:
					ordertStateName = "已过期";
					setOrderStatus(ordertStateName);
					setCancelUseButVisibility(View.GONE);
					setUseOrderButVisibility(View.GONE);
					break;
				}
			}
		}
	}

	/**
	 * 门票订单状态判断
	 */
	private void checkScenicOrder(int orderstateNo) {
		// Pending payment relabels the two buttons as cancel and pay and sets both flags. The paid
		// state hides the buttons but still stores cancalorder. Completed and state 12 only record
		// the value.
		switch (orderstateNo) {
		case ORDER_WATING_PAY:// 待支付 1
			setCancelUseBut("取消订单");
			setUseOrderBut("付款");
			params.put("value", ORDER_WATING_PAY);
			params.put("pay", true);
			params.put("cancalorder", true);
			break;
		case ORDER_PAY_SUCCESS:// 交易成功 2
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("cancalorder", true);
			params.put("value", ORDER_PAY_SUCCESS);
			break;
		case ORDER_OVER:
			setCancelUseButVisibility(View.GONE);
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", ORDER_OVER);
			break;
		case ORDER_PRE_OVER:
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", ORDER_PRE_OVER);
			break;
		default:
			setOrderStatus("已过期");
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", -1);
			break;
		}
	}

	/**
	 * The only check method that writes "toActivity": Order_Car_Manage_Activity when pending,
	 * Mileage_Activity when paid, Balance_Activity when state 12.
	 */
	private void checkRentOrder(int orderstateNo) {
		switch (orderstateNo) {
		case ORDER_WATING_PAY: // 待支付
			setCancelUseBut("取消订单");
			setUseOrderBut("付款");

			// For a pending order the tap goes through the payment flow, so this class is stored
			// but that branch does not start it.
			params.put("toActivity", Order_Car_Manage_Activity.class);
			params.put("value", ORDER_WATING_PAY);
			params.put("pay", true);
			params.put("cancalorder", true);
			break;
		// 用车
		case ORDER_PAY_SUCCESS: // 交易成功
			setCancelUseButVisibility(View.GONE);
			// Copied when the bar is built. useOrderRendCar starts the service screen only when
			// this value is "1".
			params.put("isserver", detail.getIsServer());
			setUseOrderBut("开始服务");
			params.put("toActivity", Mileage_Activity.class);
			params.put("value", ORDER_PAY_SUCCESS);
			break;
		// 完成订单
		case ORDER_OVER:
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", ORDER_OVER);
			break;
		case ORDER_PRE_OVER: // 结算
			setCancelUseButVisibility(View.GONE);
			setUseOrderBut("结算");
			params.put("toActivity", Balance_Activity.class);
			params.put("value", ORDER_PRE_OVER);
			break;
		default:
			setOrderStatus("已过期");
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", -1);
			break;
		}
	}

	/**
	 * Same outcomes as checkScenicOrder: buttons only for pending payment, the cancel flag for
	 * pending and paid.
	 */
	private void checkHotelOrder(int orderstateNo) {
		switch (orderstateNo) {
		case ORDER_WATING_PAY:// 待支付 1
			setCancelUseBut("取消订单");
			setUseOrderBut("付款");
			params.put("value", ORDER_WATING_PAY);
			params.put("pay", true);
			params.put("cancalorder", true);
			break;
		case ORDER_PAY_SUCCESS:// 交易成功 2
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("cancalorder", true);
			params.put("value", ORDER_PAY_SUCCESS);
			break;
		case ORDER_OVER:// 订单完成
			setCancelUseButVisibility(View.GONE);
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", ORDER_OVER);
			break;
		case ORDER_PRE_OVER: // 12
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", ORDER_PRE_OVER);
			break;
		default:
			setOrderStatus("已过期");
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", -1);
			break;
		}
	}

	/**
	 * Same outcomes as checkScenicOrder for travel line orders.
	 */
	private void checkTravelLineOrder(int orderstateNo) {
		switch (orderstateNo) {
		case ORDER_WATING_PAY:// 待支付 1
			setCancelUseBut("取消订单");
			setUseOrderBut("付款");
			params.put("value", ORDER_WATING_PAY);
			params.put("pay", true);
			params.put("cancalorder", true);
			break;
		case ORDER_PAY_SUCCESS:// 交易成功 2
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("cancalorder", true);
			params.put("value", ORDER_PAY_SUCCESS);
			break;
		case ORDER_OVER: // 3 
			setCancelUseButVisibility(View.GONE);
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", ORDER_OVER);
			break;
		case ORDER_PRE_OVER: // 12
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", ORDER_PRE_OVER);
			break;
		default:
			setOrderStatus("已过期");
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", -1);
			break;
		}
	}

	/**
	 * Business orders set no cancel flag after payment. Completed keeps both buttons visible with
	 * new labels. State 12 hides the cancel button and relabels the use button. No "toActivity" is
	 * stored here, which is why the state-12 branch of useOrderBusinessWaiting checks for null.
	 */
	private void checkBusinessWaitingOrder(int orderstateNo) {
		switch (orderstateNo) {
		case ORDER_WATING_PAY:// 待支付 1
			setCancelUseBut("取消订单");
			setUseOrderBut("付款");
			params.put("value", ORDER_WATING_PAY);
			params.put("pay", true);
			params.put("cancalorder", true);
			break;
		case ORDER_PAY_SUCCESS:// 交易成功 2
			setCancelUseBut("取消订单");
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", ORDER_PAY_SUCCESS);
			break;
		case ORDER_OVER: // 3
			setCancelUseBut("删除订单");
			setUseOrderBut("删除评价");
			params.put("value", ORDER_OVER);
			break;
		case ORDER_PRE_OVER: // 12
			setCancelUseButVisibility(View.GONE);
			setCancelUseBut("删除订单");
			setUseOrderBut("去评价");
			params.put("value", ORDER_PRE_OVER);
			break;
		default:
			setOrderStatus("已过期");
			setCancelUseButVisibility(View.GONE);
			setUseOrderButVisibility(View.GONE);
			params.put("value", -1);
			break;
		}
	}

	/**
	 * Public, so the host screen can change visibility after setModel has run.
	 */
	public void setCancelUseButVisibility(int visibility) {
		cancelUse.setVisibility(visibility);
	}

	public void setUseOrderButVisibility(int visibility) {
		useOrder.setVisibility(visibility);
	}

	private CancalButOnClickListener cancalButOnClickListener;

	public void setCancalButOnClickListener(CancalButOnClickListener listener) {
		this.cancalButOnClickListener = listener;
	}

	public interface CancalButOnClickListener {
		public void onClick(View v);
	}

	private UserOrderOnClickListener userOrderOnClickListener;

	public void setUserOrderOnClickListener(UserOrderOnClickListener listener) {
		this.userOrderOnClickListener = listener;
	}

	public interface UserOrderOnClickListener {
		public void onClick(View v);
	}

	/**
	 * Dispatches the use button by category, using the state value stored in params; the cancel
	 * button only opens a confirmation dialog when the cancel flag is set.
	 */
	class MyButOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == useOrder) {
				Class<?> toActivity = (Class<?>) params.get("toActivity");
				Intent intent = new Intent();
				int value = -1;
				// The value is stored boxed, so it is read back through toString. When it is
				// missing it stays -1 and every useOrder method shows the order-error toast.
				if (params.get("value") != null) {
					value = Integer.parseInt(params.get("value").toString());
				}
				// The detail is handed to the controller before any category branch runs,
				// including the default one, so other screens can read it.
				control.sendOrderDetail(detail);
				switch (gcClassNo) {
				case RENT_CAR_ORDER:// 用车
					useOrderRendCar(value, intent, toActivity);
					break;
				case TRAVEL_LINE_ORDER:
					useOrderTravelLine(value, intent, toActivity);
					break;
				case HOTEL_ORDER:
					useOrderHotel(value, intent, toActivity);
					break;
				case BUSINESS_WRITING_ORDER:
					useOrderBusinessWaiting(value, intent, toActivity);
					break;
				case SCENIC_ORDER:
					useOrderScenic(value, intent, toActivity);
					break;
				default:
					break;
				}
			} else if (v == cancelUse) {
				// The flag is true only after a pending-payment state in any category, or the paid
				// state of scenic, hotel and travel orders; otherwise the failure toast shows and
				// no request is sent.
				if (params.get("cancalorder") != null
						&& (Boolean) params.get("cancalorder")) {
					new AlertDialog.Builder(mContext)
							.setTitle("提示")
							.setMessage("确定取消订单吗？")
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											onClickCancal();
										}
									}).setNegativeButton("取消", null)
							.setCancelable(false).show();
				} else {
					Toast.makeText(mContext, "取消订单失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * All five categories send the same action name. An unknown gcClassNo sends nothing, and the
	 * dialog simply closes.
	 */
	private void onClickCancal() {
		// 7（租车）11（旅游产品）6（酒店产品）3（商务）12（门票）
		switch (gcClassNo) {
		case RENT_CAR_ORDER:
			cancalOrder(orderGuid, "OrderController.OrderCancel");
			break;
		case TRAVEL_LINE_ORDER:
			cancalOrder(orderGuid, "OrderController.OrderCancel");
			break;
		case HOTEL_ORDER:
			cancalOrder(orderGuid, "OrderController.OrderCancel");
			break;
		case BUSINESS_WRITING_ORDER:
			cancalOrder(orderGuid, "OrderController.OrderCancel");
			break;
		case SCENIC_ORDER:
			cancalOrder(orderGuid, "OrderController.OrderCancel");
			break;
		default:
			break;
		}
	}

	/**
	 * The callback is registered before the request so the reply has a handler. Only the exact
	 * string "true" counts as success and sets RESULT_OK. The Activity finishes in both cases, so
	 * its caller sees RESULT_OK only after a successful cancel.
	 */
	private void cancalOrder(String orderGuid, String actionName) {
		control.setCancalOrderCallBack(new OrderDetailControl.CancalOrderCallBack() {
			@Override
			public void cancalOrderBack(ResultInfo mResultInfo) {
				String flag = mResultInfo.getResult();
				
				if (flag != null && flag.equals("true")) {
					Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_LONG).show();
					((Activity) mContext).setResult(Activity.RESULT_OK);
				} else {
					Toast.makeText(mContext, "取消订单失败", Toast.LENGTH_LONG).show();
				}
				 ((Activity)mContext).finish();
			}
		});
		control.cancalBusinessWaitingOrder(orderGuid,
				actionName);
	}

	/**
	 * Uses the controller's plain cancel request. On success it passes "4" to
	 * sendOrderSelectTitle. Either way it sets the pay-confirm controller's select title to "1"
	 * before finishing.
	 */
	private void cancalOrder() {
		control.setCancalOrderCallBack(new OrderDetailControl.CancalOrderCallBack() {
			@Override
			public void cancalOrderBack(ResultInfo mResultInfo) {
				String flag = mResultInfo.getResult();
				if (flag != null && flag.equals("true")) {
					control.sendOrderSelectTitle("4");
					Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, "取消订单失败", Toast.LENGTH_LONG).show();
				}

				OrderPayConfirmControl.getControl().setSelectTitle("1");

				 ((Activity)mContext).finish();
			}
		});
		control.cancalOrder(orderGuid);
	}

	private void cancalHotelOrder() {

	}

	private void cancalBusinessWaitingOrder() {

	}

	

	/**
	 * 付款后续处理<br/>
	 * 调用{@link com.aldara.pay.IPay#onComplete(Result)}或者
	 * {@link Activity#onActivityResult(int, int, Intent)}时调用
	 * @param data
	 * 		返回的数据
	 * @param requestCode
	 * 		支付请求码
	 * @param resultCode
	 * 		返回值
	 */
	public void payBack(Intent data, int requestCode, int resultCode) {

		// A platform chosen on the selection screen comes back under the "selected" extra. It is
		// paid with payOrderInfoList from the earlier pending-payment tap.
		if (requestCode == PayController.RequestCode_selectedPlatform
				&& data != null && data.hasExtra("selected")) {
			PayController payController = new PayController();
			payController.setiPay(new IPay() {

				@Override
				public void onComplete(Result result) {
					Toast.makeText(mContext, "完成订单", Toast.LENGTH_LONG).show();
					((Activity) mContext).setResult(Activity.RESULT_OK);
					((Activity) mContext).finish();
				}
			});
			// The chosen platform string is passed through unchanged. onComplete shows the done
			// toast, sets RESULT_OK and finishes.
			payController.pay(payOrderInfoList, mContext,
					data.getStringExtra("selected"));
		} else {
			/**
			 * 处理银联返回的数据
			 */
			if(data != null){
				
				// Any other result is read as a UnionPay reply in the "pay_result" extra. The
				// match ignores case: "success" finishes with RESULT_OK, "fail" shows a toast, and
				// "cancel" or any other text does nothing.
				String str = data.getExtras().getString("pay_result");
				String msg="";
				if (str != null) {
					if (str.equalsIgnoreCase("success")) {
						msg = "完成订单";
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
						((Activity) mContext).setResult(Activity.RESULT_OK);
						((Activity) mContext).finish();
						
					} else if (str.equalsIgnoreCase("fail")) {
						msg = "支付失败！";
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					} else if (str.equalsIgnoreCase("cancel")) {
					}
				}
			}

		}
		// Runs after both branches, so any RESULT_OK from the pay screen also finishes the host
		// Activity.
		if(resultCode == Activity.RESULT_OK){
			((Activity) mContext).finish();
		}
	}

	/**
	 * Pending payment fetches the order totals and opens platform selection. Paid starts the
	 * service screen only when a driver is assigned ("isserver" is "1"). State 12 starts
	 * settlement. Every started screen uses request code 99.
	 */
	private void useOrderRendCar(int value, Intent intent, Class<?> toActivity) {
		switch (value) {
		case ORDER_WATING_PAY: // 待支付
			control.setOrderModerCallBack(new OrderDetailControl.OrderModerCallBack() {

				@Override
				public void orderModelBack(OrderInfoModel[] orderModel) {
					// Boolean.valueOf is true only for "true" in any case, so any other project
					// status value skips payment silently.
					boolean projectStatus = Boolean.valueOf(app.map.get(
							Jc_Constants.PROJECTSTATUS).toString());
					if (projectStatus) {
						PayController pay = new PayController();
						List<OrderInfoModel> orderInfoModelList = Arrays
								.asList(orderModel);
						// Saved to the field because the platform choice returns later through
						// payBack, which needs the same list.
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
						pay.payShowPlatform(
								payOrderInfoList,
								mContext);
					}
				}
			});
			// With a null or empty guid the callback is registered but no request is made, so the
			// tap has no visible effect.
			if (orderGuid != null && !"".equals(orderGuid)) {
				control.getOrderListTotal(orderGuid);
			}
			break;
		case ORDER_PAY_SUCCESS:// 用车
			String isServer = (String) params.get("isserver");

			// The string comparison also treats null as not assigned, which shows the wait toast.
			if (isServer != null && "1".equals(isServer)) {

				intent.setClass(mContext, toActivity);
				((Activity) mContext).startActivityForResult(intent, 99);

			} else {
				Toast.makeText(mContext, "未分配司机，暂时不能开始服务，请耐心等待",
						Toast.LENGTH_LONG).show();
			}

			break;
		case ORDER_OVER:// 完成订单
			break;
		// Balance_Activity, stored by checkRentOrder, is started for result with the same request
		// code 99.
		case ORDER_PRE_OVER:// 结算
			intent.setClass(mContext, toActivity);
			((Activity) mContext).startActivityForResult(intent, 99);
			break;
		default:
			Toast.makeText(mContext, "订单异常", Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * Pending payment uses the same fetch-then-choose-platform flow as rental orders. Paid and
	 * state 12 start whatever class "toActivity" holds, and completed does nothing.
	 */
	private void useOrderScenic(int value, Intent intent, Class<?> toActivity) {
		switch (value) {
		case ORDER_WATING_PAY:// 待支付
			control.setOrderModerCallBack(new OrderDetailControl.OrderModerCallBack() {
				@Override
				public void orderModelBack(OrderInfoModel[] orderModel) {
					boolean projectStatus = Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString());
					if (projectStatus) {
						PayController pay = new PayController();
						List<OrderInfoModel> orderInfoModelList = Arrays.asList(orderModel);
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
						pay.payShowPlatform(payOrderInfoList, mContext);
					}
				}
			});
			if (orderGuid != null && !"".equals(orderGuid)) {
				control.getOrderListTotal(orderGuid);
			}
			break;
		case ORDER_PAY_SUCCESS:// 交易成功
			intent.setClass(mContext, toActivity);
			((Activity) mContext).startActivityForResult(intent, 99);
			break;
		case ORDER_OVER:// 完成
			break;
		case ORDER_PRE_OVER:
			intent.setClass(mContext, toActivity);
			((Activity) mContext).startActivityForResult(intent, 99);
			break;
		default:
			Toast.makeText(mContext, "订单异常", Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * Same branch layout as useOrderScenic, applied to travel line orders.
	 */
	private void useOrderTravelLine(int value, Intent intent,
			Class<?> toActivity) {
		switch (value) {
		case ORDER_WATING_PAY:// 1待支付
			control.setOrderModerCallBack(new OrderDetailControl.OrderModerCallBack() {
				@Override
				public void orderModelBack(OrderInfoModel[] orderModel) {
					boolean projectStatus = Boolean.valueOf(app.map.get(
							Jc_Constants.PROJECTSTATUS).toString());
					if (projectStatus) {
						PayController pay = new PayController();
						List<OrderInfoModel> orderInfoModelList = Arrays
								.asList(orderModel);
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
						pay.payShowPlatform(
								payOrderInfoList,
								mContext);
					}
				}
			});
			if (orderGuid != null && !"".equals(orderGuid)) {
				control.getOrderListTotal(orderGuid);
			}
			break;
		case ORDER_PAY_SUCCESS:// 交易成功
			intent.setClass(mContext, toActivity);
			((Activity) mContext).startActivityForResult(intent, 99);
			break;
		case ORDER_OVER:// 完成
			break;
		case ORDER_PRE_OVER:
			intent.setClass(mContext, toActivity);
			((Activity) mContext).startActivityForResult(intent, 99);
			break;
		default:
			Toast.makeText(mContext, "订单异常", Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * Pending payment pays as in the other categories. Paid starts "toActivity" without checking
	 * it, while state 12 starts it only when it is non-null.
	 */
	private void useOrderBusinessWaiting(int value, Intent intent,
			Class<?> toActivity) {
		switch (value) {
		case ORDER_WATING_PAY: 
			control.setOrderModerCallBack(new OrderDetailControl.OrderModerCallBack() {

				@Override
				public void orderModelBack(OrderInfoModel[] orderModel) {
					boolean projectStatus = Boolean.valueOf(app.map.get(
							Jc_Constants.PROJECTSTATUS).toString());
					if (projectStatus) {
						PayController pay = new PayController();
						List<OrderInfoModel> orderInfoModelList = Arrays
								.asList(orderModel);
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
						pay.payShowPlatform(payOrderInfoList, mContext);
					}
				}
			});
			if (orderGuid != null && !"".equals(orderGuid)) {
				control.getOrderListTotal(orderGuid);
			}
			break;
		case ORDER_PAY_SUCCESS:
			String isServer = (String) params.get("isserver");
			intent.setClass(mContext, toActivity);
			((Activity) mContext).startActivityForResult(intent, 99);
			break;
		case ORDER_OVER:
			break;
		case ORDER_PRE_OVER: // 去评价
			// checkBusinessWaitingOrder stores no activity class, so this guard decides whether
			// the tap starts anything.
			if (toActivity != null) {
				intent.setClass(mContext, toActivity);
				((Activity) mContext).startActivityForResult(intent, 99);
			}
			break;
		default:
			Toast.makeText(mContext, "订单异常", Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * Same branch layout as useOrderScenic. The pay callback runs only when the controller answers
	 * getOrderListTotal for a non-empty guid.
	 */
	private void useOrderHotel(int value, Intent intent, Class<?> toActivity) {
		switch (value) {
		case ORDER_WATING_PAY:// 1待支付 ，付款
			control.setOrderModerCallBack(new OrderDetailControl.OrderModerCallBack() {
				@Override
				public void orderModelBack(OrderInfoModel[] orderModel) {
					boolean projectStatus = Boolean.valueOf(app.map.get(
							Jc_Constants.PROJECTSTATUS).toString());
					if (projectStatus) {
						PayController pay = new PayController();
						List<OrderInfoModel> orderInfoModelList = Arrays
								.asList(orderModel);
						payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
						pay.payShowPlatform(
								payOrderInfoList,
								mContext);
					}
				}
			});
			if (orderGuid != null && !"".equals(orderGuid)) {
				control.getOrderListTotal(orderGuid);
			}
			break;
		case ORDER_PAY_SUCCESS: // 交易成功
			String isServer = (String) params.get("isserver");
			intent.setClass(mContext, toActivity);
			((Activity) mContext).startActivityForResult(intent, 99);
			break;
		case ORDER_OVER:// 完成
			break;
		case ORDER_PRE_OVER:
			intent.setClass(mContext, toActivity);
			((Activity) mContext).startActivityForResult(intent, 99);
			break;
		default:
			Toast.makeText(mContext, "订单异常", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
