/*
 * Re-sends the portal approval request every ten minutes while the device stays on the access
 * point that AutoNet last approved. The constructor takes AutoNet from the App map and builds a
 * WifiRedirection. run compares the current BSSID with AutoNet's last connected network. On a
 * match it sends the GET and may schedule a new thread on the service handler. Otherwise it starts
 * a WebView redirect.
 */
package com.aldara.aldara_travel_tools.wifi;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.aldara_travel.component.App;
import com.aldara.webtools.WebConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 定时认证网络的类
 * 
 */
class ApproveNetThread extends Thread {

	private App app;
	private AutoNet autoNet;
	private WifiVerifyService service;
	private WifiRedirection wifiRedirection;

	public ApproveNetThread(WifiVerifyService service) {
		this.service = service;
		app = (App) service.getApplicationContext();
		// AutoNet places itself in the App map under this key only after an approval returns "ok",
		// so this lookup depends on that having happened first.
		autoNet = (AutoNet) app.map.get(AutoNet.KEY_AUTO_NET);
		wifiRedirection = new WifiRedirection(app);
	}

	@Override
	public void run() {
		super.run();
		WifiModel wifi = autoNet.getLastConnectWifi();
		WifiManager wifiManager = (WifiManager) app
				.getSystemService(App.WIFI_SERVICE);
		// getBSSID can return null when the device is not associated; the null check sends that
		// case to the redirect branch.
		String currentBSSID = wifiManager.getConnectionInfo().getBSSID();
		String approveBSSID = wifi.getBSSID();
		if (currentBSSID != null && currentBSSID.equals(approveBSSID)) {
			String url = autoNet.getApproveUrl();
			// The response body is not checked; the schedule below depends only on the service
			// state and the URL's form.
			requestApprove(url);
			// 十分钟后再次认证
			if (!service.isStop && !BaseUtil.isEmpty(url)
					&& url.startsWith("http")) {
				Handler handler = service.handler;
				// A new thread runs the next approval, off the handler's thread. 600000 ms = 10 minutes.
				// It is rescheduled only while the service is running and the URL starts with "http".
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						new ApproveNetThread(service).start();
					}
				}, 600000L);
			}
		} else {
			// The device is on a different access point or none, so the saved approval URL is not
			// resent.
			wifiRedirection.redirectByWebView();
		}
	}

	/**
	 * Sends a GET to the given URL and returns the body decoded as UTF-8, or null if any exception
	 * occurs, including a null or malformed URL.
	 */
	public String requestApprove(String url) {
		String result = null;
		try {
			Log.v("再次请求认证地址", url + "");
			URL myURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myURL
					.openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestMethod("GET");
			// The connect timeout is 1200000 ms (20 minutes) and the read timeout is 2000000 ms
			// (about 33 minutes).
			conn.setConnectTimeout(1200000);
			conn.setReadTimeout(2000000);
			conn.setUseCaches(false);
			conn.setDoOutput(false);
			conn.setDoInput(true);
			InputStream inputStream = conn.getInputStream();
			result = WebConnection.changeInputStream(inputStream, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 重定向事件监听
	 * 
	 */
	class RedirectListener implements WifiRedirection.OnRedirectListener {

		@Override
		public void onSuccess(String oldUrl, String newUrl, String url) {
			// Sends an approval GET to the url argument that the redirect reports.
			requestApprove(url);
		}

		@Override
		public void verified() {

		}

		@Override
		public void onTimeout() {

		}

	}

}
