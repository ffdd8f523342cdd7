/*
 * A tree node for the offline map catalogue. A province record lists its cities as child records
 * of this same type in updateinfolist.
 */
package com.aldara.aldara_map_libs.model;

import java.util.List;

/**
 * 离线地图城市记录：cityType 0 全国基础包, 1 省份（带下属城市）, 2 城市；size 为字节数
 */
public class JROfflineMapRecordInfo {

	private int cityID;
	private String cityName;
	private int cityType;
	/**
	 * An int holds sizes up to Integer.MAX_VALUE bytes, about 2 GB.
	 */
	private int size;
	/**
	 * Null until set, so code walking the tree must check it at each level.
	 */
	private List<JROfflineMapRecordInfo> updateinfolist;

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

	public int getCityType() {
		return cityType;
	}

	public void setCityType(int cityType) {
		this.cityType = cityType;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public List<JROfflineMapRecordInfo> getUpdateinfolist() {
		return updateinfolist;
	}

	public void setUpdateinfolist(List<JROfflineMapRecordInfo> updateinfolist) {
		this.updateinfolist = updateinfolist;
	}
}
