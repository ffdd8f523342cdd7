/*
 * Lets the user pick a city and hands it back to the caller through setResult. onCreate sets the
 * title, then parses a city list from a string resource into cityInfo entries, binds them to an
 * expandable list, and finally fills the located-city text. Tapping a city row returns its name
 * plus its latitude and longitude under KEY_CITY_NAME, KEY_LATITUDE and KEY_LONGITUDE. Tapping the
 * located-city text returns only the name. The list field is shared by the parser, the adapter and
 * the click handler, so it is filled before the adapter is set.
 */
package com.aldara.aldara_map_activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CommonTitleBar;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityChoosesActivity extends Activity {
	private TextView locationCity;
	private ExpandableListView cityListview;
	/**
	 * Parsed cities, one per group row; the adapter and the group click handler index it by
	 * position, so its order is the display order.
	 */
	private List<cityInfo> list;
	/**
	 * Keys of the result intent; the coordinates are stored as strings, not doubles, so the caller
	 * must parse them.
	 */
	public static final String KEY_LATITUDE="lat";
	public static final String KEY_LONGITUDE="lng";
	public static final String KEY_CITY_NAME="cityName";

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citychoose_new);
		initTitle();
		initView();
		// Runs after initView because it writes to locationCity, which initView looks up.
		initLocationText();
	}
	private void initLocationText() {
		// A fix already held in the static LocationManage.location is used at once. Otherwise a
		// LocationManage is created whose listener fills the text only when a fix arrives with a
		// non-null city.
		if(LocationManage.location == null)
		{

			LocationManage lm = new LocationManage(CityChoosesActivity.this, false, true);
			lm.setOnLocationListenner(new LocationManage.LocationListener() {
				@Override
				public void onLocation(JRLocation location) {
					if(location!=null&&location.getCity()!=null)
						locationCity.setText(location.getCity());
					
				}
			});
		}
		else
		{
			locationCity.setText(LocationManage.location.getCity());
		}	
	}
	private void initTitle() {
		View titleBar = findViewById(R.id.citychoose_titlebar);
		CommonTitleBar title = new CommonTitleBar(CityChoosesActivity.this,titleBar);
		title.setTitle("选择城市");
		
	}
	private void initView() {
		// Expected shape: an object whose "city" field holds an array of objects with cityname,
		// lat, lng and a county array of strings.
		String s= getResources().getString(R.string.citylist);

		list = new ArrayList<cityInfo>();
		// A JSONException, for example a city lacking lat, lng or county, ends the whole loop;
		// cities added before it stay in the list and later ones are dropped.
		try {
			JSONObject cityList=new JSONObject(s);
			if(cityList.get("city")!=null && !cityList.get("city").equals(""))
			{
				JSONArray cityArray = new JSONArray(cityList.getString("city"));
				for (int i=0;i<cityArray.length();i++) {
					if(cityArray.get(i)!=null)
					{
						JSONObject cityObject = cityArray.getJSONObject(i);
						// Entries whose cityname is empty are skipped; a missing cityname makes
						// get throw, which ends parsing through the catch below.
						if(cityObject.get(new String("cityname")) != null && !cityObject.get("cityname").equals(""))
						{
							cityInfo info = new cityInfo();
							info.setCityName(cityObject.getString("cityname"));
							info.setLat(cityObject.getDouble("lat"));
							info.setLng(cityObject.getDouble("lng"));
							JSONArray countyArray = new JSONArray(cityObject.getString("county"));
							List<String> countyList=new ArrayList<String>();
							for (int j=0;j<countyArray.length();j++) {
								countyList.add(countyArray.getString(j));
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
		
		
		locationCity = (TextView)findViewById(R.id.citychoose_locationcity);
		locationCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty text means no location was obtained, so a toast asks for a manual
				// choice and the screen stays open; otherwise only the name is returned, without
				// coordinates.
				if(locationCity.getText().toString().equals("")) Toast.makeText(getApplicationContext(), "定位失败，请手动选择城市", Toast.LENGTH_SHORT).show();
				else
				{
					Intent intent = new Intent();
					intent.putExtra(KEY_CITY_NAME, locationCity.getText().toString());
					setResult(RESULT_OK, intent);

					finish();
				}
			}
		});
		
		
		
		cityListview = (ExpandableListView)findViewById(R.id.citychoose_citylist);
		cityListview.setAdapter(new cityAdapter());
		cityListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
			
			// Returning true below consumes the click, so the group never expands and picking a
			// city closes the screen at once.
			v.findViewById(R.id.item_citychoose_chooseimg).setVisibility(View.VISIBLE);
			
			Intent intent = new Intent();
			// Coordinates become strings by concatenation, e.g. 39.9 gives "39.9".
			intent.putExtra(KEY_LATITUDE, list.get(groupPosition).getLat()+"");
			intent.putExtra(KEY_LONGITUDE,list.get(groupPosition).getLng()+"");
			intent.putExtra(KEY_CITY_NAME, list.get(groupPosition).getCityName());
			setResult(RESULT_OK, intent);
			finish();
			return true;
			}
		});
		
	}
	
	
	/**
	 * Groups are the cities in list and children are each city's counties, both read directly from
	 * list by position; ids are the positions themselves, hence hasStableIds returns false.
	 */
	private class cityAdapter implements ExpandableListAdapter
	{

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
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored. Group and child rows
			// share one layout; a child hides the city section and shows the county section.
			View titleView = getLayoutInflater().inflate(R.layout.item_citychoose_new, null);
			RelativeLayout cityLayout = (RelativeLayout)titleView.findViewById(R.id.item_citychoose_citylayout);
			RelativeLayout countyLayout = (RelativeLayout)titleView.findViewById(R.id.item_citychoose_countylayout);
			countyLayout.setVisibility(View.VISIBLE);
			cityLayout.setVisibility(View.GONE);
			TextView countyName = (TextView)titleView.findViewById(R.id.citychoose_countyname);
			countyName.setText(list.get(groupPosition).getCountyName().get(childPosition));
			return titleView;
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Group rows keep the layout's own visibility for the city and county sections and
			// only fill the city name.
			View titleView = getLayoutInflater().inflate(R.layout.item_citychoose_new, null);
			TextView cityName = (TextView)titleView.findViewById(R.id.citychoose_cityname);
			cityName.setText(list.get(groupPosition).getCityName());
			return titleView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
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
	
	/**
	 * One parsed city: its name, its coordinates and the ordered county names shown as its
	 * children.
	 */
	private class cityInfo
	{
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
		public void setCountyName(List<String> countyNameList) {
			this.countyName = countyNameList;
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

}
