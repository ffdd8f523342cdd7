/*
 * Scans for nearby Wi-Fi networks and reports the first one that is on the trusted list. The
 * trusted list is read from the local database once, in the constructor. scan() turns Wi-Fi on,
 * registers a receiver for scan-complete broadcasts and starts a scan. The receiver checks each
 * result with checkSecureWifi. If nothing matches it may start more scans, and it then hands all
 * results, the trusted list and the match (or null) to the OnScanResult callback. The receiver is
 * unregistered after that callback, so the next scan() registers a new one.
 */
package com.aldara.aldara_travel_tools.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.aldara.database.MyDbControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * Wifi扫描
 */
public class WifiScan {

	private WifiManager wifiManager;
	private WifiScanReceiver wifiScanReceiver;
	private OnScanResult onScanResult;
	private Context mContext;
	private List<WifiModel> secureWifis;
	/**
	 * Holds the latest broadcast's results, so the callback receives the list from the final scan
	 * only.
	 */
	private List<ScanResult> scanResults;
	private final String keyword = "铁旅随行免费wifi";
	/**
	 * Number of extra scans allowed after a scan that finds no match.
	 */
	private int scanTimes = 2;
	/**
	 * Counts those extra scans and is never reset, so once they are used up, a later scan() with
	 * no match reports after its first broadcast.
	 */
	private int scanCount = 0;
	
	public WifiScan(Context context) {
		mContext = context;
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		secureWifis = getSecureWifi();
	}

	public void scan() {
		// scan wifi
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		// A receiver is registered when none is pending; it is unregistered only after the callback runs.
		if (wifiScanReceiver == null) {
			wifiScanReceiver = new WifiScanReceiver();
			IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			mContext.registerReceiver(wifiScanReceiver, filter);
		}
		wifiManager.startScan();
		Log.v(getClass().getSimpleName(), "正在扫描wifi...");
	}

	class WifiScanReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.v(getClass().getSimpleName(), "on.wifi.scan.receiver");
			WifiModel ew = null;
			// Results are stored in the field so the callback below can pass them along.
			scanResults = wifiManager.getScanResults();
			if (scanResults != null) {
				Log.v("WifiScanReceiver", "curTime: " + scanCount);
				for (ScanResult wifi : scanResults) {
					int level = wifi.level;
					String ssid = wifi.SSID;
					String bssid = wifi.BSSID;
					Log.v(getClass().getSimpleName(), "scan.wifi.ssid-bssid: " + ssid + "-" + bssid);
					LogUtils.log("scan.wifi.ssid-bssid: " + ssid + "-" + bssid);
					// 衡量可信wifi
					boolean check = checkSecureWifi(bssid, ssid);
					if (check) {
						// 可以连接的wifi
						ew = new WifiModel();
						ew.setSSID(ssid);
						ew.setBSSID(bssid);
						ew.setLevel(level);
						LogUtils.log("enable.wifi.ssid-bssid: " + wifi.SSID + "-" + wifi.BSSID);
						Log.v(getClass().getSimpleName(), "enable.wifi.ssid-bssid: " + wifi.SSID + "-" + wifi.BSSID);
						// The first match in the result order wins, even if a later match has a
						// stronger level.
						break;
					}
				}
			}
			// The post-increment runs only when no match was found. With scanTimes 2, broadcasts
			// with count 0 and 1 trigger rescans (count becomes 1, then 2), and the third
			// broadcast (2 > 2 is false) reaches the callback.
			if (ew == null&& scanTimes > scanCount++) {
				// 未获取到可信wifi,且未超过扫描阈值，继续扫描
				wifiManager.startScan();
				return;
			}
			// callback the result
			if (onScanResult != null) {
				onScanResult.onScanResult(scanResults, secureWifis, ew);
			}
			// Clearing the field lets scan() register a fresh receiver next time.
			mContext.unregisterReceiver(wifiScanReceiver);
			wifiScanReceiver = null;
		}
	}

	
	/**
	 * 从本地数据库读取可信wifi列表
	 * @return
	 */
	private List<WifiModel > getSecureWifi() {
		// Only SSID and BSSID come from the row (columns wfrlName and wfrlMAC); level keeps its
		// default.
		List<WifiModel> ml = new ArrayList<WifiModel>();
		String sql = "select * from WiFiRoomLocate";
		MyDbControl myDb = new MyDbControl(mContext);
		List<Map<String, Object>> list = myDb.returnDbListMap(sql, null);
		for (Map<String, Object> map : list) {
			WifiModel wifi = new WifiModel();
			String ssid = (String) map.get("wfrlName");
			String bssid = (String) map.get("wfrlMAC");
			wifi.setSSID(ssid);
			wifi.setBSSID(bssid);
			ml.add(wifi);
			LogUtils.log("secure.wifi.ssid-bssid: " + ssid + "-" + bssid);
			Log.v(getClass().getSimpleName(), "secure.wifi.ssid-bssid: " + ssid + "-" + bssid);
		}
		return ml;
	}
	
	/**
	 * The SSID, lowercased, must equal keyword exactly, and the BSSID must equal a stored BSSID
	 * exactly. The stored SSIDs are not compared.
	 */
	public boolean checkSecureWifi(String bssid, String ssid) {
		boolean result = false;
		// 与可信wifi列表核对是否可以自动连接
		if (ssid.toLowerCase().equals(keyword)) {
			for (WifiModel ew: secureWifis) {
				String bssidSecure = ew.getBSSID();
				if (bssid.equals(bssidSecure)) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	public OnScanResult getOnScanResult() {
		return onScanResult;
	}

	public void setOnScanResult(OnScanResult onScanResult) {
		this.onScanResult = onScanResult;
	}

	public interface OnScanResult {
		public void onScanResult(List<ScanResult> allWifis, List<WifiModel> secureWifis,
				WifiModel enableWifi);
	}
	
	public List<WifiModel> getSecureWifis() {
		return secureWifis;
	}
}
