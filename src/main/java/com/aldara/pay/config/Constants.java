/*
 * Holds the mutable pay settings that ConfigManager reads and writes, plus fixed string keys
 * naming each payment channel.
 */
package com.aldara.pay.config;

public class Constants {
	/**
	 * Built-in default that initPayServerUrl replaces; it is protected, so only this package and
	 * subclasses reach it directly.
	 */
	protected static String PayServerUrl = "http://192.168.1.48:8810/Do.ashx";

	// 支付宝通知地址由上层应用传入
	protected static String AlipayNotifyUrl = "";
	// 支付宝通知接口路径
	protected static String AlipayNotify_Interface = "/PayNotify/AlipayNotify.aspx";

	/**
	 * Every channel starts disabled until its ConfigManager setter is called.
	 */
	protected static boolean AlipayEnable = false;
	protected static boolean UnionpayEnable = false;
	protected static boolean TenpayEnable = false;
	protected static boolean WXpayEnable = false;
	protected static boolean CmpayEnable = false;

	/**
	 * 财通卡渠道
	 */
	public static final String PP_KEY_CMPAY = "5";
	/**
	 * 银联渠道
	 */
	public static final String PP_KEY_UNIONPAY = "1";
	/**
	 * 财付通渠道
	 */
	public static final String PP_KEY_TENPAY = "3";
	/**
	 * 支付宝渠道
	 */
	public static final String PP_KEY_ALIPAY = "2";
	/**
	 * 微信支付
	 */
	public static final String PP_KEY_WXPAY = "4";
	
}
