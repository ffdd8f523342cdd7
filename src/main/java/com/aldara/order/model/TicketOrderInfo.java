/*
 * Holds one train-ticket order: its number, guid and state, the payment countdown, fee amounts,
 * booking and delivery contacts, the trains it covers (each with its own passenger list) and its
 * service-mode entries. Every field is plain storage behind a getter and setter. Nothing here
 * computes, checks or links values, so any agreement between fields, such as the total matching
 * the fees, has to come from whoever fills the object.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

public class TicketOrderInfo extends BaseModel{
	//所属订单
	private String orderNumber;
	//订单guid
	private String orderGuid;
	
	//订单状态名称
	private String orderstateName;
	//订单状态号码
	private String orderstateNo;
	// 剩余支付时间
	private long countdown;
	// 剩余支付时间(加个显示用的)
	private String remainPayTime;
	// 车票金额
	private String totalTicketFee;
	// 手续费
	private String serviceFee;
	// 合计
	private String totalPrice;
	// 是否可以取消订单
	private boolean orderCancelable;
	// 预定人
	private String bookingPeole;
	// 预定人手机
	private String bookingTel;
	//配票方式名称
	private String ttdTicketValue;
	//配票时间
	private String songpiaoTime;
	//配票日期
	private String songpiaoDate;
	//联系人
	private String contactPerson;
	//联系人电话
	private String contactTel;
	//订单创建时间
	private String orderCreateTime;
	//配送地址
	private String address;
	//支付时间倒计时状态判断变量
	private String isUserChoose;
	
	/**
	 * Trains in this order. The setter keeps the caller's list itself rather than a copy, so later
	 * edits through either reference are seen by both. It is null until set.
	 */
	private List<TrainInfoModel> trainList;
	/**
	 * Service-mode entries, kept by reference just like trainList and null until set.
	 */
	private List<TiketOrderServiceModeInfo> serviceMode;
	/**
	 * Payment state as a bare int that reads 0 until set. No codes are defined here, so their
	 * meaning lives with whoever sets them. Its only accessors are spelled
	 * getRderPayType/setRderPayType, so property-name based mapping sees rderPayType, not
	 * orderPayType.
	 */
	private int orderPayType;//  订单支付状态

	public int getRderPayType() {
		return orderPayType;
	}

	public void setRderPayType(int rderPayType) {
		this.orderPayType = rderPayType;
	}

	public String getTtdTicketValue() {
		return ttdTicketValue;
	}

	public void setTtdTicketValue(String ttdTicketValue) {
		this.ttdTicketValue = ttdTicketValue;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public String getOrderstateNo() {
		return orderstateNo;
	}

	public void setOrderstateNo(String orderstateNo) {
		this.orderstateNo = orderstateNo;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getBookingPeole() {
		return bookingPeole;
	}

	public void setBookingPeole(String bookingPeole) {
		this.bookingPeole = bookingPeole;
	}

	public String getBookingTel() {
		return bookingTel;
	}

	public void setBookingTel(String bookingTel) {
		this.bookingTel = bookingTel;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSongpiaoDate() {
		return songpiaoDate;
	}

	public void setSongpiaoDate(String songpiaoDate) {
		this.songpiaoDate = songpiaoDate;
	}

	public String getSongpiaoTime() {
		return songpiaoTime;
	}

	public void setSongpiaoTime(String songpiaoTime) {
		this.songpiaoTime = songpiaoTime;
	}

	public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	/**
	 * The total is stored exactly as given and is never derived from totalTicketFee and
	 * serviceFee. Setting those to "10" and "5" leaves totalPrice at whatever it held before, null
	 * by default.
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getOrderstateName() {
		return orderstateName;
	}

	public void setOrderstateName(String orderstateName) {
		this.orderstateName = orderstateName;
	}

	/**
	 * The display text is independent of countdown. Calling setCountdown(600) leaves remainPayTime
	 * unchanged, so callers must update both when the time changes.
	 */
	public String getRemainPayTime() {
		return remainPayTime;
	}

	public void setRemainPayTime(String remainPayTime) {
		this.remainPayTime = remainPayTime;
	}

	public List<TiketOrderServiceModeInfo> getServiceMode() {
		return serviceMode;
	}

	public void setServiceMode(List<TiketOrderServiceModeInfo> serviceMode) {
		this.serviceMode = serviceMode;
	}

	/**
	 * A primitive long, so it reads 0 rather than null when never set.
	 */
	public long getCountdown() {
		return countdown;
	}

	public void setCountdown(long countdown) {
		this.countdown = countdown;
	}

	/**
	 * Reads false when never set, so a missing value means the order cannot be cancelled.
	 */
	public boolean isOrderCancelable() {
		return orderCancelable;
	}

	public void setOrderCancelable(boolean orderCancelable) {
		this.orderCancelable = orderCancelable;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public List<TrainInfoModel> getTrainList() {
		return trainList;
	}

	public void setTrainList(List<TrainInfoModel> trainList) {
		this.trainList = trainList;
	}

	public String getTotalTicketFee() {
		return totalTicketFee;
	}

	public void setTotalTicketFee(String totalTicketFee) {
		this.totalTicketFee = totalTicketFee;
	}

	/**
	 * A String rather than a boolean. No values are checked here; callers decide which strings
	 * count as set.
	 */
	public String getIsUserChoose() {
		return isUserChoose;
	}

	public void setIsUserChoose(String isUserChoose) {
		this.isUserChoose = isUserChoose;
	}

	
}
