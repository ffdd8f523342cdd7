/*
 * Groups the order's source, number and time as key-value pairs, tagged with sort indices 0, 1 and
 * 2. The indices give a fixed order to code that reads these fields by reflection, where field
 * declaration order is not guaranteed.
 */
package com.aldara.order.detail.custom.view.model;

import java.io.Serializable;

/**
 *订单详情的额外信息
 */
public class OrderExtraInfo implements Serializable {
    @OrderDetailExtraSort(index = 0)
	private KeyValue from; //来自
	@OrderDetailExtraSort(index = 1)
    private KeyValue orderNumber;   //订单号
	@OrderDetailExtraSort(index = 2)
    private KeyValue date;          //时间
	
	
	public KeyValue getFrom() {
		return from;
	}
	public void setFrom(KeyValue from) {
		this.from = from;
	}
	public KeyValue getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(KeyValue orderNumber) {
		this.orderNumber = orderNumber;
	}
	public KeyValue getDate() {
		return date;
	}
	public void setDate(KeyValue date) {
		this.date = date;
	}
	
	
	
	
}
