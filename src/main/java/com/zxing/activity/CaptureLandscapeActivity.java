/*
 * Requests landscape orientation before every resume, then runs the inherited capture-screen
 * resume logic, so this screen always scans sideways.
 */
package com.zxing.activity;

import android.content.pm.ActivityInfo;

/**
 * 横屏的扫码的activity,只需继承CaptureActivity重写onResume方法
 */

public class CaptureLandscapeActivity extends CaptureActivity {

    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

}
