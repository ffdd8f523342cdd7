/*
 * Holds four string fields for one usage record, with plain accessors and no validation; the date,
 * count, target and type stay as whatever text they were set to.
 */
package com.aldara.aldara_travel.model;

public class BS_WaitingTicketUseInfo {
	private String etpeurUseDate;
	/**
	 * The count is text like the other fields, so parse it before summing or comparing amounts.
	 */
	private String etpeurCount;
	private String etpeurUseTarget;
	private String etpeurUseType;

	public String getEtpeurUseDate() {
		return etpeurUseDate;
	}

	public void setEtpeurUseDate(String etpeurUseDate) {
		this.etpeurUseDate = etpeurUseDate;
	}

	public String getEtpeurCount() {
		return etpeurCount;
	}

	public void setEtpeurCount(String etpeurCount) {
		this.etpeurCount = etpeurCount;
	}

	public String getEtpeurUseTarget() {
		return etpeurUseTarget;
	}

	public void setEtpeurUseTarget(String etpeurUseTarget) {
		this.etpeurUseTarget = etpeurUseTarget;
	}

	public String getEtpeurUseType() {
		return etpeurUseType;
	}

	public void setEtpeurUseType(String etpeurUseType) {
		this.etpeurUseType = etpeurUseType;
	}

}
