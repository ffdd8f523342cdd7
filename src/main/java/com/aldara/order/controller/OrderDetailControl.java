/*
 * Singleton controller for single-order and order-list screens: it builds request Bundles, sends
 * them through OrderHttp and passes each answer to whichever callback interface the screen
 * registered. Callers get the shared instance from getControl, set fields such as orderGuid,
 * orderClassCode or gcClassNo, register the callbacks they need, and then call the request method
 * that reads those fields. Each response is asynchronous and is delivered only through the
 * callback tied to that request. Several send methods also push the stored model, detail or title
 * into the balance and pay-confirm controllers.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.aldara.common.BaseApplication;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.detail.custom.view.model.OrderListHeaderModel;
import com.aldara.order.detail.custom.view.model.OrderListHeaderStateModel;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderCarModel;
import com.aldara.order.model.OrderGoodsDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述 ：订单控制类
 */
public class OrderDetailControl {
	/**
	 * A single static instance, so fields and callbacks set by one screen are seen by every later
	 * caller.
	 */
	private static OrderDetailControl control;// 当前controller用于返回
	private Context context;// 上下文
	private OrderHttp orderHttp;// 订单http用于请求
	private OrderListBack orderListBack;// 订单列表接口
	/**
	 * Read by requestHeaderData and requestOrderList, so it must be set before either call.
	 */
	private String orderClassCode;// 类型
	private String goodsClassGuid;// 节点
	private String orderState;// 订单状态编码
	private OrderDetail orderDetail;// 订单信息
	/**
	 * Sent as "goodsClassNo" by requestHeaderData.
	 */
	private String gcClassNo;// 节点
	/**
	 * Read only by requestOrderDetail, so setOrderGuid must come before that call.
	 */
	private String orderGuid;// 订单guid;

	/**
	 * Maps state codes, stored as strings, to display labels. initOrderState fills them.
	 */
	Map<String, String> hotelState = new HashMap<String, String>();// 酒店订单状态
	Map<String, String> rentCarState = new HashMap<String, String>();// 包车租车订单状态
	Map<String, String> bussinessState = new HashMap<String, String>();// 商务订单状态
	Map<String, String> lineState = new HashMap<String, String>();// 团队线路商务端订单状态

	// 初始化数据
	void initOrderState() {

		// Runs on every getControl call. Because put overwrites existing keys, repeated calls
		// leave each map with the same entries.
		hotelState.put("1", "待付款");
		hotelState.put("2", "未入住");
		hotelState.put("3", "已成交");
		hotelState.put("4", "已取消");
		hotelState.put("12", "已入住");

		rentCarState.put("1", "待付款");
		rentCarState.put("2", "已预订");
		rentCarState.put("3", "已结算");
		rentCarState.put("4", "已取消");
		rentCarState.put("12", "待结算");

		// Unlike the other two maps, this one has no entry for "12".
		bussinessState.put("1", "待付款");
		bussinessState.put("2", "未使用");
		bussinessState.put("3", "已使用");
		bussinessState.put("4", "已取消");
	}

	/**
	 * 注册接口 单个订单信息
	 * @param orderDetailBack
	 */
	public void setOrderDetailBack(OrderDetailBack orderDetailBack) {
		this.orderDetailBack = orderDetailBack;
	}

	// 单个订单信息回调接口
	private OrderDetailBack orderDetailBack;

	public interface OrderDetailBack {
		public void onOrderDetailBack(OrderDetail orderDetail);
	}

	private DeleteOrderiface deleteOrderiface;// 删除订单接口

	/**
	 * 接口：订单列表接口
	 */
	public interface OrderListBack {

		public void orderListBack(List<OrderDetail> orderDetails);

		public void headerDataBack(List<Bundle> infos);
	}

	public String getOrderClassCode() {
		return orderClassCode;
	}

	public void setOrderClassCode(String orderClassCode) {
		this.orderClassCode = orderClassCode;
	}

	public String getGoodsClassGuid() {
		return goodsClassGuid;
	}

	public void setGoodsClassGuid(String goodsClassGuid) {
		this.goodsClassGuid = goodsClassGuid;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}

	public OrderListBack getOrderListBack() {
		return orderListBack;
	}

	public void setOrderListBack(OrderListBack orderListBack) {
		this.orderListBack = orderListBack;
	}

	/**
	 * 注册删除接口
	 * @param deleteOrderiface
	 */
	public void setDeleteOrderiface(DeleteOrderiface deleteOrderiface) {
		this.deleteOrderiface = deleteOrderiface;
	}

	/**
	 * 接口 ：删除订单回调
	 */
	public interface DeleteOrderiface {

		public void deleteSuccess();

		public void deleteonFail();

	}

