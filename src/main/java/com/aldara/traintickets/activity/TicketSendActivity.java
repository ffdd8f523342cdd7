/*
 * Lets the user pick a ticket delivery point on a map and hands it back to the calling screen. At
 * creation it fetches delivery zones and a city list from the server. The zones are grouped into
 * pList/cList, and the parent groups are drawn as polygon or circle overlays; the cities fill a
 * side list. A map tap is reverse-geocoded, while a tap on the my-location marker uses the stored
 * location fix. Either way the delivery fee is then requested, and clickAction tests clickPoint
 * against the parent zones before offering a confirm dialog that returns the address and
 * coordinates with RESULT_OK. The chosen city lives in the shared TrainControl, which the city
 * list, the "more..." chooser and onActivityResult all read and write.
 */
package com.aldara.traintickets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.aldara_traintickets_libs.R;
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
import com.aldara.traintickets.controller.TrainControl;
import com.aldara.traintickets.customview.View_Guide_Text;
import com.aldara.traintickets.model.OverlayInfo;
import com.aldara.traintickets.model.TrainCityInfo;
import com.aldara.traintickets.tools.Intersect;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 送票区域选择
 */
public class TicketSendActivity extends TraintBaseActivity {
	/**
	 * Request code for the city chooser; onActivityResult only rebuilds the list when this code
	 * comes back.
	 */
	private static int RECITY_CODE = 9;
	private Dialog_Watting watting;
	private JRMap jrMap;
	/**
	 * Overlays drawn for parent zones; addOverlay replaces the whole list, and the hide/show
	 * button toggles every entry in it.
	 */
	private List<JROverlay> overlayList = new ArrayList<JROverlay>();
	/**
	 * Point under test for the zone check and the coordinates put into the result; it must be set
	 * before clickAction runs, which both tap handlers do before requesting the fee.
	 */
	private JRPoint clickPoint;
	private AlertDialogs dialogs;

	/**
	 * Address fields are filled by the geocode result or the location fix and copied into the
	 * result intent on confirm.
	 */
	private String address = "";
	private String price = "";
	private String cityName = "";
	private String street,streetNumber;

	private TrainControl control;
	private TrainCityInfo chooseCity;

