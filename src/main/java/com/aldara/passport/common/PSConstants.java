/*
 * Holds the user-data key strings stored with each account: server, add time and phone.
 * AutoLoginHelper reads the last two.
 */
package com.aldara.passport.common;

/**
 * 通行证常量：账户管理中账户的附加信息键
 */
public class PSConstants {
	public static final String KEY_ACCOUNT_SERVER = "key_account_server";
	public static final String KEY_ACCOUNT_ADD_TIME = "key_account_add_time";
	public static final String KEY_ACCOUNT_PHONE = "key_account_phone";
}
