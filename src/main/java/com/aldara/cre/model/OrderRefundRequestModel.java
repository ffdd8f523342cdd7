/*
 * Plain holder for one refund request. OrderInfoModel keeps a list of these through
 * getOrderRefundRequest and setOrderRefundRequest, and nothing shown fills them from JSON. Every
 * field is a string with no checks, so unset fields stay null and values keep whatever text they
 * were given.
 */
package com.aldara.cre.model;

public class OrderRefundRequestModel {
	private String orrGuid;
	private String orrOrderGuid;
	private String orrUserGuid;
	private String orrAbGuid;
	/**
	 * Kept as text; a value such as "12.50" must be parsed to a number before any arithmetic or
	 * comparison.
	 */
	private String orrRefundAmount;
	private String orrOrrdGuid;
	/**
	 * State is a raw string code, with its explanatory text held separately in
	 * orrRefundStateRemark.
	 */
	private String orrRefundState;
	private String orrRefundStateRemark;
	private String orrRemark;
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
