/*
 * Aggregates the refund view for one order: amount, current state and reason as Strings, a list of
 * OrderRemarkActionDedails entries, and ticket text and count fields. Its field names match ones
 * in OrderRefundRequestModel and OrderRefundRemark, but no code here copies values between them.
 * Each field is filled only through its own setter.
 */
package com.aldara.order.model;

import java.util.List;

public class OrderRemarkDedails {
	private String orrOrderGuid;
	private String orrRefundAmount;
	private String orrRefundState;
	private String orrRefundStateRemark;
	private String orrdRefundReason;
	private String orrdRefundReasonNo;
	private String refundTicketTips;
	public String getRefundTicketTips() {
		return refundTicketTips;
	}
	public void setRefundTicketTips(String refundTicketTips) {
		this.refundTicketTips = refundTicketTips;
	}
	/**
	 * The list is stored and returned by reference, so any change a caller makes to it later is
	 * seen by this object. It stays null until set.
	 */
	private List<OrderRemarkActionDedails> OrderRefundStateStreams;  
	private String EntityTicket_String;//电子凭证字符串
	private String Eticket_oedCount;
	
	public String getOrrRefundAmount() {
		return orrRefundAmount;
	}
	public void setOrrRefundAmount(String orrRefundAmount) {
		this.orrRefundAmount = orrRefundAmount;
	}
	public String getOrrOrderGuid() {
		return orrOrderGuid;
	}
	public void setOrrOrderGuid(String orrOrderGuid) {
		this.orrOrderGuid = orrOrderGuid;
	}
	public String getOrrRefundState() {
		return orrRefundState;
	}
	public void setOrrRefundState(String orrRefundState) {
		this.orrRefundState = orrRefundState;
	}
	public String getOrrRefundStateRemark() {
		return orrRefundStateRemark;
	}
	public void setOrrRefundStateRemark(String orrRefundStateRemark) {
		this.orrRefundStateRemark = orrRefundStateRemark;
	}
	public String getOrrdRefundReason() {
		return orrdRefundReason;
	}
	public void setOrrdRefundReason(String orrdRefundReason) {
		this.orrdRefundReason = orrdRefundReason;
	}
	public String getOrrdRefundReasonNo() {
		return orrdRefundReasonNo;
	}
	public void setOrrdRefundReasonNo(String orrdRefundReasonNo) {
		this.orrdRefundReasonNo = orrdRefundReasonNo;
	}
	public List<OrderRemarkActionDedails> getOrderRefundStateStreams() {
		return OrderRefundStateStreams;
	}
	public void setOrderRefundStateStreams(
			List<OrderRemarkActionDedails> orderRefundStateStreams) {
		// No this. prefix is needed because the parameter starts lower-case while the field starts
		// upper-case. Renaming the parameter to match the field would make this line assign the
		// parameter to itself.
		OrderRefundStateStreams = orderRefundStateStreams;
	}
	public String getEntityTicket_String() {
		return EntityTicket_String;
	}
	public void setEntityTicket_String(String entityTicket_String) {
		EntityTicket_String = entityTicket_String;
	}
	public String getEticket_oedCount() {
		return Eticket_oedCount;
	}
	public void setEticket_oedCount(String eticket_oedCount) {
		Eticket_oedCount = eticket_oedCount;
	}
}
