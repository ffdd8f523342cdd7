/*
 * Supplies AbstractHttp with the pay server endpoint, read from ConfigManager on each getUrl call
 * so later changes apply.
 */
package com.aldara.pay.http;

import android.content.Context;

import com.aldara.http.AbstractHttp;
import com.aldara.pay.config.ConfigManager;

public class PayHttp extends AbstractHttp {

	public PayHttp(Context context) {
		super(context);
	}
	public PayHttp() {
	}
	@Override
	public String getUrl() {
		return ConfigManager.getPayServerUrl();
	}

}
