/*
 * Plain holder for a map view state: overlook, rotation and zoom, plus a position given both as a
 * JRPoint and as an Android screen Point. Nothing keeps the two points consistent, and each getter
 * returns what was last set.
 */
package com.aldara.aldara_map_libs.model;

import android.graphics.Point;

public class JRMapStatus {
	private float overlook;
	private float rotate;
	private JRPoint jrPoint;
	private Point point;
	private float zoom;

	public float getOverlook() {
		return overlook;
	}
	public void setOverlook(float overlook) {
		this.overlook = overlook;
	}
	public float getRotate() {
		return rotate;
	}
	public void setRotate(float rotate) {
		this.rotate = rotate;
	}
	public JRPoint getJrPoint() {
		return jrPoint;
	}
	public void setJrPoint(JRPoint jrPoint) {
		this.jrPoint = jrPoint;
	}
	public Point getPoint() {
		return point;
	}
	public void setPoint(Point point) {
		this.point = point;
	}
	public float getZoom() {
		return zoom;
	}
	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

}
