/*
 * Static string constants: one property key and three app-type codes, "0" to "2", for code across
 * the app to compare against.
 */
package com.aldara.comfig;

public class Jc_Constants {
	public static String PROJECTSTATUS = "projectstatus";	//登录的智能设备属性

	public static String APP_NO_TRAVEL = "1";	//智能交通
	public static String APP_NO_PARKINGMANAGER = "2";//智慧锁车管理系统
	public static String APP_NO_SHOP = "0";	//便利店
	
}
