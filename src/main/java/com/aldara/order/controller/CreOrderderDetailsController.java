/*
 * Shared controller for loading order details. Its two request methods build parameter bundles and
 * pass the caller's callback straight to OrderHttp, and a helper converts time strings between
 * patterns. Both the instance and the OrderHttp are static, and each factory call replaces the
 * OrderHttp, so requests use whichever was created last.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.model.LetterDetailsModel;
import com.aldara.order.model.OrderDetialInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CreOrderderDetailsController {
	static CreOrderderDetailsController detailsController;

	static OrderHttp creHttp;

	static Context mContext;

	GroupOrderInfo groupOrderInfo;

	public static CreOrderderDetailsController getCreConfirmController() {
		if (detailsController == null) {
			detailsController = new CreOrderderDetailsController();
		}
		creHttp = new OrderHttp();
		return detailsController;
	}

	public static CreOrderderDetailsController getCreConfirmController(Context context) {
		// Storing the application context instead of the given one keeps the static field from
		// holding an activity.
		mContext = context.getApplicationContext();
		if (detailsController == null) {
			detailsController = new CreOrderderDetailsController();
		}
		creHttp = new OrderHttp(context);
		return detailsController;
	}

	CreOrderderDetailsController() {
	}

	public GroupOrderInfo getGroupOrderInfo() {
		return groupOrderInfo;
	}

	public void setGroupOrderInfo(GroupOrderInfo groupOrderInfo) {
		this.groupOrderInfo = groupOrderInfo;
	}

	/**
	 * 铁路订单详情
	 */
	public void getLetterData(String orderGuid, String uId, DataCallBack<LetterDetailsModel> callBack) {
		Bundle object = new Bundle();
		object.putString("orderGuid", orderGuid);
		object.putString("uId", uId);
		creHttp.getData("@RailwayExpressController.RailwayExpressOrderDetails", object, Watting.UNLOCK, callBack);
	}

	/**
	 * 订单详情
	 */
	public void getOrderDetial(String orderGuid, DataCallBack<OrderDetialInfo> callBack) {
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		// These fixed client identifiers are sent with every detail request.
		bundle.putString("frontPlatNo","com.aldara.aldara_travel");
		bundle.putString("version", "1");
		bundle.putString("platNo", "1");
		creHttp.getData("@CommonOrderController.CommonOrderDetails", bundle, Watting.LOCK, callBack);
	}

	public String timeFormat(String oldFormat, String newFormat, String time) {
		// Returns "" when the text does not match oldFormat. For example, the patterns "HH:mm:ss"
		// and "HH:mm" turn "08:30:15" into "08:30", and a null time makes parse throw
		// NullPointerException.
		String newTime = "";
		SimpleDateFormat old = new SimpleDateFormat(oldFormat);
		SimpleDateFormat neW = new SimpleDateFormat(newFormat);
		try {
			newTime = neW.format(old.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newTime;
	}

}
