/*
 * Implements the Android account authenticator for the app's account type with every callback
 * returning null. Through it, the system offers no add-account, credential, token or feature flow.
 */
package com.aldara.passport.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

/**
 * 账户管理的认证器（AldaraAccountsService 绑定）：账户只由 LoginActivity 登录时添加，
 * 这里不提供添加、认证和令牌。
 */
public class AldaraAccountAuthenticator extends AbstractAccountAuthenticator {

	/**
	 * Only forwards the context to the framework base class; no state is kept.
	 */
	public AldaraAccountAuthenticator(Context context) {
		super(context);
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		return null;
	}

	/**
	 * No path here adds an account, and the response object is never used.
	 */
	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) {
		return null;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		return null;
	}

	/**
	 * No token is ever issued: null is returned and the response is never called.
	 */
	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
		return null;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		return null;
	}
}
