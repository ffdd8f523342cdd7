/*
 * Read-only pair of a permission number and a value, both strings; no method here assigns them.
 */
package com.aldara.passport.model;

/** 角色权限：pNumber 权限编号（"1" 子账号），pValue 权限值（子账号数） */
public class Permissions {
	private String pNumber;
	private String pValue;

	public String getpNumber() {
		return pNumber;
	}

	public String getpValue() {
		return pValue;
	}
}
