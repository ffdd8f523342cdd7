package com.aldara.order.detail.custom.view.model;

import java.io.Serializable;

/**
 * One state tab of an order list (全部, 待付款...): stateNo is sent back to filter the list.
 */
public class OrderListHeaderStateModel implements Serializable {
	private String stateName;
	private String stateNo;

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getStateNo() {
		return stateNo;
	}

	public void setStateNo(String stateNo) {
		this.stateNo = stateNo;
	}
}
