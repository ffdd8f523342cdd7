/*
 * Joins an open hotspot and passes its captive portal, showing a waiting dialog and reporting each
 * outcome as a toast. checkWifi saves whether Wi-Fi is on and starts a scan. ScanResultListener
 * then chooses one of three paths: probe the server, reconnect the current network, or join the
 * scan's enableWifi. After a connect, ConnectListener records lastConnectWifi and starts a WebView
 * redirect. RedirectListener then saves approveUrl and runs ApproveThread. When the response is
 * "ok", the network is marked verified and this instance is stored in App.map for
 * ApproveNetThread.
 */
package com.aldara.aldara_travel_tools.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.aldara.common.BugHandler;
import com.aldara.common.DeviceHelper;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.WebConnection;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 铁旅随行WiFi自动连接工具类
 * 
 */
public class AutoNet {

	/**
	 * This is the App.map key under which ApproveThread stores this instance after a successful
	 * approval; ApproveNetThread reads it back.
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

	/** 最后一次连接的wifi */
	private WifiModel lastConnectWifi;

	/**
	 * RedirectListener.onSuccess sets this field. It stays null until a redirect succeeds and is
	 * read by ApproveThread and by getApproveUrl.
	 */
	private String approveUrl;

	/** WiFi开关 */
	private boolean wifiEnable;

	/**
	 * The dialog is shown in checkWifi and hidden by whichever callback ends the sequence.
	 */
	Dialog_Watting wattingDialog;

	public AutoNet(Context context) {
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

		// The three listeners are wired once here; all their callbacks read and write this
		// instance's fields.
		wifiScan.setOnScanResult(new ScanResultListener());
		wifiConnection.setOnConnectListener(new ConnectListener());
		wifiRedirection.setOnRedirectListener(new RedirectListener());
	}

	/**
	 * 检测WiFi
	 */
	public void checkWifi() {
		wattingDialog.UnLockWattingShow();
		// The value is saved here and read later in onScanResult, so calling setWifiEnable between
		// the two changes which branch runs.
		wifiEnable = DeviceHelper.isWifi(mContext);
		Log.v(getClass().getSimpleName(), "wifi.enable.checkWifi: " + wifiEnable);
		wifiScan.scan();
	}

	/**
	 * 打开WiFi
	 * 
	 * @param ssid
	 */
	public void openWifi(String ssid) {
		Log.v(getClass().getSimpleName(), "正在连接" + ssid);
		// The device disconnects first so the next step can switch to the target SSID. That
		// connect uses no password and the no-encryption cipher type.
		wifiManager.disconnect();
		wifiConnection.connect(ssid, null,
				WifiConnection.WifiCipherType.WIFICIPHER_NOPASS);
	}

	/**
	 * 请求认证地址
	 * 
	 * @param url
	 * @return ok:认证成功
	 */
	public String requestApprove(String url) {
		// Connect timeout is 12 s and read timeout 20 s. Any exception gives null, which
		// ApproveThread treats as failure.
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
			conn.setConnectTimeout(12000);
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
	 * 验证服务器网络
	 */
	private void verifyServerNet() {
		// The request works as a reachability probe. On success VerifyNetBack reports that Wi-Fi
		// is already connected; on code -10 it reconnects.
		TravelHttp travelHttp = new TravelHttp(mContext);
		String key = "@phone_user.appupdate";
		Bundle params = new Bundle();
		params.putString("app", "com.aldara.aldara_travel");
		travelHttp.getData(key, params, Watting.NULL, new VerifyNetBack(
				ResultInfo.class));
	}

	/**
	 * 认证线程
	 * 
	 */
	public class ApproveThread extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The execute arguments are ignored. The URL comes from approveUrl, which
			// RedirectListener sets before calling execute.
			return requestApprove(approveUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// This method runs on the UI thread, so the dialog and the toasts can be updated
			// directly.
			wattingDialog.WattingHide();
			LogUtils.log("认证结果： " + result);
			Log.v(getClass().getSimpleName(), "认证结果: " + result);
			// Only the exact body "ok" counts as success. A null result, returned when the request
			// failed, and any other text both count as failure.
			if (result != null && result.equals("ok")) {
				lastConnectWifi.setVerified(true);
				// The instance is published only on success, so ApproveNetThread sees an AutoNet
				// whose lastConnectWifi and approveUrl are set.
				app.map.put(KEY_AUTO_NET, AutoNet.this);
				Log.v(getClass().getSimpleName(), "认证成功");
				showToast(MSG_SUCCESS_AUTO_NET);
			} else {
				lastConnectWifi.setVerified(false);
				Log.v(getClass().getSimpleName(), "认证失败");
				showToast(MSG_FAIL_AUTO_NET);
			}
		}

	}

