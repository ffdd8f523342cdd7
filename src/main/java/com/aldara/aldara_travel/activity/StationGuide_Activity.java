/*
 * Shows the current scene from StationGuidControl at once, then asks the server for a newer copy.
 * A returned scene is saved to the local WiFi scene store, made current and redrawn. When there is
 * no current scene, it opens Choice_LocationStationActivity with Action "1" and closes itself.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.WiFiScenes;
import com.aldara.aldara_travel.model.WiFiScenesArea;
import com.aldara.database.wifi.WifiScenesImpl;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

/**
 * 火车站引导图: the guide images of the station that StationGuidControl holds as current scene.
 * Started with only a city (from the menus), it first lets the user choose the station.
 */
public class StationGuide_Activity extends BaseActivity {

	private StationGuidControl control;
	private TextView title;
	private LinearLayout areaList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_guide);
		title = (TextView) findViewById(R.id.station_guide_title);
		areaList = (LinearLayout) findViewById(R.id.station_guide_list);
		control = StationGuidControl.getController(this);
		WiFiScenes scenes = control.getCurrentScenes();
		if (scenes == null) {
			Intent intent = new Intent(this, Choice_LocationStationActivity.class);
			intent.putExtra("Action", "1");
			startActivity(intent);
			// finish and return end onCreate here, since everything below needs a scene.
			finish();
			return;
		}
		// The cached scene is drawn first so the page is not blank while the update request runs.
		showScenes(scenes);
		// 更新场景: the server answers the station's scene when it changed since wfsModifyTime
		control.setOnSceneBack(new StationGuidControl.OnSceneBack() {
			@Override
			public void onBack(WiFiScenes[] result) {
				// A null or empty result leaves the cached scene on screen. Only the first scene
				// returned is used.
				if (result != null && result.length > 0) {
					new WifiScenesImpl(StationGuide_Activity.this).save(result[0]);
					control.setCurrentScenes(result[0]);
					showScenes(result[0]);
				}
			}
		});
		control.getStationScene(scenes.getWfsGuid(), scenes.getWfsModifyTime());
	}

	private void showScenes(WiFiScenes scenes) {
		title.setText(scenes.getWfsName() + "引导图");
		// Rows are cleared first because showScenes can run twice, once for the cached scene and
		// once for the updated one.
		areaList.removeAllViews();
		if (scenes.getWiFiScenesArea() == null)
			return;
		for (WiFiScenesArea area : scenes.getWiFiScenesArea()) {
			// Areas with no image URL, including the literal text "null", get no row.
			if (TextUtils.isEmpty(area.getImghttp()) || "null".equals(area.getImghttp()))
				continue;
			View item = View.inflate(this, R.layout.station_guide_item, null);
			((TextView) item.findViewById(R.id.station_guide_area_name)).setText(area.getWfsaName());
			ImageView img = (ImageView) item.findViewById(R.id.station_guide_area_img);
			AsyncTaskTools.execute(new imgTask(area.getImghttp(), img));
			areaList.addView(item);
		}
	}
}
