/*
 * Holds one shipping-service result, mostly as strings: pound-based pricing, a tip text, a send
 * flag, several GUIDs, a goods name, a deadline and a description. isClick is the only non-string
 * field, a primitive boolean that defaults to false.
 */
package com.aldara.cre.model;

public class ProductServiceReturnModel {
	private String abGuid;
	/**
	 * Stored as text; a value such as "8" must be parsed to a number before it is used in a fee
	 * calculation with pslEachAdd.
	 */
	private String pslFirstPound;
	private String pslEachAdd;
	private String wordsTip;
	/**
	 * A flag stored as a string, so callers must compare its text rather than test a boolean.
	 */
	private String isSend;
	private String gtGuid;
	private String gcGuid;
	private String classGuid;
	private String gcName;
	private String orderDeadline;
	private String gcDescribe;

	public String getGcDescribe() {
		return gcDescribe;
	}

	public void setGcDescribe(String gcDescribe) {
		this.gcDescribe = gcDescribe;
	}

	/**
	 * The accessors follow the bean boolean pattern, so the property is exposed as click while the
	 * field is named isClick.
	 */
	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	private boolean isClick;

	public String getGcName() {
		return gcName;
	}

	public void setGcName(String gcName) {
		this.gcName = gcName;
	}

	public String getAbGuid() {
		return abGuid;
	}

	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}

	public String getPslFirstPound() {
		return pslFirstPound;
	}

	public void setPslFirstPound(String pslFirstPound) {
		this.pslFirstPound = pslFirstPound;
	}

	public String getPslEachAdd() {
		return pslEachAdd;
	}

	public void setPslEachAdd(String pslEachAdd) {
		this.pslEachAdd = pslEachAdd;
	}

	public String getWordsTip() {
		return wordsTip;
	}

	public void setWordsTip(String wordsTip) {
		this.wordsTip = wordsTip;
	}

	public String getIsSend() {
		return isSend;
	}

	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}

	public String getGtGuid() {
		return gtGuid;
	}

	public void setGtGuid(String gtGuid) {
		this.gtGuid = gtGuid;
	}

	public String getGcGuid() {
		return gcGuid;
	}

	public void setGcGuid(String gcGuid) {
		this.gcGuid = gcGuid;
	}

	public String getClassGuid() {
		return classGuid;
	}

	public void setClassGuid(String classGuid) {
		this.classGuid = classGuid;
	}

	public String getOrderDeadline() {
		return orderDeadline;
	}

	public void setOrderDeadline(String orderDeadline) {
		this.orderDeadline = orderDeadline;
	}

}
