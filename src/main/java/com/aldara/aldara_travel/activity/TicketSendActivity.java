/*
 * Lets the user pick a ticket delivery address on a map. Delivery areas are fetched from the
 * server and drawn as polygons or circles. A tapped point is reverse-geocoded, while the
 * my-location tap reads the cached fix; either way the point is priced by the server and then
 * tested against the areas. The grouped area lists, the chosen point, address, city and price are
 * fields shared between asynchronous callbacks, so clickAction relies on its caller having set
 * clickPoint, address and price first. A confirmed choice goes back to the caller as a RESULT_OK
 * intent with city, address and coordinates.
 */
package com.aldara.aldara_travel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.JROverlay;
import com.aldara.aldara_map_libs.JRPointSearch;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JRGeoCodeResultInfo;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRLocationData;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.JRDistanceUtil;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.OverlayInfo;
import com.aldara.aldara_travel_tools.Intersect;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class TicketSendActivity extends BaseActivity{

	private JRMap jrMap;
	private AlertDialogs dialogs;
	private Dialog_Watting watting;
	/**
	 * Point being evaluated. It is set by the map tap or the my-location tap before the price
	 * request, and read again by checkInside and the confirm button.
	 */
	private JRPoint clickPoint;
	/**
	 * Groups of area points whose scan parent code is "0" or empty. Each inner list is one run of
	 * consecutive entries sharing a ScanCode; these groups are what addOverlay draws and check
	 * tests.
	 */
	List<List<OverlayInfo>> pList = new ArrayList<List<OverlayInfo>>();
	/**
	 * Same run grouping for entries whose scan parent code is anything else.
	 */
	List<List<OverlayInfo>> cList = new ArrayList<List<OverlayInfo>>();
	/**
	 * Shapes drawn by addOverlay, kept so the hide button can toggle their visibility.
	 */
	private List<JROverlay> overlayList = new ArrayList<JROverlay>();
	private String address = "";
	private String price = "";
	private String cityName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is configured before the layout containing the JRMap is inflated.
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_ticketsend);
		setTitle();
		initView();
		// getData runs after initView, so jrMap is assigned when the area response reaches
		// addOverlay.
		getData();
	}

	private void setTitle() {
		setBlueRihtMenuVisible(false);;
		setBlueTitleText("选择地址");
	}

	private void getData() {
		trainHttp.getData("@TrainTask.TicketSendArea", new Bundle(), Watting.UNLOCK, new DataCallBack<OverlayInfo[]>(OverlayInfo[].class){
			@Override
			public void onSuccess(OverlayInfo[] result) {
				List<OverlayInfo>  tempLists = new ArrayList<OverlayInfo>();
				List<OverlayInfo> pLists = new ArrayList<OverlayInfo>();
				List<OverlayInfo> cLists = new ArrayList<OverlayInfo>();
				for (int i = 0; i < result.length; i++) {
					// Entries with parent code "0" or an empty string are root areas; every other
					// entry is a child area.
					if (result[i].getScanParentCode().equals("0") || result[i].getScanParentCode().equals("")) {
						pLists.add(result[i]);
					}else {
						cLists.add(result[i]);
					}
				}
				// 按ScanCode将相邻的区域点分组
				if (pLists.size() > 0) {
					// Groups are formed by runs, not by value: scan codes 3,3,5,3 yield three
					// groups [3,3], [5], [3]. A group is flushed when the code changes, and the
					// final group is added at the last index. Integer.valueOf throws if a ScanCode
					// is not numeric.
					int scanCode = Integer.valueOf(pLists.get(0).getScanCode());
					tempLists = new ArrayList<OverlayInfo>();
					for (int i = 0; i < pLists.size(); i++) {
						if (scanCode != Integer.valueOf(pLists.get(i).getScanCode())) {
							pList.add(tempLists);
							scanCode = Integer.valueOf(pLists.get(i).getScanCode());
							tempLists = new ArrayList<OverlayInfo>();
							tempLists.add(pLists.get(i));
						}else {
							tempLists.add(pLists.get(i));
						}
						if (i == (pLists.size()-1)) {
							pList.add(tempLists);
						}
					}
				}
				if (cLists.size() > 0) {
					// Identical run grouping, applied to the child areas.
					int scanCode = Integer.valueOf(cLists.get(0).getScanCode());
					tempLists = new ArrayList<OverlayInfo>();
					for (int i = 0; i < cLists.size(); i++) {
						if (scanCode != Integer.valueOf(cLists.get(i).getScanCode())) {
							cList.add(tempLists);
							scanCode = Integer.valueOf(cLists.get(i).getScanCode());
							tempLists = new ArrayList<OverlayInfo>();
							tempLists.add(cLists.get(i));
						}else {
							tempLists.add(cLists.get(i));
						}
						if (i == (cLists.size()-1)) {
							cList.add(tempLists);
						}
					}
				}
				
				addOverlay();
			}
		});
	}

	
	private void addOverlay() {
		// A fresh list is started on each call; shapes already on the map are not removed here.
		overlayList = new ArrayList<JROverlay>();
		for (int i = 0; i < pList.size(); i++) {
			// The first point's radius decides the shape. A zero or negative radius draws a
			// polygon through every point of the group in order. A positive radius draws a circle
			// of that radius around the first point only, and the group's other points are not
			// drawn.
			if (Integer.valueOf(pList.get(i).get(0).getScanpointRadius()) <= 0) {
				List<JRPoint> pointlist = new ArrayList<JRPoint>();
				for (int j = 0; j < pList.get(i).size(); j++) {
					JRPoint point = new JRPoint(Double.valueOf(pList.get(i).get(j).getScanpointLat()), Double.valueOf(pList.get(i).get(j).getScanpointLng()));
					pointlist.add(point);
				}
				JROverlay overlay = jrMap.addPolygon(pointlist, 0x3F00FFCC);
				overlayList.add(overlay);
			}else {
				JRPoint point = new JRPoint(Double.valueOf(pList.get(i).get(0).getScanpointLat()), Double.valueOf(pList.get(i).get(0).getScanpointLng()));
				JROverlay overlay = jrMap.addCircle(point, Integer.valueOf(pList.get(i).get(0).getScanpointRadius()), 0x3F00FFCC) ;
				overlayList.add(overlay);
			}
		}
	}

	private void initView() {
		watting = new Dialog_Watting(this, null);
		jrMap = (JRMap) findViewById(R.id.ticketsend_map);
		jrMap.MyJRLocationClickListener(new JRMap.MyJRLocationClickListener() {
			@Override
			public boolean OnMyJRLocationClick() {
				// Address and city come straight from the static LocationManage.location fix
				// instead of from a geocode search.
				cityName = LocationManage.location.getCity();
				clickPoint = new JRPoint(LocationManage.location.getLatitude(), LocationManage.location.getLongitude());
				address = LocationManage.location.getAddrStr();
				Bundle data = new Bundle();
				data.putString("lat", clickPoint.getLatitude()+"");
				data.putString("lng", clickPoint.getLongitude()+"");
				// Unlike the map-tap path, watting is not shown beforehand here, and the request
				// is made with Watting.LOCK.
				trainHttp.getResultInfo("@TrainTask.getSendTicketPrice", data, Watting.LOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
					@Override
					public void onSuccess(ResultInfo result) {
						// The price is the first comma-separated field of the result string; for
						// example, "15,3" gives "15".
						price = result.getResult().split(",")[0];
						clickAction();
					}
					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						watting.WattingHide();
					}
				});
				return false;
			}
		});
		jrMap.setJRMapClickListener(new JRMap.JRMapClickListener() {
			@Override
			public void OnJRMapClick(JRPoint jrPointD) {
				// The waiting dialog stays up through the geocode and price request. Each exit
				// path hides it: clickAction, a failed request, or a null geocode result.
				watting.LockWattingShow();
				clickPoint = jrPointD;
				
				JRPointSearch jrPointSearch = new JRPointSearch();
				jrPointSearch.setPointSearchListener(new JRPointSearch.JRPointSearchResult() {
					
					@Override
					public void onPointSearchResult(JRGeoCodeResultInfo jrPointD) {
						if (jrPointD != null) {
							address = jrPointD.getAddress();
							cityName = jrPointD.getCity();
							Bundle data = new Bundle();
							data.putString("lat", jrPointD.getPoint().getLatitude()+"");
							data.putString("lng", jrPointD.getPoint().getLongitude()+"");
							// Watting.NULL is used here because watting is already showing from
							// the tap. The geocoder's point is what gets priced, while clickPoint
							// stays the tapped point used for the area test and the returned
							// result.
							trainHttp.getResultInfo("@TrainTask.getSendTicketPrice", data, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
								@Override
								public void onSuccess(ResultInfo result) {
									price = result.getResult().split(",")[0];
									clickAction();
								}
								@Override
								public void onFail(DataException e) {
									super.onFail(e);
									watting.WattingHide();
								}
							});
						}else {
							watting.WattingHide();
							Toast.makeText(TicketSendActivity.this, "暂时无法获取当前位置，请重试", Toast.LENGTH_LONG).show();
						}
					}
					
					@Override
					public void onGetPoiSearchResult() {
					}
				});
				// Results come back through the listener set above.
				jrPointSearch.searchPoint(clickPoint);
			}
		});
		
		// With a cached fix, the map centres on it at zoom 17 without a new request; otherwise
		// getLoc starts a location request.
		if (LocationManage.location != null) {
			cityName = LocationManage.location.getCity();
			JRLocationData myjrLocationData = new JRLocationData();
			myjrLocationData.setAccuracy(LocationManage.location.getRadius());
			myjrLocationData.setLatitude(LocationManage.location.getLatitude());
			myjrLocationData.setLongitude(LocationManage.location.getLongitude());
			myjrLocationData.setSatellitesNum(LocationManage.location.getSatelliteNumber());
			myjrLocationData.setSpeed(LocationManage.location.getSpeed());
			jrMap.showMyLocation(myjrLocationData);
			jrMap.setMapCenter(new JRPoint(LocationManage.location.getLatitude(), LocationManage.location.getLongitude()), 17);
		}else {
			getLoc();
		}
		
		findViewById(R.id.ticketsend_mylocbtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getLoc();
			}
		});
		
		// The tag holds the current overlay visibility as a Boolean. It must be set before the
		// first click, because the listener casts it directly.
		findViewById(R.id.ticketsend_hidebtn).setTag(true);
		findViewById(R.id.ticketsend_hidebtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isShow = (Boolean) v.getTag();
				if (isShow) {
					isShow = false;
					for (int i = 0; i < overlayList.size(); i++) {
						overlayList.get(i).setVisible(false);
					}
					v.setBackgroundResource(R.drawable.overlayhide_btn_selector);
				}else {
					isShow = true;
					for (int i = 0; i < overlayList.size(); i++) {
						overlayList.get(i).setVisible(true);
					}
					v.setBackgroundResource(R.drawable.overlayshow_btn_selector);
				}
				v.setTag(isShow);
			}
		});
		
		Toast.makeText(TicketSendActivity.this, "请选择送票地址", Toast.LENGTH_LONG).show();
	}
	
	private void clickAction() {

		// Tests clickPoint against every root area group, so clickPoint must already hold the
		// chosen point.
		if (check()) {
			
			// Any dialog left from an earlier tap is dismissed, so only one confirmation is open
			// at a time.
			if (dialogs != null) {
				dialogs.dismiss();
			}
			dialogs = new AlertDialogs(this);
			dialogs.ShowAlert("选择地址:" + address + "\n" + " 当前区域送票费：￥ " + price , new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					dialogs.dismiss();
					Intent intent = new Intent();
					intent.putExtra("city", cityName);
					intent.putExtra("mapaddress", address);
					// Coordinates come from clickPoint, so a map tap returns the tapped point
					// rather than the geocoded one.
					intent.putExtra("maplat", clickPoint.getLatitude());
					intent.putExtra("maplng", clickPoint.getLongitude());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogs.dismiss();
				}
			});
			watting.WattingHide();
		}else {
			watting.WattingHide();
			Toast.makeText(TicketSendActivity.this, "所选区域不在送票范围，请重新选择 ", Toast.LENGTH_LONG).show();
		}
	}
	
	private void getLoc() {
		// Each call builds and starts a new LocationManage. The callback reads the static
		// LocationManage.location rather than its Location parameter, and centres the map at zoom
		// 18.
		LocationManage locationManage = new LocationManage(this, false, true);
		locationManage.setOnLocListenner(new LocationManage.LocationListener() {
			
			@Override
			public void onLocation(JRLocation Location) {
				JRLocationData myjrLocationData = new JRLocationData();
				myjrLocationData.setAccuracy(LocationManage.location.getRadius());
				myjrLocationData.setLatitude(LocationManage.location.getLatitude());
				myjrLocationData.setLongitude(LocationManage.location.getLongitude());
				myjrLocationData.setSatellitesNum(LocationManage.location.getSatelliteNumber());
				myjrLocationData.setSpeed(LocationManage.location.getSpeed());
				jrMap.showMyLocation(myjrLocationData);
				jrMap.setMapCenter(new JRPoint(LocationManage.location.getLatitude(), LocationManage.location.getLongitude()), 18);
			}
		});
		locationManage.start();
		
		
	}
	
	private boolean check() {
		boolean flag = false;
		// Stops at the first group that contains the point; with no groups, the result is false.
		for (int i = 0; i < pList.size(); i++) {
			flag = checkInside(pList.get(i));
			if (flag) {
				break;
			}
		}
		
		return flag;
	}
	// 多个点按多边形区域判断，单个点按圆形区域判断
	private boolean checkInside(List<OverlayInfo> list) {
		boolean flag = false;
		// For a group of two or more points, the point counts as inside if any one of three tests
		// passes. It may lie in the polygon, Intersect.Circle_in_Polygon may report a hit for a
		// circle of radius 1.0 around it, or it may be closer than 1.0 to any vertex by
		// JRDistanceUtil.
		if (list.size() > 1) {
			JRPoint[] pointDs = new JRPoint[list.size()];
			for (int j = 0; j < list.size(); j++) {
				pointDs[j] = new JRPoint(Double.valueOf(list.get(j).getScanpointLat()), Double.valueOf(list.get(j).getScanpointLng()));
			}
			JRPoint myPointD = new JRPoint(clickPoint.getLatitude(), clickPoint.getLongitude());
			if (Intersect.Point_in_Polygon(myPointD, pointDs) || Intersect.Circle_in_Polygon(myPointD, 1.0, pointDs)) {
				flag = true;
			}
			for (int k = 0; k < list.size(); k++) {
				double distance = JRDistanceUtil.getDistance(clickPoint, new JRPoint(Double.valueOf(list.get(k).getScanpointLat()), Double.valueOf(list.get(k).getScanpointLng())));
				if (distance < 1.0) {
					flag = true;
				}
			}
		}else {
			double distance = JRDistanceUtil.getDistance(clickPoint, new JRPoint(Double.valueOf(list.get(0).getScanpointLat()), Double.valueOf(list.get(0).getScanpointLng())));
			// A single point is treated as a circle whose radius gets a margin of 1; for example,
			// radius 500 accepts distances up to 501.
			if (distance <= (1 + Double.valueOf(list.get(0).getScanpointRadius()))) {
				flag = true;
			}
		}
		return flag;
	}

}
