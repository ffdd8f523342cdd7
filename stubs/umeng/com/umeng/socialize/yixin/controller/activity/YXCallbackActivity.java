// Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's callers.
// The activity Yixin calls back into; with no Yixin app here it just closes.
package com.umeng.socialize.yixin.controller.activity;

import android.app.Activity;
import android.os.Bundle;

public class YXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
