// Stand-in for the Alipay SDK's log helper (com.alipay.android.app.util), written from this app's
// callers: log lines go to android.util.Log.
package com.alipay.android.app.util;

import android.util.Log;

public class LogUtils {
    public static void i(String msg) {
        Log.i("alipay", msg);
    }
}
