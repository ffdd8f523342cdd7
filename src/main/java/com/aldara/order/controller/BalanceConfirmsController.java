/*
 * Keeps state for one order's settlement in a lazily created singleton: the order detail, a
 * mileage bundle and a phone number. It wraps four OrderHttp requests whose results go to
 * listeners registered through setters. Callers get the instance from getController, set the
 * detail first, and set the mileage bundle before getCodeData. They then register a listener and
 * trigger the request. A listener that is still null when the response arrives is skipped.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.MileageModel;
import com.aldara.order.model.OrderGoodsDetailModel;
import com.aldara.webtools.ResultInfo;

public class BalanceConfirmsController {

	private String phoneNumber, orderNum;

	private OrderGoodsDetailModel model;

	private OrderDetail detail;

	private Bundle mileageData;

	private BalanceConfirmCallBack balanceConfirmCallBack;

	private BalanceCodeBack balanceCodeBack;

	private BalanceVerCodeCallBack balanceVerCodeBack;

	/**
	 * Created on the first getController call and never cleared, so values set by one screen
	 * remain visible to later callers.
	 */
	private static BalanceConfirmsController balanceConfirmsController;

	private OrderHttp http;

	public Bundle getMileageData() {
		return mileageData;
	}

	public void setMileageData(Bundle mileageData) {
		this.mileageData = mileageData;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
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

	private BalanceConfirmsController() {

	}

	public static BalanceConfirmsController getController() {
		if (balanceConfirmsController == null) {

			balanceConfirmsController = new BalanceConfirmsController();
		}

		// Every call replaces the OrderHttp, so whichever getController variant ran last decides
		// whether requests carry a context.
		balanceConfirmsController.http = new OrderHttp();
		return balanceConfirmsController;
	}

	private Context context;

	public static BalanceConfirmsController getController(Context context) {
		if (balanceConfirmsController == null) {

			balanceConfirmsController = new BalanceConfirmsController();
		}
		balanceConfirmsController.context = context;
		balanceConfirmsController.http = new OrderHttp(context);
		return balanceConfirmsController;
	}

	public void getCarData() {
		Bundle bundle = new Bundle();
		// setDetail must be called first; a null detail, extra info or order number throws
		// NullPointerException here.
		bundle.putString("orderNumber", getDetail().getOrderExtraInfo().getOrderNumber().getValue());
		http.getData("@OrderController.getOrderPrice", bundle, Watting.UNLOCK, new DataCallBack<MileageModel>(
				MileageModel.class) {

			@Override
			public void onSuccess(MileageModel result) {

				if (balanceConfirmCallBack != null) {
					balanceConfirmCallBack.balanceConfirmBack(result);
				}
			}
		});
	}

	public void getCodeData() {
		// This writes into the bundle passed to setMileageData, so that bundle must be set
		// beforehand and gains the orderGuid and orderchildGuid keys. Only the first goods entry's
		// guid is sent.
		mileageData.putString("orderGuid", getDetail().getOrderGuid());
		mileageData.putString("orderchildGuid", detail.getGoods().get(0).getGoodsGuid());
		http.getResultInfo("@OrderController.CarPaying", mileageData, Watting.LOCK, new DataCallBack<ResultInfo>(
				ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {

				if (balanceCodeBack != null)
					balanceCodeBack.balanceCodeBack(result);
			}
		});
	}

	public void getVerificationCode(String phoneNum) {
		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", phoneNum);
		http.getResultInfo("@SMSController.getSMSCode", bundle, Watting.UNLOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {

						if (balanceVerCodeBack != null)
							balanceVerCodeBack.onBalanceVerCodeBack(result.getResult());
					}

					@Override
					public void onFail(DataException ex) {
						super.onFail(ex);
					}

				});

	}

	public interface BalanceVerCodeCallBack {

		void onBalanceVerCodeBack(String code);
	}

	public BalanceVerCodeCallBack getBalanceVerificationCodeBack() {
		return balanceVerCodeBack;
	}

	public void setBalanceVerCodeBack(BalanceVerCodeCallBack balanceVerificationCodeBack) {
		this.balanceVerCodeBack = balanceVerificationCodeBack;
	}

	public interface BalanceConfirmCallBack {

		void balanceConfirmBack(MileageModel result);
	}

	public void setBalanceConfirmCallBack(BalanceConfirmCallBack callBack) {

		this.balanceConfirmCallBack = callBack;
	}

	public interface BalanceCodeBack {

		void balanceCodeBack(ResultInfo result);
	}

	public void setBalanceCodeBack(BalanceCodeBack codeBack) {
		this.balanceCodeBack = codeBack;
	}

	private OnPhoneNumberDataBack phoneNumDataBack;

	public void getPhoneNumberFromServer() {

		Bundle bundle = new Bundle();
		// Like getCodeData, this needs setDetail with at least one goods entry. The result string
		// is forwarded as the phone number.
		bundle.putString("orderchildGuid", detail.getGoods().get(0).getGoodsGuid());
		http.getResultInfo("@OrderController.GetDriversTel", bundle, Watting.LOCK, new DataCallBack<ResultInfo>(
				ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {

				String phoneString = result.getResult();
				if (phoneNumDataBack != null)
					phoneNumDataBack.onPhoneNumberDataBack(phoneString);
			}
		});

	}

	public interface OnPhoneNumberDataBack {

		void onPhoneNumberDataBack(String phoneNumber);
	}

	public void setOnPhoneDataBackListener(OnPhoneNumberDataBack phone) {

		this.phoneNumDataBack = phone;
	}

}
