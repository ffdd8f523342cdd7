/*
 * Carries one order of the combined order list, and of its detail view, as a serializable bean. It
 * holds identity and type strings, the creation time, a display title and image, and the countdown
 * text. It also holds nested lists of tickets, goods, contents and express parcels, plus single
 * pay, order-info and state objects. Every scalar is a String, so times and amounts stay exactly
 * as sent and are parsed elsewhere. contents and express have getters only; no method here assigns
 * them.
 */
package com.aldara.order.model;

import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.State;
import java.io.Serializable;
import java.util.List;

/**
 * One order of the combined order list (@CommonOrderController.CombinedOrderListDisplay) and of
 * its detail. countdown: time left to pay, as text.
 */
public class GroupOrderInfo implements Serializable {
	private String orderGuid;
	private String orderType;
	private String ordergcGuid;
	private String gcClassNo;
	private String orderCreateTime;
	private String abName;
	private String imageUrl;
	private String title;
	private String countdown;
	/**
	 * Each list stays null until set. The getters hand back the stored list itself, so a caller
	 * that edits it changes this order.
	 */
	private List<TrainInfoModel> tickets;
	private List<Goods> goods;
	private List<Contents> contents;
	private List<ExpressModel> express;
	/**
	 * pay is a single label/amount row, not a list.
	 */
	private Pay pay;
	private OrderInfo orderInfo;
	private State state;

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrdergcGuid() {
		return ordergcGuid;
	}

	public void setOrdergcGuid(String ordergcGuid) {
		this.ordergcGuid = ordergcGuid;
	}

	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getAbName() {
		return abName;
	}

	public void setAbName(String abName) {
		this.abName = abName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCountdown() {
		return countdown;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public List<TrainInfoModel> getTickets() {
		return tickets;
	}

	public void setTickets(List<TrainInfoModel> tickets) {
		this.tickets = tickets;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

	public List<Contents> getContents() {
		return contents;
	}

	public List<ExpressModel> getExpress() {
		return express;
	}

	public Pay getPay() {
		return pay;
	}

	public void setPay(Pay pay) {
		this.pay = pay;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}