	/**
	 * Rows of the side list. With at least CITYCOUNT server cities the rows are the first
	 * CITYCOUNT-1 cities, then the chosen city if it is not among them, then a "more..." row whose
	 * guid is null. Example: five cities with the fourth chosen gives rows 1, 2, 4, more.
	 */
	private List<TrainCityInfo> cityData;
	private ListView areaList;
	private AreaAdapter adapter;
	/**
	 * Position of the highlighted row; it starts at 0 and is compared against each position in
	 * getView.
	 */
	private int selectIndex;
	/**
	 * Full server city list, kept so onActivityResult can rebuild the rows around a newly chosen
	 * city.
	 */
	private List<TrainCityInfo> tempData;
	private final int CITYCOUNT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is configured before setContentView inflates the layout that holds the map
		// view.
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_ticketsend_new);
		control = TrainControl.getTrainCityControl();
		setTitle();
		// initView must run before getData, because both callbacks use jrMap, cityData and
		// adapter, which initView creates.
		initView();
		getData();
	}

	private void setTitle() {
	}

	private void getData() {
		// Zone request: entries whose parent code is "0" or empty become parent zones, and all
		// others become child zones.
		trainticketHttp.getData("@TrainTask.TicketSendArea", new Bundle(),
				Watting.UNLOCK, new DataCallBack<OverlayInfo[]>(
						OverlayInfo[].class) {

					@Override
					public void onSuccess(OverlayInfo[] result) {
						List<OverlayInfo> parentList = new ArrayList<OverlayInfo>();
						List<OverlayInfo> childList = new ArrayList<OverlayInfo>();
						for (int i = 0; i < result.length; i++) {
							if (result[i].getScanParentCode().equals("0")|| result[i].getScanParentCode().equals("")) {
								parentList.add(result[i]);
							} else {
								childList.add(result[i]);
							}
						}
						int Count;
						List<OverlayInfo> tempList;
						// Groups consecutive entries that share a scan code; a change of code
						// closes the current group. Example: codes 5,5,5,7 give groups [5,5,5] and
						// [7]. Only adjacent entries are merged, so the server order decides the
						// grouping.
						if (parentList.size() > 0) {
							Count = Integer.valueOf(parentList.get(0)
									.getScanCode());
							tempList = new ArrayList<OverlayInfo>();
							for (int i = 0; i < parentList.size(); i++) {
								if (Count != Integer.valueOf(parentList.get(i)
										.getScanCode())) {
									pList.add(tempList);
									Count = Integer.valueOf(parentList.get(i)
											.getScanCode());
									tempList = new ArrayList<OverlayInfo>();
									tempList.add(parentList.get(i));
								} else {
									tempList.add(parentList.get(i));
								}
								// The loop only closes a group when the code changes, so the final
								// group is added here after the last entry.
								if (i == parentList.size() - 1) {
									pList.add(tempList);
								}
							}
						}

						// Child entries are grouped the same way into cList.
						if (childList.size() > 0) {
							Count = Integer.valueOf(childList.get(0)
									.getScanCode());
							tempList = new ArrayList<OverlayInfo>();
							for (int i = 0; i < childList.size(); i++) {
								if (Count != Integer.valueOf(childList.get(i)
										.getScanCode())) {
									cList.add(tempList);
									Count = Integer.valueOf(childList.get(i)
											.getScanCode());
									tempList = new ArrayList<OverlayInfo>();
									tempList.add(childList.get(i));
								} else {
									tempList.add(childList.get(i));
								}
								if (i == childList.size() - 1) {
									cList.add(tempList);
								}
							}
						}
						// Only pList groups are turned into overlays.
						addOverlay();
					}

				});

		// City list request; its rows appear in the side list through AreaAdapter.
		trainticketHttp.getData("@TrainTicket.TrainTickets", new Bundle(),
				Watting.NULL, new DataCallBack<TrainCityInfo[]>(
						TrainCityInfo[].class) {

					@Override
					public void onSuccess(TrainCityInfo[] result) {
						cityData.clear();
						tempData = new ArrayList<TrainCityInfo>();
						for (int i = 0; i < result.length; i++) {
							tempData.add(result[i]);
						}
						// Example with CITYCOUNT 3: two server cities, then the chosen city if its
						// guid matches neither of them, then the "more..." row.
						if (tempData.size() >= CITYCOUNT) {
							for (int i = 0; i < CITYCOUNT - 1; i++) {
								cityData.add(tempData.get(i));
							}

							TrainCityInfo choose = control.getChooseCityInfo();
							if (choose != null) {
								boolean ishave = false;
								for (int i = 0; i < cityData.size(); i++) {
									if (cityData.get(i).getTtpGuid()
											.equals(choose.getTtpGuid())) {
										ishave = true;
									}
								}
								if (!ishave) {
									cityData.add(choose);
								}
							}
							// A null guid is what marks the "more..." row; the row click handler
							// opens the chooser on it.
							TrainCityInfo cityInfo = new TrainCityInfo();
							cityInfo.setTtpName("更多...");
							cityInfo.setTtpGuid(null);
							cityData.add(cityInfo);
						} else {
							// With fewer than CITYCOUNT cities, all of them are shown and no
							// "more..." row is added.
							cityData = tempData;
						}

						// If a city was already chosen, its row is highlighted by name match.
						// Otherwise the map centres on the first city at zoom 17, and a coordinate
						// that fails to parse leaves the map where it is.
						if (chooseCity != null) {
							for (int i = 0; i < cityData.size(); i++) {
								if (chooseCity.getTtpName().equals(
										cityData.get(i).getTtpName())) {
									selectIndex = i;
								}
							}
						} else {
							try {
								if (cityData.get(0).getTtpLat() != null) {
									jrMap.setMapCenter(new JRPoint(Double
											.valueOf(cityData.get(0).getTtpLat()),
											Double.valueOf(cityData.get(0).getTtpLng())),17);
								}
							} catch (Exception e) {

							}
						}

						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
					}

				});
	}

	/**
	 * Each inner list is one zone: several points form a polygon, and a single point with a radius
	 * forms a circle.
	 */
	List<List<OverlayInfo>> pList = new ArrayList<List<OverlayInfo>>();
	List<List<OverlayInfo>> cList = new ArrayList<List<OverlayInfo>>();

	/**
	 * If a group's first radius is 0 or less, a polygon is drawn through all its points in order.
	 * Otherwise a circle is drawn on the first point with that radius. Both use the same fill
	 * colour.
	 */
	private void addOverlay() {
		overlayList = new ArrayList<JROverlay>();
		for (int i = 0; i < pList.size(); i++) {
			if (Integer.valueOf(pList.get(i).get(0).getScanpointRadius()) <= 0) {
				List<JRPoint> points = new ArrayList<JRPoint>();
				for (int j = 0; j < pList.get(i).size(); j++) {
					JRPoint point = new JRPoint(Double.valueOf(pList.get(i)
							.get(j).getScanpointLat()), Double.valueOf(pList
							.get(i).get(j).getScanpointLng()));
					points.add(point);
				}
				JROverlay overlay = jrMap.addPolygon(points, 0x3F00FFCC);
				overlayList.add(overlay);
			} else {
				JRPoint point = new JRPoint(Double.valueOf(pList.get(i).get(0)
						.getScanpointLat()), Double.valueOf(pList.get(i).get(0)
						.getScanpointLng()));
				JROverlay overlay = jrMap.addCircle(
						point,
						Integer.valueOf(pList.get(i).get(0).getScanpointRadius()),
						0x3F00FFCC);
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
				// The my-location tap takes its point and address fields straight from the stored
				// fix and requests the fee with a locking wait dialog.
				clickPoint = new JRPoint(LocationManage.location
						.getLatitude(), LocationManage.location.getLongitude());
				cityName = LocationManage.location.getCity();
				address = LocationManage.location.getAddrStr();
				street = LocationManage.location.getStreet();
				streetNumber = LocationManage.location.getStreetNumber();
				Bundle data = new Bundle();
				data.putString("lat", clickPoint.getLatitude() + "");
				data.putString("lng", clickPoint.getLongitude() + "");
				trainticketHttp.getResultInfo("@TrainTask.getSendTicketPrice",data, Watting.LOCK,new DataCallBack<ResultInfo>(ResultInfo.class) {
							@Override
							public void onSuccess(ResultInfo result) {
								// Only the first comma-separated field is kept as the fee.
								price = result.getResult().split(",")[0];
								clickAction();
							}
						});
				return false;
			}
		});
		jrMap.setJRMapClickListener(new JRMap.JRMapClickListener() {
			@Override
			public void OnJRMapClick(JRPoint point) {
				// Lock dialog stays up until clickAction, the failed search or the failed price request
				// hides it.
				watting.LockWattingShow();
				clickPoint = point;
				JRPointSearch search = new JRPointSearch();
				search.setPointSearchListener(new JRPointSearch.JRPointSearchResult() {
					@Override
					public void onPointSearchResult(JRGeoCodeResultInfo info) {
						// A null geocode result ends the lock dialog and asks the user to retry,
						// without touching the previous address fields.
						if(info != null){
							address = info.getAddress();
							cityName = info.getCity();
							street = info.getStreet();
							streetNumber = info.getNumber();
							Bundle data = new Bundle();
							data.putString("lat", info.getPoint().getLatitude()
									+ "");
							data.putString("lng", info.getPoint()
									.getLongitude() + "");
							trainticketHttp.getResultInfo("@TrainTask.getSendTicketPrice",
											data, Watting.NULL,new DataCallBack<ResultInfo>(
															ResultInfo.class) {
										@Override
										public void onSuccess(ResultInfo result) {
											// The reply is "price,area": the first field is the fee.
											price = result.getResult().split(",")[0];
											clickAction();
										}

										@Override
										public void onFail(DataException e) {
											super.onFail(e);
											watting.WattingHide();
										}
									});
						}else{
							watting.WattingHide();
							Toast.makeText(TicketSendActivity.this,"暂时无法获取当前位置，请重试", Toast.LENGTH_LONG).show();
						}
						
					}
					
					@Override
					public void onGetPoiSearchResult() {
						
					}
				});
				// The search runs asynchronously; its result arrives in the listener above.
				search.searchPoint(clickPoint);
			}
		});

		// A fix that already exists is shown as the location marker at start-up.
		if (LocationManage.location != null) {
			cityName = LocationManage.location.getCity();
			JRLocationData data = new JRLocationData();
			data.setAccuracy(LocationManage.location.getRadius());
			data.setLatitude(LocationManage.location.getLatitude());
			data.setLongitude(LocationManage.location.getLongitude());
			data.setSatellitesNum(LocationManage.location.getSatelliteNumber());
			data.setSpeed(LocationManage.location.getSpeed());
			jrMap.showMyLocation(data);
		}
		
		// The chosen city is read once here, and the city callback later uses it to pick the
		// highlighted row.
		chooseCity = control.getChooseCityInfo();
		if (chooseCity != null && chooseCity.getTtpLat()!=null) {
			jrMap.setMapCenter(new JRPoint(Double.valueOf(chooseCity.getTtpLat()),Double.valueOf(chooseCity.getTtpLng())),17);
		}

		findViewById(R.id.ticketsend_mylocbtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						getLoc();
					}
				});
		// A tag of true means the overlays are visible. Each click flips the tag, hides or shows
		// every overlay and swaps the button background.
		findViewById(R.id.ticketsend_hidebtn).setTag(true);
		findViewById(R.id.ticketsend_hidebtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						boolean tag = (Boolean) arg0.getTag();
						if (tag) {
							for (int i = 0; i < overlayList.size(); i++) {
								overlayList.get(i).setVisible(false);
							}
							tag = false;
							arg0.setBackgroundResource(R.drawable.overlayhide_btn_selector);
						} else {
							for (int i = 0; i < overlayList.size(); i++) {
								overlayList.get(i).setVisible(true);
							}
							tag = true;
							arg0.setBackgroundResource(R.drawable.overlayshow_btn_selector);
						}
						arg0.setTag(tag);
					}
				});

		// cityData is created here, before the city callback clears and refills it.
		cityData = new ArrayList<TrainCityInfo>();

		areaList = (ListView) findViewById(R.id.ticketsend_arealist);
		adapter = new AreaAdapter();
		areaList.setAdapter(adapter);
		Toast.makeText(this,"请在地图上标记送票地址", Toast.LENGTH_LONG).show();
	}

	/**
	 * Runs once the fee is known. Only one confirm dialog is kept open, because any earlier one is
	 * dismissed first. Confirming returns address, coordinates, city, street and street number
	 * with RESULT_OK and finishes; cancelling only closes the dialog.
	 */
	private void clickAction() {
		if (check()) {
			if (dialogs != null) {
				dialogs.dismiss();
			}
			dialogs = new AlertDialogs(TicketSendActivity.this);
			dialogs.ShowAlert("选择地址:" + address + "\n 当前区域送票费：￥ "+ price,new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialogs.dismiss();
					Intent intent = new Intent();
					intent.putExtra("mapaddress", address);
					intent.putExtra("maplat", clickPoint.getLatitude());
					intent.putExtra("maplng", clickPoint.getLongitude());
					intent.putExtra("cityName", cityName);
					intent.putExtra("street", street);
					intent.putExtra("streetNumber", streetNumber);
					setResult(RESULT_OK, intent);
					TicketSendActivity.this.finish();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialogs.dismiss();
				}
			});
			// Both branches hide the wait dialog, ending the lock started by the map tap.
			watting.WattingHide();
		} else {
			watting.WattingHide();
			Toast.makeText(TicketSendActivity.this, "所选区域不在送票范围，请重新选择 ",Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Each press starts a new LocationManage. On a fix it redraws the marker from the shared
	 * LocationManage.location and centres the map there at zoom 18.
	 */
	private void getLoc() {
		LocationManage manage = new LocationManage(this, false, true);
		manage.setOnLocListenner(new LocationManage.LocationListener() {

			@Override
			public void onLocation(JRLocation location) {
				JRLocationData data = new JRLocationData();
				data.setAccuracy(LocationManage.location.getRadius());
				data.setLatitude(LocationManage.location.getLatitude());
				data.setLongitude(LocationManage.location.getLongitude());
				data.setSatellitesNum(LocationManage.location
						.getSatelliteNumber());
				data.setSpeed(LocationManage.location.getSpeed());
				jrMap.showMyLocation(data);
				jrMap.setMapCenter(new JRPoint(LocationManage.location.getLatitude(),LocationManage.location.getLongitude()),18f);
			}
		});
		manage.start();
	}

	// 计算是否在送票区域
	private boolean check() {
		boolean checkRes = false;
		for (int i = 0; i < pList.size(); i++) {
			checkRes = checkInside(pList.get(i));
			if (checkRes) {
				break;
			}
		}
		return checkRes;
	}

	/**
	 * A group with more than one point is treated as a polygon. The point passes if it lies
	 * inside, if a radius-1 circle around it meets the polygon, or if it is closer than 1 to any
	 * vertex. A one-point group is a circle that passes at distance up to radius plus 1. Example:
	 * radius "500" and distance 500.8 give 500.8 ≤ 501, so the check passes.
	 */
	private boolean checkInside(List<OverlayInfo> checkList) {
		boolean checkRes = false;
		if (checkList.size() > 1) {
			JRPoint[] checkDs = new JRPoint[checkList.size()];
			for (int i = 0; i < checkList.size(); i++) {
				checkDs[i] = new JRPoint(Double.valueOf(checkList.get(i)
						.getScanpointLat()), Double.valueOf(checkList.get(i)
						.getScanpointLng()));
			}
			JRPoint myPointD = new JRPoint(clickPoint.getLatitude(),clickPoint.getLongitude());
			if (Intersect.Point_in_Polygon(myPointD, checkDs)|| Intersect.Circle_in_Polygon(myPointD, 1, checkDs)) {
				checkRes = true;
			}
			for (int i = 0; i < checkList.size(); i++) {
				if (JRDistanceUtil.getDistance(clickPoint,new JRPoint(Double.valueOf(checkList.get(i).getScanpointLat()),Double.valueOf(checkList.get(i).getScanpointLng()))) < 1) {
					checkRes = true;
				}
			}
		} else {
			double dist = JRDistanceUtil.getDistance(clickPoint,new JRPoint(Double.valueOf(checkList.get(0).getScanpointLat()),Double.valueOf(checkList.get(0).getScanpointLng())));
			if (dist <= (1+Double.valueOf(checkList.get(0).getScanpointRadius()))) {
				checkRes = true;
			}
		}
		return checkRes;
	}

	/**
	 * Each getView call builds a new row view. The rounded top, middle or bottom background is
	 * chosen by position, with the selected variant where the position equals selectIndex.
	 */
	private class AreaAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cityData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return cityData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			View_Guide_Text guide_Text = new View_Guide_Text(
					TicketSendActivity.this);
			if (cityData.size() > 0) {
				if (arg0 == 0) {
					if (selectIndex == arg0) {
						guide_Text
								.setBackground(View_Guide_Text.GUIDE_ROUND_TOP_SELECT);
						guide_Text.setSelect(true);
					} else {
						guide_Text.setBackground(View_Guide_Text.GUIDE_ROUND_TOP);
					}
				} else if (arg0 == (cityData.size() - 1)) {
					if (selectIndex == arg0) {
						guide_Text
								.setBackground(View_Guide_Text.GUIDE_ROUND_BOTTOM_SELECT);
						guide_Text.setSelect(true);
					} else {
						guide_Text
								.setBackground(View_Guide_Text.GUIDE_ROUND_BOTTOM);
					}
				} else {
					if (selectIndex == arg0) {
						guide_Text
								.setBackground(View_Guide_Text.GUIDE_ROUND_MID_SELECT);
						guide_Text.setSelect(true);
					} else {
						guide_Text
								.setBackground(View_Guide_Text.GUIDE_ROUND_MID);
					}
				}
			} else {
				guide_Text.setBackground(View_Guide_Text.GUIDE_ROUND_BODY);
				guide_Text.setSelect(true);
			}
			guide_Text.setText(cityData.get(arg0).getTtpName());
			// The position is stored in the tag so the click handler can find the row's city.
			guide_Text.setTag(arg0);
			guide_Text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					View_Guide_Text guide = (View_Guide_Text) arg0;
					int Count = Integer.valueOf(guide.getTag().toString());
					// The "more..." row opens the city chooser, and its outcome is handled in
					// onActivityResult.
					if (cityData.get(Count).getTtpGuid() == null) {
						Intent intent = new Intent();
						intent.setClass(TicketSendActivity.this,
								ChooseCity_Activity.class);
						startActivityForResult(intent, RECITY_CODE);
					} else {
						if (selectIndex != Count) {
							// The previously selected row is unhighlighted and this one
							// highlighted. The map then moves to the city if it has coordinates.
							View_Guide_Text last_Guide = (View_Guide_Text) areaList.getChildAt(selectIndex);
							last_Guide.setSelect(false);
							last_Guide.changeBackground();
							guide.setSelect(true);
							guide.changeBackground();
							selectIndex = Count;
							if (cityData.get(selectIndex).getTtpLat() != null) {
								jrMap.movePointto(new JRPoint(Double.valueOf(cityData.get(selectIndex).getTtpLat()),Double.valueOf(cityData.get(selectIndex).getTtpLng())));
							}
						}
						// The choice is stored in TrainControl, where initView and
						// onActivityResult read it back.
						control.setChooseCityInfo(cityData.get(selectIndex));
					}
				}
			});
			return guide_Text;
		}
	}

	/**
	 * The chooser's result is read from TrainControl, not from the returned intent. The map is
	 * centred on that city, and the city's row is selected if it is already listed. Otherwise the
	 * rows are rebuilt as the first CITYCOUNT-1 server cities, the chosen city and "more...", and
	 * selectIndex 2 points at the chosen city when CITYCOUNT is 3.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RECITY_CODE) {
			if (control != null && control.getChooseCityInfo() != null) {
				if (control.getChooseCityInfo().getTtpLat() != null) {
					jrMap.setMapCenter(new JRPoint(Double.valueOf(control.getChooseCityInfo().getTtpLat())
							, Double.valueOf(control.getChooseCityInfo().getTtpLng())),17);
				}
				boolean isCheck = false;
				int Count = -1;
				for (int i = 0; i < cityData.size(); i++) {
					if (control.getChooseCityInfo().getTtpGuid()
							.equals(cityData.get(i).getTtpGuid())) {
						isCheck = true;
						Count = i;
					}
				}
				if (!isCheck) {
					cityData.clear();
					for (int i = 0; i < CITYCOUNT - 1; i++) {
						cityData.add(tempData.get(i));
					}
					cityData.add(control.getChooseCityInfo());
					TrainCityInfo cityInfo = new TrainCityInfo();
					cityInfo.setTtpName("更多...");
					cityInfo.setTtpGuid(null);
					cityData.add(cityInfo);
					selectIndex = 2;
				} else {
					selectIndex = Count;
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

}
