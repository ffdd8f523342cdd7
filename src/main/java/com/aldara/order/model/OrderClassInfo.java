/*
 * Pairs one order class code with its list of goods-class entries from the goods-class query. Both
 * fields have plain accessors, and gcList stays null until set.
 */
package com.aldara.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order class of @CommonOrderController.GetGoodsClassByClassCode with its goods classes.
 */
public class OrderClassInfo implements Serializable {
	private String classCode;
	private List<OrderClassDetialInfo> gcList;

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public List<OrderClassDetialInfo> getGcList() {
		return gcList;
	}

	public void setGcList(List<OrderClassDetialInfo> gcList) {
		this.gcList = gcList;
	}
}
