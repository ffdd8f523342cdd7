/*
 * Sends refund and cancellation requests through OrderHttp and passes the results back through
 * small callback interfaces. getRemarkList, getRefundDedails and submitRefund take their callback
 * per call. getCancelReason and submit are a two-step cancel flow that reports to the listener set
 * by setOrderCancelCallBack. doRefundAgainUsed acts on its stored context directly. An instance
 * comes either from getControl(Context), which shares one static instance, or from the public
 * constructor followed by setContext. Either way the context must be set before any request,
 * because orderHttp is created only at that point.
 */
package com.aldara.order.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderCancelReason;
import com.aldara.order.model.OrderRefundRemark;
import com.aldara.order.model.OrderRemarkDedails;
import com.aldara.webtools.FileUpload;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**进行退票时候的网络交互
 */
public class RefundController {
	public static RefundController control;
	/**
	 * Result code that doRefundAgainUsed passes to setResult when a refund cancel succeeds.
	 */
	public final static int REFUNDCODE = 10;
	private Context context;
	private OrderDetail orderDetail;
	private OrderHttp orderHttp;
	/**
	 * Each submitRefund call overwrites both values.
	 */
	private String orrOrderGuid,refundAmount;
	OrderCancelCallBack listener;
	private SubmitCallBack submitCallBack;
	/**
	 * A directly constructed instance has no orderHttp until setContext is called.
	 */
	public RefundController() {
	}
	public String getOrrOrderGuid() {
		return orrOrderGuid;
	}
	public void setOrrOrderGuid(String orrOrderGuid) {
		this.orrOrderGuid = orrOrderGuid;
	}
	public OrderDetail getOrderDetail() {
		return orderDetail;
	}
	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}
	public void setContext(Context context) {
		this.context = context;
		this.orderHttp = new OrderHttp(context);
	}
	/* 单例 */
	public static RefundController getControl(Context context) {
		if (control == null) {
			control = new RefundController();
		}
		control.context = context;
		// Each call replaces the context and builds a new OrderHttp on the shared instance.
		control.orderHttp = new OrderHttp(context);
		return control;
	}
	public void getRemarkList(String orderGuid,RemarkCallBack callBack){
		// A new list per call, filled from the response array in server order.
		final List<OrderRefundRemark> list = new ArrayList<OrderRefundRemark>();
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		orderHttp.getData("@OrderController.refundReason1", bundle, Watting.UNLOCK,
				new DataCallBack<OrderRefundRemark[]>(OrderRefundRemark[].class) {
			@Override
			public void onSuccess(OrderRefundRemark[] t) {
				for (int i = 0; i < t.length; i++) {
					list.add(t[i]);
				}
				if (callBack != null) {
					callBack.onSuccess(list);
				}
			}
			// For code 0 the base onFail receives null instead of the exception. Every other code
			// is passed through unchanged.
			public void onFail(DataException e) {
				if(e.getCode() == 0){
					super.onFail(null);
				}else{
					super.onFail(e);
				}
			}
		});
	}
	public void doRefundAgainUsed(String orrOrderGuid){
		Bundle bundle = new Bundle();
		bundle.putString("orrOrderGuid", orrOrderGuid);
		orderHttp.getResultInfo("@OrderController.RefundsCancel", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo t) {
				// Only a result of "0" counts as success. Any other result does nothing here.
				if (t.result.equals("0")) {
					Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
					((Activity)context).setResult(REFUNDCODE, new Intent());
					((Activity)context).finish();
				}
				
			}
			// Same code-0 handling as in getRemarkList.
			public void onFail(DataException e) {
				if(e.getCode() == 0){
					super.onFail(null);
				}else{
					super.onFail(e);
				}
			 };
		});
	}
	/**
	 * The order guid, amount and callback are stored on the instance. RefundloadBack takes
	 * submitCallBack when it is created, so each upload reports to the callback of its own submit.
	 */
	public void submitRefund(String orderGuid,String refundAmount,String orrdGuid,String remark,String[] imgPath,SubmitCallBack callBack){
		this.orrOrderGuid = orderGuid;
		this.refundAmount = refundAmount;
		this.submitCallBack = callBack;
		FileUpload upload = new FileUpload("@OrderController.RefundRequest", Watting.UNLOCK);
		// A null imgPath becomes a one-element array, so setFile always receives an array.
		if (imgPath == null) {
			imgPath = new String[] {""};
		}
		upload.setFile(imgPath, "whatFile");
		Bundle bundle = new Bundle();
		bundle.putString("orrOrderGuid", orderGuid);
		bundle.putString("orrRefundAmount", refundAmount);
		bundle.putString("orrOrrdGuid", orrdGuid);
		bundle.putString("orrRemark", remark);
		upload.setValues(bundle);
		upload.getResult(orderHttp, new RefundloadBack(ResultInfo.class));
	}
	public void getRefundDedails(String orrOGuid,RemarkActionCallBack callBack){
		Bundle bundle  = new Bundle();
		bundle.putString("orrOrderGuid", orrOGuid);
		orderHttp.getData("@OrderController.RefundsDetails", bundle, Watting.UNLOCK, new DataCallBack<OrderRemarkDedails>(OrderRemarkDedails.class) {
			@Override
			public void onSuccess(OrderRemarkDedails t) {
				if (callBack != null) {
					callBack.onSuccess(t);
				}
			}
			@Override
			public void onFail(DataException e) {
				if(e.getCode() == 0){
					super.onFail(null);
				}else{
					super.onFail(e);
				}
			}
		});
	}
	/**
	 * There is no onFail override, so a failed upload goes to DataCallBack's default handling and
	 * the SubmitCallBack is not called.
	 */
	class RefundloadBack extends DataCallBack<ResultInfo>{
		private final SubmitCallBack callBack = submitCallBack;

		public RefundloadBack(Type type) {
			super(type);
		}
		@Override
		public void onSuccess(ResultInfo t) {
			if (callBack != null) {
				callBack.onSuccess(t);
			}
		}
	}
	/**
	 * 第一步，网络请求获取退订原因
	 * @param orderGuid
	 */
	public void getCancelReason(String orderGuid){
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		orderHttp.getData("@RailwayExpressController.CancelReason", bundle,Watting.UNLOCK, new DataCallBack<OrderCancelReason[]>(OrderCancelReason[].class) {
			@Override
			public void onSuccess(OrderCancelReason[] t) {
				// An empty array calls no listener at all, while a failure calls
				// onCancelBack(null). Callers therefore see null only on errors.
				if (t.length > 0) {
					List<OrderCancelReason> list = new ArrayList<OrderCancelReason>();
					for (int i = 0; i < t.length; i++) {
						list.add(t[i]);
					}
					if (listener != null) {
						listener.onCancelBack(list);
					}
				}
			}
			@Override
			public void onFail(DataException e) {
				if (listener != null) {
					listener.onCancelBack(null);
				}
			}
		});
		
	}
	/**
	 * 第二步，提交取消订单
	 * @param reason
	 * @param orderGuid
	 * @param uId
	 */
	public void submit(OrderCancelReason reason,String orderGuid, String uId){
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		// reason must not be null. Its guid and description are sent together with the order and
		// user ids.
		bundle.putString("ocrdGuid", reason.getOcrdGuid());
		bundle.putString("cancelDescribe", reason.getOcrdReasonDescribe());
		bundle.putString("uId", uId);
		// There is no onFail override, so a failed cancel never reaches the listener.
		orderHttp.getResultInfo("@RailwayExpressController.CancelOrder", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo t) {
				if (listener != null) {
					listener.onSubmitBack(t);
				}
			}
		});
	}
	public void setOrderCancelCallBack(OrderCancelCallBack listener){
		this.listener = listener;
	}
	public static interface OrderCancelCallBack{
		public void onCancelBack(List<OrderCancelReason> list);
		public void onSubmitBack(ResultInfo info);
	}
	public static interface RemarkCallBack{
		public void onSuccess(List<OrderRefundRemark> list);
	}
	public static interface RemarkActionCallBack{
		public void onSuccess(OrderRemarkDedails details);
	}
	public static interface SubmitCallBack{
		public void onSuccess(ResultInfo info);
	}
}
