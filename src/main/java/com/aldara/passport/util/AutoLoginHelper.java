/*
 * Logs back in with the account most recently added to the system account list. autoLogin picks
 * the account with the largest stored add time. requestLogin then sends that account's phone and
 * stored password to the login endpoint. On success, the user is saved to shared preferences and
 * to app.map under one key, a LOGINED intent carrying the user is executed, and the optional
 * callback fires. Only success is handled; a failed login reaches no callback here.
 */
package com.aldara.passport.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aldara.common.AppActions;
import com.aldara.common.BaseApplication;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.passport.R;
import com.aldara.passport.common.PSConstants;
import com.aldara.passport.common.PassportHttp;
import com.aldara.passport.model.UserModel;

/**
 * 自动登录：用账户管理中最近登录的账户（LoginActivity 登录时添加）再次登录
 */
public class AutoLoginHelper {
	private Context context;
	private PassportHttp passportHttp;
	private AutoLoginBack autoLoginBack;

	public AutoLoginHelper(Context context) {
		this.context = context;
		passportHttp = new PassportHttp(context);
	}

	public void setAutoLoginBack(AutoLoginBack autoLoginBack) {
		this.autoLoginBack = autoLoginBack;
	}

	/** 启动时自动登录，没有账户时不登录 */
	public void autoLogin() {
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.ACCOUNT_TYPE));
		Account last = null;
		// Starting at -1 lets an account with no stored time (read as 0) still be chosen when it
		// is the only one. With add times 100 and 250, the account with 250 wins.
		long lastTime = -1;
		for (Account account : accounts) {
			String time = accountManager.getUserData(account, PSConstants.KEY_ACCOUNT_ADD_TIME);
			long t = time == null ? 0 : Long.parseLong(time);
			if (t > lastTime) {
				lastTime = t;
				last = account;
			}
		}
		// With no accounts, last stays null and no request is sent.
		if (last != null) {
			requestLogin(accountManager.getUserData(last, PSConstants.KEY_ACCOUNT_PHONE),
					accountManager.getPassword(last));
		}
	}

	/** password 为已加密的密码 */
	public void requestLogin(String userName, String password) {
		Bundle bundle = new Bundle();
		bundle.putString("loginName", userName);
		bundle.putString("password", password);
		passportHttp.getData("@UserController.Login", bundle, Watting.NULL,
				new DataCallBack<UserModel>(UserModel.class) {
					@Override
					public void onSuccess(UserModel result) {
						BaseApplication app = (BaseApplication) context.getApplicationContext();
						// The user is saved both persistently and in memory under the same key, so
						// later reads from either place see this user.
						BaseUtil.modelToShare(context, result, "key_user_token_share");
						app.map.put("key_user_token_share", result);
						Intent intent = new Intent();
						intent.setAction(AppActions.LOGINED.name());
						intent.putExtra("key_user_token_share", result);
						app.execute(intent);
						if (autoLoginBack != null) {
							autoLoginBack.onAutoLoginBack();
						}
					}
				});
	}

	public interface AutoLoginBack {
		void onAutoLoginBack();
	}
}
