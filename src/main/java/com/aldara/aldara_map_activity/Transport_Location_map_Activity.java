/*
 * Map screen that centres on the last known position, keeps a live location dot and toggles the
 * traffic layer. When started with a "code" extra, it lets the user pick a place by tapping the
 * map and returns that place's address and point. onCreate runs initView before setMap because the
 * location and tap callbacks write to the address view and use the marker bitmaps. It runs setMap
 * before setAction because setAction registers a callback on jrMap. With an "Index" extra, the
 * stored bus route at that index is drawn once the map has loaded.
 */
package com.aldara.aldara_map_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.JRPathPlanManage;
import com.aldara.aldara_map_libs.JRPointSearch;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JRGeoCodeResultInfo;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRLocationData;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.passport.activity.BaseActivity;

public class Transport_Location_map_Activity extends BaseActivity {

	private JRMap jrMap;
	private String lat;
	private String lng;

	private Button locationBtn;
	private LocationManage locationManage;

	private boolean showLocation = false;
	/**
	 * This is -1 when no "code" extra was passed. Only values other than -1 enable picking, show
	 * the address panel and let the confirm button return a result.
	 */
	int reqCode;

	private Button trafficBtn;
	boolean trafficShow = false;

	BaiduMap baiduMap;

	LinearLayout GeoCodeView;

	JRPoint jrPoint;
	TextView adress, name;
	/**
	 * Becomes true after the first location fix or the first tap result. From then on, later fixes
	 * no longer overwrite the address or jrPoint, while every further tap still does.
	 */
	boolean submitCheckable = false;

	JRPathPlanManage pathPlanManage;
	Bitmap locaBitmap;
	Bitmap locaBitmapBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_map_bus);
		reqCode = getIntent().getIntExtra("code", -1);
		initView();
		setMap();
		setTitle();
		initClick();
		setAction();
	}

	private void setTitle() {
		if (reqCode != -1) {
			titleBar.setTitle("地图选点");
		} else {

			titleBar.setTitle("公交路线");
		}

	}

	private void initClick() {
		locationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A one-shot flag: only the next fix pans the camera, and later fixes just move
				// the location dot.
				showLocation = true;
				Toast.makeText(Transport_Location_map_Activity.this, "正在定位", Toast.LENGTH_LONG).show();
				locationManage.start();
			}
		});

		trafficBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag, the button background and the map layer are flipped together, so they
				// always match.
				if (!trafficShow) {
					trafficBtn.setBackgroundResource(R.drawable.traffic_show);
					trafficShow = true;
					jrMap.setTraffic(trafficShow);
				} else {
					trafficShow = false;
					trafficBtn.setBackgroundResource(R.drawable.traffic_off);
					jrMap.setTraffic(trafficShow);
				}
			}
		});

		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (reqCode != -1) {
					// Nothing happens until a point has been set and its address text is not
					// blank. The result has no "name" extra, so the list screen stores the entry
					// without a name.
					if (submitCheckable && !adress.getText().toString().trim().equals("")) {
						Intent intent = new Intent();
						intent.putExtra("address", adress.getText().toString());
						intent.putExtra("location", jrPoint);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
	}

	private void setAction() {
		baiduMap = JRMap.getMapManage();

		// 禁止旋转
		baiduMap.getUiSettings().setRotateGesturesEnabled(false);
		baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
		// -1 means no route was requested; otherwise it indexes JRPathPlanManage's route lines and
		// must be below their count.
		final int index = getIntent().getIntExtra("Index", -1);
		jrMap.setJRMapLoadedCallback(new JRMap.JRMapLoadedCallback() {

			@Override
			public void OnJRMapLoadedCallback() {
				if (index == -1) {
					if (LocationManage.location != null) {
						// After loading, this re-centres at zoom 14, replacing the earlier zoom-16
						// centring done in setMap.
						jrMap.setMapCenter(new JRPoint(LocationManage.location.getLatitude(),
								LocationManage.location.getLongitude()), 14);
					}
				} else {
					pathPlanManage = JRPathPlanManage.getInstance(getApplicationContext());
					pathPlanManage.setContext(getApplicationContext());
					Log.e("pathPlanManage", pathPlanManage.getRouteLines().size() + "");
					// get(index) throws if the index is outside the route list, so the caller must
					// pass an index taken from that same list.
					pathPlanManage.setBusRout(pathPlanManage.getRouteLines().get(index), baiduMap);
				}
			}
		});

	}

	private void setMap() {
		jrMap = (JRMap) findViewById(R.id.map_jrmapview);
		jrMap.showZoomControls(false);
		if (LocationManage.location != null) {
			jrMap.setMapCenter(new JRPoint(LocationManage.location.getLatitude(), LocationManage.location.getLongitude()),
					16);
		}
		locationManage = new LocationManage(this, false, false);
		locationManage.setOnLocListenner(new LocationManage.LocationListener() {

			@Override
			public void onLocation(JRLocation location) {
				// Only the first fix fills the address and point, and only when no tap has already
				// done so.
				if (!submitCheckable) {
					adress.setText(location.getAddrStr());
					submitCheckable = true;
					jrPoint = new JRPoint(location.getLatitude(), location.getLongitude());
				}

				JRLocationData data = new JRLocationData();
				data.setAccuracy(location.getRadius());
				data.setDirection(location.getDirection());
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

		jrMap.setJRMapClickListener(new JRMap.JRMapClickListener() {

			@Override
			public void OnJRMapClick(JRPoint point) {
				// A new search object is created for each tap. Its result callback does nothing
				// unless picking is enabled.
				JRPointSearch search = new JRPointSearch();
				search.searchPoint(point);
				search.setPointSearchListener(new JRPointSearch.JRPointSearchResult() {

					@Override
					public void onGetPoiSearchResult() {

					}

					@Override
					public void onPointSearchResult(JRGeoCodeResultInfo info) {
						if (reqCode != -1) {

							lat = info.getPoint().getLatitude() + "";
							lng = info.getPoint().getLongitude() + "";
							Log.e("onActivityResult", reqCode + "");
							adress.setText(info.getAddress());
							jrPoint = info.getPoint();
							// Clearing first keeps exactly one picked place on the map. Both
							// location bitmaps are drawn at the same point.
							jrMap.removeAllMarker();
							jrMap.addMarker(jrPoint, locaBitmapBt);
							jrMap.addMarker(jrPoint, locaBitmap);
							if (!submitCheckable) {
								submitCheckable = true;
							}
						}
					}
				});
			}

		});

	}

	private void initView() {
		locationBtn = (Button) findViewById(R.id.map_locationbtn);
		trafficBtn = (Button) findViewById(R.id.map_traffic);
		GeoCodeView = (LinearLayout) findViewById(R.id.geo_code_view);
		adress = (TextView) findViewById(R.id.adress);
		locaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blue_location);
		locaBitmapBt = BitmapFactory.decodeResource(getResources(), R.drawable.blue_location_1);
		// The address panel is shown only in pick mode; otherwise it keeps its layout visibility.
		if (reqCode != -1 && GeoCodeView.getVisibility() != View.VISIBLE) {
			GeoCodeView.setVisibility(View.VISIBLE);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 combined with result code 10 is forwarded up as RESULT_OK; every
		// other result is ignored.
		if (requestCode == 1 && resultCode == 10) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
