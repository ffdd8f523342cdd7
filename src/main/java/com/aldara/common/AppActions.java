/*
 * Fixed set of named application actions, including QR code creation.
 */
package com.aldara.common;

public enum AppActions {
	/**
	 * 登录
	 */
	LOGINED,
	/**
	 * 登出
	 */
	LOGOUT,
	CREATE_QRCODE;
}
