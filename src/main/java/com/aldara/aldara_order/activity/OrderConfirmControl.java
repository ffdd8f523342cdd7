/*
 * Holds order-confirmation state in a single shared instance and submits the order. Screens store
 * the order list, time range, units, date-display flag, inventory and class codes through the
 * setters, then call submitOrder. The order list is posted to the order-add endpoint and the
 * server's array is passed to the registered ConfirmOrderCallBack.
 */
package com.aldara.aldara_order.activity;

import android.content.Context;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderAddParamModel;
import com.aldara.order.model.OrderInfoModel;

import java.util.ArrayList;

public class OrderConfirmControl {
	/**
	 * Created lazily by the first getControl call and then reused.
	 */
	private static OrderConfirmControl control;
	private OrderHttp orderHttp;
	/**
	 * Only one listener at a time; setting a new one replaces the previous one.
	 */
	ConfirmOrderCallBack confirmOrderCallBack;
	private Context context;
	private ArrayList<OrderInfoModel> orderInfoList;
	private String startTxt;//开始时间
	private String endTxt;//结束时间
	private String units;//数量
	private String isShowDate;//是否有时间段
	/**
	 * Returned by getSpecInventory and changed only by setSpecInventory.
	 */
	private String SpecInventory;
	private String gcClassNo;
	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	public String getGcclassCode() {
		return gcclassCode;
	}

	public void setGcclassCode(String gcclassCode) {
		this.gcclassCode = gcclassCode;
	}

	private String gcclassCode;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ArrayList<OrderInfoModel> getOrderInfoList() {
		return orderInfoList;
	}

	public void setOrderInfoList(ArrayList<OrderInfoModel> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}

	public String getStartTxt() {
		return startTxt;
	}

	public void setStartTxt(String startTxt) {
		this.startTxt = startTxt;
	}

	public String getEndTxt() {
		return endTxt;
	}

	public void setEndTxt(String endTxt) {
		this.endTxt = endTxt;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getIsShowDate() {
		return isShowDate;
	}

	public void setIsShowDate(String isShowDate) {
		this.isShowDate = isShowDate;
	}

	public String getSpecInventory() {
		return SpecInventory;
	}

	public void setSpecInventory(String specInventory) {
		SpecInventory = specInventory;
	}

	private OrderConfirmControl() {

	}

	public static OrderConfirmControl getControl() {
		if (control == null) {
			control = new OrderConfirmControl();
			control.orderHttp = new OrderHttp();
		}
		return control;
	}
	/**
	 * The context is stored only when this call creates the instance; if the instance already
	 * exists, the context argument is ignored and the first one stays in place.
	 */
	public static OrderConfirmControl getControl(Context context) {
		if (control == null) {
			control = new OrderConfirmControl();
			control.orderHttp = new OrderHttp();
			control.context = context;
		}
		return control;
	}
	/**
	 * Sends whatever list getOrderInfoList holds at call time, so the list must be set first.
	 */
	public void submitOrder(){
		OrderAddParamModel orderAddParamModel = new OrderAddParamModel();
		orderAddParamModel.setOrdermodel(getOrderInfoList());
		orderHttp.getData("@OrderController.OrderAdd", orderAddParamModel, Watting.UNLOCK, new DataCallBack<OrderInfoModel[]>(OrderInfoModel[].class) {
			@Override
			public void onSuccess(OrderInfoModel[] result) {
				// Without a registered callback the result is dropped.
				if (confirmOrderCallBack!=null) {
					confirmOrderCallBack.confirmOrderBack(result);
				}
			}

			@Override
			public void onFail(DataException e) {
				// Failure handling is left to the DataCallBack base class; no callback is told.
				super.onFail(e);
			}
		});
	}
	
	
	public void setConfirmOrderCallBack(ConfirmOrderCallBack confirmOrderCallBack) {
		this.confirmOrderCallBack=confirmOrderCallBack;
	}


	public interface ConfirmOrderCallBack{
		public void confirmOrderBack(OrderInfoModel[] result);
	}

}
