/*
 * Android service that, once created, runs continuous location through LocationManage. It
 * rebroadcasts each fix with a non-null city as an Intent with action "location", carrying the
 * JRLocation as a Serializable extra under the same key. Binding returns null, so the service is
 * driven by start and stop, and onDestroy ends the updates.
 */
package com.aldara.aldara_map_libs.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;

/**
 * 持续定位，并以广播 "location" 发出定位结果
 */

public class LocationService extends Service {
	LocationManage getlocation;
	public LocationService locationService;
	Intent intent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.locationService = this;
		this.SetLocation();
	}

	private void SetLocation() {
		// With both flags true, the client keeps reporting at its 5 s interval instead of stopping
		// after one fix, and the locating toast is shown.
		getlocation = new LocationManage(this, true, true);
		// This call registers and starts the client at once but does not start the orientation
		// sensor, so Direction in these broadcasts stays 0.
		getlocation.setOnLocationListenner(new LocationManage.LocationListener() {
			@Override
			public void onLocation(JRLocation loc) {
				Log.i("service", "location   " + loc.getCity());

				intent = new Intent("location");
				// Restricts delivery to receivers in this app's own package.
				intent.setPackage(getPackageName());
				Bundle bundle = new Bundle();
				bundle.putSerializable("location", loc);
				intent.putExtras(bundle);
				sendBroadcast(intent);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the SDK listener and stops both the client and the sensor.
		getlocation.stop();
	}
}
