/*
 * Lists the Wi-Fi access points stored locally for one scene guid, adds live signal levels from
 * scans, and tries to connect to them one by one. When the activity is created, it shows the
 * cached database rows right away and then asks the server for fresh data. Both the success and
 * the failure path reload the rows through showDate. showDate starts a scan, and its broadcast
 * reaches checkData, which merges the scan into mList. If no stored MAC is the connected BSSID,
 * checkData hands off to connection(), which walks mList through AutoWifi callbacks. Every redraw
 * and failure toast goes through the handler.
 */
package com.aldara.aldara_travel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.customview.JrImageView;
import com.aldara.customview.XListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.database.MyDbControl;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.WiFiRoomLocate;
import com.aldara.aldara_travel.model.WiFiScenes;
import com.aldara.aldara_travel_tools.wifi.AutoWifi;
import com.aldara.aldara_travel_tools.wifi.WifiModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Wifi_state_activity extends BaseActivity implements
		XListView.IXListViewListener {
	private JrImageView imageState;
	private Context mContext;
	private XListView mXlListView;
	private MListAdapter mWifi_adapter;
	private List<WiFiRoomLocate> mList;
	private WifiManager wifiManager = null;
	/**
	 * Pattern for the refresh time on the list header; hh is the 12-hour field.
	 */
	private String datetimeString = "yyyy-MM-dd hh:mm:ss";
	private String dateString;
	private List<WifiModel> models = new ArrayList<WifiModel>();
	private WifiReceiver receiverWifi;
	List<ScanResult> scanResults;
	private boolean isConnection = false;
	private List<ScanResult> wifiList;
	String wifiAction;
	private WiFiRoomLocate connectNow;
	private AutoWifi autoWifi;
	/**
	 * Position in mList of the access point being tried; it starts at 0 and only moves forward.
	 */
	private int connectionIndex;
	private boolean fromNet;
	private String wfsGuid;
	private String wfsModifyTime;
	private Choice_LocationWifi_Control wifi_Control;
	public List<WiFiScenes> wifiscenesList;
	public static final String MSG_FAIL_AUTO_NET = "连接失败";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi);

		wifiAction = getIntent().getStringExtra("Action");
		InitTopMenu();
		initView();
		// Must run after initView, because showDate uses mList, mContext and wifiManager, which
		// initView sets up.
		getIntentDate();
	}

	private void getIntentDate() {
		Intent intent = getIntent();
		wfsGuid = intent.getStringExtra("wfsGuid");
		wfsModifyTime = intent.getStringExtra("wfsModifyTime");
		// Shows the cached rows before the network request so the list is not empty while it
		// waits.
		showDate(wfsGuid);

		// 再去从网络获取数据
		getwifiData(wfsGuid, wfsModifyTime);
	}

	@SuppressWarnings({ "static-access", "deprecation" })
	private void initView() {
		mContext = this;
		mXlListView = (XListView) findViewById(R.id.wifi_list);
		mXlListView.setFooterVisibility(View.GONE);
		mList = new ArrayList<WiFiRoomLocate>();
		mWifi_adapter = new MListAdapter(mContext, mList,
				R.layout.listitem_wifi);
		mXlListView.setAdapter(mWifi_adapter);
		wifiManager = (WifiManager) mContext
				.getSystemService(mContext.WIFI_SERVICE);

		mWifi_adapter.setOnGetView(new MListAdapter.OnGetView() {

			@Override
			public void getView(int position, View view, ViewGroup parentView,
					Object object) {
				// This field is overwritten for every bound row, so it only ever holds the image
				// view of the last row drawn.
				imageState = (JrImageView) view
						.findViewById(R.id.jiv_wifi_state_image);
				TextView mstate = (TextView) view
						.findViewById(R.id.jtv_wifi_conection_state);
				TextView textView = (TextView) view
						.findViewById(R.id.jtv_wifi_text);
				WiFiRoomLocate wifiModel = (WiFiRoomLocate) object;
				int level = wifiModel.getLevel();
				textView.setText(mList.get(position).getShowName());

				// Maps dBm to an icon: -65 falls in the second band and gets twolevel, -90 gets
				// nonlevel, and anything below -100 or above 0 clears the image.
				if (level <= 0 && level >= -50) {
					imageState.setImageResource(R.drawable.wifi_state);
				} else if (level < -50 && level >= -70) {
					imageState.setImageResource(R.drawable.twolevel);
				} else if (level < -70 && level >= -80) {
					imageState.setImageResource(R.drawable.onelevel);
				} else if (level < -80 && level >= -100) {
					imageState.setImageResource(R.drawable.nonlevel);
				} else {
					imageState.setImageDrawable(null);
				}
				// Status codes: 0 means none, 1 failed, 2 connected, 3 connecting. Any other value
				// leaves the text the recycled row view already had.
				if (mList.get(position).getStatus() == 0) {
					mstate.setText("");
				} else if (mList.get(position).getStatus() == 1) {
					mstate.setText("连接失败");
				} else if (mList.get(position).getStatus() == 2) {
					mstate.setText("已连接");
				} else if (mList.get(position).getStatus() == 3) {
					mstate.setText("连接中...");
				}
			}
		});
		mXlListView.setXListViewListener(this);
		// Stamps the header with the time the view was built.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(datetimeString);
		Date curDate = new Date(System.currentTimeMillis());
		dateString = sDateFormat.format(curDate);
		mXlListView.setRefreshTime(dateString);

		mXlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
			}
		});
	}

	private void InitTopMenu() {

		setBlueTitleText("免费WIFI列表");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}

	// 接收广播
	class WifiReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				// Stores the scan for checkData, which reads wifiList, so checkData must only run
				// after this assignment.
				wifiList = wifiManager.getScanResults();
				checkData();

			}
		}
	}

	// 更新级别
	private void updateWifiState(String mac, String connectState) {
		List<ScanResult> list = wifiManager.getScanResults();
		for (ScanResult scanResult : list) {
			if (mList != null) {
				for (WiFiRoomLocate wifiModel : mList) {
					wifiModel.setLevel(-200);
					wifiModel.setConnectState("");
					if (wifiModel.getWfrlMAC().equals(scanResult.BSSID)) {
						wifiModel.setLevel(scanResult.level);
					}
					if (wifiModel.getWfrlMAC().equals(mac)) {
						wifiModel.setConnectState(connectState);
					}
				}
			}
		}
		mWifi_adapter.notifyDataSetChanged();

	}

	public class Comparators implements Comparator<WiFiRoomLocate> {
		@Override
		public int compare(WiFiRoomLocate lhs, WiFiRoomLocate rhs) {
			if (Math.abs(lhs.getLevel()) < Math.abs(rhs.getLevel())) {
				return -1;
			} else if (Math.abs(lhs.getLevel()) == Math.abs(rhs.getLevel())) {
				return 0;
			} else {
				return 1;
			}
		}

	}

	/**
	 * Message 0 redraws the list. Message 1 checks the Wi-Fi state every 100 ms until it is
	 * enabled, then reloads. Message 2 reports that every candidate failed.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mWifi_adapter.notifyDataSetChanged();
				break;
			case 1:
				if (wifiManager.getWifiState() == wifiManager.WIFI_STATE_ENABLED) {
					showDate(wfsGuid);
					removeMessages(1);
				} else {
					this.sendEmptyMessageDelayed(1, 100);
				}
				break;
			case 2:
				Toast.makeText(mContext, "连接失败，请稍后再试", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
		}
	};

	public void getwifiData(final String wfsGuid, final String wfsModifyTime) {

		// 如果没有网络则用数据库里的数据
		Bundle bundle = new Bundle();
		bundle.putString("wfsGuid", wfsGuid);
		bundle.putString("wfsModifyTime", wfsModifyTime);
		// Sends the scene guid and its modify time to the server. Each returned scene is written
		// to the local store, and the list is then rebuilt from the database, so the screen always
		// shows database rows.
		trainHttp.getData("@GoodsController.getWifiMAC", bundle,
				new DataCallBack<WiFiScenes[]>(WiFiScenes[].class) {

					@Override
					public void onSuccess(WiFiScenes[] result) {

						mList.clear();

						for (int j = 0; j < result.length; j++) {

							wifi_Control = new Choice_LocationWifi_Control(
									mContext);
							for (int i = 0; i < result.length; i++) {
								wifi_Control.updateWiFiScenes(result[i], true);
							}
						}

						fromNet = true;

						// Reloads using the guid of the first returned scene when the server sent
						// any; otherwise it uses the requested guid.
						if (result.length > 0) {
							showDate(result[0].getWfsGuid());
						} else {
							showDate(wfsGuid);
						}

					}

					@Override
					public void onFail(DataException e) {
						// On failure it still reloads, so the user sees the cached rows from the
						// database.
						fromNet = true;
						showDate(wfsGuid);
					}

				});
	}

	private void showDate(String guid) {
		mList.clear();

		MyDbControl dbControl = new MyDbControl(mContext);
		// Walks from the scene to its areas, then to their rooms, then to the locates of those
		// rooms, newest modification first. This order is also the order in which connection()
		// tries access points.
		String sqlString = "select * from wifiroomlocate where wfrlwfrGuid in(select wfrGuid from wifiroom where wfrwfsaGuid in(select wfsaGuid from wifiscenesarea where wfsawfsGuid  = ?)) ORDER BY wfrlModifyTime DESC";
		List<WiFiRoomLocate> locates = dbControl.returnModels(sqlString,
				new String[] { String.valueOf(guid) }, WiFiRoomLocate.class);

		mList.addAll(locates);

		// Registers the receiver only once, so repeated reloads through refresh do not stack
		// duplicate receivers.
		if (receiverWifi == null) {
			receiverWifi = new WifiReceiver();
			registerReceiver(receiverWifi, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		}

		// Results arrive later through WifiReceiver, which calls checkData.
		wifiManager.startScan();
	}

	@Override
	public void onRefresh() {
		getwifiData(wfsGuid, wfsModifyTime);
		// Stops the refresh spinner at once without waiting for the server reply; the list redraws
		// again when the next scan arrives.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		getwifiData(wfsGuid, wfsModifyTime);
		onLoad();
	}

	private void onLoad() {
		mXlListView.stopRefresh();
		mXlListView.stopLoadMore();
		mWifi_adapter.notifyDataSetChanged();
	}

	private void connection() {
		autoWifi = new AutoWifi(mContext);

		// On failure it marks the entry as 1 and moves to the next candidate. For example, with
		// three entries, failing index 0 tries index 1. Once the index passes the end of the list,
		// it posts message 2 instead.
		autoWifi.setAutoWifiBack(new AutoWifi.AutoWifiBack() {

			@Override
			public void onAutoSuccess() {
				Toast.makeText(mContext, "认证成功", Toast.LENGTH_LONG).show();
				mList.get(connectionIndex).setStatus(2);
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onAutFail() {
				mList.get(connectionIndex).setStatus(1);
				connectionIndex++;
				getConnectionIndex();

				if (mList.size() > connectionIndex) {
					mList.get(connectionIndex).setStatus(3);
					autoWifi.openWifi(mList.get(connectionIndex).getWfrlName(),
							mList.get(connectionIndex).getWfrlMAC());
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(2);
				}

			}
		});
		// Marks the first candidate as connecting before AutoWifi starts, so the row shows
		// "连接中..." while the attempt runs.
		if (mList.size() > 0) {
			getConnectionIndex();
			mList.get(connectionIndex).setStatus(3);
			handler.sendEmptyMessage(0);
			autoWifi.openWifi(mList.get(connectionIndex).getWfrlName(), mList
					.get(connectionIndex).getWfrlMAC());

		}
	}

	/**
	 * Moves connectionIndex to the first entry from its current value whose level is below 1. For
	 * example, from index 1 with levels [-60, 5, -70] it lands on 2. If no entry qualifies, the
	 * index stays where it was.
	 */
	private void getConnectionIndex() {
		for (int Index = connectionIndex; Index < mList.size(); Index++) {
			if (mList.get(Index).getLevel() < 1) {
				connectionIndex = Index;
				break;
			}
		}
	}

	// 检查数据
	private void checkData() {
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		List<WiFiRoomLocate> tempModels = new ArrayList<WiFiRoomLocate>();

		for (int i = 0; i < mList.size(); i++) {
			// The label is built before the scanned SSID replaces WfrlName, so it uses the name
			// the entry held before this scan.
			mList.get(i).setShowName(mList.get(i).getWfrlLocation() +mList.get(i).getWfrlName());
			for (int j = 0; j < wifiList.size(); j++) {
				// Only entries whose stored MAC equals a scanned BSSID get a level and an SSID;
				// the others keep the level they were loaded with.
				if (mList.get(i).getWfrlMAC().equals(wifiList.get(j).BSSID)) {
					mList.get(i).setLevel(wifiList.get(j).level);
					mList.get(i).setWfrlName(wifiList.get(j).SSID);
				}
			}
		}

		for (int i = 0; i < mList.size(); i++) {
			// Marks every entry whose MAC is the BSSID of the current connection; with no
			// connection there is nothing to match.
			if (mList.get(i).getWfrlMAC().equals(wInfo.getBSSID())) {
				mList.get(i).setStatus(2);

				isConnection = true;
			}
		}

		// isConnection is never set back to false here, so after any stored MAC has matched the
		// connected BSSID, later scans only redraw the list, as they do once every entry was tried.
		if (!isConnection && mList.size() > connectionIndex) {
			// Each qualifying scan builds a new AutoWifi and resumes from the current
			// connectionIndex, not from the start.
			connection();
		} else {
			handler.sendEmptyMessage(0);
		}
	}
}
