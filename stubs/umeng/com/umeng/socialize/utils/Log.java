// Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's callers.
// Log lines go to android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
