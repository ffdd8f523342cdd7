package com.aldara.order.model;

import java.io.Serializable;

/**
 * One label/value row of a comment's order display area.
 */
public class KeyValueInfo implements Serializable {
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
