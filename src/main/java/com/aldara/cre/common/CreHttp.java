/*
 * Supplies the single endpoint used by AbstractHttp requests in this module; both constructors
 * defer to the base class.
 */
package com.aldara.cre.common;

import android.content.Context;

import com.aldara.http.AbstractHttp;

public class CreHttp extends AbstractHttp {
    public static String url=  "http://192.168.1.90:1611/Do.ashx";
	
	public CreHttp(){}
	
	public CreHttp(Context context){
		super(context);
	}
	
	@Override
	public String getUrl() {
		return url;
	}
}
