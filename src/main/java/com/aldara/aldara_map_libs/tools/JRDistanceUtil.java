/*
 * Computes the great-circle distance in metres by the haversine formula, on a sphere of mean Earth
 * radius.
 */
package com.aldara.aldara_map_libs.tools;

import com.aldara.aldara_map_libs.model.JRPoint;

/**
 * 两点间距离
 */
public class JRDistanceUtil {

	private static final double EARTH_RADIUS = 6371000;

	/**
	 * 两个坐标点之间的球面距离，单位米
	 */
	public static double getDistance(JRPoint p1, JRPoint p2) {
		double lat1 = Math.toRadians(p1.getLatitude());
		double lat2 = Math.toRadians(p2.getLatitude());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(p2.getLongitude() - p1.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// The min(1, ...) stops rounding from pushing sqrt(h) above 1, where asin would return
		// NaN. Near-antipodal points, for example, give h close to 1.
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
