/*
 * Joins an open network through WifiConnection.join and reports success on the main thread.
 */
package com.aldara.aldara_travel_tools;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.aldara.aldara_travel_tools.wifi.WifiConnection;

/** Joins an open Wi-Fi network; the listener, set after connect, hears of the joined configuration. */
public class WifiConnectManager {

	public enum WifiCipherType {
		WIFICIPHER_NOPASS
	}

	public interface OnWifiListener {
		void onConnectSuccess(WifiConfiguration wifiConfig);
	}

	private final WifiManager wifiManager;
	private OnWifiListener listener;

	public WifiConnectManager(WifiManager wifiManager, Context context) {
		this.wifiManager = wifiManager;
	}

	public void setOnWifiListener(OnWifiListener listener) {
		this.listener = listener;
	}

	public void connect(String ssid, String password, WifiCipherType type) {
		// join turns Wi-Fi on if it is off. It returns null when the SSID is missing from the last
		// scan results or when adding or enabling the network fails, and in that case nothing is
		// reported.
		final WifiConfiguration config = WifiConnection.join(wifiManager, ssid);
		if (config == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// The listener field is read only when the posted task runs, not when connect() is
				// called.
				if (listener != null)
					listener.onConnectSuccess(config);
			}
		});
	}
}
