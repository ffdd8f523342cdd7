// Stand-in for Tencent MTA statistics (com.tencent.stat), written from this app's callers.
// Nothing is sent anywhere: page visits are written to the log.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static Context appContext;
    private static boolean started;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (context == null) {
            throw new MtaSDkException("no context");
        }
        started = true;
        return true;
    }

    public static void onResume(Context context) {
        Log.i("MTA", "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("MTA", "pause " + context.getClass().getName());
    }
}
