package com.aldara.order.model;

import java.io.Serializable;

/**
 * Pay row of a combined-list order: label (key) and amount (value).
 */
public class Pay implements Serializable {
	private String key;
	private String value;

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
}
