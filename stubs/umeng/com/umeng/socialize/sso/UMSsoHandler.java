// Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's callers.
// Finishes a single-sign-on authorisation from the activity result it started.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
