/*
 * Singleton that sends settlement requests for one order detail. upBalanceDate posts the end
 * mileage, extra hours and other costs, while getBalanceData fetches a price model for the
 * registered OnBalBack. The instance lives in a holder class, and each get call swaps in a new
 * OrderHttp.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.MileageModel;
import com.aldara.order.model.OrderGoodsDetailModel;
import com.aldara.webtools.ResultInfo;

public class BalanceController {

	private OnBalanceBack balanceBack;

	private OrderGoodsDetailModel model;

	private OrderDetail detail;

	private String orderchildGuid;

	private String expandValue;

	private int type;

	public String getOrderchildGuid() {
		return orderchildGuid;
	}

	public void setOrderchildGuid(String orderchildGuid) {
		this.orderchildGuid = orderchildGuid;
	}

	public String getExpandValue() {
		return expandValue;
	}

	public void setExpandValue(String expandValue) {
		this.expandValue = expandValue;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public OrderGoodsDetailModel getModel() {
		return model;
	}

	public void setModel(OrderGoodsDetailModel model) {
		this.model = model;
	}

	public OrderDetail getDetail() {
		return detail;
	}

	public void setDetail(OrderDetail detail) {
		this.detail = detail;
	}

	private OrderHttp http;

	private BalanceController() {

	}

	private static class Holder {

		/**
		 * Created when Holder is first touched, and the JVM runs that class initialization once
		 * and thread-safely.
		 */
		static BalanceController holder = new BalanceController();

	}

	public static BalanceController get(Context context) {

		BalanceController holder = Holder.holder;
		holder.http = new OrderHttp(context);
		return holder;
	}

	public static BalanceController get() {

		BalanceController holder = Holder.holder;
		holder.http = new OrderHttp();
		return holder;
	}

	public void upBalanceDate(String endMileagr, String extra, String expandValue) {

		Log.d("test fuck", endMileagr + "/" + extra + "/" + expandValue);
		Bundle bundle = new Bundle();
		// The parameter extra is sent as "beyondHours" and expandValue as "otherCosts"; the
		// expandValue field is not read here.
		bundle.putString("endMileagr", endMileagr);
		bundle.putString("beyondHours", extra);
		bundle.putString("otherCosts", expandValue);
		bundle.putString("orderGuid", getDetail().getOrderGuid());
		// Requires setDetail with at least one goods entry; only the first entry's guid is sent.
		bundle.putString("orderchildGuid", getDetail().getGoods().get(0).getGoodsGuid());

		http.getResultInfo("@OrderController.CarPaying", bundle, Watting.LOCK, new DataCallBack<ResultInfo>(
				ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {

			}
		});

	}

	public interface OnBalanceBack {

		void balanceBack(String status);
	}

	public interface OnBalBack {

		void balBack(MileageModel result);
	}

	/**
	 * This overload stores an OnBalanceBack. The other setBalBack stores the OnBalBack that
	 * getBalanceData reports to.
	 */
	public void setBalBack(OnBalanceBack balanceBack) {

		this.balanceBack = balanceBack;
	}

	private OnBalBack balBack;

	public void getBalanceData() {
		Bundle bundle = new Bundle();
		bundle.putString("orderNumber", getDetail().getOrderExtraInfo().getOrderNumber().getValue());
		http.getData("@OrderController.getOrderPrice", bundle, Watting.LOCK, new DataCallBack<MileageModel>(
				MileageModel.class) {

			@Override
			public void onSuccess(MileageModel result) {
				// There is no null check, so setBalBack(OnBalBack) must be called before the
				// response arrives or a NullPointerException is thrown.
				balBack.balBack(result);
			}
		});
	}

	public void setBalBack(OnBalBack balBack) {
		this.balBack = balBack;
	}

}
