/*
 * Plain holder for a refund reason in both text and numbered form plus a remark, all kept as
 * Strings with no validation.
 */
package com.aldara.order.model;

public class OrderRefundRemark {
	private String orrdGuid;
	private String orrdRefundReason;
	private String orrdRefundReasonNo;
	private String orrdRemark;
	public String getOrrdGuid() {
		return orrdGuid;
	}
	public void setOrrdGuid(String orrdGuid) {
		this.orrdGuid = orrdGuid;
	}
	public String getOrrdRefundReason() {
		return orrdRefundReason;
	}
	public void setOrrdRefundReason(String orrdRefundReason) {
		this.orrdRefundReason = orrdRefundReason;
	}
	/**
	 * The reason number is a String, so empty or non-numeric input is kept as given, and a lookup
	 * by number must parse it first.
	 */
	public String getOrrdRefundReasonNo() {
		return orrdRefundReasonNo;
	}
	public void setOrrdRefundReasonNo(String orrdRefundReasonNo) {
		this.orrdRefundReasonNo = orrdRefundReasonNo;
	}
	public String getOrrdRemark() {
		return orrdRemark;
	}
	public void setOrrdRemark(String orrdRemark) {
		this.orrdRemark = orrdRemark;
	}
}
