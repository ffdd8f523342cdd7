package com.aldara.model;

import com.aldara.customviewhelper.BaseModel;

/** One key and value row of a detail list; occupy "1" gives the row a line of its own. */
public class KeyValueInfo extends BaseModel {
	private String key;
	private String value;
	private String occupy;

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

	public String getOccupy() {
		return occupy;
	}

	public void setOccupy(String occupy) {
		this.occupy = occupy;
	}
}
