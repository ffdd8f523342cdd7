/*
 * Supplies AbstractHttp with its base address: every instance, whichever constructor made it,
 * answers getUrl from the one static url field.
 */
package com.aldara.comfig;

import android.content.Context;

import com.aldara.http.AbstractHttp;

public class BaseHttp extends AbstractHttp {
	public static String url;

	public BaseHttp() {
		super();
	}

	public BaseHttp(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return url;
	}
}
