/*
 * Lazily created singleton holding the passport server URL. PassportHttp reads it on every
 * request, so the URL must be set before the first request.
 */
package com.aldara.passport.common;

/**
 * 通行证模块配置：服务器地址（App.initPassPort 设置）
 */
public class PassPort {
	private static PassPort passPort;

	private String url;

	private PassPort() {
	}

	public static PassPort get() {
		if (passPort == null) {
			passPort = new PassPort();
		}
		return passPort;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
