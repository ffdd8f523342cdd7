/*
 * Holds three identifier strings and one nested PushChildInfo, with plain getters and setters and
 * no validation.
 */
package com.aldara.model;

public class PushInfo {

	private String uId;
	private String appNo;
	private String pushFunNo;
	/**
	 * The setter and getter pass this reference through as is, null included.
	 */
	private PushChildInfo pushFunNo_prams;


	/**
	 * The accessor keeps a lowercase u after get, matching the field name uId.
	 */
	public String getuId() {
		return uId;
	}


	public void setuId(String uId) {
		this.uId = uId;
	}


	public String getAppNo() {
		return appNo;
	}


	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}


	public String getPushFunNo() {
		return pushFunNo;
	}


	public void setPushFunNo(String pushFunNo) {
		this.pushFunNo = pushFunNo;
	}


	public PushChildInfo getPushFunNo_prams() {
		return pushFunNo_prams;

	}


	public void setPushFunNo_prams(PushChildInfo pushFunNo_prams) {
		this.pushFunNo_prams = pushFunNo_prams;
	}





}
