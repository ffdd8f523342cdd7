/*
 * Mutable holder of eleven opt-prefixed text fields, each behind a plain getter and setter pair,
 * with no checks, defaults or links between fields. Every value is kept as a String, including the
 * ones named for sort order, page number, display flag and creation time. Parsing and comparison
 * are left to the caller, and a field read before its setter runs returns null.
 */
package com.aldara.order.model;

public class OrderPayConfirmModel {
	private String optClassGuid;
	private String optGcGuid;
	private String optType;
	/**
	 * Because this is a String, a lexical sort on it puts "10" before "9", so convert it to a
	 * number before ordering by it.
	 */
	private String optSort;
	private String optRemark;
	private String optCreateTime;
	private String optPageNo;
	private String optKeyName;
	private String optKeyValue;
	private String optIsDisplay;
	private String optDefaultMsg;

	public String getOptClassGuid() {
		return optClassGuid;
	}

	public void setOptClassGuid(String optClassGuid) {
		this.optClassGuid = optClassGuid;
	}

	public String getOptGcGuid() {
		return optGcGuid;
	}

	public void setOptGcGuid(String optGcGuid) {
		this.optGcGuid = optGcGuid;
	}
	public String getOptType() {
		return optType;
	}

	public void setOptType(String optType) {
		this.optType = optType;
	}

	public String getOptSort() {
		return optSort;
	}

	public void setOptSort(String optSort) {
		this.optSort = optSort;
	}
	public String getOptRemark() {
		return optRemark;
	}

	public void setOptRemark(String optRemark) {
		this.optRemark = optRemark;
	}
	public String getOptCreateTime() {
		return optCreateTime;
	}

	public void setOptCreateTime(String optCreateTime) {
		this.optCreateTime = optCreateTime;
	}
	public String getOptPageNo() {
		return optPageNo;
	}

	public void setOptPageNo(String optPageNo) {
		this.optPageNo = optPageNo;
	}

	public String getOptKeyName() {
		return optKeyName;
	}

	public void setOptKeyName(String optKeyName) {
		this.optKeyName = optKeyName;
	}

	public String getOptKeyValue() {
		return optKeyValue;
	}

	public void setOptKeyValue(String optKeyValue) {
		this.optKeyValue = optKeyValue;
	}

	public String getOptIsDisplay() {
		return optIsDisplay;
	}

	public void setOptIsDisplay(String optIsDisplay) {
		this.optIsDisplay = optIsDisplay;
	}
	public String getOptDefaultMsg() {
		return optDefaultMsg;
	}

	public void setOptDefaultMsg(String optDefaultMsg) {
		this.optDefaultMsg = optDefaultMsg;
	}
}
