/*
 * Subclasses AbstractHttp only to supply getUrl, which reads ConfigManager.getGoodsServerUrl()
 * again on every call, so a changed setting is picked up without rebuilding the object.
 */
package com.aldara.goods.http;

import android.content.Context;

import com.aldara.goods.config.ConfigManager;
import com.aldara.http.AbstractHttp;

public class GoodsHttp extends AbstractHttp{
	
	public GoodsHttp(){
		
	}
	public GoodsHttp(Context context){
		super(context);
	}
	@Override
	public String getUrl() {
		return ConfigManager.getGoodsServerUrl();
	}

}