	/**
	 * 类描述 生成controller实例
	 * @param context :上下文
	 */
	public static OrderDetailControl getControl(Context context) {
		if (control == null) {
			control = new OrderDetailControl();
		}
		// Each context lookup replaces the context and builds a new OrderHttp from it.
		control.context = context;
		control.initOrderState();
		control.orderHttp = new OrderHttp(context);

		return control;
	}

	/**
	 * 类描述 生成controller实例
	 */
	public static OrderDetailControl getControl() {
		if (control == null) {
			control = new OrderDetailControl();
		}
		// This overload leaves the context as an earlier getControl(Context) call set it.
		// requestOrderList reads that context, so it depends on such a call having happened first.
		control.initOrderState();
		control.orderHttp = new OrderHttp();
		return control;
	}

	/**
	 * 类描述 请求订单的详情信息
	 */
	public void requestOrderDetail() {
		Bundle subParams = new Bundle();
		subParams.putString("orderGuid", orderGuid);

		// The result goes straight to orderDetailBack, which must already be registered.
		orderHttp.getData("@OrderController.GenericOrderDisplay4", subParams,
				new DataCallBack<OrderDetail>(OrderDetail.class) {

					@Override
					public void onSuccess(OrderDetail result) {
						orderDetailBack.onOrderDetailBack(result);
					}
				});
	}

	/**
	 * 类描述 请求列表的头部数据
	 */
	public void requestHeaderData() {
		Bundle subParams = new Bundle();
		subParams.putString("orderClassCode", orderClassCode);
		subParams.putString("goodsClassNo", gcClassNo);

		orderHttp.getData("@OrderController.OrderStateTabList", subParams,
				new DataCallBack<OrderListHeaderModel[]>(
						OrderListHeaderModel[].class) {

					@Override
					public void onSuccess(OrderListHeaderModel[] result) {
						// An empty array returns without notifying orderListBack.
						if (result.length == 0) {
							return;
						}
						// Only the first model's tab list is used. Each state becomes a Bundle
						// holding "text" and "orderStateNo", kept in server order.
						List<OrderListHeaderStateModel> orderStateTabList = result[0]
								.getOrderStateTabList();
						List<Bundle> headerTabs = new ArrayList<Bundle>();

						for (OrderListHeaderStateModel model : orderStateTabList) {

							Bundle tab = new Bundle();

							tab.putString("text", model.getStateName());
							tab.putString("orderStateNo",
									model.getStateNo());

							headerTabs.add(tab);

						}
						orderListBack.headerDataBack(headerTabs);

					}

				});
	}

	/**
	 * 类描述 请求订单列表数据
	 */
	public void requestOrderList(Bundle params) {

		Bundle subParams = new Bundle();
		subParams.putString("orderClassCode", orderClassCode);
		subParams.putString("goodsClassGuid", goodsClassGuid);
		// userId is added only when the application's map holds a UserModel under
		// key_user_token_share.
		BaseApplication baseApplication = (BaseApplication) context
				.getApplicationContext();
		if (baseApplication != null) {
			UserModel model = (UserModel) baseApplication.map
					.get("key_user_token_share");
			if (model != null) {
				subParams.putString("userId", model.getuId());
			}
		}
		// Copied last, so the caller's keys win. For example, params carrying orderClassCode "B"
		// replace the field's value for this request.
		subParams.putAll(params);

		orderHttp.getData("@OrderController.GenericOrderListDisplay",
				subParams, Watting.LOCK, new DataCallBack<OrderDetail[]>(
						OrderDetail[].class) {

					@Override
					public void onSuccess(OrderDetail[] details) {
						// Arrays.asList returns a fixed-size list backed by the response array, so
						// the listener cannot add to it or remove from it.
						orderListBack.orderListBack(Arrays.asList(details));
					}

					@Override
					public void onFail(DataException e) {
						// Only a failure with code -90 goes to the default failure handling; other
						// codes are silent. Every failure then reports null, so the listener must
						// handle a null list.
						if (e != null && -90 == e.getCode()) {
							super.onFail(e);
						}
						orderListBack.orderListBack(null);

					}
				});

	}

	// 业务模块数据models
	private OrderGoodsDetailModel orderGoodsDetailModel;

	private GoodsAttrsCallBack goodsAttrsCallBack;

	/**
	 * 注册接口
	 * @param goodsAttrsCallBack
	 */
	public void setGoodsAttrsCallBack(GoodsAttrsCallBack goodsAttrsCallBack) {
		// Registering a callback clears isLoad, so the next getGoodsAttrs call sends a new
		// request.
		this.goodsAttrsCallBack = goodsAttrsCallBack;
		isLoad = false;
	}

	/**
	 * 接口 业务信息回调接口
	 */
	public interface GoodsAttrsCallBack {
		public void goodsAttrsBack(OrderGoodsDetailModel[] orderGoodsDetailModels);
	}