	/**
	 * Wifi搜索结果监听
	 * 
	 */
	class ScanResultListener implements WifiScan.OnScanResult {

		@Override
		public void onScanResult(List<ScanResult> scanResults,
				List<WifiModel> secureWifis, WifiModel enableWifi) {
			Log.v(getClass().getSimpleName(), "wifi.enable.onScanResult: " + wifiEnable);
			if (wifiEnable) {
				// The current SSID and BSSID are checked against the known secure hotspots before
				// the scan's choice is used.
				WifiInfo currentWifi = wifiManager.getConnectionInfo();
				String currentSSID = currentWifi.getSSID();
				String currentBSSID = currentWifi.getBSSID();
				// 当前连接的是否是安全的铁旅随行WiFi
				if (wifiScan.checkSecureWifi(currentBSSID, currentSSID)) {
					// 直接验证服务器网络
					if (lastConnectWifi != null && lastConnectWifi.isVerified()
							&& currentBSSID.equals(lastConnectWifi.getBSSID()))
						verifyServerNet();
					// 重新连接可用WiFi
					else
						openWifi(currentSSID);
				}
				// 是否找到可用的WiFi
				else if (enableWifi == null) {
					// The device is not on a known hotspot and the scan found no usable one.
					wattingDialog.WattingHide();
					showToast(MSG_NO_WIFI);
					LogUtils.log(MSG_NO_WIFI);
					Log.v(getClass().getSimpleName(), MSG_NO_WIFI);
				}
				// 有可用的WiFi
				else
					openWifi(enableWifi.getSSID());
			}
			// 是否找到可用的WiFi
			else if (enableWifi == null) {
				// With Wi-Fi off, the current connection is not examined; only the scan's
				// enableWifi decides.
				wattingDialog.WattingHide();
				showToast(MSG_NO_WIFI);
				LogUtils.log(MSG_NO_WIFI);
				Log.v(getClass().getSimpleName(), MSG_NO_WIFI);
			}
			// 有可用的WiFi
			else
				openWifi(enableWifi.getSSID());
		}

	}

	/**
	 * WiFi连接结果监听
	 * 
	 */
	class ConnectListener implements WifiConnection.OnConnectListener {

		@Override
		public void onConnectSuccess(WifiConfiguration config) {
			// A null config is treated as a failed connect, and the sequence ends here.
			if (config == null) {
				wattingDialog.WattingHide();
				showToast(MSG_FAIL_AUTO_NET);
			} else {
				// A new WifiModel replaces the previous record, so the verified state of an
				// earlier network is not carried over.
				lastConnectWifi = new WifiModel();
				lastConnectWifi.setBSSID(config.BSSID);
				lastConnectWifi.setSSID(config.SSID);
				// The redirect check decides the next step: approve, already verified, or timeout.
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
			// The URL is stored before execute because doInBackground reads the field rather than
			// its arguments.
			approveUrl = url;
			new ApproveThread().execute();
		}

		@Override
		public void verified() {
			// The redirect found the network already usable, so no approval request is sent.
			showToast(MSG_SUCCESSED_AUTO_NET);
			wattingDialog.WattingHide();
		}

		@Override
		public void onTimeout() {
			showToast(MSG_FAIL_AUTO_NET);
			wattingDialog.WattingHide();
		}

	}

	/**
	 * 验证服务器回调
	 * 
	 */
	class VerifyNetBack extends DataCallBack<ResultInfo> {

		public VerifyNetBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			wattingDialog.WattingHide();
			showToast(MSG_SUCCESSED_AUTO_NET);
		}

		@Override
		public void onFail(DataException e) {
			Log.v(getClass().getSimpleName(), "e: " + e);
			// Code -10 reconnects to the last network; any other error, or a null one, only hides
			// the dialog. lastConnectWifi is set here because verifyServerNet is called only when
			// it is non-null.
			if (e != null && e.getCode() == -10)
				openWifi(lastConnectWifi.getSSID());
			else
				wattingDialog.WattingHide();
		}

	}

	/**
	 * 显示简要提示
	 * 
	 * @param msg
	 */
	private void showToast(String msg) {
		// LENGTH_LONG is used, and mContext must be able to show a toast.
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG)
				.show();
	}

	public Context getContext() {
		return mContext;
	}

	public WifiManager getWifiManager() {
		return wifiManager;
	}

	public String getApproveUrl() {
		return approveUrl;
	}

	public boolean isWifiEnable() {
		return wifiEnable;
	}

	public void setWifiEnable(boolean wifiEnable) {
		this.wifiEnable = wifiEnable;
	}

	public WifiModel getLastConnectWifi() {
		return lastConnectWifi;
	}

}
