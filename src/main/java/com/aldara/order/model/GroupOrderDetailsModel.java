/*
 * Detail data for one ticket order: identity and category fields, creation time, starting place,
 * first-goods image and title, ticket and goods lists, plus pay, order-info, state and countdown
 * objects. It only stores what it is given; the image and title are not derived from the goods
 * list here.
 */
package com.aldara.order.model;

import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.State;

import java.util.List;

/**
 * 机票和火车票订单的详情数据模型
 * 
 */
public class GroupOrderDetailsModel {
	/** 订单的Guid */
	private String orderGuid;
	/** 订单的商品类别 */
	private String orderType;
	/** 订单的gcguid */
	private String ordergcGuid;
	/** 订单的gcClassNo */
	private String gcClassNo;
	/** 订单的创建时间 */
	private String orderCreateTime;
	/** 订单的始发地名字 */
	private String abName;
	/** 商品列表的首个商品图片URL */
	private String imageUrl;
	/** 商品列表的首个商品名 */
	private String title;
	/** 火车票信息 */
	private List<TrainInfoModel> tickets;
	/** 商品信息 */
	private List<Goods> goods;

	private Pay pay;

	/**
	 * A per-order countdown and state sit alongside those in GroupOrderDetailsInfo; nothing here
	 * keeps the two levels in agreement.
	 */
	private String countdown;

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

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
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

	/**
	 * The tickets and goods lists are stored and returned as passed, so changes made through a
	 * returned list show in this model. Both read as null until set.
	 */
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

	public Pay getPay() {
		return pay;
	}

	public void setPay(Pay pay) {
		this.pay = pay;
	}

	public String getCountdown() {
		return countdown;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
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

	/**
	 * gcClassNo and ordergcGuid are separate values set one at a time; neither is checked against
	 * orderType.
	 */
	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	public String getAbName() {
		return abName;
	}

	public void setAbName(String abName) {
		this.abName = abName;
	}

}
