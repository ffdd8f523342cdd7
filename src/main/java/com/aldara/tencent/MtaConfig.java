/*
 * Sets up Tencent MTA statistics. initMta applies a limit setting and binds the application
 * context. startMta runs initMta first and then starts the service.
 */
package com.aldara.tencent;

import android.content.Context;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class MtaConfig {

	public static void initMta(Context context) {
		
		StatConfig.setNumOfMethodsCalledLimit(0, 1000);
		StatService.setContext(context.getApplicationContext());
	}
	
	public static void startMta(Context context) {
		
		initMta(context);
		try {
			StatService.startStatService(context, null, "2.0.4");
		} catch (MtaSDkException e) {
			e.printStackTrace();
		}
	}
}
