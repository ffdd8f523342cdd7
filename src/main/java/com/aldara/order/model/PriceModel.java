/*
 * Holds an order's price lines as six KeyValue fields plus one String payment-type field. No
 * figure is computed from another.
 */
package com.aldara.order.model;

import com.aldara.order.detail.custom.view.model.KeyValue;

import java.io.Serializable;

public class PriceModel implements Serializable {
    /**
     * These fields have package-private access, so other classes in this package can set them
     * directly and bypass the setters.
     */
    KeyValue orderDiscountInfo;
    KeyValue orderPayType;
    KeyValue orderRealPay;
    KeyValue orderTotal;
    KeyValue spreadPrice;
	/**
	 * The class is Serializable with no serialVersionUID declared. Adding or removing fields
	 * changes the default version number, which can stop older serialized instances from loading.
	 */
	KeyValue spreadRefunds;    

    public KeyValue getSpreadRefunds() {
		return spreadRefunds;
	}

	public void setSpreadRefunds(KeyValue spreadRefunds) {
		this.spreadRefunds = spreadRefunds;
	}

	public KeyValue getSpreadPrice() {
		return spreadPrice;
	}

	public void setSpreadPrice(KeyValue spreadPrice) {
		this.spreadPrice = spreadPrice;
	}

	/**
	 * This is a separate String from the KeyValue orderPayType, and neither setter updates the
	 * other.
	 */
	String orderPayType2;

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

    public KeyValue getOrderDiscountInfo() {
        return orderDiscountInfo;
    }

    public void setOrderDiscountInfo(KeyValue orderDiscountInfo) {
        this.orderDiscountInfo = orderDiscountInfo;
    }

}
