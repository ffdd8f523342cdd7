/*
 * Holds filter state and listeners for train-ticket order screens and sends order list, detail,
 * status-tab, totals, payment-report and cancel requests through OrderHttp. The requests read
 * orderClassCode, gcClassNo and goodsClassGuid from fields, so callers must set those before
 * requesting. Results are delivered through OrderListBack, OrderDetailBack or OnOrderListBack.
 * getControl shares one static instance, but the public constructor can also create separate
 * instances that share none of its state. parserDateTime is a standalone formatter for "start,end"
 * time strings.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.aldara.common.BaseApplication;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.detail.custom.view.model.OrderListHeaderModel;
import com.aldara.order.detail.custom.view.model.OrderListHeaderStateModel;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.TicketOrderInfo;
import com.aldara.order.model.TrainInfoModel;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单列表 订单分组  订单取消  
 */
public class SendTicketlControl {
	/**
	 * The instance that both getControl methods return. It is created on the first call and kept
	 * afterwards.
	 */
	private static SendTicketlControl control;
	private Context context;
	private OrderHttp orderHttp;
	private OrderListBack orderListBack;
	private OrderDetailBack orderDetailBack;
	private TicketOrderInfo ticketOrderInfo;
	/**
	 * Filters read by requestSendTicketOrderList (orderClassCode, goodsClassGuid) and
	 * requestHeaderData (orderClassCode, gcClassNo).
	 */
	private String orderClassCode, gcClassNo, goodsClassGuid;
	private TrainInfoModel trainInfoModel;
	private OnOrderListBack onOrderListBack;
	public SendTicketlControl() {
	}
	/* 单例模式 */
	public static SendTicketlControl getControl() {
		if (control == null) {
			control = new SendTicketlControl();
		}
		// Builds OrderHttp without a context and leaves the stored context unchanged.
		control.orderHttp = new OrderHttp();
		return control;
	}
	/* 单例模式 */
	public static SendTicketlControl getControl(Context context) {
		if (control == null) {
			control = new SendTicketlControl();
		}
		control.context = context;
		control.orderHttp = new OrderHttp(context);
		return control;
	}
	/**
	 * 请求得到当前服务的 订单列表
	 * @param bundle
	 */
	public void requestSendTicketOrderList(Bundle bundle){
		// Fields go in first and the caller's bundle is merged last with putAll. A key such as
		// "orderClassCode" in the bundle therefore replaces the field's value.
		Bundle param = new Bundle();
		param.putString("orderClassCode", orderClassCode);
		param.putString("goodsClassGuid", goodsClassGuid);
		// context must be set, and its application must be a BaseApplication, or the cast throws.
		// userId is added only when a UserModel is stored under "key_user_token_share".
		BaseApplication manager = (BaseApplication) context.getApplicationContext();
		if (manager != null) {
			UserModel model = (UserModel) manager.map.get("key_user_token_share");
			if (model != null) {
				param.putString("userId", model.getuId());
			}
		}
		param.putAll(bundle);
		orderHttp.getData("@OrderController.OrderTrainTicketsList_ngy", param, Watting.LOCK, new DataCallBack<TicketOrderInfo[]>(TicketOrderInfo[].class) {
			@Override
			public void onSuccess(TicketOrderInfo[] t) {
				// orderListBack is called without a null check, so it must be set before this
				// request is made.
				orderListBack.onBack(t);
			}
			@Override
			public void onFail(DataException e) {
				orderListBack.onFail(e);
			}
		});
	}
	/**
	 * 请求订单详情
	 * @param orderGuid
	 */
	public void requestSendTicketOrderDetail(String orderGuid){
		Bundle param = new Bundle();
		param.putString("orderGuid", orderGuid);
		orderHttp.getData("@OrderController.OrderTrainTicketsDetails", param, Watting.LOCK, new DataCallBack<TicketOrderInfo>(TicketOrderInfo.class) {
			@Override
			public void onSuccess(TicketOrderInfo t) {
				// orderDetailBack is called without a null check, so it must be set before this
				// request is made.
				orderDetailBack.onBack(t);
			}
			@Override
			public void onFail(DataException e) {
				orderDetailBack.onFail(e);
			}
		});
	}
	/**获取订单分组请求数据
	 */
	public void requestHeaderData(){
		Bundle bundle = new Bundle();
		bundle.putString("orderClassCode", orderClassCode);
		bundle.putString("goodsClassNo", gcClassNo);
		orderHttp.getData("@OrderController.OrderStateTabList",bundle, Watting.LOCK, new  DataCallBack<OrderListHeaderModel[]>(OrderListHeaderModel[].class) {
			@Override
			public void onSuccess(OrderListHeaderModel[] t) {
				// An empty response returns without calling headerDataBack. Otherwise only the
				// first element's tab list is used.
				if (t.length == 0) {
					return;
				}else {
					List<OrderListHeaderStateModel> models = t[0].getOrderStateTabList();
					List<Bundle> bundles = new ArrayList<Bundle>();
					for (OrderListHeaderStateModel states : models) {
						// Each state becomes one Bundle, with its name under "text" and its number
						// under "orderStateNo", kept in list order.
						Bundle bundle = new Bundle();
						bundle.putString("text", states.getStateName());
						bundle.putString("orderStateNo", states.getStateNo());
						bundles.add(bundle);
					}
					orderListBack.headerDataBack(bundles);
				}
			}
		});
	}
	/**
	 * 获取订单分组及其数量
	 * @param orderGuid
	 */
	public void getOrderListTotal(String orderGuid){
		Bundle bundle = new Bundle();
		// Every filter except orderGuid is sent explicitly as null.
		bundle.putString("orderfromNo", null);
		bundle.putString("orderGuid", orderGuid);
		bundle.putString("orderuserId", null);
		bundle.putString("orderstateNo", null);
		bundle.putString("orderCreateTimeState", null);
		bundle.putString("orderCreateTimeEnd", null);
		bundle.putString("orderclassCode", null);
		bundle.putString("ordergcGuid", null);
		orderHttp.getData("@OrderController.sqlTrainOrder", bundle,Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(OrderInfoModel[].class) {
			@Override
			public void onSuccess(OrderInfoModel[] t) {
				// onOrderListBack must be set before the response arrives, because it is called
				// without a null check.
				onOrderListBack.onBack(t);
			}
			@Override
			public void onFail(DataException e) {
				// The toast needs context to have been set.
				Toast.makeText(context, e.getMsg(), Toast.LENGTH_LONG).show();
			}
		});
	}
	public void paySuccess(String orderGuid){
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		orderHttp.getResultInfo("@CommonOrderController.paySuccess", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo t) {
			}
		});
	}
	public void cancleOrder(String orderGuid){
		// The defaults show the wait indicator and notify the detail listener.
		cancleOrder(orderGuid, true,true);	
	}
	public void cancleOrder(String orderGuid,boolean showLock,final boolean isDetail){
		// showLock false sends Watting.NULL and true sends Watting.UNLOCK.
		Watting watting = Watting.NULL;
		if (showLock) {
			watting = Watting.UNLOCK;
		}
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		orderHttp.getResultInfo("@OrderController.daleteTwNo", bundle,watting, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo t) {
				// onDelete fires only when isDetail is true and a detail listener is set. Failures
				// reach no listener.
				if (isDetail) {
					if (orderDetailBack != null) {
						orderDetailBack.onDelete();
					}
				}
			}
		});
	}
	/**
	 * 订单列表回调
	 */
	public static interface OrderListBack{
		public void onBack(TicketOrderInfo[] orderInfos);
		public void onFail(DataException e);
		/* 接收所有的订单分组标签 */
		public void headerDataBack(List<Bundle> list);
	}
	public static interface OnOrderListBack{
		public void onBack(OrderInfoModel[] t);
	}
	/**
	 * 订单详情回调
	 */
	public interface OrderDetailBack{
		public void onBack(TicketOrderInfo t);
		public void onFail(DataException e);
		public void onDelete();
	}
	/**
	 * 将"开始时间,结束时间"转换为"MM-dd HH:mm～MM-dd HH:mm"
	 */
	public String parserDateTime(String s) {
		String[] strings = s.split(",");
		String start = null, end = null;
		// Both formats use the default time zone, so parsing and reformatting only drop the year
		// and seconds are never expected. An unparsable part makes the method return "".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
		try {
			start = sdf2.format(sdf.parse(strings[0]));
			end = sdf2.format(sdf.parse(strings[1]));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		return start + "～" + end;
	}
	public String getGcClassNo() {
		return gcClassNo;
	}
	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}
	public String getOrderClassCode() {
		return orderClassCode;
	}
	public void setOrderClassCode(String orderClassCode) {
		this.orderClassCode = orderClassCode;
	}
	public OrderListBack getOrderListBack() {
		return orderListBack;
	}
	public void setOrderListBack(OrderListBack orderListBack) {
		this.orderListBack = orderListBack;
	}

	public OrderDetailBack getOrderDetailBack() {
		return orderDetailBack;
	}
	public void setOrderDetailBack(OrderDetailBack orderDetailBack) {
		this.orderDetailBack = orderDetailBack;
	}
	public TicketOrderInfo getTicketOrderInfo() {
		return ticketOrderInfo;
	}
	public void setTicketOrderInfo(TicketOrderInfo ticketOrderInfo) {
		this.ticketOrderInfo = ticketOrderInfo;
	}
	public String getGoodsClassGuid() {
		return goodsClassGuid;
	}
	public void setGoodsClassGuid(String goodsClassGuid) {
		this.goodsClassGuid = goodsClassGuid;
	}
	public TrainInfoModel getTrainInfoModel() {
		return trainInfoModel;
	}
	public void setTrainInfoModel(TrainInfoModel trainInfoModel) {
		this.trainInfoModel = trainInfoModel;
	}
	public OnOrderListBack getOnOrderListBack() {
		return onOrderListBack;
	}
	public void setOnOrderListBack(OnOrderListBack onOrderListBack) {
		this.onOrderListBack = onOrderListBack;
	}
}
