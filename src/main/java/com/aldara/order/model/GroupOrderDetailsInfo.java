/*
 * Wraps a list of order detail models with one overall state and countdown text. The list is
 * stored and returned as passed, and stays null until set.
 */
package com.aldara.order.model;

import com.aldara.order.detail.custom.view.model.State;

import java.util.List;

/**
 * 机票和火车票订单的详情数据模型
 * 
 *
 */
public class GroupOrderDetailsInfo {

	private List<GroupOrderDetailsModel> orderList;
	
	private State state;
	
	private String countdown;

	public List<GroupOrderDetailsModel> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<GroupOrderDetailsModel> orderList) {
		this.orderList = orderList;
	}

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
	
}
