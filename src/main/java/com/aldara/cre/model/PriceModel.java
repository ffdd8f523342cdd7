/*
 * Carries price figures: the goods total, the payable total and the pay type as KeyValue pairs,
 * plus the pay type GUID and the saved amount as plain strings. Nothing here derives one figure
 * from another, so spreadPrice holds only what its setter was given, not orderTotal minus
 * orderRealPay.
 */
package com.aldara.cre.model;

public class PriceModel {
	// 商品总额
	KeyValue orderTotal;
	// 应付总额
	KeyValue orderRealPay;
	// 支付方式
	KeyValue orderPayType;
	//支付方式Guid
	String orderPayType2;
	//节省总额
	String spreadPrice;

	public String getSpreadPrice() {
		return spreadPrice;
	}

	public void setSpreadPrice(String spreadPrice) {
		this.spreadPrice = spreadPrice;
	}

	public String getOrderPayType2() {
		return orderPayType2;
	}

	public void setOrderPayType2(String orderPayType2) {
		this.orderPayType2 = orderPayType2;
	}

	public KeyValue getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(KeyValue orderTotal) {
		this.orderTotal = orderTotal;
	}

	public KeyValue getOrderRealPay() {
		return orderRealPay;
	}

	public void setOrderRealPay(KeyValue orderRealPay) {
		this.orderRealPay = orderRealPay;
	}

	public KeyValue getOrderPayType() {
		return orderPayType;
	}

	public void setOrderPayType(KeyValue orderPayType) {
		this.orderPayType = orderPayType;
	}

}
