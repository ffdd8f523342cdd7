/*
 * HTTP client whose endpoint is the url ConfigManager holds when getUrl is called.
 */
package com.aldara.log;

import android.content.Context;

import com.aldara.http.AbstractHttp;

class UserActionLogHttp extends AbstractHttp {

	public UserActionLogHttp() {
	}

	public UserActionLogHttp(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return ConfigManager.getUserActionLogServerUrl();
	}
}
