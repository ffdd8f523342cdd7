package com.aldara.order.model;

import java.io.Serializable;

/**
 * One goods line of a combined-list order: name, count and goods class number.
 */
public class Contents implements Serializable {
	private String goodsName;
	private String goodsValue;
	private String gcClassNo;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsValue() {
		return goodsValue;
	}

	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}
}
