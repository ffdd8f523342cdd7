package com.aldara.push;

/**
 * 推送常量
 */
public class PushConstants {
	
	/**
	 * 用户信息
	 */
	public final static String KEY_USER_SHARE="key_user_token_share";
	
}
