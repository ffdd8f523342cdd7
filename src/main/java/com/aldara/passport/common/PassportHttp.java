/*
 * Points the shared HTTP base class at the passport server by returning the URL from the PassPort
 * singleton on each call.
 */
package com.aldara.passport.common;

import android.content.Context;

import com.aldara.http.AbstractHttp;

/**
 * 通行证相关的网络请求
 */
public class PassportHttp extends AbstractHttp {

	public PassportHttp(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return PassPort.get().getUrl();
	}
}
