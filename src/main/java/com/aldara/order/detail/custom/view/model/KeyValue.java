package com.aldara.order.detail.custom.view.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * One label/value row of an order detail (合计, 付款, 人群...), as the server sends it.
 * oedNums: the count of a coupon row.
 */
public class KeyValue extends BaseModel {
	private String key;
	private String value;
	private String oedNums;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOedNums() {
		return oedNums;
	}
}
