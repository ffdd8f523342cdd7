/*
 * Extends BaseModel with six String fields describing an order's ticket details, each behind an
 * unchecked getter and setter pair.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

public class OrderTicketModel  extends BaseModel{
	private String orderGuid ;//订单id
	private String travelNo ;//出行号
	private String sendTicketTime;//取票时间
	private String receiptName;
	/**
	 * The order total is text, so compute with it only after parsing it; the setter accepts any
	 * string, including an empty one.
	 */
	private String orderTotal ;//订单总额
	/**
	 * Dates and times here are plain Strings with no format enforced, so ordering by them compares
	 * characters, not moments.
	 */
	private String orderCreateTime ;//订单日期
	
	public String getOrderGuid() {
		return orderGuid;
	}
	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}
	public String getTravelNo() {
		return travelNo;
	}
	public void setTravelNo(String travelNo) {
		this.travelNo = travelNo;
	}
	public String getSendTicketTime() {
		return sendTicketTime;
	}
	public void setSendTicketTime(String sendTicketTime) {
		this.sendTicketTime = sendTicketTime;
	}
	public String getReceiptName() {
		return receiptName;
	}
	public void setReceiptName(String receiptName) {
		this.receiptName = receiptName;
	}
	public String getOrderTotal() {
		return orderTotal;
	}
	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}
	public String getOrderCreateTime() {
		return orderCreateTime;
	}
	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

}
