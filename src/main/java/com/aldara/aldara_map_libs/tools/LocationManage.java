/*
 * Wraps the Baidu LocationClient. The constructor asks for high-accuracy GPS fixes in bd09ll every
 * 5 s with address and direction, and sets up an orientation sensor whose x reading becomes each
 * fix's direction. Every SDK callback is converted by SetJRlocation, stored in the static location
 * field, and passed to whichever of the two listener kinds is set, with a null city counting as
 * failure. Callers either use setOnLocationListenner, which starts the client itself, or set a
 * listener and then call start, which also starts the sensor. stop undoes both, and with type
 * false the first callback that reaches a listener calls it.
 */
package com.aldara.aldara_map_libs.tools;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.aldara.aldara_map_libs.model.JRLocation;

/**
 * 百度定位的封装，附带设备方向
 */
public class LocationManage {
	private Context context;
	public LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationListener listener;
	private LocListener locListener;
	LocationClientOption option;
	/**
	 * Static, so the latest converted fix is shared by every instance. It is replaced on each
	 * callback, including failed ones with a null city.
	 */
	public static JRLocation location;
	/**
	 * Limits the failure toast to the first failed fix of each instance. LocListener still gets
	 * onFail every time.
	 */
	private boolean first = true;
	private boolean tipes;// 弹出提示
	private boolean type;// true 长期定位回调  false 即刻定位
	private JrSensorManager jrSensorManager;
	/**
	 * Last x (azimuth) reading in whole degrees. It stays 0 until the sensor reports, and start()
	 * is the only method here that starts the sensor.
	 */
	private int xc;


	/**
	 * @param context
	 * @param type true 长期定位回调  false 即刻定位
	 * @param tipes true 弹出提示
	 */
	public LocationManage(Context context,boolean type,boolean tipes){
		this.context=context;
		this.type=type;
		this.tipes=tipes;
		mLocClient = new LocationClient(context);
		option=new LocationClientOption();

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode
				.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setOpenGps(true);
		option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，
		// 建
		// 议设置为bd09ll;
		int span = 5000;// 局部定位
		// In one-shot mode (type false) the callback stops the client after its first fix, so this
		// interval only matters for continuous reporting.
		option.setScanSpan(span);//可选，默认0，即仅定位一次，
		// 设置发起定位请求的间隔需要大于等于
		// 1000ms才是有效的
		option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
		option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
		mLocClient.setLocOption(option);
		jrSensorManager = new JrSensorManager(context);
		// Only x is kept; y and z are dropped.
		jrSensorManager.setJrSensorEventListener(new JrSensorManager.JrSensorEventListener() {
			@Override
			public void onJrSensorChanged(int x, int y, int z) {
				xc=x;
			}
		});
	}
	
	public void stop(){
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		// 停止获取方向
		jrSensorManager.stop();
	}

	/**
	 * Only stores the callback. Call start() afterwards to begin receiving fixes.
	 */
	public void setLocListener(LocListener listener){
		this.locListener = listener;
	}
	
	/**
	 * Registers myListener, then starts the client and the sensor. This is the only path that
	 * feeds a live direction into fixes.
	 */
	public void start(){
		mLocClient.registerLocationListener( myListener );
		if(tipes){
			Toast.makeText(context, "正在定位。。。", Toast.LENGTH_LONG).show();
		}
		mLocClient.start();
		// 开始获取方向
		jrSensorManager.start();
	}
	
	/**
	 * Unlike start(), this stores the listener and starts the client directly. It does not
	 * start the sensor.
	 */
	public void setOnLocationListenner(LocationListener listener){
		if(tipes){
			Toast.makeText(context, "正在定位。。。", Toast.LENGTH_LONG).show();
		}
		this.listener=listener;
		mLocClient.registerLocationListener( myListener );
		mLocClient.start();
	}
	
	/**
	 * Only stores the listener and may show the toast. Nothing is delivered until start() is
	 * called.
	 */
	public void setOnLocListenner(LocationListener listener){
		if(tipes){
			Toast.makeText(context, "正在定位。。。", Toast.LENGTH_LONG).show();
		}
		this.listener=listener;
	}

	/**
	 * @Description: 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation loc) {
			// The conversion and the static update run even when no listener is set.
			location = SetJRlocation(loc);

			if(listener != null){
				// Success depends only on a non-null city. A fix with coordinates but no city is
				// not passed to this listener.
				if(loc.getCity()!=null){
					listener.onLocation(location);
				}else{
					if (first) {
						first = false;
						Toast.makeText(context, "暂时无法定位，请检查网络或GPS是否打开或是否允许定位权限!", 1000).show();
					}
				}
				// One-shot mode stops the client and sensor after this first callback, whether it
				// succeeded or failed.
				if(!type){
					stop();
				}
			}
			// Both listener kinds may be set at once, and each receives the same JRLocation
			// object.
			if(locListener != null){
				if(loc.getCity()!=null){
					locListener.onLocation(location);
				}else{
					// onFail runs on every null-city callback, while the toast below appears only
					// once.
					locListener.onFail();
					if (first) {
						first = false;
						Toast.makeText(context, "暂时无法定位，请检查网络或GPS是否打开或是否允许定位权限!", 1000).show();
					}
				}
				if(!type){
					stop();
				}
			}
			
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}


	/**
	 * 监听方法回调接口
	 *
	 */
	public interface LocationListener{
		public void onLocation(JRLocation location);
	}
	
	public interface LocListener{
		public void onLocation(JRLocation location);
		public void onFail();
	}

	/**
	 * 设置自定义的定位实体对象
	 * @param location
	 * @return
     */
	public JRLocation SetJRlocation(BDLocation location){
		// A fresh object is built for each fix, so results already handed to listeners are not
		// changed by later fixes.
		JRLocation jRlocation = new JRLocation();
		// 具体信息
		jRlocation.setAddrStr(location.getAddrStr());
		jRlocation.setAltitude(location.getAltitude());
		jRlocation.setCity(location.getCity());
		jRlocation.setCityCode(location.getCityCode());
		jRlocation.setCoorType(location.getCoorType());
		jRlocation.setDistrict(location.getDistrict());

		// Direction comes from the last sensor x reading, not from the SDK. For example, a sensor
		// azimuth of 123.9 stored as 123 gives 123.0 here.
		jRlocation.setDirection(xc);

		jRlocation.setLatitude(location.getLatitude());
		jRlocation.setLocType(location.getLocType());
		jRlocation.setLongitude(location.getLongitude());
		jRlocation.setProvince(location.getProvince());
		jRlocation.setRadius(location.getRadius());
		jRlocation.setSatelliteNumber(location.getSatelliteNumber());
		jRlocation.setSpeed(location.getSpeed());
		jRlocation.setStreet(location.getStreet());
		jRlocation.setStreetNumber(location.getStreetNumber());
		jRlocation.setTime(location.getTime());
		// 判断
		jRlocation.sethasAddr(location.hasAddr());
		jRlocation.sethasAltitude(location.hasAltitude());
		jRlocation.sethasRadius(location.hasRadius());
		jRlocation.sethasSateNumber(location.hasSateNumber());
		jRlocation.sethasSpeed(location.hasSpeed());

		// AdUrl, Operators, Floor and NetworkLocationType are not copied, so they stay null or 0
		// in the returned object.
		return jRlocation;

	}


}
