/*
 * Holds passport settings as static fields.
 */
package com.aldara.passport.common;

public class ConstantsPassPort {
	/**
	 * Not final, so it starts null until some code assigns it.
	 */
	public static String PASSPORT_URL_DO ;
	//appkey
	public static final String APP_KEY="YOUR_APP_KEY";
	//appsecret
	public static final String APP_SECRET="YOUR_APP_SECRET";

	public static final String KEY_USER_SHARE = "key_user_token_share";
}
