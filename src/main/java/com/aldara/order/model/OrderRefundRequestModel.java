/*
 * Carries one refund request as ten orr-prefixed String fields, each read and written through an
 * unchecked getter and setter pair. Nothing here ties the state to its remark or the amount to any
 * order total.
 */
package com.aldara.order.model;

public class OrderRefundRequestModel {
	private String orrGuid;
	private String orrOrderGuid;
	private String orrUserGuid;
	private String orrAbGuid;
	/**
	 * The refund amount is text, not a number. Callers must parse it before doing arithmetic, and
	 * values such as "12.50" or "" pass through the setter unchanged.
	 */
	private String orrRefundAmount;
	private String orrOrrdGuid;
	/**
	 * The state and its remark are set independently, so updating one leaves the other stale until
	 * its own setter is called.
	 */
	private String orrRefundState;
	private String orrRefundStateRemark;
	private String orrRemark;
	/**
	 * The creation time is kept as an unparsed String, and no format is enforced here.
	 */
	private String orrCreateTime;
	public String getOrrGuid() {
		return orrGuid;
	}
	public void setOrrGuid(String orrGuid) {
		this.orrGuid = orrGuid;
	}
	public String getOrrOrderGuid() {
		return orrOrderGuid;
	}
	public void setOrrOrderGuid(String orrOrderGuid) {
		this.orrOrderGuid = orrOrderGuid;
	}
	public String getOrrUserGuid() {
		return orrUserGuid;
	}
	public void setOrrUserGuid(String orrUserGuid) {
		this.orrUserGuid = orrUserGuid;
	}
	public String getOrrAbGuid() {
		return orrAbGuid;
	}
	public void setOrrAbGuid(String orrAbGuid) {
		this.orrAbGuid = orrAbGuid;
	}
	public String getOrrRefundAmount() {
		return orrRefundAmount;
	}
	public void setOrrRefundAmount(String orrRefundAmount) {
		this.orrRefundAmount = orrRefundAmount;
	}
	public String getOrrOrrdGuid() {
		return orrOrrdGuid;
	}
	public void setOrrOrrdGuid(String orrOrrdGuid) {
		this.orrOrrdGuid = orrOrrdGuid;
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
	public String getOrrRemark() {
		return orrRemark;
	}
	public void setOrrRemark(String orrRemark) {
		this.orrRemark = orrRemark;
	}
	public String getOrrCreateTime() {
		return orrCreateTime;
	}
	public void setOrrCreateTime(String orrCreateTime) {
		this.orrCreateTime = orrCreateTime;
	}
}
