/*
 * Reads the orientation sensor and forwards each reading, truncated to whole degrees, to a single
 * callback. start registers this object at UI rate, and stop unregisters it. LocationManage keeps
 * only the x value, using it as the device heading.
 */
package com.aldara.aldara_map_libs.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 类功能说明
 * 方向传感器
 *
 */

public class JrSensorManager implements SensorEventListener {
	private SensorManager sensorManager;
	private Context context;
	private Sensor sensor_orientation;//方向
	private JrSensorEventListener eventListener;
	private int x, y, z;
	
	/**
	 * 获取sensor，初始化
	 * @param context
	 */
	public JrSensorManager(Context context){
		this.context = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// getDefaultSensor returns null on devices without an orientation sensor, which stop
		// checks before unregistering.
		sensor_orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType()==Sensor.TYPE_ORIENTATION){
			// The int casts truncate toward zero, so an azimuth of 359.8 becomes 359 and -0.6
			// becomes 0.
			x = (int) event.values[SensorManager.DATA_X];
			y = (int) event.values[SensorManager.DATA_Y];
			z = (int) event.values[SensorManager.DATA_Z];
			// Readings that arrive before a callback is set are kept in x, y and z but are not
			// forwarded.
			if(eventListener!=null){
				eventListener.onJrSensorChanged(x, y, z);
			}
		}
	}
	
	/**
	 * 开始获取
	 */
	public void start(){
		// Unregistering first means repeated start calls still leave a single registration, so
		// each reading is delivered once.
		stop();
		sensorManager.registerListener(this, sensor_orientation, SensorManager.SENSOR_DELAY_UI);
	}
	
	/**
	 * 结束
	 */
	public void stop(){
		if(sensor_orientation!=null)
		sensorManager.unregisterListener(this);
	}

	/**
	 * 获取方向的回调
	 * @param eventListener
	 */
	public void setJrSensorEventListener(JrSensorEventListener eventListener){
		this.eventListener = eventListener;
	}
	
	/**
	 * 获取方向的回调接口
	 *
	 */
	public interface JrSensorEventListener{
		public void onJrSensorChanged(int x,int y,int z);
	}
}
