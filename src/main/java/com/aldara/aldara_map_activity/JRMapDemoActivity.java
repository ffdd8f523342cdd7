/*
 * Demonstrates the map library. One LocationManage, created in setMap, starts at launch and again
 * on each tap of the location button. Every fix centres the JRMap on that position and draws a
 * location marker built from the fix. A second button opens a JrVoiceDialog, and its recognised
 * text is written into the edit field.
 */
package com.aldara.aldara_map_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.model.JRLocationData;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_voice_libs.JrVoiceDialog;

public class JRMapDemoActivity extends Activity {
	private JRMap jrMap;
	private LocationManage locationManage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jrmapdemos);
		setMap();
		// setMap must run first, because the location button's listener uses the locationManage it
		// creates.
		setClick();
	}
	
	private void setClick() {
		findViewById(R.id.jrmapdemo_location).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				locationManage.start();
				
			}
		});
		findViewById(R.id.jrmapdemo_vidiobtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new dialog is created on every tap.
				JrVoiceDialog jv = new JrVoiceDialog(JRMapDemoActivity.this, true, "YOUR_API_KEY", "YOUR_SECRET_KEY");
				jv.setOnJrVoiceListener(new JrVoiceDialog.OnJrVoiceListener() {

					@Override
					public void OnJrVoice(String voiceText) {
						((EditText)findViewById(R.id.jrmapdemo_edit)).setText(voiceText);
					}
				});
				jv.show();
			}
		});
	}

	private void setMap() {
		jrMap=(JRMap) findViewById(R.id.jrmapdemo_jrmap);
		locationManage=new LocationManage(this, false, false);
		locationManage.setOnLocListenner(new LocationManage.LocationListener() {
			
			@Override
			public void onLocation(JRLocation location) {
				jrMap.movePointto(new JRPoint(location.getLatitude(), location.getLongitude()));
				// Copies the fix into the marker data; the fix radius is used as the accuracy.
				JRLocationData ld=new JRLocationData();
				ld.setAccuracy(location.getRadius());
				ld.setDirection(location.getDirection());
				ld.setLatitude(location.getLatitude());
				ld.setLongitude(location.getLongitude());
				ld.setSatellitesNum(location.getSatelliteNumber());
				ld.setSpeed(location.getSpeed());
				jrMap.showMyLocation(ld);

			}
		});
		locationManage.start();
		
	}
}
