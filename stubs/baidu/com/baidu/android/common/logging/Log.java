// Stand-in for the Baidu SDK's log helper (com.baidu.android.common.logging), written from this
// app's callers: log lines go to android.util.Log.
package com.baidu.android.common.logging;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
