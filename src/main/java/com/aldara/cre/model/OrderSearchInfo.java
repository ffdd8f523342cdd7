/*
 * Pairs an order GUID with its list of logistics entries. The fields are package-private, so
 * same-package code can bypass the setters, and the list stays null until assigned.
 */
package com.aldara.cre.model;

import java.util.List;

public class OrderSearchInfo {
	String orderGuid;
	List<LogisticsInfo> logisticsIfo;

	public List<LogisticsInfo> getLogisticsIfo() {
		return logisticsIfo;
	}

	public void setLogisticsIfo(List<LogisticsInfo> logisticsIfo) {
		this.logisticsIfo = logisticsIfo;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

}
