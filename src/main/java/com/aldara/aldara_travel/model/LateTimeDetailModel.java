/*
 * Read-only details of a train's on-time or late running: station names and times and the other
 * text fields, each returned by its getter exactly as stored, or null when unset. The class
 * assigns nothing itself. beingLateList holds TrainInfo entries, and its getter returns the stored
 * list object, so changes a caller makes to that list show here.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

/** 车次正晚点详情 */
public class LateTimeDetailModel extends BaseModel {
	private String time_allCc;
	private String startStationName;
	private String startStationTime;
	private String endStationName;
	private String endStationTime;
	private String startTimeDate;
	private String lishi;
	private String day_difference;
	private String lated;
	private List<TrainInfo> beingLateList;

	public String getTime_allCc() {
		return time_allCc;
	}

	public String getStartStationName() {
		return startStationName;
	}

	public String getStartStationTime() {
		return startStationTime;
	}

	public String getEndStationName() {
		return endStationName;
	}

	public String getEndStationTime() {
		return endStationTime;
	}

	public String getStartTimeDate() {
		return startTimeDate;
	}

	public String getLishi() {
		return lishi;
	}

	public String getDay_difference() {
		return day_difference;
	}

	public String getLated() {
		return lated;
	}

	public List<TrainInfo> getBeingLateList() {
		return beingLateList;
	}
}
