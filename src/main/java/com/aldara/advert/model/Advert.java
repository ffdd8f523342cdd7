/*
 * Holds one shared instance carrying the advert server URL. The instance is made on the first
 * get() call and reused after that, and url stays null until setUrl is called.
 */
package com.aldara.advert.model;

/**
 * 广告模块配置：服务器地址（App.initAdvert 设置，AdHttp 读取）
 */
public class Advert {
	private static Advert advert;

	private String url;

	private Advert() {
	}

	public static Advert get() {
		if (advert == null) {
			advert = new Advert();
		}
		return advert;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
