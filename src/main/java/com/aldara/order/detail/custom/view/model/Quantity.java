/*
 * Pairs an amount with its unit, both as strings. TemplateGoodsClassView joins them with no
 * separator, so "3" and "box" show as "3box". For a single item it skips any quantity whose unit
 * is empty or null.
 */
package com.aldara.order.detail.custom.view.model;

import java.io.Serializable;

 public class Quantity implements Serializable {
	private String quantitySum;
	private String unit;
	public String getQuantitySum() {
		return quantitySum;
	}
	public void setQuantitySum(String quantitySum) {
		this.quantitySum = quantitySum;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
}
