/*
 * Shows one map marker at coordinates passed in as the string extras "lat" and "lng". onCreate
 * initialises the map SDK before inflating the layout, parses both extras, and then centres the
 * map at zoom 13 and places a marker on the same point.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;

import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.SDKAdapter;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_travel.R;

public class Traval_Addres_Map_Show_Activity extends BaseActivity {
	private double lat;
	private double lng;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 地图SDK，使用接口前必须先初始化
		 */
		SDKAdapter.initConfigure(getApplicationContext());
		setContentView(R.layout.activity_traval_addres_map_show);
		// Both extras must be numeric strings. A missing extra makes parseDouble throw
		// NullPointerException, and a malformed one makes it throw NumberFormatException, before
		// the map is set up.
		lat=Double.parseDouble(getIntent().getStringExtra("lat"));
		lng=Double.parseDouble(getIntent().getStringExtra("lng"));
		SetView();
	}
	private void SetView(){
		SetMap();
	}
	private void SetMap(){
		JRMap map = (JRMap) findViewById(R.id.travel_map);
		map.setMapCenter(new JRPoint(lat, lng), 13f);
		map.addMaker(new JRPoint(lat, lng));
	}
}
