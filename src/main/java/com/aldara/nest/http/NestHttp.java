/*
 * Gives AbstractHttp its request URL from a static field, so one value serves every NestHttp
 * instance.
 */
package com.aldara.nest.http;

import android.content.Context;

import com.aldara.http.AbstractHttp;

public class NestHttp extends AbstractHttp{
	public static String url;

	@Override
	public String getUrl() {
		return url;
	}

	public NestHttp() {
		super();
	}

	public NestHttp(Context context) {
		super(context);
	}

}
