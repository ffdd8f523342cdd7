/*
 * Holds one order waiting for payment as text: user id, order source, order id, total amount,
 * title and detail. Every field has a plain getter and setter with no checks. The total fee stays
 * a string, so its format is whatever the caller set.
 */
package com.aldara.pay.model;

/**
 * 支付订单：一笔待支付的订单（OrderPay 由订单生成，PayController 由它生成交易单）
 */
public class PayOrderInfo {
	/** 用户ID */
	private String uid;
	/** 订单来自 */
	private String orderFrom;
	/** 订单ID */
	private String orderId;
	/** 订单总金额 */
	private String totalFee;
	/** 订单标题 */
	private String orderTitle;
	/** 订单详情 */
	private String orderDetail;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public String getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(String orderDetail) {
		this.orderDetail = orderDetail;
	}
}
