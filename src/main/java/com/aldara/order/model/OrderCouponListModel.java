/*
 * Holds one coupon entry for a list, with text fields for name, price, required count, start time,
 * id and consume type, plus a checked flag for selection.
 */
package com.aldara.order.model;

import java.io.Serializable;

/**
 * 契约劵model
 */
public class OrderCouponListModel implements Serializable {

	/**
	 * Fixed at 1L, so adding or removing fields does not change the stream identifier; older
	 * serialized instances still load, with new fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private String gName;//商品名称
	private String gtPrice;//商品价格
	private String etpeCount;//兑换需要积分
	private String etpeFirstFrom;//开始兑换时间
	private String etpeGuid;
	private String etecConsumType;
	/**
	 * Starts false; it is read through isChecked and changed through setChecked.
	 */
	private boolean isChecked;//是否选中
	public String getEtecConsumType() {
		return etecConsumType;
	}
	public void setEtecConsumType(String etecConsumType) {
		this.etecConsumType = etecConsumType;
	}
	public String getgName() {
		return gName;
	}
	public void setgName(String gName) {
		this.gName = gName;
	}
	public String getGtPrice() {
		return gtPrice;
	}
	public void setGtPrice(String gtPrice) {
		this.gtPrice = gtPrice;
	}
	public String getEtpeCount() {
		return etpeCount;
	}
	public void setEtpeCount(String etpeCount) {
		this.etpeCount = etpeCount;
	}
	public String getEtpeFirstFrom() {
		return etpeFirstFrom;
	}
	public void setEtpeFirstFrom(String etpeFirstFrom) {
		this.etpeFirstFrom = etpeFirstFrom;
	}
	public String getEtpeGuid() {
		return etpeGuid;
	}
	public void setEtpeGuid(String etpeGuid) {
		this.etpeGuid = etpeGuid;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
