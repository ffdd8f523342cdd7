/*
 * Lets the user pick a place on a map and returns it to the caller as a result. onCreate builds
 * the map, its location updates and its listeners, reads the launching intent, then wires the two
 * buttons. A tap on the map or a marker reverse-geocodes that point, and a tap on the own-location
 * icon uses the last fix; each fills the shared fields cityName, address, lat and lng before
 * dialogShow asks for confirmation. Confirming finishes with RESULT_OK and those values as extras,
 * while a result from the search screen is passed straight through instead.
 */
package com.aldara.aldara_map_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.JCTitleBar;
import com.aldara.common.AldaraActivity;
import com.aldara.customview.AlertDialogs;
import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.JRPointSearch;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JRGeoCodeResultInfo;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRLocationData;
import com.aldara.aldara_map_libs.model.JRMapStatus;
import com.aldara.aldara_map_libs.model.JRMarker;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;

/**
 * 地图页面
 */
public class JRShow_Location_Activity extends AldaraActivity {
	private JRMap					jrMap;
	private JRPointSearch			search;
	private RelativeLayout			msgLayout;
	private JCTitleBar				titleBar;
	private String					cityName;
	private String					address;
	private String					lat;
	private String					lng;
	private String					clickaddress;
	private String					centeraddress;
	private LocationManage				locationManage;
	private boolean					showLocation	= false;
	private Button					locationBtn;
	private boolean					isSearch		= true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView, whose layout supplies the JRMap view that setMap looks up.
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_map);
		// initView must come first: it finds titleBar, msgLayout and locationBtn, which setTitle
		// and initClick then use.
		initView();
		setTitle();
		initClick();
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		titleBar.setTitle("地图");
		titleBar.setBackgroundColor(Color.rgb(0xf8, 0xf8, 0xf8));
		titleBar.getNextButton().setVisibility(View.GONE);
	}

	/**
	 * 初始化按钮点击事件
	 */
	private void initClick() {
		msgLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("cityName", cityName);
				intent.setClass(JRShow_Location_Activity.this, JRMap_Search_Activity.class);
				// Request code 1 is the one onActivityResult checks for.
				startActivityForResult(intent, 1);
			}
		});
		/**
		 * 回到当前位置
		 */
		locationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Makes the next location fix also move the map to the user; onLocation clears the
				// flag after that one move.
				showLocation = true;
				Toast.makeText(JRShow_Location_Activity.this, "正在定位", Toast.LENGTH_LONG).show();
				locationManage.start();
			}
		});
	}

	/**
	 * 接收传递过来的参数
	 */
	private void setAction() {
		Intent intent = getIntent();
		cityName = getIntent().getStringExtra("cityName");
		if (getIntent() != null) {
			if (getIntent().hasExtra("isSearch")) {
				// isSearch keeps its default of true unless the intent carries this extra.
				isSearch = getIntent().getBooleanExtra("isSearch", true);
			}
		}
		// A lat extra requires a lng extra too, and both must parse as numbers or Double.valueOf
		// throws; these locals shadow the fields, so the fields lat and lng stay unset here while
		// the point is centred at zoom 13 and marked.
		if (intent.getStringExtra("lat") != null) {
			String lat = getIntent().getStringExtra("lat").toString();
			String lng = getIntent().getStringExtra("lng").toString();
			clickaddress = getIntent().getStringExtra("address");
			JRPoint jrPoint = new JRPoint(Double.valueOf(lat), Double.valueOf(lng));
			jrMap.setMapCenter(jrPoint, 13);
			jrMap.addMaker(jrPoint);
		}
		if (intent.getStringExtra("keyName") != null) {
			TextView keyNameView = (TextView) findViewById(R.id.map_searchkey);
			keyNameView.setText(intent.getStringExtra("keyName"));
		}
	}

	/**
	 * 地图
	 */
	private void setMap() {
		jrMap = (JRMap) findViewById(R.id.map_jrmapview);
		locationManage = new LocationManage(this, false, false);
		locationManage.setOnLocListenner(new LocationManage.LocationListener() {

			@Override
			public void onLocation(JRLocation location) {
				// Every fix refreshes the my-location marker; the camera only follows when the
				// location button has set showLocation.
				JRLocationData data = new JRLocationData();
				data.setAccuracy(location.getRadius());
				data.setLatitude(location.getLatitude());
				data.setLongitude(location.getLongitude());
				data.setSatellitesNum(location.getSatelliteNumber());
				data.setSpeed(location.getSpeed());
				jrMap.showMyLocation(data);
				if (showLocation) {
					showLocation = false;
					jrMap.movePointto(new JRPoint(location.getLatitude(), location.getLongitude()));
				}
			}
		});
		locationManage.start();
		jrMap.setJRMapStatusChangeListener(new JRMap.JRMapStatusChangeListener() {

			@Override
			public void onJRMapStatusChangeStart(JRMapStatus mapStatus) {

			}

			@Override
			public void onJRMapStatusChangeFinish(JRMapStatus mapStatus) {
				// search is assigned by setSearchPoint, which initView calls right after setMap;
				// this lookup only updates cityName, which the search-bar click then passes to the
				// search screen.
				search.searchPoint(mapStatus.getJrPoint());
				// search is used only by map moves; each call replaces its listener, so the latest
				// move's listener receives the result.
				search.setPointSearchListener(new JRPointSearch.JRPointSearchResult() {

					@Override
					public void onGetPoiSearchResult() {

					}

					@Override
					public void onPointSearchResult(JRGeoCodeResultInfo info) {
						cityName = info.getCity();
					}
				});
			}

			@Override
			public void onJRMapStatusChange(JRMapStatus mapStatus) {

			}
		});
		jrMap.setJRMapClickListener(new JRMap.JRMapClickListener() {

			@Override
			public void OnJRMapClick(JRPoint jrPoint) {
				// With isSearch false, taps on the map are ignored, matching the search bar that
				// setBody hides.
				if (isSearch) {
					// A fresh JRPointSearch per tap gives each tap its own listener, separate from
					// the shared search used for map moves.
					JRPointSearch search = new JRPointSearch();
					search.searchPoint(jrPoint);
					search.setPointSearchListener(new JRPointSearch.JRPointSearchResult() {

						@Override
						public void onGetPoiSearchResult() {

						}

						@Override
						public void onPointSearchResult(JRGeoCodeResultInfo info) {
							cityName = info.getCity();
							address = info.getAddress();
							// Concatenating with an empty string turns each double into its
							// decimal text, e.g. 22.8 becomes "22.8"; these strings are what the
							// confirm button returns.
							lat = info.getPoint().getLatitude() + "";
							lng = info.getPoint().getLongitude() + "";
							dialogShow(info.getAddress());
						}
					});
				}
			}
		});
		jrMap.setJRMapMarkerClickListener(new JRMap.JRMapMarkerClickListener() {

			@Override
			public boolean OnJRMapMarkerClick(JRMarker marker) {
				if (isSearch) {
					JRPoint jrPoint = new JRPoint(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
					JRPointSearch search = new JRPointSearch();
					search.searchPoint(jrPoint);
					search.setPointSearchListener(new JRPointSearch.JRPointSearchResult() {

						@Override
						public void onGetPoiSearchResult() {

						}

						@Override
						public void onPointSearchResult(JRGeoCodeResultInfo info) {
							cityName = info.getCity();
							// Same as a map tap, but the address is also kept in centeraddress.
							centeraddress = info.getAddress();
							address = info.getAddress();
							lat = info.getPoint().getLatitude() + "";
							lng = info.getPoint().getLongitude() + "";
							dialogShow(info.getAddress());
						}
					});
				}
				return false;
			}
		});
		jrMap.MyJRLocationClickListener(new JRMap.MyJRLocationClickListener() {

			@Override
			public boolean OnMyJRLocationClick() {
				if (isSearch) {
					// Reads the static last fix held by LocationManage; cityName is not updated
					// here, so the result carries whatever city the intent or an earlier lookup
					// set.
					lat = LocationManage.location.getLatitude() + "";
					lng = LocationManage.location.getLongitude() + "";
					dialogShow(LocationManage.location.getAddrStr());
				}
				return false;
			}
		});
	}

	/**
	 * 显示 选择dialog
	 * @param addressText
	 */
	protected void dialogShow(final String addressText) {
		// The message shows the captured addressText, but lat, lng and cityName are read from the
		// fields when confirm is pressed, so they hold the latest values at that moment.
		final AlertDialogs dialogs = new AlertDialogs(this);
		dialogs.ShowAlert("选择地址为：" + addressText, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogs.dismiss();
				Intent intent = new Intent();
				// The bundle stays empty; it is only attached under the "data" extra.
				Bundle bundle = new Bundle();
				intent.putExtra("address", addressText);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				intent.putExtra("cityName", cityName);
				intent.putExtra("data", bundle);
				// The caller receives address, lat and lng as strings plus cityName; the cancel
				// button only dismisses and leaves the map open.
				setResult(RESULT_OK, intent);
				finish();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogs.dismiss();

			}
		});
	}

	/**
	 * 搜索
	 */
	private void setSearchPoint() {
		search = new JRPointSearch();
	}

	private void initView() {
		titleBar = (JCTitleBar) findViewById(R.id.title_bar);
		// Order matters: setMap creates jrMap, which setAction uses to centre on a passed point,
		// and setAction sets isSearch before setBody reads it.
		setMap();
		setSearchPoint();
		setAction();
		setBody();
	}

	/**
	 * 判断是否进入有搜索框的页面
	 */
	private void setBody() {
		msgLayout = (RelativeLayout) findViewById(R.id.map_messagelayout);
		locationBtn = (Button) findViewById(R.id.map_locationbtn);
		// Hiding the message bar also removes the only way to open the search screen.
		if (!isSearch) {
			msgLayout.setVisibility(View.GONE);
		} else {
			Toast.makeText(this, "请在地图上标记目的地位置", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 地图搜索回调 参数初始化
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a search-screen result with code 10 is handled; its data becomes this activity's
		// RESULT_OK result unchanged, so the caller gets the search screen's extras.
		if (requestCode == 1 && resultCode == 10) {
			this.setResult(RESULT_OK, data);
			finish();
		}
	}
}
