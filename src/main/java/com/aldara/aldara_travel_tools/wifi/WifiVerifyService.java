/*
 * A bound service that starts an ApproveNetThread, given this service, when it is created. It
 * hands clients the instance itself through MBinder, and sets isStop when it is destroyed.
 */
package com.aldara.aldara_travel_tools.wifi;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

/**
 * 验证网络是否可用
 * 
 */
public class WifiVerifyService extends Service {
	private IBinder binder = new MBinder();
	boolean isStop = false;
	/**
	 * Created when the service is constructed, so it posts to that thread's looper.
	 */
	Handler handler = new Handler();
	/**
	 * 10 × 60 × 1000 = 600000 ms, ten minutes.
	 */
	final int time = 10 * 60 * 1000;
	
	public class MBinder extends Binder {
		public  WifiVerifyService getService() {
			return WifiVerifyService.this;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.v("VerifyNetService", "-------------onBind---------");
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.v("VerifyNetService", "onCreate");
		ApproveNetThread  approve = new ApproveNetThread(this);
		approve.start();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		isStop = true;
		Log.v(getClass().getSimpleName(), "---------------onDestroy-------");
	}
}
