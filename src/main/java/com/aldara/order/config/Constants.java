/*
 * Holds static order request endpoints and a comma-separated code list for the order module.
 */
package com.aldara.order.config;

public class Constants {

	/**订单接口*/
	protected static String OrderServerUrl = "http://192.168.1.48:8810/Do.ashx";

	public static String OrderEvaluteUrl = "http://192.168.1.56:9090/Do.ashx";
	
	public static String ALLCLASSCODE = "15,1,6,2,14,8";
	
}
