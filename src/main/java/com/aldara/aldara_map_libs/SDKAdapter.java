/*
 * Initializes the map SDK and listens for its network-error and key-check broadcasts, showing a
 * toast for the first one received and then unregistering.
 */
package com.aldara.aldara_map_libs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;

public class SDKAdapter {
	public static String SDK_ACTION_NETWORK_ERROR = "network error";
	public static String SDK_ACTION_KEY_ERROR = "permission check error";
	private static SDKReceiver mReceiver;
	private static boolean isfirst=true;
	private static Context context;
	/**
	 * Must run before any other map SDK use; the context is kept in a static field for the life of
	 * the process.
	 */
	public static void initConfigure(Context contexts) {
		context = contexts;
		SDKInitializer.initialize(context);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(SDK_ACTION_NETWORK_ERROR);
		iFilter.addAction(SDK_ACTION_KEY_ERROR);
		mReceiver = new SDKReceiver();
		context.registerReceiver(mReceiver, iFilter);

	}

	public static class SDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// isfirst is static and never reset, so only the first broadcast after startup shows a
			// toast.
			if(isfirst){
			String s = intent.getAction();
			if (s.equals("network error")) {
				Toast.makeText(context, "网络出错",Toast.LENGTH_LONG).show();
			} else if (s.equals("permission check error")) {
				Toast.makeText(context, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置",
						Toast.LENGTH_LONG).show();
			}
			isfirst=false;
			context.unregisterReceiver(mReceiver);
			}
		}
	}
}