	// 取消订单回调接口
	private CancalOrderCallBack cancalOrderCallBack;

	public CancalOrderCallBack getCancalOrderCallBack() {
		return cancalOrderCallBack;
	}

	/**
	 * 注册取消订单回调接口
	 * @param cancalOrderCallBack
	 */
	public void setCancalOrderCallBack(CancalOrderCallBack cancalOrderCallBack) {
		this.cancalOrderCallBack = cancalOrderCallBack;
	}

	// 取消订单回调接口
	public interface CancalOrderCallBack {
		public void cancalOrderBack(ResultInfo result);
	}

	// 获取订单信息回调接口
	private OrderModerCallBack orderModerCallBack;

	public OrderModerCallBack getOrderModerCallBack() {
		return orderModerCallBack;
	}

	/**
	 * 注册获取订单信息接口
	 * @param orderModerCallBack
	 */
	public void setOrderModerCallBack(OrderModerCallBack orderModerCallBack) {
		this.orderModerCallBack = orderModerCallBack;
	}

	/**
	 * 接口 通过guid获取订单基本信息 
	 */
	public interface OrderModerCallBack {
		public void orderModelBack(OrderInfoModel[] orderInfoModels);
	}

	// 获取当前选中的订单
	private OrderCarModel selectOrder;

	public OrderCarModel getSelectOrder() {
		return selectOrder;
	}

	public void setSelectOrder(OrderCarModel selectOrder) {
		this.selectOrder = selectOrder;
	}

	private String title;// 标题

	public String getTitle() {
		return title;
	}

