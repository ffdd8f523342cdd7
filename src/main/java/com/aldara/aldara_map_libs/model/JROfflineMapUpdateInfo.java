/*
 * Download state of one city's offline map. The status codes are copied from the Baidu map SDK's
 * MKOLUpdateElement, so callers can compare status against these constants without importing the
 * SDK.
 */
package com.aldara.aldara_map_libs.model;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

/**
 * 离线地图下载信息：状态，完成百分比（ratio），本地与服务器大小（字节），是否有更新
 */
public class JROfflineMapUpdateInfo {

	/**
	 * These hold the SDK's own codes, so a status taken straight from an MKOLUpdateElement can be
	 * compared with them directly.
	 */
	public static final int DOWNLOADING = MKOLUpdateElement.DOWNLOADING;
	public static final int WAITING = MKOLUpdateElement.WAITING;
	public static final int SUSPENDED = MKOLUpdateElement.SUSPENDED;
	public static final int FINISHED = MKOLUpdateElement.FINISHED;

	private int cityID;
	private String cityName;
	private int level;
	private JRPoint point;
	private int ratio;
	private int serversize;
	private int size;
	/**
	 * The accessors and direct field writes reach the same value. Nothing limits status to the
	 * four constants above.
	 */
	public boolean update;
	public int status;

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public JRPoint getPoint() {
		return point;
	}

	public void setPoint(JRPoint point) {
		this.point = point;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public int getServersize() {
		return serversize;
	}

	public void setServersize(int serversize) {
		this.serversize = serversize;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
