/*
 * Lets the user pick a city, either the device's located city or one parsed from the bundled
 * citylist JSON string, and returns its name, latitude and longitude as the activity result.
 * onCreate reads the Action extra, which picks one of two modes. In ACTION_BACK, tapping a city
 * row only marks it and the next button returns it. In ACTION_ACTIVITY, tapping a row opens the
 * activity named by className with request code 99, and onActivityResult hands that activity's
 * data straight back. selectIndex and cityName are shared by the row, my-location and next-button
 * listeners, and together they decide what the next button returns.
 */
package com.aldara.aldara_map_activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CommonTitleBar;
import com.aldara.common.AldaraActivity;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_map_libs.tools.LocationManage.LocationListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressChooseActivity extends AldaraActivity {
	/**
	 * Target for the launched detail activity; onCreate replaces it with the fully qualified name
	 * only when Action is ACTION_ACTIVITY.
	 */
	private String className = "JRShow_Location_Activity";
	private String Action = "";
	private ExpandableListView cityListview;
	private TextView locationCity;
	private JRPoint cityPoint;
	private String cityName;
	/**
	 * Position in list of the tapped city row; -1 means no row has been chosen, and the next
	 * button then falls through to its toast.
	 */
	private int selectIndex = -1 ;
	/**
	 * Cities parsed from the citylist resource, in resource order; group positions in cityListview
	 * index straight into it.
	 */
	private List<cityInfo> list;
	private final String ACTION_BACK = "ACTION_BACK";
	private final String ACTION_ACTIVITY = "ACTION_ACTIVITY" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citychoose);
		// Any Action value other than ACTION_ACTIVITY, including a missing extra, falls back to
		// ACTION_BACK, so the rest of the class only has to test for ACTION_BACK.
		if (getIntent().getStringExtra("Action") != null) {
			Action = getIntent().getStringExtra("Action");
			if (Action.equals(ACTION_ACTIVITY))
				className = "com.aldara.aldara_map_activity.JRShow_Location_Activity";
			else
				Action = ACTION_BACK;
		}else{
			Action = ACTION_BACK;
		}
		initView();
	}

	/**
	 * setBody must run before getLocation, because getLocation writes to locationCity, which is
	 * only looked up inside setBody.
	 */
	private void initView() {
		setTile();
		setBody();
		getLocation();
	}

	private void setTile() {
		View view = findViewById(R.id.citychoose_titlebar);
		CommonTitleBar title = new CommonTitleBar(this, view);
		title.setTitle("选择城市");
	}

	private void getLocation() {
		// 定位
		if (LocationManage.location == null) {
			LocationManage location = new LocationManage(this, false, true);
			location.setOnLocationListenner(new LocationListener() {

				@Override
				public void onLocation(JRLocation location) {
					if (location != null && location.getCity() != null) {
						locationCity.setText(location.getCity());
					}
				}
			});
		} else {
			locationCity.setText(LocationManage.location.getCity());
		}
	}

	private void setBody() {
		String data = getResources().getString(R.string.citylist);

		findViewById(R.id.citychoose_mylocation).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Takes whatever the located-city label shows, possibly empty; selectIndex
						// and the row checks are left as they are.
						cityName = locationCity.getText().toString();
						findViewById(R.id.citychoose_mylocation_img)
								.setBackgroundResource(
										R.drawable.map_circle_check);
					}
				});
		findViewById(R.id.citychoose_btn_next).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The located city is tested first. Example: tap row 2 and then my
						// location, and cityName is set while selectIndex is still 2, so this
						// branch returns the located city. Tap my location and then row 2, and the
						// row listener clears cityName, so row 2 is returned.
						if (cityName != null && LocationManage.location != null) {
							Intent intent = new Intent();
							intent.putExtra("cityName", cityName);
							// Coordinates are sent as strings, built by appending an empty string
							// to the doubles, and in this branch they come from
							// LocationManage.location, not from the label text.
							intent.putExtra("lat", LocationManage.location.getLatitude() + "");
							intent.putExtra("lng", LocationManage.location.getLongitude() + "");
							AddressChooseActivity.this.setResult(RESULT_OK, intent);
							AddressChooseActivity.this.finish();
						} else if(selectIndex >= 0) {
								Intent intent = new Intent();
								intent.putExtra("cityName", list.get(selectIndex)
										.getCityName());
								intent.putExtra(
										"lat",
										list.get(selectIndex)
												.getLat() + "");
								intent.putExtra(
										"lng",
										list.get(selectIndex)
												.getLng()
												+ "");
								AddressChooseActivity.this.setResult(RESULT_OK,intent);
								AddressChooseActivity.this.finish();
							
						}
						else{
							Toast.makeText(AddressChooseActivity.this, "请选择城市", Toast.LENGTH_LONG).show();
						}
					}
				});
		list = new ArrayList<cityInfo>();
		// org.json's get and getDouble throw JSONException on a missing key or a non-numeric
		// value; the catch then ends all parsing, so cities read before the bad entry stay in list
		// and later ones are dropped.
		try {
			JSONObject object = new JSONObject(data);
			if (object.get("city") != null && object.get("city") != "") {
				// The city value is re-parsed from its string form, as is each county array below.
				JSONArray citylist = new JSONArray(object.getString("city"));
				for (int i = 0; i < citylist.length(); i++) {
					if (citylist.get(i) != null) {
						JSONObject cityData = citylist.getJSONObject(i);
						if (cityData.get("cityname") != null
								&& cityData.get("cityname") != "") {
							cityInfo info = new cityInfo();
							info.setCityName(cityData.getString("cityname"));
							info.setLat(cityData.getDouble("lat"));
							info.setLng(cityData.getDouble("lng"));
							JSONArray countyData = new JSONArray(
									cityData.getString("county"));
							List<String> countyList = new ArrayList<String>();
							for (int j = 0; j < countyData.length(); j++) {
								// Counties keep their JSON order, which becomes the child order
								// under each city group.
								countyList.add(countyData.getString(j));
							}
							info.setCountyName(countyList);
							list.add(info);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		locationCity = (TextView) findViewById(R.id.citychoose_locationcity);
		locationCity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a cached location the tap does nothing.
				if (LocationManage.location == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("lat", LocationManage.location.getLatitude()
						+ "");
				intent.putExtra("lng", LocationManage.location.getLongitude()
						+ "");
				intent.putExtra("cityName", LocationManage.location.getCity());
				// Launched with request code 99, so its result comes back through
				// onActivityResult; a ClassNotFoundException only prints its stack trace.
				try {
					intent.setClass(AddressChooseActivity.this,
							Class.forName(className));
					AddressChooseActivity.this.startActivityForResult(intent, 99);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			}
		});
		cityListview = (ExpandableListView) findViewById(R.id.citychoose_citylist);
		cityListview.setAdapter(new cityAdapter());
		cityListview
				.setOnGroupClickListener(new OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes group clicks, so only the row's arrow expands
						// or collapses a group. Selection is handled by the row's own listeners.
						return true;
					}
				});
		// County taps return at once: the city's coordinates with the city and county names
		// joined, so city X and county Y give cityName XY. The intent is handed to setResult, not
		// started, so its target class is not launched.
		cityListview.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				v.findViewById(R.id.item_citychoose_county_chooseimg)
						.setVisibility(View.VISIBLE);
				Intent intent = new Intent(AddressChooseActivity.this,
						JRShow_Location_Activity.class);
				intent.putExtra("lat", list.get(groupPosition).getLat() + "");
				intent.putExtra("lng", list.get(groupPosition).getLng() + "");
				intent.putExtra("cityName", list.get(groupPosition)
						.getCityName()
						+ list.get(groupPosition).getCountyName()
								.get(childPosition));
				AddressChooseActivity.this.setResult(RESULT_OK, intent);
				AddressChooseActivity.this.finish();
				return false;
			}
		});
	}

	/**
	 * Holds one parsed city: its name, its county names in JSON order, and its latitude and
	 * longitude.
	 */
	private class cityInfo {
		String cityName;
		List<String> countyName;
		double lat;
		double lng;

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public List<String> getCountyName() {
			return countyName;
		}

		public void setCountyName(List<String> countyName) {
			this.countyName = countyName;
		}

		public double getLat() {
			return lat;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public double getLng() {
			return lng;
		}

		public void setLng(double lng) {
			this.lng = lng;
		}
	}

	/**
	 * Serves list as groups and each city's counties as children. Every view call inflates a fresh
	 * item_citychoose view without reusing convertView, and the observer methods keep nothing.
	 */
	private class cityAdapter implements ExpandableListAdapter {
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).getCountyName().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids restart at 0 in each group and getCombinedChildId returns them unchanged,
			// so children of different groups share ids; hasStableIds reports false.
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Group and child rows share one layout; child rows hide the city section and show the
			// county section instead.
			View v = getLayoutInflater().inflate(R.layout.item_citychoose,
					null);
			RelativeLayout citylayout = (RelativeLayout) v
					.findViewById(R.id.item_citychoose_citylayout);
			RelativeLayout countyLayout = (RelativeLayout) v
					.findViewById(R.id.item_citychoose_countylayout);
			countyLayout.setVisibility(View.VISIBLE);
			citylayout.setVisibility(View.GONE);
			TextView cityName = (TextView) v
					.findViewById(R.id.citychoose_countyname);
			cityName.setText(list.get(groupPosition).getCountyName()
					.get(childPosition));
			return v;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).getCountyName().size();
		}

		@Override
		public long getCombinedChildId(long groupId, long childId) {
			return childId;
		}

		@Override
		public long getCombinedGroupId(long groupId) {
			return groupId;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			View view = getLayoutInflater().inflate(R.layout.item_citychoose,
					null);
			TextView cityNames = (TextView) view
					.findViewById(R.id.citychoose_cityname);
			cityNames.setText(list.get(groupPosition).getCityName());
			ImageView rightIcon = (ImageView) view
					.findViewById(R.id.item_citychoose_groupimg);
			rightIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_down));
			// The arrow shows icon_up for an expanded group and icon_down otherwise.
			if (isExpanded) {
				rightIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_up));
			}
			// Final copy of the position for the click listeners below.
			final int Count = groupPosition;
			// The arrow opens or closes the counties; a tap elsewhere on the row picks the city.
			view.findViewById(R.id.item_citychoose_right).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (cityListview.isGroupExpanded(Count))
								cityListview.collapseGroup(Count);
							else
								cityListview.expandGroup(Count);
						}
					});
			// In ACTION_BACK mode the expand arrow is hidden on every city row.
			if (Action.equals(ACTION_BACK))
				view.findViewById(R.id.item_citychoose_right).setVisibility(
						View.GONE);
			view.findViewById(R.id.item_citychoose_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only the rows currently attached to cityListview are reset before
							// this one is checked. cityName is cleared, so the next button uses
							// this row.
							selectIndex = Count;
							cityName = null;
							for (int i = 0; i < cityListview.getChildCount(); i++) {
								cityListview
										.getChildAt(i)
										.findViewById(R.id.item_citychoose_left)
										.setBackgroundResource(
												R.drawable.map_circle_n_check);
							}
							v.findViewById(R.id.item_citychoose_left)
									.setBackgroundResource(
											R.drawable.map_circle_check);
							findViewById(R.id.citychoose_mylocation_img)
									.setBackgroundResource(
											R.drawable.map_circle_n_check);
						}
					});

			view.findViewById(R.id.item_citychoose_citylayout)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sets selectIndex in both modes. With ACTION_ACTIVITY the row opens
							// className for the chosen city with request code 99. In ACTION_BACK
							// it checks this row, unchecks the others and the my-location mark,
							// and clears cityName so the next button returns this row.
							selectIndex = Count;
							if (!Action.equals(ACTION_BACK)) {
								for (int i = 0; i < cityListview
										.getChildCount(); i++) {
									cityListview
											.getChildAt(i)
											.findViewById(
													R.id.item_citychoose_left)
											.setBackgroundResource(
													R.drawable.map_circle_n_check);
								}
								Intent intent = new Intent();
								intent.putExtra("lat", list.get(Count).getLat()
										+ "");
								intent.putExtra("lng", list.get(Count).getLng()
										+ "");
								intent.putExtra("cityName",
										list.get(Count).getCityName());
								try {
									intent.setClass(AddressChooseActivity.this,
											Class.forName(className));
									AddressChooseActivity.this.startActivityForResult(intent, 99);
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							} else {
								for (int i = 0; i < cityListview
										.getChildCount(); i++) {
									cityListview
											.getChildAt(i)
											.findViewById(
													R.id.item_citychoose_left)
											.setBackgroundResource(
													R.drawable.map_circle_n_check);
								}
								v.findViewById(R.id.item_citychoose_left)
										.setBackgroundResource(
												R.drawable.map_circle_check);
								findViewById(R.id.citychoose_mylocation_img)
										.setBackgroundResource(
												R.drawable.map_circle_n_check);
								cityName = null;
							}
						}
					});
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			data.putExtra("action", "detial");
			AddressChooseActivity.this.setResult(RESULT_OK, data);
			AddressChooseActivity.this.finish();
		}

	}
}
