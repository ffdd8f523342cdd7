/*
 * Connects to a named open hotspot on demand, then runs the same redirect and approval steps as
 * AutoNet. After approval it logs the join, with a MAC address, to a server. The outcome goes to
 * an optional AutoWifiBack. openWifi is the entry point and cancleWifi clears WifiConnection's
 * connection flag. An "ok" approval leads to addWifiLog, whose own result decides between
 * onAutoSuccess and onAutFail. A redirect that finds the network already verified calls
 * onAutoSuccess directly, with no log.
 */
package com.aldara.aldara_travel_tools.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.aldara.common.BugHandler;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.WebConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 铁旅随行WiFi自动连接工具类
 * 
 */
public class AutoWifi {

	/**
	 * This has the same value as AutoNet.KEY_AUTO_NET, so both classes write the same App.map
	 * entry.
	 */
	public static final String KEY_AUTO_NET = "key_auto_net";

	public static final String
	// 连接成功
	MSG_SUCCESS_AUTO_NET = "成功连接铁旅随行免费WiFi",
	// 无法连接
	MSG_FAIL_AUTO_NET = "连接铁旅随行免费WiFi失败",
	// 已处于连接状态
	MSG_SUCCESSED_AUTO_NET = "铁旅随行免费WiFi已处于连接状态",
	// 无可用wifi
	MSG_NO_WIFI = "附近搜索不到铁旅随行免费WiFi";

	private App app;

	private Context mContext;

	private WifiManager wifiManager;

	private WifiScan wifiScan;

	private WifiConnection wifiConnection;

	private WifiRedirection wifiRedirection;
	
	/**
	 * The callback is optional; each call site checks for null and reads the field at the moment
	 * it fires.
	 */
	private AutoWifiBack wifiBack;

	/** 最后一次连接的wifi */
	private WifiModel lastConnectWifi;

	private String approveUrl;
	
	/**
	 * openWifi sets this field and addWifiLog sends it as the "MAC" parameter.
	 */
	private String mac;

	/** WiFi开关 */
	private boolean wifiEnable;

	Dialog_Watting wattingDialog;

	public AutoWifi(Context context) {
		BugHandler.getInstance().init(context, null, null);
		this.mContext = context;
		app = (App) mContext.getApplicationContext();
		wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		wifiScan = new WifiScan(context);
		wifiConnection = new WifiConnection(context);
		wifiRedirection = new WifiRedirection(context);
		wattingDialog = new Dialog_Watting(context, null);
		wattingDialog.getWaittingTextView().setText("正在搜索");

		wifiConnection.setOnConnectListener(new ConnectListener());
		wifiRedirection.setOnRedirectListener(new RedirectListener());
	}

	/**
	 * 打开WiFi
	 * 
	 * @param ssid
	 */
	public void openWifi(String ssid,String mac) {
		// The MAC is stored before connecting so that addWifiLog, which runs after approval, sends
		// the value for this attempt.
		this.mac = mac;
		wifiManager.disconnect();
		//开启连接
		wifiConnection.setConnection(true);
		wifiConnection.connect(ssid, null,
				WifiConnection.WifiCipherType.WIFICIPHER_NOPASS);
	}
	/**
	 * 停止登陆
	 */
	public void cancleWifi(){
		wifiConnection.setConnection(false);
	}
	

