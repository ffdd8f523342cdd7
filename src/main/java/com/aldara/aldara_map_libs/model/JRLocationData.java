/*
 * A Serializable snapshot of one location reading: position, accuracy, heading, speed and
 * satellite count, each with a plain accessor pair.
 */
package com.aldara.aldara_map_libs.model;

import java.io.Serializable;

/**
 * 地图上显示的我的位置
 */
public class JRLocationData implements Serializable {

	private float accuracy;// 精度，米
	private float direction;// 方向，顺时针0-360
	/**
	 * Latitude and longitude are separate doubles here rather than a JRPoint. Build a JRPoint from
	 * them to use JRDistanceUtil.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Defaults to 0 until it is set.
	 */
	private int satellitesNum;
	private float speed;

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getSatellitesNum() {
		return satellitesNum;
	}

	public void setSatellitesNum(int satellitesNum) {
		this.satellitesNum = satellitesNum;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}
}
