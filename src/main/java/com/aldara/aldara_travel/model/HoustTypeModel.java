/*
 * Read-only room type entry: keyID and name have getters only, and nothing in the class assigns
 * them.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 房型 */
public class HoustTypeModel extends BaseModel {
	private String keyID;
	private String name;

	public String getKeyID() {
		return keyID;
	}

	public String getName() {
		return name;
	}
}
