/*
 * Static accessors over the package-level settings in Constants: callers set the pay server URL,
 * the Alipay notify URL and the per-channel enable flags, and readers such as PayHttp read them
 * back. The values are plain statics with no locking, so they are process-wide and the last write
 * wins.
 */
package com.aldara.pay.config;

public class ConfigManager {

	/**
	 * 初始化支付服务url跟地址
	 * @param url 
	 */
	public static void initPayServerUrl(String url) {
		Constants.PayServerUrl = url;
	}

	/**
	 * 初始化支付宝通知地址（根地址加通知接口路径）
	 * @param url
	 */
	public static void initAlipayNotifyUrl(String url) {
		// Appends the fixed interface path to the given root, so a root ending in "/" yields a
		// doubled slash and a null root yields "null/PayNotify/AlipayNotify.aspx".
		Constants.AlipayNotifyUrl = url + Constants.AlipayNotify_Interface;
	}

	public static String getPayServerUrl() {
		return Constants.PayServerUrl;
	}

	public static String getAlipayNotifyUrl() {
		return Constants.AlipayNotifyUrl;
	}

	public static void setAlipayEnable(boolean alipayEnable) {
		Constants.AlipayEnable = alipayEnable;
	}

	public static void setUnionpayEnable(boolean unionpayEnable) {
		Constants.UnionpayEnable = unionpayEnable;
	}

	public static void setTenpayEnable(boolean tenpayEnable) {
		Constants.TenpayEnable = tenpayEnable;
	}
	
	public static void setWXPayEnable(boolean tenpayEnable) {
		Constants.WXpayEnable = tenpayEnable;
	}

	public static boolean getAlipayEnable() {
		return Constants.AlipayEnable;
	}

	public static boolean getUnionpayEnable() {
		return Constants.UnionpayEnable;
	}

	public static boolean getTenpayEnable() {
		return Constants.TenpayEnable;
	}
	
	public static boolean getWXPayEnable() {
		return Constants.WXpayEnable;
	}

	public static void setCmPayEnable(boolean cmPayEnable) {
		Constants.CmpayEnable = cmPayEnable;
	}

	public static boolean getCmPayEnable() {
		return Constants.CmpayEnable;
	}

}
