/*
 * Holds the phone number and the two password entries used to register or reset a password. It
 * extends BaseModel and adds plain accessors only, with no check here that the two passwords
 * match.
 */
package com.aldara.passport.model;

import com.aldara.customviewhelper.BaseModel;

/** 注册、重置密码的参数 */
public class RegisterModel extends BaseModel {
	private String uPhoneNo;
	private String uPassword;
	private String uPassword2;

	public String getuPhoneNo() {
		return uPhoneNo;
	}

	public void setuPhoneNo(String uPhoneNo) {
		this.uPhoneNo = uPhoneNo;
	}

	public String getuPassword() {
		return uPassword;
	}

	public void setuPassword(String uPassword) {
		this.uPassword = uPassword;
	}

	public String getuPassword2() {
		return uPassword2;
	}

	public void setuPassword2(String uPassword2) {
		this.uPassword2 = uPassword2;
	}
}