	/**添加登陆日志
	 */
	public void addWifiLog(){
		// The server result is what is reported: onSuccess leads to onAutoSuccess and onFail leads
		// to onAutFail. A failed log is therefore reported as failure even after a successful
		// approval.
		TrainHttp http = new TrainHttp(mContext);
		String key = "@UserActionLogController.WifiLog";
		Bundle bundle = new Bundle();
		bundle.putString("MAC", mac);
		http.getResultInfo(key, bundle, Watting.NULL, new DataCallBack<ResultInfo>(
				ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {
				Log.i("tag", "autowifi_  成功记录"); 
				if(wifiBack != null)
					wifiBack.onAutoSuccess();
			}

			@Override
			public void onFail(DataException e) {
				Log.i("tag", "autowifi_  失败记录");
			if(wifiBack != null)
				wifiBack.onAutFail();
			}
		});
	}
	/**
	 * 请求认证地址
	 * 
	 * @param url
	 * @return ok:认证成功
	 */
	public String requestApprove(String url) {
		// This works like AutoNet.requestApprove but with a 20 s connect timeout instead of 12 s;
		// any exception still gives null.
		String result = null;
		try {
			String msg = "认证地址：" + url;
			Log.v("auto.net", msg);
			LogUtils.log(msg);
			URL myURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myURL
					.openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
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
	 * 认证线程
	 * 
	 */
	public class ApproveThread extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The URL is read from the field that RedirectListener.onSuccess set just before
			// execute.
			String url = approveUrl;
			return requestApprove(url);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			wattingDialog.WattingHide();
			LogUtils.log("认证结果： " + result);
			Log.v(getClass().getSimpleName(), "认证结果: " + result);
			// Only the exact body "ok" counts as success. A null result from a failed request goes
			// to the else branch.
			if (result != null && result.equals("ok")) {
				lastConnectWifi.setVerified(true);
				app.map.put(KEY_AUTO_NET, AutoWifi.this);
				Log.v(getClass().getSimpleName(), "认证成功");
				showToast(MSG_SUCCESS_AUTO_NET);
				// AutoWifiBack is not called here; addWifiLog's callback reports the result once
				// the log request finishes.
				addWifiLog();
			} else {
				lastConnectWifi.setVerified(false);
				Log.v(getClass().getSimpleName(), "认证失败");
				showToast(MSG_FAIL_AUTO_NET);
				// A failed approval is reported at once, with no log request.
				if(wifiBack != null)
					wifiBack.onAutFail();
			}
		}

	}


	/**
	 * WiFi连接结果监听
	 * 
	 */
	class ConnectListener implements WifiConnection.OnConnectListener {

		@Override
		public void onConnectSuccess(WifiConfiguration config) {
			if (config == null) {
				wattingDialog.WattingHide();
				showToast(MSG_FAIL_AUTO_NET);
			} else {
				// A fresh record replaces the previous one, so an earlier verified flag is
				// dropped.
				lastConnectWifi = new WifiModel();
				lastConnectWifi.setBSSID(config.BSSID);
				lastConnectWifi.setSSID(config.SSID);
				wifiRedirection.redirectByWebView();
			}
		}

	}

	/**
	 * 重定向事件监听
	 * 
	 */
	class RedirectListener implements WifiRedirection.OnRedirectListener {

		@Override
		public void onSuccess(String oldUrl, String newUrl, String url) {
			approveUrl = url;
			// approveUrl is assigned before execute so that doInBackground reads this redirect's
			// URL.
			new ApproveThread().execute();
		}

		@Override
		public void verified() {
			showToast(MSG_SUCCESSED_AUTO_NET);
			wattingDialog.WattingHide();
			// The network is already verified, so success is reported without an approval request
			// or a log entry.
			if(wifiBack != null)
				wifiBack.onAutoSuccess();
		}

		@Override
		public void onTimeout() {
			showToast(MSG_FAIL_AUTO_NET);
			wattingDialog.WattingHide();
			if(wifiBack != null)
				wifiBack.onAutFail();
		}

	}
	/**
	 *   登陆结果 监听
	 */
	public interface AutoWifiBack{
		public void onAutoSuccess();
		public void onAutFail();
	}
	/**
	 * The callback can be set or replaced at any time.
	 */
	public void setAutoWifiBack(AutoWifiBack autoWifiBack) {
		this.wifiBack = autoWifiBack;
	}

	/**
	 * 显示简要提示
	 * 
	 * @param msg
	 */
	private void showToast(String msg) {
		// LENGTH_LONG is used, and mContext must be able to show a toast.
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}
}
