/*
 * A plain mutable pair of strings with no checks; both fields start null until their setters run.
 */
package com.aldara.cre.model;

/**
 * 一行 名称/值（商品总额、应付总额、支付方式...）
 */
public class KeyValue {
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
