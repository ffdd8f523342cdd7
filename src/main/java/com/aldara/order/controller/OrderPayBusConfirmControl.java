/*
 * Keeps bus-ticket order state in one shared static instance and sends three requests through
 * OrderHttp: look up one bus run, submit an order, and report a paid order. Callers get the
 * instance with getControl, register listeners with setBusSpecBack and setOrderPayBack, store the
 * order with setInfoModel, and then call orderSubmit. Results arrive only through those listeners,
 * so a listener must be set before its request returns. Most other fields are plain holders that
 * screens set and read to pass data along. Because the instance is shared, values left by one flow
 * stay visible to the next until they are overwritten.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderAddParamModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.order.model.StationInfo;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.HashMap;

/* 汽车票订单提交  订单支付等网络数据交互相关*/
public class OrderPayBusConfirmControl {
	/**
	 * The single shared instance. getControl creates it lazily, and nothing in this class ever
	 * sets it back to null.
	 */
	public static OrderPayBusConfirmControl control;
	private Context context;
	private OrderHttp orderHttp;
	//查询单个车次信息结果回调
	private onBusSpecBack busSpecBack;
	//在订单提交结果回调
	OrderPayBack orderPayBack;
	/**
	 * getBusSpec does not read this field. It works only from its own stationInfo parameter.
	 */
	public StationInfo stationInfo;
	//车次信息
	private Bundle classData;
	private String abGuid, classTitle,goodsClassCode,gcGuid,gcClassNo,classGuid,classCode;
	private String orderName,OrdergcGuid,ocgcClassGuid,OrderClassCode,orderFromNo;
	//查询参数
	private String date,busStation;
	/**
	 * The order that orderSubmit sends. It must be set through setInfoModel first.
	 */
	private OrderInfoModel infoModel;
	/**
	 * The private constructor makes getControl the only way to get an instance.
	 */
	private OrderPayBusConfirmControl(){}

