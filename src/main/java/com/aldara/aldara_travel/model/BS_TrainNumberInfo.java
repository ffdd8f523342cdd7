/*
 * Holds one row of train timetable data as eight independent string fields with plain accessors.
 * Nothing is parsed or validated, so times stay in whatever text form they were set with. Any
 * comparison, sorting or arithmetic on them must be done by the caller after parsing, and unset
 * fields read back as null.
 */
package com.aldara.aldara_travel.model;

public class BS_TrainNumberInfo {

	private String time_trainNumberCoding;
	private String time_start_time;
	private String time_start_time_s;//列车时刻表 -- 用车确定localbus 动态路况传入的列车到达时间
	private String trstationName;
	private String timeDepartureTimes;
	private String nextStop;
	private String timeArrivalTime;
	private String days;

	public String getTime_trainNumberCoding() {
		return time_trainNumberCoding;
	}

	public void setTime_trainNumberCoding(String time_trainNumberCoding) {
		this.time_trainNumberCoding = time_trainNumberCoding;
	}

	public String getTime_start_time() {
		return time_start_time;
	}

	public void setTime_start_time(String time_start_time) {
		this.time_start_time = time_start_time;
	}

	public String getTrstationName() {
		return trstationName;
	}

	public void setTrstationName(String trstationName) {
		this.trstationName = trstationName;
	}

	public String getTimeDepartureTimes() {
		return timeDepartureTimes;
	}

	public void setTimeDepartureTimes(String timeDepartureTimes) {
		this.timeDepartureTimes = timeDepartureTimes;
	}

	public String getNextStop() {
		return nextStop;
	}

	public void setNextStop(String nextStop) {
		this.nextStop = nextStop;
	}

	public String getTimeArrivalTime() {
		return timeArrivalTime;
	}

	public void setTimeArrivalTime(String timeArrivalTime) {
		this.timeArrivalTime = timeArrivalTime;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	/**
	 * The accessors for time_start_time_s sit apart from those of time_start_time, but the two
	 * fields are unrelated in code: setting one never updates the other, so callers needing both
	 * must set each explicitly.
	 */
	public String getTime_start_time_s() {
		return time_start_time_s;
	}

	public void setTime_start_time_s(String time_start_time_s) {
		this.time_start_time_s = time_start_time_s;
	}
	
}
