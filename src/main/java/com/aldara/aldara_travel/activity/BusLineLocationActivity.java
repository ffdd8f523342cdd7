/*
 * Map screen that draws markers for the bus entry passed in the "busInfos" extra and shows the
 * device's location. onCreate configures the map SDK before inflating the layout. It reads the
 * extra before markers are drawn, and looks up views before the click handler needs them. initView
 * also creates LocationManage and starts locating through setMap. Marker labels are inflated text
 * layouts turned into bitmaps. The location button recentres the map on each fix, and the
 * lifecycle callbacks are passed on to the map view and the locator.
 */
package com.aldara.aldara_travel.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.JCTitleBar;
import com.aldara.common.AldaraActivity;
import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRLocationData;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_map_libs.tools.ViewToBitmap;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BusInfo;

import java.util.ArrayList;

/**
 * 地图页面，显示公交站点以及城铁站点的位置，数据通过 intent 的 busInfos 传入
 */
public class BusLineLocationActivity extends AldaraActivity {

	private JRMap jrMap;
	private JCTitleBar titleBar;
	private Button btnLocation;
	/**
	 * One zoom level serves both the first centring on the bus stop and recentring on the user's
	 * location.
	 */
	private float zoom = 17;
	private LocationManage locationManage;
	private ArrayList<BusInfo> busInfos;

	// 公交线路地图导航
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_map_locations);
		// initData must run before showLocations, and initView before initClick, because initClick
		// uses btnLocation and locationManage.
		initData();
		initView();
		setTitle();
		initClick();
		showLocations();
	}

	/**
	 * 显示公交线路中站点、城铁站点
	 */
	private void showLocations() {
		if (busInfos != null) {
			for (int i = 0; i < busInfos.size(); i++) {
				// Only the first entry is drawn; Bus_Line_List_Activity sends a list with a single
				// element.
				if (i == 0) {
					// Inflated without a parent only to be rendered by ViewToBitmap into the
					// marker icon, labelled with the station name.
					View viewbus = getLayoutInflater().inflate(
							R.layout.item_textview_busline, null);
					TextView  stationText=(TextView) viewbus.findViewById(R.id.tv_busline_info_text);
					stationText.setText(busInfos.get(i).getStation());
					Bitmap bit = ViewToBitmap.viewTobitmap(viewbus);
					Double bus_lat = Double.valueOf(busInfos.get(i).getBuslat());
					Double bus_lng = Double.valueOf(busInfos.get(i).getBuslng());
					JRPoint bus_point = new JRPoint(bus_lat, bus_lng);
					jrMap.addMarker(bus_point, "               ", bit);

					// A second marker, labelled with the road, sits at the train coordinates of
					// the same entry.
					View viewroad = getLayoutInflater().inflate(
							R.layout.item_textview_busline, null);
					TextView roadText=(TextView) viewroad.findViewById(R.id.tv_busline_info_text);
					roadText.setText(busInfos.get(i).getRoad());
					Bitmap bit_subway = ViewToBitmap.viewTobitmap(viewroad);
					Double subway_lat = Double.valueOf(busInfos.get(i)
							.getTrainlat());
					Double subway_lng = Double.valueOf(busInfos.get(i)
							.getTrainlng());
					JRPoint subway_point = new JRPoint(subway_lat, subway_lng);
					jrMap.addMarker(subway_point, "               ",
							bit_subway);

					// The map centres on the bus stop, so the train marker may lie outside the
					// first view.
					jrMap.setMapCenter(bus_point, zoom);
				}

			}
		}

	}

	// 接收上一页面传递过来的公交信息
	private void initData() {
		if (getIntent() != null) {
			if (getIntent().hasExtra("busInfos")) {
				// busInfos stays null when the extra is missing, and showLocations then draws
				// nothing.
				busInfos = (ArrayList) getIntent().getParcelableArrayListExtra("busInfos");
			}
		}
	}

	private void initClick() {
		btnLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(getApplicationContext(), "正在定位...",
						Toast.LENGTH_LONG).show();
				// Each click starts the locator again and registers a new listener that moves the
				// map to every fix passed to it.
				locationManage.start();

				locationManage
						.setOnLocationListenner(new LocationManage.LocationListener() {

							@Override
							public void onLocation(JRLocation jrLocation) {
								// A null fix, or a map that is already gone, is ignored.
								if (jrLocation != null && jrMap != null) {
									JRPoint jrPoint = new JRPoint(jrLocation
											.getLatitude(), jrLocation
											.getLongitude());
									jrMap.setMapCenter(jrPoint,
											BusLineLocationActivity.this.zoom);
								}

							}
						});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		jrMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		jrMap.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Locating stops before the map view is destroyed, so the setMap listener is not left
		// feeding a destroyed map.
		locationManage.stop();
		jrMap.onDestroy();
	}

	private void setTitle() {
		titleBar.setTitle("地图");
		titleBar.setBackgroundColor(Color.rgb(248, 248, 248));
		// The bar's next button is hidden, so this screen has no right-hand action.
		titleBar.getNextButton().setVisibility(View.GONE);
	}

	private void setMap() {
		locationManage = new LocationManage(this, false, false);
		locationManage.setOnLocListenner(new LocationManage.LocationListener() {

			@Override
			public void onLocation(JRLocation jrLocation) {
				// Copies accuracy, position, satellite count and speed from the fix into the
				// overlay model that showMyLocation draws.
				JRLocationData mCurrentLocData = new JRLocationData();
				mCurrentLocData.setAccuracy(jrLocation.getRadius());
				mCurrentLocData.setLatitude(jrLocation.getLatitude());
				mCurrentLocData.setLongitude(jrLocation.getLongitude());
				mCurrentLocData.setSatellitesNum(jrLocation
						.getSatelliteNumber());
				mCurrentLocData.setSpeed(jrLocation.getSpeed());
				jrMap.showMyLocation(mCurrentLocData);
			}
		});
		// Locating begins as soon as the screen is built, before the location button is pressed.
		locationManage.start();
	}

	private void initView() {
		titleBar = (JCTitleBar) findViewById(R.id.title_bar);
		btnLocation = (Button) findViewById(R.id.btn_map_location);
		jrMap = (JRMap) findViewById(R.id.map_jrmapview);
		setMap();
	}

}
