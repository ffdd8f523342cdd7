package com.aldara.order.detail.custom.view.model;

import java.io.Serializable;

/**
 * An order's state as the server sends it: code and name, and what the user may do with the
 * order now. orderDisplay "2" shows the order greyed; orderPayType "3" is pay at the shop.
 */
public class State implements Serializable {
	private String stateCode;
	private String stateName;
	private String orderDisplay;
	private String orderPayType;
	private boolean orderCancelable;
	private boolean orderDeleteAble;
	private boolean orderEvaluateAble;
	private boolean orderPayAble;
	private boolean orderSpreadAble;
	private boolean refundAble;

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getOrderDisplay() {
		return orderDisplay;
	}

	public String getOrderPayType() {
		return orderPayType;
	}

	public void setOrderPayType(String orderPayType) {
		this.orderPayType = orderPayType;
	}

	public boolean isOrderCancelable() {
		return orderCancelable;
	}

	public boolean isOrderDeleteAble() {
		return orderDeleteAble;
	}

	public boolean isOrderEvaluateAble() {
		return orderEvaluateAble;
	}

	public boolean isOrderPayAble() {
		return orderPayAble;
	}

	public boolean isOrderSpreadAble() {
		return orderSpreadAble;
	}

	public boolean getRefundAble() {
		return refundAble;
	}
}
