/*
 * Stores one bus-related stop entry as eight strings: an id, station, road, time and two
 * coordinate pairs. It has plain accessors and performs no conversion, so unset fields read back
 * as null.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

public class BusInfo extends BaseModel {
	private String id;// {0 --起点，1 --终点}
	private String station;// 站点
	private String road;// 路线
	private String time;// 时间
	/**
	 * Coordinates are strings, so mapping code must parse them. Double.parseDouble("39.9") gives
	 * 39.9, while null throws and a blank string fails, so check the value before building a map
	 * point.
	 */
	private String trainlat;// 纬度
	private String trainlng;// 经度
	private String buslat;// 左侧 纬度
	private String buslng;// 左侧 经度

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTrainlat() {
		return trainlat;
	}

	public void setTrainlat(String trainlat) {
		this.trainlat = trainlat;
	}

	public String getTrainlng() {
		return trainlng;
	}

	public void setTrainlng(String trainlng) {
		this.trainlng = trainlng;
	}

	public String getBuslat() {
		return buslat;
	}

	public void setBuslat(String buslat) {
		this.buslat = buslat;
	}

	public String getBuslng() {
		return buslng;
	}

	public void setBuslng(String buslng) {
		this.buslng = buslng;
	}

}
