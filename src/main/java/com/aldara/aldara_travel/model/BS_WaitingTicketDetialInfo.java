/*
 * Holds sixteen string fields describing one ticket-like entry, each read and written through a
 * plain getter and setter with no validation. Counts, price and dates are all kept as text, so
 * this class never checks their format or consistency. A value such as etpeCount staying at or
 * below etpeInitCount is not enforced here.
 */
package com.aldara.aldara_travel.model;

public class BS_WaitingTicketDetialInfo {
	private String gcGuid;
	private String gGuid;
	private String etpeGuid;
	private String etpeUserId;
	private String etpeGtGuid;
	private String gName;
	/**
	 * gtPrice is a string, so callers must parse it before doing arithmetic. For example, new
	 * BigDecimal("12.50") works, while a null or non-numeric value throws.
	 */
	private String gtPrice;
	/**
	 * Both counts are text; Integer.parseInt("3") gives 3, but parsing null or an empty string
	 * throws NumberFormatException, so callers should check before converting.
	 */
	private String etpeCount;
	private String etpeInitCount;
	private String etpeEndValidDate;
	private String etpeCreateTime;
	private String validDate;
	private String etpeFrom;
	private String gcClassNo;
	private String abGuid;
	private String gcName;

	public String getGcName() {
		return gcName;
	}

	public void setGcName(String gcName) {
		this.gcName = gcName;
	}

	public String getEtpeGuid() {
		return etpeGuid;
	}

	public void setEtpeGuid(String etpeGuid) {
		this.etpeGuid = etpeGuid;
	}

	public String getEtpeUserId() {
		return etpeUserId;
	}

	public void setEtpeUserId(String etpeUserId) {
		this.etpeUserId = etpeUserId;
	}

	public String getEtpeGtGuid() {
		return etpeGtGuid;
	}

	public void setEtpeGtGuid(String etpeGtGuid) {
		this.etpeGtGuid = etpeGtGuid;
	}

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public String getEtpeCount() {
		return etpeCount;
	}

	public void setEtpeCount(String etpeCount) {
		this.etpeCount = etpeCount;
	}

	public String getEtpeInitCount() {
		return etpeInitCount;
	}

	public void setEtpeInitCount(String etpeInitCount) {
		this.etpeInitCount = etpeInitCount;
	}

	public String getGtPrice() {
		return gtPrice;
	}

	public void setGtPrice(String gtPrice) {
		this.gtPrice = gtPrice;
	}

	public String getEtpeCreateTime() {
		return etpeCreateTime;
	}

	public void setEtpeCreateTime(String etpeCreateTime) {
		this.etpeCreateTime = etpeCreateTime;
	}

	public String getEtpeEndValidDate() {
		return etpeEndValidDate;
	}

	public void setEtpeEndValidDate(String etpeEndValidDate) {
		this.etpeEndValidDate = etpeEndValidDate;
	}

	public String getEtpeFrom() {
		return etpeFrom;
	}

	public void setEtpeFrom(String etpeFrom) {
		this.etpeFrom = etpeFrom;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	public String getGcGuid() {
		return gcGuid;
	}

	public void setGcGuid(String gcGuid) {
		this.gcGuid = gcGuid;
	}

	public String getAbGuid() {
		return abGuid;
	}

	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}

	public String getgGuid() {
		return gGuid;
	}

	public void setgGuid(String gGuid) {
		this.gGuid = gGuid;
	}

}
