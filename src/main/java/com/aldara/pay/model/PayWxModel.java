/*
 * Holds the parameters for starting a WeChat payment as read-only strings. The class has only
 * getters and no setters or constructor, so nothing here sets or checks the values.
 */
package com.aldara.pay.model;

/**
 * 微信支付单：服务器（@TransactionInfoController.OrderAddWx）生成的调起微信支付的参数
 */
public class PayWxModel {
	private String appid;
	private String partnerid;
	private String prepayid;
	/**
	 * The value is kept under packageValue because package is a reserved word in Java and cannot
	 * name a field.
	 */
	private String packageValue;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
