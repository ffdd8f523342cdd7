/*
 * Extends BaseModel with five trpd-prefixed String fields and a specInventory String, each behind
 * a plain getter and setter pair with no validation.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

public class OrderRoomDiffModel  extends BaseModel{
	/**
	 * The bed count and price are text, so a value such as "2" or "199.00" must be parsed before
	 * comparison or arithmetic. Non-numeric input is stored unchanged.
	 */
	private String trpdBedsCount;
	private String trpdPrice;
	private String trpdRemark;
	private String trpdGuid;
	private String trpdGGuid;
	private String specInventory;
	public String getTrpdBedsCount() {
		return trpdBedsCount;
	}
	public void setTrpdBedsCount(String trpdBedsCount) {
		this.trpdBedsCount = trpdBedsCount;
	}
	public String getTrpdPrice() {
		return trpdPrice;
	}
	public void setTrpdPrice(String trpdPrice) {
		this.trpdPrice = trpdPrice;
	}
	public String getTrpdRemark() {
		return trpdRemark;
	}
	public void setTrpdRemark(String trpdRemark) {
		this.trpdRemark = trpdRemark;
	}
	public String getTrpdGuid() {
		return trpdGuid;
	}
	public void setTrpdGuid(String trpdGuid) {
		this.trpdGuid = trpdGuid;
	}
	public String getTrpdGGuid() {
		return trpdGGuid;
	}
	public void setTrpdGGuid(String trpdGGuid) {
		this.trpdGGuid = trpdGGuid;
	}
	public String getSpecInventory() {
		return specInventory;
	}
	public void setSpecInventory(String specInventory) {
		this.specInventory = specInventory;
	}
	
}
