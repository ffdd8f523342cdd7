/*
 * Holds one timetable record made only of string fields, with plain getters and setters, on top of
 * BaseModel. Times and delays are kept as text, so no format, parsing or arithmetic happens here.
 * Any comparison or conversion is left to the caller, and every field stays null until its setter
 * runs.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

public class TimeTableModel extends BaseModel {

	private String timeNumberCoding;
	private String numberName;
	private String trstationName;
	private String nextStop;
	/**
	 * Departure and arrival times are stored exactly as given; nothing checks that arrival comes
	 * after departure, so a caller working out a duration must parse both.
	 */
	private String timeDepartureTimes;
	private String timeArrivalTime;
	private String waitingRoomName;
	/**
	 * noticeDelayedTime, predictTime and lateTime are independent strings: setting one never
	 * updates the others, so keeping them consistent is up to whoever fills the record.
	 */
	private String noticeDelayedTime;
	private String time_allCc;
	private String predictTime;
	private String lateTime;
	
	/**
	 * locationName and nowDate are set on their own, and no method here ties them to the timetable
	 * fields above.
	 */
	private String locationName;
	private String nowDate;
	
	public String getTimeNumberCoding() {
		return timeNumberCoding;
	}
	public void setTimeNumberCoding(String timeNumberCoding) {
		this.timeNumberCoding = timeNumberCoding;
	}
	public String getNumberName() {
		return numberName;
	}
	public void setNumberName(String numberName) {
		this.numberName = numberName;
	}
	public String getTrstationName() {
		return trstationName;
	}
	public void setTrstationName(String trstationName) {
		this.trstationName = trstationName;
	}
	public String getNextStop() {
		return nextStop;
	}
	public void setNextStop(String nextStop) {
		this.nextStop = nextStop;
	}
	public String getTimeDepartureTimes() {
		return timeDepartureTimes;
	}
	public void setTimeDepartureTimes(String timeDepartureTimes) {
		this.timeDepartureTimes = timeDepartureTimes;
	}
	public String getTimeArrivalTime() {
		return timeArrivalTime;
	}
	public void setTimeArrivalTime(String timeArrivalTime) {
		this.timeArrivalTime = timeArrivalTime;
	}
	public String getWaitingRoomName() {
		return waitingRoomName;
	}
	public void setWaitingRoomName(String waitingRoomName) {
		this.waitingRoomName = waitingRoomName;
	}
	public String getNoticeDelayedTime() {
		return noticeDelayedTime;
	}
	public void setNoticeDelayedTime(String noticeDelayedTime) {
		this.noticeDelayedTime = noticeDelayedTime;
	}
	public String getTime_allCc() {
		return time_allCc;
	}
	public void setTime_allCc(String time_allCc) {
		this.time_allCc = time_allCc;
	}
	public String getPredictTime() {
		return predictTime;
	}
	public void setPredictTime(String predictTime) {
		this.predictTime = predictTime;
	}
	public String getLateTime() {
		return lateTime;
	}
	public void setLateTime(String lateTime) {
		this.lateTime = lateTime;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getNowDate() {
		return nowDate;
	}
	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}
	
	
	
}
