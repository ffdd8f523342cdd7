/*
 * Gathers the top-level values of an order detail: header state, countdown, order and group
 * identifiers, a list of configured display areas, and two priced key-value pairs. The fields are
 * package-private, so code in com.aldara.order.model can set them directly as well as through the
 * setters.
 */
package com.aldara.order.model;

import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.State;

import java.util.List;

/**
 * 订单详情的一些基本属性的集合
 *
 */
public class OrderDetialInfo {
	
	State state;						//订单头部显示状态信息
	String countdown;					//订单倒计时
	String orderGuid;					//订单GUID
	String gcClassNo;					//订单分组码,显示订单的组合订单的编码
	String gcGuid;						//组合订单GUID
	/**
	 * Starts null, and each OrderDisplayAreaInfo entry carries its own type string and content
	 * blocks.
	 */
	List<OrderDisplayAreaInfo> displayArea;	//显示区-配置区域
	KeyValue totalPrice;				//总价
	KeyValue realPrice;				//实际支付金额
	public State getState() {
		return state;
	}
	public void setState(State state) {
		this.state = state;
	}
	public String getCountdown() {
		return countdown;
	}
	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}
	public String getOrderGuid() {
		return orderGuid;
	}
	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}
	public List<OrderDisplayAreaInfo> getDisplayArea() {
		return displayArea;
	}
	public void setDisplayArea(List<OrderDisplayAreaInfo> displayArea) {
		this.displayArea = displayArea;
	}
	public String getGcClassNo() {
		return gcClassNo;
	}
	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}
	public String getGcGuid() {
		return gcGuid;
	}
	public void setGcGuid(String gcGuid) {
		this.gcGuid = gcGuid;
	}

	public KeyValue getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(KeyValue totalPrice) {
		this.totalPrice = totalPrice;
	}
	public KeyValue getRealPrice() {
		return realPrice;
	}
	public void setRealPrice(KeyValue realPrice) {
		this.realPrice = realPrice;
	}
	

}
