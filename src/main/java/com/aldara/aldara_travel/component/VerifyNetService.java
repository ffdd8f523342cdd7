/*
 * Starts a VerifyNetThread when created. That thread requests a stored approval URL and
 * re-schedules itself on this service's handler every 600,000 ms (ten minutes) until onDestroy
 * sets isStop. Clients can bind and get the instance through MBinder.
 */
package com.aldara.aldara_travel.component;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class VerifyNetService extends Service {
	final int time=10 * 60 * 1000;
	private IBinder binder = new MBinder();

	public class MBinder extends Binder {
		public VerifyNetService getService() {
			return VerifyNetService.this;
		}
	}
	boolean isStop=false;

	Handler handler=new Handler();
	@Override
	public IBinder onBind(Intent intent) {
		Log.v("VerifyNetService", "-------------onBind---------");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v("VerifyNetService", "onCreate");
		VerifyNetThread thread = new VerifyNetThread(this);
		thread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isStop=true;
		Log.v(getClass().getSimpleName(), "---------------onDestroy-------");
	}

}
