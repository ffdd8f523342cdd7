/*
 * Bottom status bar for an order detail screen: it shows the order's state name, two action
 * buttons and a payment countdown, and runs pay, cancel, delete, evaluate and refund actions
 * through OrderDetailControl and RefundController. setData must run first, because it stores the
 * OrderDetail, state code and order guid that every action reads. It then starts the countdown and
 * calls init. Each action registers a callback on the shared control before it sends the request.
 * The callback shows a toast, sets the host Activity's result and finishes it. payOrder caches
 * payOrderInfoList, and payBack reuses that list when the platform picker returns.
 */
package com.aldara.order.detail.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.BaseApplication;
import com.aldara.customview.AlertDialogs;
import com.aldara.customview.CountDownTimerView;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.Order_Evaluate_Activity;
import com.aldara.aldara_order.activity.Travel_route_Refund_Activity;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.RefundController;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.detail.custom.view.model.State;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.ResultInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The Context given to the constructor must be an Activity, because results, finish and
 * startActivityForResult are all reached by casting mContext.
 */
public class SuperBottomMenu extends FrameLayout {

	/**
	 * Result code set on the host Activity after a cancel succeeds, with the cancelled orderGuid
	 * as an extra.
	 */
	public static final int CANCEL_OK_CODE = 100;
	/**
	 * Request codes passed to startActivityForResult when the evaluate and refund screens are
	 * opened.
	 */
	public static int EVALUATE_CODE = 15;// 评论
	public static int REFUND_CODE = 11;// 退款
	/**
	 * 默认底部菜单的TextView
	 */
	protected TextView stateNameView;// 显示状态
	protected Button button1;
	protected Button button2;
	protected Bundle button1Params = new Bundle();// button1参数
	protected OrderHttp http;
	protected BaseApplication app;
	/**
	 * State code copied from orderDetail in setData; when it is "1" (and the order is not a group
	 * child) the countdown is started.
	 */
	protected String stateNo;//订单状态
	protected Context mContext;
	protected View mView;
	protected Intent intent = new Intent();
	protected OrderDetailControl control;
	protected String orderGuid;
	protected OrderDetail orderDetail;
	/**
	 * Null until payOrder's callback builds it; payBack passes it to PayController.pay after the
	 * user picks a platform.
	 */
	protected List<PayOrderInfo> payOrderInfoList;// 支付对象
	RefundController refundController;//退款控制器
	/**
	 * Stays -1 unless init finds a non-empty value on the control to parse.
	 */
	protected int gcClassNo = -1;
	/**
	 * isGroup is forwarded as an extra to every screen opened by startBottomActivity;
	 * isGroupChildren suppresses the payment countdown in setData.
	 */
	public boolean isGroup=false;
	public boolean isGroupChildren=false;
	
	private LinearLayout remainTime;// 时间图标和剩余时间
	private CountDownTimerView timerView;// 剩余时间

