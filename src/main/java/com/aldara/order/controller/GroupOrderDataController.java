/*
 * Singleton controller that sends team-order requests through OrderHttp and hands the results to
 * registered listeners. Callers get the shared instance from getGroupOrderDataController and
 * register GroupOrderListBack and GroupOrderDataListCallBack. They then call requestHeaderData for
 * the status tabs or getGroupOrderDataInfo for a page of orders, and each answer arrives later
 * through the matching listener. Because the instance is static, listeners and the stored order
 * list outlive the screen that set them, while the context and OrderHttp are replaced on every
 * lookup.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.BaseApplication;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.config.Constants;
import com.aldara.order.detail.custom.view.model.OrderListHeaderModel;
import com.aldara.order.detail.custom.view.model.OrderListHeaderStateModel;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述 团队订单的控制器
 */
public class GroupOrderDataController {
	/**
	 * Created on the first lookup and reused by every later caller.
	 */
	private static GroupOrderDataController controller;// 当前类
	private String orderGuid;// 订单guid
	private String CRE_stateCode;// 类型;
	private OrderHttp orderHttp;// 订单http
	private Context context;// 上下文
	private GroupOrderListBack groupOrderListBack;// 团队头部接口
	/**
	 * Holds the list from the latest getGroupOrderDataInfo response. Each response replaces it
	 * rather than appending to it, and it is empty after a failed or null response.
	 */
	private List<GroupOrderInfo> groupOrderInfos;// 团队订单列表
	private GroupOrderDataListCallBack groupOrderDataListCallBack;// 团队订单数据接口

	/**
	 * 类描述 获取GroupOrderDataController
	 * @param context :上下文
	 */
	public static GroupOrderDataController getGroupOrderDataController(
			Context context) {

		if (controller == null) {
			controller = new GroupOrderDataController();
		}
		// Each lookup swaps in the caller's context and a new OrderHttp built from it, so later
		// requests use the latest caller's context even if an earlier holder still keeps the
		// instance.
		controller.context = context;
		controller.orderHttp = new OrderHttp(context);
		return controller;
	}

	/**
	 * 接口 团队订单数据接口 注册接口
	 */
	public void setGroupOrderDataListCallBack(
			GroupOrderDataListCallBack groupOrderDataListCallBack) {

		this.groupOrderDataListCallBack = groupOrderDataListCallBack;

	}

	public interface GroupOrderDataListCallBack {
		/**
		 * 获取团队订单数据
		 * @param groupOrderInfos
		 */
		public void groupOrderDataListBack(List<GroupOrderInfo> groupOrderInfos);
	}

	/**
	 * 接口 团队订单主菜单回调实现
	 *
	 */
	public interface GroupOrderListBack {
		public void headerDataBack(List<Bundle> infos);
	}

	/**
	 * 订单取消
	 * @param orderGuid
	 */
	public void cancalListOrder(String orderGuid) {

		Bundle subParams = new Bundle();
		subParams.putString("orderGuid", orderGuid);

		// Sends the cancel request and does nothing on success, so no listener hears about the
		// outcome.
		orderHttp.getResultInfo("@OrderController.OrderCancel", subParams,
				Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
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
	 * 团队头部请求数据
	 * @param goodsClassNo 节点
	 * @param modelcode 类型
	 */
	public void requestHeaderData(String goodsClassNo, String modelcode) {
		Bundle subParams = new Bundle();
		subParams.putString("orderClassCode", modelcode);
		subParams.putString("goodsClassNo", goodsClassNo);

		orderHttp.getData("@OrderController.OrderStateTabList", subParams,
				Watting.LOCK,
				new DataCallBack<OrderListHeaderModel[]>(
						OrderListHeaderModel[].class) {

					@Override
					public void onSuccess(OrderListHeaderModel[] result) {
						// An empty array returns here without calling the listener.
						if (result.length == 0) {
							return;
						}
						// Only the first header model's tab list is read. Each state becomes a
						// Bundle whose "text" is the state name and whose "orderStateNo" is the
						// state number, kept in server order.
						List<OrderListHeaderStateModel> orderStateTabList = result[0]
								.getOrderStateTabList();
						List<Bundle> headerTabs = new ArrayList<Bundle>();

						for (OrderListHeaderStateModel model : orderStateTabList) {

							Bundle tab = new Bundle();

							tab.putString("text", model.getStateName());
							tab.putString("orderStateNo", model.getStateNo());

							headerTabs.add(tab);

						}
						// The listener must be registered through setGroupOrderListBack before the
						// response arrives.
						groupOrderListBack.headerDataBack(headerTabs);
					}

				});
	}

	/**
	 * 团队订单数据http请求 
	 * @param orderStateNo 订单状态编码
	 * @param gcClassNo 节点
	 * @param orderclassCode 类型
	 */
	public void getGroupOrderDataInfo(String orderStateNo, String gcClassNo,
			String page, String pageSize, String orderclassCode) {
		Bundle subParams = new Bundle();

		subParams.putString("orderStateNo", orderStateNo);
		subParams.putString("gcClassNo", gcClassNo);
		subParams.putString("page", page);
		subParams.putString("pageSize", pageSize);
		subParams.putString("orderclassCode", orderclassCode);
		subParams.putString("allclassCode", Constants.ALLCLASSCODE);
		BaseApplication baseApplication = (BaseApplication) context
				.getApplicationContext();
		// userId is added only when the application's shared map holds a UserModel under
		// key_user_token_share; otherwise the request goes out without it.
		if (baseApplication!=null) {
			UserModel model = (UserModel) baseApplication.map
					.get("key_user_token_share");
			if (model != null) {
				subParams.putString("userId", model.getuId());
			}
		}
		orderHttp.getData("@CommonOrderController.CombinedOrderListDisplay",
				subParams, Watting.LOCK, new DataCallBack<GroupOrderInfo[]>(
						GroupOrderInfo[].class) {

					@Override
					public void onSuccess(GroupOrderInfo[] result) {
						// A null result becomes an empty list, so the listener always receives a
						// non-null list.
						if (result==null) {
							groupOrderInfos=new ArrayList<GroupOrderInfo>();
						}else {
							// Copies the array into an ArrayList because Arrays.asList is
							// fixed-size, and the copy can be grown or shrunk later.
							groupOrderInfos = new ArrayList<GroupOrderInfo>(
									Arrays.asList(result));
						}
						
						groupOrderDataListCallBack.groupOrderDataListBack(groupOrderInfos);
					}
					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						// After the default failure handling, control passes to onSuccess(null),
						// so the listener still gets called, with an empty list.
						onSuccess(null);
					}

				});

	}

	public void setGroupOrderListBack(GroupOrderListBack groupOrderListBack) {
		this.groupOrderListBack = groupOrderListBack;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public String getCRE_stateCode() {
		return CRE_stateCode;
	}

	public void setCRE_stateCode(String cRE_stateCode) {
		CRE_stateCode = cRE_stateCode;
	}

}
