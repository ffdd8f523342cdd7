/*
 * Bundles the price figures, a class number and a countdown value for one payment, with the totals
 * held as KeyValue objects and the rest as Strings.
 */
package com.aldara.order.model;

import com.aldara.order.detail.custom.view.model.KeyValue;

public class OrderPayInfo {
	/**
	 * These fields are package-private, so classes in com.aldara.order.model can read and write
	 * them directly without the accessors.
	 */
	String gcGuid;
	KeyValue totalPrice; //总额
	KeyValue realPrice;    //实际支付
	String gcClassNo;//班次
	String countdown;



	public String getCountdown() {
		return countdown;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public KeyValue getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(KeyValue totalPrice) {
        this.totalPrice = totalPrice;
    }

    public KeyValue getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(KeyValue realPrice) {
        this.realPrice = realPrice;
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

}
