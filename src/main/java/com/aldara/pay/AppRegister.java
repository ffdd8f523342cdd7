/*
 * On each broadcast it receives, creates a WeChat SDK API instance for the given context and
 * discards the returned object.
 */
package com.aldara.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 创建微信API实例
		WXAPIFactory.createWXAPI(context, null);
	}
}