	/* 单例模式 */
	public static OrderPayBusConfirmControl getControl() {
		if (control == null) {
			control = new OrderPayBusConfirmControl();
		}
		// Builds a new OrderHttp with whatever context was stored last. If getControl(Context) has
		// never run, that context is still null.
		control.orderHttp = new OrderHttp(control.context);
		return control;
	}
	/* 单例模式 */
	public static OrderPayBusConfirmControl getControl(Context context) {
		if (control == null) {
			control = new OrderPayBusConfirmControl();
		}
		// Every call replaces the stored context, so the instance always holds the most recent
		// caller's context.
		control.context = context;
		control.orderHttp = new OrderHttp(context);
		return control;
	}
	/* 根据查询参数里的字段查询单个车次信息 */
	public void getBusSpec(StationInfo stationInfo, String busStation, String classDate) {
		// Returns without calling busSpecBack, so a registered listener gets no answer in this
		// case.
		if (stationInfo == null) {
			Log.i("OrderBusConfirm","查询单个车次信息失败，stationInfo是空的");
			return ;
		}
		// The station fields, the date and the bus station go into an inner map, which is sent
		// nested under the key "rs".
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("LineCode", stationInfo.getLineCode());
		map.put("ClassDate", classDate);
		map.put("SendAddr", stationInfo.getSendAddr());
		map.put("StationCode", stationInfo.getStationCode());
		map.put("BusStation", busStation);
		map.put("IsSpecial",  stationInfo.getIsSpecial());
		map.put("StationName", stationInfo.getStationName());
		map.put("ClassName", stationInfo.getClassName());
		HashMap<String,Object> mapParams = new HashMap<String,Object>();
		mapParams.put("rs", map);
		orderHttp.getData("@CarsTicket.OneBusInformation",mapParams, Watting.LOCK, new DataCallBack<StationInfo>(StationInfo.class) {
			@Override
			public void onSuccess(StationInfo t) {
				if (busSpecBack != null) {
					busSpecBack.busSpecBack(t);
				}
			}
			@Override
			public void onFail(DataException e) {
				// An error with code 0 is treated as "no result": busSpecBack receives null. Other
				// codes go to DataCallBack's default failure handling.
				if(e.getCode() == 0){
					onSuccess(null);
				}else{
					super.onFail(e);
				}
			}
		});
	}
	/**
	 * Wraps the single infoModel in a one-element list. If setInfoModel was never called, that
	 * list holds null.
	 */
	public void orderSubmit(){
		ArrayList<OrderInfoModel> models = new ArrayList<OrderInfoModel>();
		models.add(infoModel);
		OrderAddParamModel addParamModel = new OrderAddParamModel();
		addParamModel.setOrdermodel(models);
		// There is no onFail override, so failures use the default handling and orderPayBack is
		// never told about them.
		orderHttp.getData( "@OrderController.OrderAdd_packageTour", addParamModel, Watting.LOCK, new DataCallBack<OrderInfoModel[]>(OrderInfoModel[].class) {
			@Override
			public void onSuccess(OrderInfoModel[] t) {
				if (orderPayBack != null) {
					orderPayBack.onSubmitOrderBack(t);
				}
			}
		});
	}
	/**
	 * Only reports the payment for orderGuid. The response is ignored and no listener is called.
	 */
	public void paySuccess(String orderGuid){
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		orderHttp.getResultInfo("@CommonOrderController.paySuccess", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo t) {
			}
		});
	}
	/* 设置订单提交回调监听 */
	public void setOrderPayBack(OrderPayBack orderPayBack) {
		this.orderPayBack = orderPayBack;
	}
	/* 设置订单查询信息回调接口 */
	public void setBusSpecBack(onBusSpecBack busSpecBack) {
		this.busSpecBack = busSpecBack;
	}
	/**
	 * 支付结果回调
	 */
	public static interface OrderPayBack{
		/* 订单提交结果回调 */
		public void onSubmitOrderBack(OrderInfoModel[] models);
		/* 支付结果回调 */
		public void onPayBack(OrderPayConfirmModel[] models);
	}
	/**
	 * 查询单个车次信息回调接口
	 */
	public static interface onBusSpecBack{
		/* 根据查询参数里的字段查询单个车次信息结果回调 */
		public void busSpecBack(StationInfo stationInfo);
		
	}
	public OrderInfoModel getInfoModel() {
		return infoModel;
	}
	public void setInfoModel(OrderInfoModel infoModel) {
		this.infoModel = infoModel;
	}
	public StationInfo getStationInfo() {
		return stationInfo;
	}
	public void setStationInfo(StationInfo stationInfo) {
		this.stationInfo = stationInfo;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getBusStation() {
		return busStation;
	}
	public void setBusStation(String busStation) {
		this.busStation = busStation;
	}
	public String getOrderFromNo() {
		return orderFromNo;
	}
	public void setOrderFromNo(String orderFromNo) {
		this.orderFromNo = orderFromNo;
	}
	public String getOrderClassCode() {
		return OrderClassCode;
	}
	public void setOrderClassCode(String orderClassCode) {
		OrderClassCode = orderClassCode;
	}
	public String getOrdergcGuid() {
		return OrdergcGuid;
	}
	public void setOrdergcGuid(String ordergcGuid) {
		OrdergcGuid = ordergcGuid;
	}
	public String getOcgcClassGuid() {
		return ocgcClassGuid;
	}
	public void setOcgcClassGuid(String ocgcClassGuid) {
		this.ocgcClassGuid = ocgcClassGuid;
	}
	public String getAbGuid() {
		return abGuid;
	}
	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public Bundle getClassData() {
		return classData;
	}
	public void setClassData(Bundle classData) {
		this.classData = classData;
	}
	public String getClassTitle() {
		return classTitle;
	}
	public void setClassTitle(String classTitle) {
		this.classTitle = classTitle;
	}
	public String getGoodsClassCode() {
		return goodsClassCode;
	}
	public void setGoodsClassCode(String goodsClassCode) {
		this.goodsClassCode = goodsClassCode;
	}
	public String getGcGuid() {
		return gcGuid;
	}
	public void setGcGuid(String gcGuid) {
		this.gcGuid = gcGuid;
	}
	public String getGcClassNo() {
		return gcClassNo;
	}
	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}
	public String getClassGuid() {
		return classGuid;
	}
	public void setClassGuid(String classGuid) {
		this.classGuid = classGuid;
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	
	
	
}
