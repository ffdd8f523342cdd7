/*
 * Starts the push SDK and publishes its client id and the PUSH_APPID manifest meta-data through
 * static fields. The client id is also saved in the "pushInfo" preferences, where
 * PushManageReceiver later overwrites it when a new id arrives.
 */
package com.aldara.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.aldara.passport.activity.BaseActivity;

/**
 * 推送类
 */
public class AldaraPushManager {
	public static String cidString;
	public static String appid;

	public AldaraPushManager(Context context) {
		PushManager mPushManager = PushManager.getInstance();
		mPushManager.initialize(context.getApplicationContext());
		// getui个推生成的client string
		cidString = mPushManager.getClientid(context.getApplicationContext());
		// A null id skips the preference write, leaving any id saved earlier in place.
		if (cidString != null) {
			SharedPreferences prefs = context.getSharedPreferences("pushInfo",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("clientid", cidString);
			// commit writes synchronously on the calling thread.
			editor.commit();
		}
		Log.i("AldaraPushManager", "AldaraPushManager_clientID:" + cidString);

		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// BaseActivity's copies are set only when the manifest has meta-data.
			if (appInfo.metaData != null) {
				appid = appInfo.metaData.getString("PUSH_APPID");
				BaseActivity.cidString = cidString;
				BaseActivity.appId = appid;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
