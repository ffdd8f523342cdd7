/*
 * Lets the user pick a Wi-Fi network from a fresh scan and returns its SSID to the caller in the
 * "ap" extra with RESULT_OK. onCreate binds the shared list to the adapter, then scanWifi turns
 * Wi-Fi on if it is off, registers a receiver for scan results and starts the scan. When results
 * arrive, the receiver unregisters itself, rebuilds the list and refreshes the adapter. Because
 * the receiver field is nulled once results are handled, onDestroy unregisters only when no
 * results ever came in.
 */
package com.aldara.aldara_travel_tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldara.common.AldaraActivity;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.aldara_travel.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class WifiListActivity extends AldaraActivity {

	@ViewInject(R.id.lv_wifi)
	private ListView listView;
	private MListAdapter adapter;
	private WifiManager wifiManager;
	private List<ScanResult> wifiList;
	private WifiScanReceiver wifiScanReceiver;
	/**
	 * The adapter holds this same list instance, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<WifiModel> list = new ArrayList<WifiModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_list);
		this.wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		
		adapter = new MListAdapter(this, list, R.layout.item_employee_list);
		listView.setAdapter(adapter);
		this.scanWifi();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WifiModel select = list.get(position);
				Log.v(getClass().getSimpleName(), "select.model.ssid: " + select.getSsid());
				Intent intent = new Intent();
				intent.putExtra("ap", select.getSsid());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	public void scanWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		wifiScanReceiver = new WifiScanReceiver();
		registerReceiver(wifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wifiManager.startScan();
		BaseUtil.showToast(WifiListActivity.this, "正在扫描可用wifi...");
	}

	@Override
	protected void onDestroy() {
		if (wifiScanReceiver != null) {
			unregisterReceiver(wifiScanReceiver);
			wifiScanReceiver = null;
		}
		super.onDestroy();
	}

	public class WifiScanReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context c, Intent intent) {
			// Unregistering here means only the first results broadcast is handled, and nulling
			// the field stops onDestroy from unregistering a second time.
			unregisterReceiver(wifiScanReceiver);
			wifiScanReceiver = null;
			wifiList = wifiManager.getScanResults();
			if (wifiList != null) {
				list.clear();
				for (ScanResult result : wifiList) {
					Log.v(getClass().getSimpleName(), "scan.wifi.ssid: " + result.SSID);
					Log.v(getClass().getSimpleName(), "scan.wifi.bssid: " + result.BSSID);
					WifiModel wifiModel = new WifiModel();
					wifiModel.setBssid(result.BSSID);
					// ScanResult.level is the signal strength in dBm, for example -55, which is
					// stored here as the text "-55".
					wifiModel.setQiangdu(String.valueOf(result.level));
					wifiModel.setSsid(result.SSID);
					list.add(wifiModel);
				}
				adapter.notifyDataSetChanged();
			} else {
				BaseUtil.showToast(WifiListActivity.this, "没有找到可用wifi");
			}
		}
	}
}