	/**
	 * 类描述 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 类描述 支付成功回调
	 * @param orderGuid 订单guid
	 */
	public void paySuccess(String orderGuid) {
		Bundle subParams = new Bundle();
		subParams.putString("orderGuid", orderGuid);

		// Reports payment to the server and ignores the success result, so no callback is told.
		orderHttp.getResultInfo("@CommonOrderController.paySuccess", subParams,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
					}
				});
	}

	/**
	 * 类描述 通过guid获取订单基本信息
	 * @param orderGuid
	 */
	public void getOrderListTotal(String orderGuid) {
		Bundle subParams = new Bundle();
		// Only orderGuid carries a value; the other filter keys are present with null values.
		subParams.putString("orderfromNo", null);
		subParams.putString("orderGuid", orderGuid);
		subParams.putString("orderuserId", null);
		subParams.putString("orderstateNo", null);
		subParams.putString("orderCreateTimeState", null);
		subParams.putString("orderCreateTimeEnd", null);
		subParams.putString("orderclassCode", null);
		subParams.putString("ordergcGuid", null);

		// Sends the same request as getOrderCancelTotal; the two differ only in which callback
		// receives the result.
		orderHttp.getData("@OrderController.sqlTrainOrder", subParams,
				Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(
						OrderInfoModel[].class) {

					@Override
					public void onSuccess(OrderInfoModel[] result) {
						// Skipped quietly when no OrderModerCallBack is registered.
						if (orderModerCallBack != null) {
							orderModerCallBack.orderModelBack(result);
						}
					}

					@Override
					public void onFail(DataException e) {
						// A failure shows the server message as a long toast using the stored
						// context, and no callback runs.
						Toast.makeText(context, e.getMsg(),
								Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * 类描述 通过guid获取订单基本信息，结果交给订单取消回调
	 * @param orderGuid
	 */
	public void getOrderCancelTotal(String orderGuid) {
		Bundle subParams = new Bundle();
		subParams.putString("orderfromNo", null);
		subParams.putString("orderGuid", orderGuid);
		subParams.putString("orderuserId", null);
		subParams.putString("orderstateNo", null);
		subParams.putString("orderCreateTimeState", null);
		subParams.putString("orderCreateTimeEnd", null);
		subParams.putString("orderclassCode", null);
		subParams.putString("ordergcGuid", null);

		orderHttp.getData("@OrderController.sqlTrainOrder", subParams,
				Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(
						OrderInfoModel[].class) {

					@Override
					public void onSuccess(OrderInfoModel[] result) {
						if (orderCancelCallBack != null) {
							orderCancelCallBack.orderBack(result);
						}
					}

					@Override
					public void onFail(DataException e) {
						Toast.makeText(context, e.getMsg(),
								Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	// 判断当前列表是否加载过
	boolean isLoad = false;

	/**
	 * 请求订单的业务信息，只加载一次
	 * @param orderNumber
	 */
	public void getGoodsAttrs(String orderNumber) {
		// The flag is set before the request goes out, so later calls do nothing while it is
		// pending and also after it finishes or fails. Only setGoodsAttrsCallBack clears it.
		if (!isLoad) {
			isLoad = true;
			Bundle subParams = new Bundle();
			subParams.putString("orderNumber", orderNumber);

			orderHttp.getData("@OrderController.getOrderDetails", subParams,
					Watting.UNLOCK,
					new DataCallBack<OrderGoodsDetailModel[]>(
							OrderGoodsDetailModel[].class) {

						@Override
						public void onSuccess(OrderGoodsDetailModel[] result) {
							// The result goes only to the callback and is not stored in
							// orderGoodsDetailModel.
							goodsAttrsCallBack.goodsAttrsBack(result);
						}

						@Override
						public void onFail(DataException e) {
							// On failure the callback receives null instead of an array.
							goodsAttrsCallBack.goodsAttrsBack(null);
						}

					});
		}

	}

	// 订单取消回调接口
	private OrderCancelCallBack orderCancelCallBack;

	/**
	 * 注册取消订单回调接口
	 * @param orderCancelCallBack
	 */
	public void setOrderCancelCallBack(OrderCancelCallBack orderCancelCallBack) {
		this.orderCancelCallBack = orderCancelCallBack;
	}

	public interface OrderCancelCallBack {
		public void orderBack(OrderInfoModel[] orderInfoModels);
	}

	/**
	 * 取消订单
	 * @param orderGuid 订单guid
	 */
	public void cancalOrder(String orderGuid) {
		Bundle subParams = new Bundle();
		subParams.putString("orderGuid", orderGuid);

		orderHttp.getResultInfo("@OrderController.OrderCancel", subParams,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						// Only a successful request notifies cancalOrderCallBack, which must be
						// registered.
						cancalOrderCallBack.cancalOrderBack(result);
					}

				});
	}

	/**
	 * @param orderGuid
	 * @param orderType :取消的网址
	 */
	public void cancalBusinessWaitingOrder(String orderGuid, String orderType) {
		Bundle subParams = new Bundle();
		subParams.putString("orderGuid", orderGuid);

		// The action name is "@" plus orderType. For example, "OrderController.OrderCancel" sends
		// the same request as cancalOrder.
		orderHttp.getResultInfo("@" + orderType, subParams,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						cancalOrderCallBack.cancalOrderBack(result);
					}

				});
	}

	/**
	 * 列表中取消订单
	 * @param orderGuid 订单guid
	 */
	public void cancalListOrder(String orderGuid) {

		Bundle subParams = new Bundle();
		subParams.putString("orderGuid", orderGuid);

		orderHttp.getResultInfo("@OrderController.OrderCancel", subParams,
				Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						// Success notifies the cancel callback with null instead of the result,
						// and only when one is registered.
						if (orderCancelCallBack != null) {
							orderCancelCallBack.orderBack(null);
						}
					}

					@Override
					public void onFail(DataException e) {
						// Every failure goes on to the default failure handling.
						if (e != null) {
							super.onFail(e);
						}
					}

				});
	}

	/**
	 * 类描述 删除订单
	 * @param orderGuid 订单guid
	 */
	public void deleteOrder(String orderGuid) {
		Bundle subparams = new Bundle();
		subparams.putString("orderGuid", orderGuid);

		orderHttp.getData("@OrderController.DeleteOrder", subparams,
				new DataCallBack<Boolean>(Boolean.class) {

					@Override
					public void onSuccess(Boolean result) {
						// true calls deleteSuccess and false calls deleteonFail. A failed request
						// has no onFail override here, so neither method runs.
						if (result) {
							deleteOrderiface.deleteSuccess();
						} else {
							deleteOrderiface.deleteonFail();
						}
					}
				});

	}

	/**
	 * 类描述 sendOrderGoodsDetailModel void
	 */
	public void sendOrderGoodsDetailModel() {

		// Passes the model stored through setOrderGoodsDetailModel to both balance controllers.
		// Nothing in this class fills that field, so it must be set first.
		BalanceConfirmsController.getController().setModel(
				getOrderGoodsDetailModel());
		BalanceController.get()
				.setModel(getOrderGoodsDetailModel());
	}

	/**
	 * 类描述 sendOrderDetail void
	 * @param model
	 */
	public void sendOrderDetail(OrderDetail model) {

		// Passes the same detail object to both balance controllers.
		BalanceConfirmsController.getController().setDetail(model);
		BalanceController.get()
				.setDetail(model);
	}

	/**
	 * 类描述 sendOrderSelectTitle void
	 * @param selectTitle
	 */
	public void sendOrderSelectTitle(String selectTitle) {
		// Forwards the chosen title to the pay-confirm controller and does not store it in this
		// class's title field.
		OrderPayConfirmControl.getControl().setSelectTitle(selectTitle);
	}

	public OrderGoodsDetailModel getOrderGoodsDetailModel() {
		return orderGoodsDetailModel;
	}

	public void setOrderGoodsDetailModel(
			OrderGoodsDetailModel orderGoodsDetailModel) {
		this.orderGoodsDetailModel = orderGoodsDetailModel;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

}
