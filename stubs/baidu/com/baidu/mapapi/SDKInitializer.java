// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// Keeps the application context the stand-in needs to load marker images.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize (or to the first MapView), or null. */
    public static Context context() {
        return appContext;
    }
}
