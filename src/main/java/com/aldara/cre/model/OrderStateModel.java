/*
 * Describes one order state: a code, a display name, several permission flags and a pay type.
 * Every flag is stored as a string rather than a boolean, so callers compare text, and an unset
 * flag is null. The fields are package-private, so same-package code can read and write them
 * without the accessors.
 */
package com.aldara.cre.model;

public class OrderStateModel {
	// 状态编码
	String orderstateNo;
	// 状态名字
	String stateName;
	// 退款
	String RefundAble;
	// 取消
	String orderCancelable;
	// 删除
	String orderDeleteAble;
	// 支付
	String orderPayAble;
	// 评论
	String orderEvaluateAble;
	// 支付方式
	String orderPayType;

	public String getOrderstateNo() {
		return orderstateNo;
	}

	public void setOrderstateNo(String orderstateNo) {
		this.orderstateNo = orderstateNo;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getRefundAble() {
		return RefundAble;
	}

	public void setRefundAble(String refundAble) {
		RefundAble = refundAble;
	}

	/**
	 * Held as a string here, whereas OrderInfoModel keeps orderCancelable as a primitive boolean.
	 */
	public String getOrderCancelable() {
		return orderCancelable;
	}

	public void setOrderCancelable(String orderCancelable) {
		this.orderCancelable = orderCancelable;
	}

	public String getOrderDeleteAble() {
		return orderDeleteAble;
	}

	public void setOrderDeleteAble(String orderDeleteAble) {
		this.orderDeleteAble = orderDeleteAble;
	}

	public String getOrderPayAble() {
		return orderPayAble;
	}

	public void setOrderPayAble(String orderPayAble) {
		this.orderPayAble = orderPayAble;
	}

	public String getOrderEvaluateAble() {
		return orderEvaluateAble;
	}

	public void setOrderEvaluateAble(String orderEvaluateAble) {
		this.orderEvaluateAble = orderEvaluateAble;
	}

	public String getOrderPayType() {
		return orderPayType;
	}

	public void setOrderPayType(String orderPayType) {
		this.orderPayType = orderPayType;
	}

}
