/*
 * Gives AbstractHttp its URL by reading Advert.get().getUrl() on each call rather than storing it.
 */
package com.aldara.advert.utils;

import android.content.Context;

import com.aldara.advert.model.Advert;
import com.aldara.http.AbstractHttp;

public class AdHttp extends AbstractHttp {

	public AdHttp(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return Advert.get().getUrl();
	}

}
