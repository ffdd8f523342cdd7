// Stand-in for the UnionPay payment plugin (com.unionpay), written from this app's callers. A
// billing stand-in: the plugin is not installed, so startPay answers -1 and nothing is paid.
// Only a test's own call (setPluginInstalled) installs it; startPay then answers 0 and keeps the
// trade number, and the test itself delivers the plugin's "pay_result" to the activity.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
    private static boolean pluginInstalled;
    private static String lastTradeNumber;
    private static int installPrompts;

    /** For tests: install (or remove) the UnionPay plugin. */
    public static void setPluginInstalled(boolean installed) {
        pluginInstalled = installed;
    }

    /** For tests: the trade number of the last payment started, or null. */
    public static String lastTradeNumber() {
        return lastTradeNumber;
    }

    /** For tests: how often the user was sent to install the plugin. */
    public static int installPrompts() {
        return installPrompts;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        if (!pluginInstalled) {
            return -1;
        }
        lastTradeNumber = tn;
        return 0;
    }

    public static void installUPPayPlugin(Context context) {
        installPrompts++;
    }
}