	public SuperBottomMenu(Context context) {
		super(context);
		// The layout is attached to this FrameLayout, so the views found below are children of
		// this view.
		mView = inflate(context, R.layout.order_status, this);

		mContext = context;
		control = OrderDetailControl.getControl(mContext);
		refundController=RefundController.getControl(mContext);

		app = (BaseApplication) mContext.getApplicationContext();

		stateNameView = (TextView) mView.findViewById(R.id.whether_pay);
		button1 = (Button) mView.findViewById(R.id.cancel_use);
		button2 = (Button) mView.findViewById(R.id.use_order);
		remainTime = (LinearLayout) mView.findViewById(R.id.remain_time_layout);
		timerView = (CountDownTimerView) mView.findViewById(R.id.count_down);
		// On expiry the order is cancelled through the control, a non-cancelable notice says
		// payment was not made in time, the label becomes cancelled, and the bar switches to the
		// delete button.
		timerView.setOnTimeToListener(new CountDownTimerView.OnTimeToListener() {

			@Override
			public void handleTimeToEvent() {
				control.cancalListOrder(orderGuid);
				final AlertDialogs alertDialogs = new AlertDialogs(mContext);
				alertDialogs.setCancelable(false);
				alertDialogs.ShowAlert("您未在规定时间内付款，订单已取消",
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDialogs.dismiss();
							}
						});
				stateNameView.setText("已取消");
				// Order matters: setViewGone hides button2 first, then setDeleteButtonType makes
				// it visible again with the delete label and handler.
				setViewGone();
				setDeleteButtonType(true);
			}
		});
	}

	protected void setCancelButtonType(boolean type) {
		if (type) {
			button1.setVisibility(View.VISIBLE);
		} else {
			button1.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置button2的显示状态
	 * @param orderPayAble -- 是否可以支付
	 * @param orderEvaluateAble -- 是否可以评价
	 * @param RefundAble -- 是否可以退款
	 */
	protected void setUseOrderButtonType(boolean orderPayAble,
			boolean orderEvaluateAble,boolean RefundAble) {

		// button2 is hidden only when all three flags are false; its text and click handler are
		// left unchanged.
		if (!orderPayAble && !orderEvaluateAble && !RefundAble) {
			button2.setVisibility(View.GONE);
		} else {
			button2.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Passing false does nothing, so button2 keeps whatever state it had.
	 */
	protected void setDeleteButtonType(boolean type){
		if(type){
			// The delete listener is registered on the shared control before any click; on success
			// the caller receives type 5 and the guid, and this Activity finishes.
			control.setDeleteOrderiface(new OrderDetailControl.DeleteOrderiface() {
				
				@Override
				public void deleteSuccess() {
					Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
					Intent intent=new Intent();
					intent.putExtra("type", 5);
					intent.putExtra("guid", orderGuid);
					((Activity)mContext).setResult(Activity.RESULT_OK, intent);
					((Activity)mContext).finish();
				}
				
				@Override
				public void deleteonFail() {
					Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
				}
			});
			button2.setVisibility(View.VISIBLE);
			button2.setText("删除订单");
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final AlertDialogs alertDialogs = new AlertDialogs(mContext);
					alertDialogs.setText("提示", "确定", "取消");
					alertDialogs.ShowAlert("确定删除订单吗？", new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialogs.dismiss();
							// The outcome of deleteOrder arrives through the DeleteOrderiface
							// registered above, not here.
							control.deleteOrder(orderGuid);
						
						}
					},new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialogs.dismiss();
						}
					});
					alertDialogs.show();
				}
			});
		}
	}
	private void setViewGone() {
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		remainTime.setVisibility(View.GONE);
		timerView.setVisibility(View.GONE);
	}

	/**
	 * Must be called before init or any action, because they all dereference orderDetail, and
	 * orderGuid is only set here.
	 */
	public void setData(OrderDetail orderDetail ) {
		 this.orderDetail=orderDetail;
		 stateNo=orderDetail.getState().getStateCode();
		 orderGuid=orderDetail.getOrderGuid();
		if ("1".equals(stateNo)&&!isGroupChildren) {
			// The count-down value is divided by 1000 before setTime, so 90000 becomes 90.
			timerView.setTime(orderDetail.getCountDown() / 1000);
			timerView.setHour(8);
			timerView.setTextColor(Color
					.parseColor("#F17421"));
			timerView.startCountDown();
			remainTime.setVisibility(View.VISIBLE);
		} else {
			remainTime.setVisibility(View.GONE);
		}
		init();
	}
	
	
	public void init(){
		String stateName = orderDetail.getState().getStateName();
		// The class number is parsed only when non-empty; a non-numeric value would make
		// Integer.parseInt throw NumberFormatException.
		if (control.getGcClassNo() != null
				&& !TextUtils.isEmpty(control.getGcClassNo())) {
			gcClassNo = Integer.parseInt(control.getGcClassNo());
		}
		// An empty or null state name is shown as expired.
		if (TextUtils.isEmpty(stateName)) {
			stateName = "已过期";
		}

		stateNameView.setText(stateName);
	}
	
	/**
	 * There are two routes. A return from the platform picker carrying "selected" starts payment
	 * with the cached list. Any other non-null data is read for a "pay_result" string, compared
	 * ignoring case. In both cases, a resultCode of RESULT_OK finishes the Activity at the end.
	 */
	public void payBack(Intent data,int requestCode,int resultCode){
		if (requestCode == PayController.RequestCode_selectedPlatform
				&& data != null
				&& data.hasExtra("selected")) {
			PayController payController = new PayController();
			payController.setiPay(new IPay() {

				@Override
				public void onComplete(Result result) {

					if (result != null) {
						if (result.getResultCode() != null) {
							// Only this exact code string counts as success; any other code shows
							// a payment-failed toast, and a null result or null code shows a
							// verification-failed toast.
							if (result.getResultCode().equals("9000")) {
								control.paySuccess(orderGuid);
								Toast.makeText(mContext, "完成订单",
										Toast.LENGTH_LONG).show();
								Intent i = new Intent();
								i.putExtra("guid", orderGuid);
								// The two success paths return different extras: this one sends
								// "PayComplete" as the string "2", and the other sends "index" as
								// the int 2.
								i.putExtra("PayComplete", "2");
								((Activity) mContext).setResult(Activity.RESULT_OK, i);
								((Activity) mContext).finish();
							} else {
								Toast.makeText(mContext, "支付失败",
										Toast.LENGTH_LONG).show();
							}

						} else {

							Toast.makeText(mContext, "验证不通过",
									Toast.LENGTH_LONG).show();
						}

					} else {

						Toast.makeText(mContext, "验证不通过",
								Toast.LENGTH_LONG).show();
					}

				}
			});
			payController.pay(payOrderInfoList, mContext,
					data.getStringExtra("selected"));
		} else if (data != null) {
			// Any "pay_result" value other than success, fail or cancel is ignored without
			// feedback.
			String str = data.getExtras().getString("pay_result");
			if (str != null) {
				if (str.equalsIgnoreCase("success")) {
					control.paySuccess(orderGuid);
					Toast.makeText(mContext, "完成订单", Toast.LENGTH_LONG)
							.show();
					Intent i = new Intent();
					i.putExtra("guid", orderGuid);
					i.putExtra("index", 2);
					((Activity) mContext).setResult(Activity.RESULT_OK, i);
					((Activity) mContext).finish();
				} else if (str.equalsIgnoreCase("fail")) {
					String msg = "支付失败！";
					Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
				} else if (str.equalsIgnoreCase("cancel")) {
					String msg = "用户取消了支付";
					Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
				}

			}

		}
		if(resultCode==Activity.RESULT_OK){
			((Activity) mContext).finish();
		}
		
	}
	
	
	/**
	 * 支付按钮，并调取第三方支付
	 */
	protected void payOrder() {
		// The callback is registered before the request; it receives the model array from
		// getOrderListTotal, and it shows the platform picker only when the PROJECTSTATUS entry's
		// string parses as true (Boolean.valueOf accepts only "true", ignoring case).
		control.setOrderModerCallBack(new OrderDetailControl.OrderModerCallBack() {

			@Override
			public void orderModelBack(OrderInfoModel[] model) {
				if (Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS)
						.toString())) {
					PayController payController = new PayController();
					List<OrderInfoModel> orderInfoModelList = Arrays
							.asList(model);

					payOrderInfoList = new OrderPay()
							.generatePayOrderInfoList(orderInfoModelList);
					payController.payShowPlatform(payOrderInfoList, mContext);
				}
			}
		});
		// A null or empty guid only shows an order-not-found toast; the callback stays registered
		// but is never triggered.
		if (orderGuid != null && !"".equals(orderGuid)) {
			control.getOrderListTotal(orderGuid);
		} else {
			Toast.makeText(mContext, "订单不存在", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 取消按钮
	 * @param orderGuid --订单编号
	 * @param actionName -- 取消代号
	 */

	protected void cancalOrder(final String orderGuid, final String actionName) {
		final AlertDialogs alertDialogs = new AlertDialogs(mContext);

		if (orderDetail.getOrderEticketDetails() == null
				&& (orderDetail.getCouponDetailsList() == null ||  orderDetail.getCouponDetailsList().size()<=0)) {
			alertDialogs.setText("提示", "确定", "取消");
			alertDialogs.ShowAlert("确定取消订单吗？", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new callback is registered on each confirm click, just before the request.
					// A result of exactly "true" sets CANCEL_OK_CODE with the orderGuid; a failure
					// sets no result. In either case the Activity finishes.
					control.setCancalOrderCallBack(new OrderDetailControl.CancalOrderCallBack() {

						@Override
						public void cancalOrderBack(ResultInfo result) {
							String flag = result.getResult();
							if (flag == null || !flag.equals("true")) {
								Toast.makeText(mContext, "取消订单失败", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_LONG).show();
								intent = new Intent();
								intent.putExtra("orderGuid", orderGuid);
								((Activity) mContext).setResult(
										CANCEL_OK_CODE, intent);
							}
							((Activity) mContext).finish();
						}
					});

					control.cancalBusinessWaitingOrder(orderGuid,actionName);
				}
			}, new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialogs.dismiss();
				}
			});
		} else {
			alertDialogs.setText("提示", "是", "否");
			alertDialogs.getTitleTextView().setVisibility(View.GONE);
			alertDialogs.getMessageview().setLineSpacing(0.5f, 1.5f);
			alertDialogs.getMessageview().setTextColor(
					mContext.getResources().getColor(
							R.color.grap_black));
			// Example: an e-ticket key "券：" with value 2 plus coupons ("甲：",1) and ("乙：",3) give
			// the text …所使用的券x2、<br>甲x1、乙x3 ). Full-width colons are removed from keys, and each
			// "xN" is shown in orange.
			String showText = "确定取消订单吗？<br>( 取消订单后将退还所使用的";
			boolean flag = false;
			if (orderDetail.getCouponDetailsList() != null &&  orderDetail.getCouponDetailsList().size()>0) {
				flag = true;
			}
			if (orderDetail.getOrderEticketDetails() != null) {
				showText += orderDetail.getOrderEticketDetails().getKey()
						.replace("：", "")
						+ "<font color=#f8a522>" + "x"
						+ orderDetail.getOrderEticketDetails().getValue()
						+ "</font>";
				// The separator and line break are added only when coupon entries will follow.
				if (flag) {
					showText += "、<br>";
				}
			}
			if (flag) {
				for (int i = 0; i < orderDetail.getCouponDetailsList().size(); i++) {
					showText += orderDetail.getCouponDetailsList().get(i)
							.getKey()
							.replace("：", "")
							+ "<font color=#f8a522>"
							+ "x"
							+ orderDetail.getCouponDetailsList().get(i).getValue()
							+ "</font>";
					// Entries are joined by "、", with no separator after the last one.
					if (i < orderDetail.getCouponDetailsList().size() - 1) {
						showText += "、";
					}
				}
			}
			alertDialogs.getMessageview().setText(Html.fromHtml(showText + " )"));
			// The message argument is empty because the message view's text was already set
			// directly above.
			alertDialogs.ShowAlert("", new OnClickListener() {
				@Override
				public void onClick(View v) {
					control.setCancalOrderCallBack(new OrderDetailControl.CancalOrderCallBack() {

						@Override
						public void cancalOrderBack(ResultInfo result) {
							String flag = result.getResult();
							if (flag == null || !flag.equals("true")) {
								Toast.makeText(mContext, "取消订单失败", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_LONG).show();
								intent = new Intent();
								intent.putExtra("orderGuid", orderGuid);
								((Activity) mContext).setResult(
										CANCEL_OK_CODE, intent);
							}
							((Activity) mContext).finish();
						}
					});

					control.cancalBusinessWaitingOrder(orderGuid,actionName);
				}
			}, new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialogs.dismiss();
				}
			});
		}
	}
	
	protected void startEvaluateActivity() {
		startBottomActivity(Order_Evaluate_Activity.class, EVALUATE_CODE);
	}
	
	/**
	 * orderDetail is passed both as a parcelable in a "bottomMenu" bundle and to the
	 * RefundController obtained from the context, so the started screen can read it either way.
	 */
	protected void startBottomActivity(Class<?> cls,int requestCode){
		Bundle bundle=new Bundle();
		bundle.putParcelable("orderDetail", orderDetail);
		RefundController refundController=RefundController.getControl(mContext);
		refundController.setOrderDetail(orderDetail);
		
		
		Intent intent = new Intent();
		intent.putExtra("isGroup", isGroup);
		intent.putExtra("bottomMenu", bundle);
		intent.setClass(mContext, cls);
		((Activity)mContext).startActivityForResult(intent, requestCode);
	}

	// 退款
	protected void startRefundActivity() {
		// The labels here are "取消" then "确定", the reverse of the cancel dialog; only the second
		// listener opens the refund screen, and the first just dismisses.
		final AlertDialogs dialogs = new AlertDialogs(mContext,0);
		dialogs.setText("提示", "取消", "确定");
		// Set to true only when the coupon list is non-empty; it decides whether a separator
		// follows the e-ticket entry and whether coupons are listed.
		boolean flag = false;
		if (orderDetail.getOrderEticketDetails() == null
				&& (orderDetail.getCouponDetailsList() == null ||  orderDetail.getCouponDetailsList().size()<=0)) {

			dialogs.ShowAlert("确定退款吗?",
							new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									dialogs.dismiss();
								}
							},
							new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									dialogs.dismiss();
									startBottomActivity(
											Travel_route_Refund_Activity.class,
											SuperBottomMenu.REFUND_CODE);
								}
							});
		} else {
			dialogs.getMessageview().setLineSpacing(0.5f, 1.5f);
			dialogs.getMessageview().setTextColor(
					mContext.getResources().getColor(
							R.color.grap_black));
			String showText = "确定退款吗?<br>( 退款后将退还所使用的";
			if (orderDetail.getCouponDetailsList() != null && orderDetail.getCouponDetailsList().size()>0) {
				flag = true;
			}
			if (orderDetail.getOrderEticketDetails() != null) {
				showText += orderDetail.getOrderEticketDetails().getKey()
						.replace("：", "")
						+ "<font color=#f8a522>" + "x"
						+ orderDetail.getOrderEticketDetails().getValue()
						+ "</font>";
				if (flag) {
					showText += "、<br>";
				}
			}
			if (flag) {
				for (int i = 0; i < orderDetail.getCouponDetailsList().size(); i++) {
					showText += orderDetail.getCouponDetailsList().get(i)
							.getKey()
							.replace("：", "")
							+ "<font color=#f8a522>"
							+ "x"
							+ orderDetail.getCouponDetailsList().get(i).getValue()
							+ "</font>";
					if (i < orderDetail.getCouponDetailsList().size() - 1) {
						showText += "、";
					}
				}
			}
			dialogs.getMessageview().setText(Html.fromHtml(showText + " )"));
			dialogs.ShowAlert("", new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialogs.dismiss();
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialogs.dismiss();
							startBottomActivity(
									Travel_route_Refund_Activity.class,
									SuperBottomMenu.REFUND_CODE);

						}
					});
		}
	}
	
	/**
	 * Submits a refund for this order using the pay value and the ordergcGuid, then toasts and
	 * notifies refundiface when the submit callback reports success.
	 */
	private void groupRefund(){
		refundController.submitRefund(orderGuid, orderDetail.getPay().getValue(), 
				orderDetail.getOrdergcGuid(), null,null, new RefundController.SubmitCallBack() {
					
					@Override
					public void onSuccess(ResultInfo result) {
						Toast.makeText(mContext, "退款申请已提交", Toast.LENGTH_LONG).show();
						refundiface.groupRefundSuccess();
					}
				});
	}
	
	/**
	 * Listener told when a group refund submit succeeds; it is set through setRefundiface.
	 */
	groupRefundiface refundiface;
	
	public void setRefundiface(groupRefundiface refundiface) {
		this.refundiface = refundiface;
	}
	public interface groupRefundiface{
		public void groupRefundSuccess();
	}
	
	

	/**
	 * Returns false when the state is null, otherwise the state's refundable flag.
	 */
	protected boolean isRefundAble(){
		boolean canRefund = false;
		State state=orderDetail.getState();
		if(state!=null && state.getRefundAble()){
			canRefund=true;
		}
		return canRefund;
	}
	
	protected boolean isShopPay(){
		boolean ispay = false;
		State state=orderDetail.getState();
		// True only when the state exists and its pay-type string is exactly "3".
		if(state!=null && "3".equals(state.getOrderPayType())){
			ispay=true;
		}
		return ispay;
	}
	
	protected boolean isCanCancel(){
		boolean cancancel = false;
		State state=orderDetail.getState();
		// Returns false when the state is null, otherwise the state's cancelable flag.
		if(state!=null &&  state.isOrderCancelable()){
			cancancel=true;
		}
		return cancancel;
	}
	
	
}
