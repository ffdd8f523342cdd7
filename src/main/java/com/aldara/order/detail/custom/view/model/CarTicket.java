/*
 * Holds one order's vehicle ticket details as plain strings, kept inside OrderDetail and
 * serialized along with it. Each getter returns its field unchanged and each setter overwrites it
 * without checks. Dates, times, seat and counts therefore arrive and leave in whatever text form
 * the source gave.
 */
package com.aldara.order.detail.custom.view.model;

import java.io.Serializable;

// 订单详情车票信息
public class CarTicket implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class layout. Adding, removing
	 * or retyping a field changes it and makes previously serialized copies unreadable.
	 */
	private String beginDate; // 开始时间
	private String orderchildName; // 旅客姓名
	private String departure; // 出发地点
	private String beginmarker; // 出发站
	private String destination; // 目的地
	private String endmarker; // 到达站
	private String beginTime; // 开始时间
	private String endTime; // 到达时间
	private String whichLasted;
	/**
	 * The day difference is text, not a number, so callers must parse it before doing any
	 * arithmetic.
	 */
	private String day_difference; // 天数差
	private String seat;// 座位号
	/**
	 * The ticket count is also a string and is never parsed here.
	 */
	private String orderchildNum;// 订票数量
	private String cartClass;// 车票类型
	private String beginWeek;
	
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getOrderchildName() {
		return orderchildName;
	}
	public void setOrderchildName(String orderchildName) {
		this.orderchildName = orderchildName;
	}
	public String getDeparture() {
		return departure;
	}
	public void setDeparture(String departure) {
		this.departure = departure;
	}
	public String getBeginmarker() {
		return beginmarker;
	}
	public void setBeginmarker(String beginmarker) {
		this.beginmarker = beginmarker;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getEndmarker() {
		return endmarker;
	}
	public void setEndmarker(String endmarker) {
		this.endmarker = endmarker;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getWhichLasted() {
		return whichLasted;
	}
	public void setWhichLasted(String whichLasted) {
		this.whichLasted = whichLasted;
	}
	public String getDay_difference() {
		return day_difference;
	}
	public void setDay_difference(String day_difference) {
		this.day_difference = day_difference;
	}
	public String getSeat() {
		return seat;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
	public String getOrderchildNum() {
		return orderchildNum;
	}
	public void setOrderchildNum(String orderchildNum) {
		this.orderchildNum = orderchildNum;
	}
	public String getCartClass() {
		return cartClass;
	}
	public void setCartClass(String cartClass) {
		this.cartClass = cartClass;
	}
	public String getBeginWeek() {
		return beginWeek;
	}
	public void setBeginWeek(String beginWeek) {
		this.beginWeek = beginWeek;
	}


		

}
