/*
 * Exposes the account authenticator to the system by returning its binder when bound with the
 * authenticator action, and null for any other action.
 */
package com.aldara.passport.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AldaraAccountsService extends Service {
     private AldaraAccountAuthenticator _saa;
    @Override
    public IBinder onBind(Intent intent) {
        IBinder ret = null;
        if (intent.getAction().equals(android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT))
            ret = getSleepyAuthenticator().getIBinder();
        return ret;
    }
    /**
     * Creates the authenticator on first use and reuses it for later binds.
     */
    private AldaraAccountAuthenticator getSleepyAuthenticator() {
        if (_saa == null)
            _saa = new AldaraAccountAuthenticator(this);
        return _saa;
    }
}
