/*
 * Holds one refund state entry as four Strings: state, state remark, creation time and remark.
 * OrderRemarkDedails keeps a list of these in OrderRefundStateStreams.
 */
package com.aldara.order.model;

public class OrderRemarkActionDedails {
	private String orssRefundState;
	private String orssRefundStateRemark;
	/**
	 * No ordering is imposed on entries here, so a chronological sort must parse this String
	 * timestamp first.
	 */
	private String orssCreateTime;
	private String orssRemark;
	
	public String getOrssRefundState() {
		return orssRefundState;
	}
	public void setOrssRefundState(String orssRefundState) {
		this.orssRefundState = orssRefundState;
	}
	public String getOrssRefundStateRemark() {
		return orssRefundStateRemark;
	}
	public void setOrssRefundStateRemark(String orssRefundStateRemark) {
		this.orssRefundStateRemark = orssRefundStateRemark;
	}
	public String getOrssCreateTime() {
		return orssCreateTime;
	}
	public void setOrssCreateTime(String orssCreateTime) {
		this.orssCreateTime = orssCreateTime;
	}
	public String getOrssRemark() {
		return orssRemark;
	}
	public void setOrssRemark(String orssRemark) {
		this.orssRemark = orssRemark;
	}
}
