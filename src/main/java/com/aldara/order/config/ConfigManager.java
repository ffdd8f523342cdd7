/*
 * Lets business code set and read the order server URL stored in Constants.
 */
package com.aldara.order.config;

/**
 * 对于需要将配置文件拆解起来，交由业务自己去配置的内容，用此类去保存
 *
 */
public class ConfigManager {

	public static void initOrderServerUrl(String url){
		Constants.OrderServerUrl = url;
	}
	
	public static String getOrderServerUrl(){
		return Constants.OrderServerUrl;
	}
	
}
