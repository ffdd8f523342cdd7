/*
 * A Serializable, mutable latitude/longitude pair. The constructor takes latitude first, so
 * swapped arguments give a different point with no error.
 */
package com.aldara.aldara_map_libs.model;

import java.io.Serializable;

/**
 * 地图坐标点（纬度，经度）
 */
public class JRPoint implements Serializable {

	private double latitude;
	private double longitude;

	public JRPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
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
}
