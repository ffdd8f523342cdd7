/*
 * Lists stations grouped by city in an expandable list, in one of two modes picked by the "Action"
 * intent extra. In mode "0" the stations offering Wi-Fi are shown, and a tap opens the Wi-Fi state
 * screen. In mode "1" the stations with guide maps are shown; a tap asks the control to refresh
 * that station's local data, and its callback then opens the guide screen if the station has a map
 * image. Server data loads on the first resume that has a network. In guide mode with no network,
 * the list falls back to WiFiCity and WiFiScenes rows in the local database. sationlistMap is
 * shared by every loader, the adapter and the child click handler, and connectivity receivers
 * reload the map data once a connection appears.
 */
package com.aldara.aldara_travel.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.database.MyDbControl;
import com.aldara.database.MyDbHelper;
import com.aldara.database.wifi.WifiScenesImpl;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.Choose_StationAdapter;
import com.aldara.aldara_travel.model.WiFiCity;
import com.aldara.aldara_travel.model.WiFiRoom;
import com.aldara.aldara_travel.model.WiFiRoomLocate;
import com.aldara.aldara_travel.model.WiFiScenes;
import com.aldara.aldara_travel.model.WiFiScenesArea;
import com.aldara.aldara_travel_tools.Tool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/*
 * 进入地图站点列表
 */
public class Choice_LocationStationActivity extends BaseActivity {
	private ExpandableListView myexpandablelistview;
	private Choice_LocationWifi_Control control;
	List<WiFiCity> wiFiCityList;
	private List<WiFiScenes> wFiScenes;
	private List<WiFiRoom> wiFiRoomInfos;
	private List<WiFiScenesArea> wiFiScenesAreaInfos;
	private List<WiFiRoomLocate> wiFiRoomLocates;
	private RelativeLayout station_describe_layout;

	/**
	 * Keys are group positions 0..n-1 in the same order as wiFiCityList. The adapter builds its
	 * groups from this map, and onChildClick indexes it by groupPosition.
	 */
	HashMap<Integer, ArrayList<WiFiScenes>> sationlistMap = new HashMap<Integer, ArrayList<WiFiScenes>>();
	private TextView error_text;
	public static final String MAPDESCRIBE = "铁旅随行已在如下车站为您提供引导图服务";
	public static final String WIFIDESCRIBE = "铁旅随行已在如下车站为您提供免费wifi服务";
	public static final String STTIONMAP = "车站引导图";
	public static final String STATIONWIFI = "车站免费WIFI";
	private TextView station_describe;
	/**
	 * Must be set, because onResume, setData and setTitleBar call equals on it. Any value other
	 * than ACTION_CONNECTION is handled as guide mode by setData and setTitleBar.
	 */
	private String wifiAction;

