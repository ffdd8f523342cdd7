/*
 * Read-only role of a user: its name and the list of permissions it grants.
 */
package com.aldara.passport.model;

import java.util.List;

/** 用户角色 */
public class Roles {
	private String rName;// 角色名
	private List<Permissions> permissionsList;// 权限

	public String getrName() {
		return rName;
	}

	public List<Permissions> getPermissionsList() {
		return permissionsList;
	}
}
