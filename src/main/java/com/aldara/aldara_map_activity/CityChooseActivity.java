/*
 * Shows a two-level list of cities and their counties, parsed from a JSON string resource, along
 * with the currently located city. It returns the tapped choice to the caller as a "chooseCity"
 * extra with RESULT_OK and then finishes. onCreate sets the title, then setBody parses the data
 * into the shared list field and wires the views and click handlers, then getLocation fills the
 * located-city text. The adapter reads that list field directly, so the list is filled before the
 * adapter is attached. A tap on a city row returns the city name, a tap on a county returns the
 * city name plus the county name, and only the arrow in a group row expands or collapses it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.activity.CommonTitleBar;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityChooseActivity extends Activity {	
	//城市列表
	private ExpandableListView cityListview;
	//全部城市集合
	private List<cityInfo> list;
	//定位城市
	private TextView locationCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citychoose);
		
		initView();
	}
	
	/**
	 * The order matters: getLocation writes to locationCity, which is only assigned inside
	 * setBody, so setBody has to run first.
	 */
	private void initView(){
		setTile();
		setBody();
		getLocation();
	}
	
    private void setTile(){
    	View titleView = findViewById(R.id.citychoose_titlebar);
    	CommonTitleBar titlebar = new CommonTitleBar(CityChooseActivity.this, titleView);
    	titlebar.setTitle("选择城市");
    }
	
    private void getLocation(){
    	// With no cached static location, a LocationManage is created and the text is filled later
    	// from its callback; otherwise the cached city is shown at once.
    	if(LocationManage.location == null){
    		LocationManage manage = new LocationManage(CityChooseActivity.this, false, true);
    		manage.setOnLocationListenner(new LocationManage.LocationListener() {
				@Override
				public void onLocation(JRLocation location) {
					// A null location or a null city leaves the text as it was.
					if(location != null && location.getCity() != null)
						locationCity.setText(location.getCity());
				}
			});
    	}else{
    		locationCity.setText(LocationManage.location.getCity());
    	}
    }
	
	private void setBody(){
		// The resource is expected to hold an object with a "city" array whose items carry a
		// "cityname" string and a "county" array of strings, e.g.
		// {"city":[{"cityname":"A","county":["B","C"]}]} gives one group "A" with children "B" and
		// "C".
		String citys = this.getResources().getString(R.string.citylist);
		list = new ArrayList<CityChooseActivity.cityInfo>();
		try {
			JSONObject jsonObject = new JSONObject(citys);
			if(jsonObject.get("city") != null && jsonObject.get("city") != ""){
				//所有城市数据
				JSONArray array = new JSONArray(jsonObject.getString("city"));
				for(int i = 0; i < array.length(); i++){
					if(array.get(i) != null){
						
						JSONObject item = array.getJSONObject(i);
						//城市
						if(item.get("cityname") != null && item.get("cityname") != ""){
							cityInfo city = new cityInfo();
							city.setCityName(item.getString("cityname"));
							
							//县
							JSONArray countys = new JSONArray(item.getString("county"));
							
							// Counties keep their JSON order, because child positions in the
							// adapter and click handler index straight into this list.
							List<String> countyList = new ArrayList<String>();
							for(int j = 0; j < countys.length(); j++){
								countyList.add(countys.getString(j));
							}
							city.setCountyName(countyList);
							
							list.add(city);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A JSONException, for example a missing "city" or "county" key, ends the parse here,
			// and the cities added before it stay in the list and are still shown.
			e.printStackTrace();
		}
		
		locationCity = (TextView) findViewById(R.id.citychoose_locationcity);
		locationCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new  Intent();
				// Sends whatever text the view holds at tap time, which is unchanged if no
				// location has arrived yet.
				intent.putExtra("chooseCity", locationCity.getText().toString());
				setResult(RESULT_OK,intent);
				CityChooseActivity.this.finish();
			}
		});
		
		cityListview = (ExpandableListView) findViewById(R.id.citychoose_citylist);
		cityListview.setAdapter(new cityAdapter());
		
		cityListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true marks the click as handled, so the list does not toggle the
				// group; the row picks the city instead.
				v.findViewById(R.id.item_citychoose_chooseimg).setVisibility(View.VISIBLE);
				Intent intent = new  Intent();
				intent.putExtra("chooseCity", list.get(groupPosition).getCityName());
				setResult(RESULT_OK,intent);
				CityChooseActivity.this.finish();
				return true;
			}
		});
		
		//列表点击事件
		cityListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				v.findViewById(R.id.item_citychoose_county_chooseimg).setVisibility(View.VISIBLE);
				Intent intent = new  Intent();
				// The names are joined with no separator: city "A" with county "B" returns "AB".
				intent.putExtra("chooseCity", list.get(groupPosition).getCityName()+list.get(groupPosition).getCountyName().get(childPosition));
				setResult(RESULT_OK,intent);
				CityChooseActivity.this.finish();
				return false;
			}
		});
	}
	
	/**
	 *全部城市adapter 
	 *
	 */
	private class cityAdapter implements ExpandableListAdapter{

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
			// Child ids are just the child position, so they restart at 0 in every group, and
			// getCombinedChildId passes them through unchanged.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Child rows reuse the group item layout, hiding the city part and showing only the
			// county part.
			View view = getLayoutInflater().inflate(R.layout.item_citychoose, null);
			
			RelativeLayout citylayout = (RelativeLayout) view.findViewById(R.id.item_citychoose_citylayout);
			RelativeLayout countylayout = (RelativeLayout) view.findViewById(R.id.item_citychoose_countylayout);
			countylayout.setVisibility(View.VISIBLE);
			citylayout.setVisibility(View.GONE);
			
			TextView countyname = (TextView) view.findViewById(R.id.citychoose_countyname);
			countyname.setText(list.get(groupPosition).getCountyName().get(childPosition));
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A city whose "county" array was empty reports zero children, so expanding it shows
			// nothing.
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
			View view = getLayoutInflater().inflate(R.layout.item_citychoose, null);
			TextView cityname = (TextView) view.findViewById(R.id.citychoose_cityname);
			cityname.setText(list.get(groupPosition).getCityName());
			
			ImageView groupImgView = (ImageView) view.findViewById(R.id.item_citychoose_groupimg);
			// The arrow defaults to pointing down and is switched to point up only when the group
			// is expanded.
			groupImgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_down));
			if(isExpanded)
				groupImgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_up));
			// The arrow opens or closes the counties; a tap elsewhere on the row picks the city.
			final int group = groupPosition;
			view.findViewById(R.id.item_citychoose_right).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the list's current expansion state at click time rather than the
					// isExpanded value from when the row was built.
					if(cityListview.isGroupExpanded(group))
						cityListview.collapseGroup(group);
					else
						cityListview.expandGroup(group);
				}
			});
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition,
				int childPosition) {
			return true;
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {}

		@Override
		public void onGroupExpanded(int groupPosition) {}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {}

		@Override
		public boolean isEmpty() {
			return false;
		}
		
	}
	
	/**
	 * 
	 *城市信息
	 */
	private class cityInfo{
		//城市名
		String cityName;
		//各城市的县
		List<String> countyName;
		/**
		 * Both fields are set once in setBody; countyName holds the list built there, not a copy.
		 */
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
	}
}
