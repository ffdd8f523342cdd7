/*
 * Order summary row with name, date and time parts, creation and start-off times, total, guid, and
 * child-goods text and count, all held as strings with plain accessors.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

public class BusinessWaitingModel extends BaseModel {
	/**
	 * date and time are kept apart from orderCreateTime and startOffTime. No accessor derives one
	 * from another, so whoever fills the model must set each.
	 */
	private String date;

	private String time;
	private String orderName;

	private String orderCreateTime;
	private String startOffTime;
	/**
	 * orderTotal and orderchildNum are text, so the caller must parse them before summing or
	 * counting.
	 */
	private String orderTotal;

	private String orderGUID;

	public String getOrderchildGoodsMsg() {
		return orderchildGoodsMsg;
	}

	public void setOrderchildGoodsMsg(String orderchildGoodsMsg) {
		this.orderchildGoodsMsg = orderchildGoodsMsg;
	}

	/**
	 * The child goods message and count are set separately; nothing ties the count to the message.
	 */
	public String getOrderchildNum() {
		return orderchildNum;
	}

	public void setOrderchildNum(String orderchildNum) {
		this.orderchildNum = orderchildNum;
	}

	/**订单的商品信息*/
	private String orderchildGoodsMsg;

	/***订单的商品数量*/
	private String orderchildNum;

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStartOffTime() {
		return startOffTime;
	}

	public void setStartOffTime(String startOffTime) {
		this.startOffTime = startOffTime;
	}

	public String getOrderGUID() {
		return orderGUID;
	}

	public void setOrderGUID(String orderGUID) {
		this.orderGUID = orderGUID;
	}

}
