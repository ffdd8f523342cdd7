/*
 * HTTP client for the order server: getUrl returns ConfigManager.getOrderServerUrl on each call,
 * and both constructors only forward to AbstractHttp.
 */
package com.aldara.order.http;

import android.content.Context;

import com.aldara.http.AbstractHttp;
import com.aldara.order.config.ConfigManager;

public class OrderHttp extends AbstractHttp {

	public OrderHttp() {
		super();
	}

	public OrderHttp(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return ConfigManager.getOrderServerUrl();
	}

}