	private ContentValues values;
	private MyDbHelper myDbHelper;
	private List<WiFiScenes> wifiscenesList;
	private SQLiteDatabase mywifidb;
	private WiFiScenes fiScenesInfo;
	/**
	 * Guid of the last tapped station, read later by the control callbacks to decide which station
	 * checkGuide looks up.
	 */
	private String guid;
	private String ACTION_CONNECTION = "0";
	private String ACTION_STATIONGUIDE = "1";
	/**
	 * Becomes true after the first online load, so later resumes do not fetch again; the
	 * connectivity receiver also sets it after its own reload.
	 */
	private boolean isLoad;
	/**
	 * Each call to registerReceiver() adds a new receiver here. A receiver removes itself when a
	 * connection appears, and onDestroy unregisters whichever are left.
	 */
	private List<ConnectionChangeReceiver> receivers = new ArrayList<ConnectionChangeReceiver>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_station);
		wifiAction = getIntent().getStringExtra("Action");
		isLoad = false;
		// 获取wifi数据为wifi连接，引导图数据为地图服务
		initViews();
		initControl();
		setTitleBar();
		initOnClick();
	}

	private void registerReceiver() {
		// 注册网络变换广播
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		ConnectionChangeReceiver myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, intentFilter);
		receivers.add(myReceiver);
	}

	@Override
	protected void onDestroy() {
		// Only receivers still in the list are unregistered, so ones that already unregistered
		// themselves are not unregistered a second time.
		for (ConnectionChangeReceiver receiver : receivers) {
			unregisterReceiver(receiver);
		}
		receivers.clear();
		super.onDestroy();
	}

	private void showDialog(String msg) {
		final AlertDialogs dialogs = new AlertDialogs(Choice_LocationStationActivity.this);
		dialogs.setText("提示", "设置网络", null);
		dialogs.ShowAlert(msg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogs.dismiss();
				Intent intent = new Intent(
						android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Offline guide mode falls back to local data only if no city list is loaded yet, while
		// offline Wi-Fi mode just offers network settings. Online, the data is fetched once per
		// activity instance.
		boolean isUse = Tool.isNetworkAvailable(this);
		if (!isUse) {
			if (this.wifiAction.equals(ACTION_STATIONGUIDE)
					&& wiFiCityList == null) {
				station_describe_layout.setVisibility(View.GONE);
				showMapLocalData();
			} else if (this.wifiAction.equals(ACTION_CONNECTION)) {
				showDialog("网络连接失败，请检查您的网络连接!");
			}
		} else {
			if (!isLoad) {
				setData();
				isLoad = true;
			}

		}
	}

	private void initControl() {
		control = new Choice_LocationWifi_Control(this);
		// In guide mode both outcomes lead to checkGuide. If the update fails, a guide can still
		// open from data stored locally earlier.
		control.setLocationWifiifce(new Choice_LocationWifi_Control.getWifiInfo() {

			@Override
			public void updateonFail() {
				Log.v(getClass().getSimpleName(), "更新本地wifi失败");
				if(ACTION_STATIONGUIDE.equals(wifiAction)){
					checkGuide(guid);
				}
			}

			@Override
			public void updateSuccess() {
				Log.v(getClass().getSimpleName(), "已更新缓存至本地wifi数据库");
				if(ACTION_STATIONGUIDE.equals(wifiAction)){
					checkGuide(guid);
				}
			}
		});
	}

	private void initOnClick() {
		myexpandablelistview
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// The tapped station is kept in fiScenesInfo so checkGuide can name it in
						// a toast even when the local lookup finds nothing.
						fiScenesInfo = sationlistMap.get(groupPosition).get(
								childPosition);
						guid = fiScenesInfo.getWfsGuid();
						WiFiScenes wiFiScenes = control
								.getWiFiScenesByGuid(fiScenesInfo.getWfsGuid());
						// A literal "null" string from the data is turned into an empty modify
						// time before it is passed on.
						if ("null".equals(wiFiScenes.getWfsModifyTime())) {
							wiFiScenes.setWfsModifyTime("");
						}
						if (ACTION_CONNECTION.equals(wifiAction)) {
							Intent intent = new Intent(
									Choice_LocationStationActivity.this,
									Wifi_state_activity.class);
							intent.putExtra("wfsGuid", wiFiScenes.getWfsGuid());
							intent.putExtra("wfsModifyTime",
									wiFiScenes.getWfsModifyTime());
							startActivity(intent);

						} else if (ACTION_STATIONGUIDE.equals(wifiAction)) {
							// Guide mode does not navigate here; the control fetch ends in
							// updateSuccess or updateonFail, which call checkGuide(guid).
							control.getLocationWifiInfo(wiFiScenes.getWfsGuid(),
									wiFiScenes.getWfsModifyTime());
						}
						return false;
					}
				});
		myexpandablelistview
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes group clicks, so groups cannot be collapsed and
						// stay expanded as SetexpandablelistviewData left them.
						return true;
					}

				});

	}

	private void setData() {
		if (wifiAction.equals(ACTION_CONNECTION)) {
			Getwifidata();
		} else {
			Getmapdata();
		}
	}

	private void setTitleBar() {
		if (wifiAction.equals(ACTION_CONNECTION)) {
			jrTitleBar.setTitle(STATIONWIFI);
			station_describe.setText(WIFIDESCRIBE);
		} else {
			jrTitleBar.setTitle(STTIONMAP);
			station_describe.setText(MAPDESCRIBE);
		}
	}

	/**
	 * @Title: Getmapdata
	 * @Description: 获取车站引导图数据
	 * @return void 返回类型
	 */
	private void Getmapdata() {
		Bundle bundle = new Bundle();
		bundle.putString("wfsNumber", "2");
		trainHttp.getData("@GoodsController.getMapCity", bundle, Watting.UNLOCK, new DataCallBack<WiFiCity[]>(WiFiCity[].class) {
			@Override
			public void onSuccess(WiFiCity[] result) {
				// Brings the list back if toWirekessActivity had hidden it behind the error text.
				if (error_text.getVisibility() == View.VISIBLE) {
					myexpandablelistview.setVisibility(View.VISIBLE);
					error_text.setVisibility(View.GONE);
				}
				// Runs before the list is rebuilt so the station near the user can be flagged
				// while the scenes are walked.
				WiFiScenes wiFiScenes = checkWifi();
				wiFiCityList = Arrays.asList(result);
				// Clearing removes stale groups. For example, after 5 local cities and a reply of
				// 3, keys 3 and 4 would otherwise remain and show old stations.
				if (sationlistMap != null && sationlistMap.size() > 0) {
					sationlistMap.clear();
				}
				for (int i = 0; i < wiFiCityList.size(); i++) {
					// The cast needs getWiFiScenes to return an ArrayList, because the map stores
					// ArrayList values.
					sationlistMap.put(i, (ArrayList<WiFiScenes>) wiFiCityList.get(i).getWiFiScenes());
					control.CheckWificity(wiFiCityList.get(i));
					wifiscenesList = wiFiCityList.get(i).getWiFiScenes();
					for (int k = 0; k < wifiscenesList.size(); k++) {
						// A scene is marked current only when a nearby station was found and the
						// guids are equal; null scenes and empty guids are skipped.
						if (wiFiScenes != null && wifiscenesList.get(k) != null && !TextUtils.isEmpty(wifiscenesList.get(k).getWfsGuid()) && wifiscenesList.get(k).getWfsGuid().equals(wiFiScenes.getWfsGuid())) {
							wifiscenesList.get(k).setCurrent(true);
						}
						control.CheckWiFiScenes(wifiscenesList.get(k), false);
					}
				}
				SetexpandablelistviewData();
			}

			@Override
			public void onFail(DataException e) {
				super.onFail(e);
				// On failure the list is redrawn from whatever the map already holds, which may be
				// earlier local data or nothing.
				SetexpandablelistviewData();
			}
		});
	}

	/**
	 * 无网络时，有本地数据则显示本地站点数据，否则引导用户设置网络
	 */
	private void showMapLocalData() {
		final MyDbControl dbControl = new MyDbControl(this);
		String WiFiCitySQL = "select * from WiFiCity";
		// Cities come from the local table. Whether any exist decides between the two dialogs
		// below.
		wiFiCityList = dbControl.returnModels(WiFiCitySQL, null,WiFiCity.class);
		if (wiFiCityList != null && wiFiCityList.size() > 0) {
			final AlertDialogs dialogs = new AlertDialogs(Choice_LocationStationActivity.this);
			dialogs.setText("提示", "确定", null);
			dialogs.ShowAlert("检测到当前没有网络，无法更新数据，可能引导不准确", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Confirming and cancelling both go on to show the local data.
					getMapLocalData(dbControl, dialogs);
				}
			});
			dialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					getMapLocalData(dbControl, dialogs);
				}
			});
		} else {
			final AlertDialogs dialogs = new AlertDialogs(Choice_LocationStationActivity.this);
			dialogs.setText("提示", "设置网络", null);
			dialogs.ShowAlert("检测到当前没有网络,无法显示站场引导数据,请联网后在重试", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Confirming and cancelling both lead to the wireless settings screen.
					toWirekessActivity(dialogs);
				}
			});
			dialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					toWirekessActivity(dialogs);
				}
			});
		}
	}

	private void toWirekessActivity(AlertDialogs dialogs) {
		// The list is hidden behind the error text until the receiver registered here sees a
		// connection and reloads the map data.
		myexpandablelistview.setVisibility(View.GONE);
		error_text.setVisibility(View.VISIBLE);
		registerReceiver();
		dialogs.dismiss();
		Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		startActivity(intent);
	}

	private void getMapLocalData(MyDbControl dbControl, AlertDialogs dialogs) {
		// The receiver lets the list move to server data once a connection appears.
		registerReceiver();
		station_describe_layout.setVisibility(View.VISIBLE);
		// For each city, its stations are read by city guid into key i, keeping groups aligned
		// with wiFiCityList. The redraw and dismiss run on every pass, and the last pass leaves
		// the full list.
		for (int i = 0; i < wiFiCityList.size(); i++) {
			String WiFiScenesSQL = "select * from WiFiScenes where wfswfcGuid='" + wiFiCityList.get(i).getWfcGuid()+ "'";
			ArrayList<WiFiScenes> wifiScenes = (ArrayList<WiFiScenes>) dbControl.returnModels(WiFiScenesSQL,null, WiFiScenes.class);
			sationlistMap.put(i, wifiScenes);
			SetexpandablelistviewData();
			dialogs.dismiss();
		}
	}

	/**
	 * @Title: checkWifi
	 * @Description: 检查扫描到的wifi是否属于本地记录的车站
	 * @return WiFiScenes 匹配到的车站，无则返回null
	 */
	private WiFiScenes checkWifi() {
		WiFiScenes wiFiScenes = null;
		MyDbControl dbControl = new MyDbControl(this);
		// All stored access-point locations are loaded once and compared with each scan result's
		// BSSID.
		String sql = "select * from WiFiRoomLocate";
		List<WiFiRoomLocate> dbLocates = dbControl.returnModels(sql, null, WiFiRoomLocate.class);
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// getScanResults returns the latest results the system holds, not necessarily results from
		// the scan started on the line before.
		wm.startScan();
		List<ScanResult> list = wm.getScanResults(); // 得到扫描结果
		boolean checkWifiState = false;
		String macAddress = "";
		if (list != null) {
			for (ScanResult scanResult : list) {
				// After the loops, macAddress holds the matching BSSID when one was found. When
				// none matches, checkWifiState stays false and the value is not used.
				macAddress = "";
				macAddress = scanResult.BSSID;
				if (dbLocates != null) {
					for (WiFiRoomLocate locate : dbLocates) {
						if (macAddress.equals(locate.getWfrlMAC())) {
							checkWifiState = true;
							break;
						}
					}
				}
				if (checkWifiState) {
					break;
				}
			}
		}
		if (checkWifiState && !TextUtils.isEmpty(macAddress)) {
			// The nested query walks from access point to room, room to area, and area to station;
			// only the first station returned is used.
			String s = "select * from WiFiScenes where wfsGuid in(select wfsawfsGuid from WiFiScenesArea where wfsaGuid in(select wfrwfsaGuid from WiFiRoom where wfrGuid in(select wfrlwfrGuid from WiFiRoomLocate where wfrlMAC='"+ macAddress + "')))";
			List<WiFiScenes> wiFiScenes2 = dbControl.returnModels(s, null,WiFiScenes.class);
			if (wiFiScenes2 != null && wiFiScenes2.size() > 0) {
				wiFiScenes = wiFiScenes2.get(0);
			}
		}
		return wiFiScenes;
	}

	/**
	 * @Title: Getwifidata
	 * @Description: 获取车站wifi数据
	 */
	private void Getwifidata() {
		Bundle bundle = new Bundle();
		bundle.putString("wfsNumber", "2");
		trainHttp.getData("@GoodsController.getWIFICity", bundle, Watting.UNLOCK, new DataCallBack<WiFiCity[]>(WiFiCity[].class) {
			@Override
			public void onSuccess(WiFiCity[] result) {
				// Keys 0..n-1 are overwritten in place, and no station is marked current in Wi-Fi
				// mode.
				wiFiCityList = Arrays.asList(result);
				for (int i = 0; i < wiFiCityList.size(); i++) {
					sationlistMap.put(i, (ArrayList<WiFiScenes>) wiFiCityList.get(i).getWiFiScenes());
					control.CheckWificity(wiFiCityList.get(i));
					wifiscenesList = wiFiCityList.get(i).getWiFiScenes();
					for (int k = 0; k < wifiscenesList.size(); k++) {
						control.CheckWiFiScenes(wifiscenesList.get(k), false);
					}
				}
				SetexpandablelistviewData();
			}

			@Override
			public void onFail(DataException e) {
				// On failure only the base handling runs, and the list is left as it was.
				super.onFail(e);
			}
		});
	}

	/**
	 * 判断引导路径是否存在
	 * @param guid
	 */
	private void checkGuide(String guid) {
		WifiScenesImpl impl = new WifiScenesImpl(this);
		// Reads from the local database, so the result reflects whatever the control's update
		// managed to store.
		List<WiFiScenes> wiFiScenesList = impl.getWifiScenesByGuid(guid);
		if (wiFiScenesList != null && wiFiScenesList.size() > 0) {
			boolean havePath = false;
			WiFiScenes wiFiScenes = wiFiScenesList.get(0);
			if (wiFiScenes.getWiFiScenesArea() != null) {
				for (WiFiScenesArea area : wiFiScenes.getWiFiScenesArea()) {
					// An area counts as having a guide when its image address is non-empty and is
					// not the literal string "null".
					if (!TextUtils.isEmpty(area.getImghttp()) && !"null".equals(area.getImghttp())) {
						havePath = true;
						break;
					}
				}
			}
			if (havePath) {
				Intent intent = new Intent(this, StationGuide_Activity.class);
				// The station is handed to the StationGuidControl singleton, not the intent, so
				// the guide screen must read it from there.
				StationGuidControl.getController().setCurrentScenes(wiFiScenes);
				startActivity(intent);
			} else {
				Toast.makeText(this, "暂无" + wiFiScenes.getWfsName()+ "火车站引导图", Toast.LENGTH_LONG).show();
			}
		} else {
			// No local station was found, so the name comes from the item the user tapped.
			Toast.makeText(this, "暂无" + fiScenesInfo.getWfsName()+ "火车站引导图", Toast.LENGTH_LONG).show();
		}
	}

	// 初始化控件;
	private void initViews() {
		station_describe_layout = (RelativeLayout) findViewById(R.id.station_describe_layout);
		error_text = (TextView) findViewById(R.id.error_text);
		station_describe = (TextView) findViewById(R.id.station_describe);
		myexpandablelistview = (ExpandableListView) findViewById(R.id.myexpandablelistview);
	}

	private void SetexpandablelistviewData() {
		// A new adapter is built from the map on every refresh.
		Choose_StationAdapter adapter = new Choose_StationAdapter(this,sationlistMap);
		myexpandablelistview.setAdapter(adapter);
		// The indicator is removed and every group is expanded, matching the group click handler,
		// which blocks collapsing.
		myexpandablelistview.setGroupIndicator(null);
		for (int i = 0; i < sationlistMap.size(); i++) {
			myexpandablelistview.expandGroup(i);
		}
	}

	/**
	 * Only registered from guide-mode paths, which is why a connection always reloads map data
	 * here.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Mobile or Wi-Fi being connected is enough to reload.
			if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
				// Marks data as loaded so the next onResume does not call setData again.
				isLoad = true;
				myexpandablelistview.setVisibility(View.VISIBLE);
				error_text.setVisibility(View.GONE);
				station_describe_layout.setVisibility(View.VISIBLE);
				// Unregisters itself and drops from the list, so onDestroy will not try to
				// unregister it again.
				unregisterReceiver(this); // 注销广播接收者
				receivers.remove(this);
				Getmapdata();
			}
		}
	}

}
