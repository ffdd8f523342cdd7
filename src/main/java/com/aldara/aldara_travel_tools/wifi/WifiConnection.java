package com.aldara.aldara_travel_tools.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

/** Joins an open Wi-Fi network and tells its listener the configuration it joined (null when it could not). */
public class WifiConnection {

	public enum WifiCipherType {
		WIFICIPHER_NOPASS
	}

	public interface OnConnectListener {
		void onConnectSuccess(WifiConfiguration config);
	}

	private final WifiManager wifiManager;
	private OnConnectListener listener;
	private boolean connection = true;

	public WifiConnection(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public void setOnConnectListener(OnConnectListener listener) {
		this.listener = listener;
	}

	/** false stops a connect under way from being reported. */
	public void setConnection(boolean connection) {
		this.connection = connection;
	}

	public void connect(String ssid, String password, WifiCipherType type) {
		final WifiConfiguration config = join(wifiManager, ssid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (connection && listener != null)
					listener.onConnectSuccess(config);
			}
		});
	}

	/** Adds the open network of that SSID and switches to it; null when the last scan did not find it or the Wi-Fi manager refuses. */
	public static WifiConfiguration join(WifiManager wifiManager, String ssid) {
		if (!wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(true);
		boolean inRange = false;
		for (ScanResult result : wifiManager.getScanResults())
			inRange |= ssid.equals(result.SSID);
		if (!inRange)
			return null;
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		int netId = wifiManager.addNetwork(config);
		if (netId == -1 || !wifiManager.enableNetwork(netId, true))
			return null;
		config.networkId = netId;
		return config;
	}
}
