/*
 * Holds one stop's timing and delay status as plain strings, with direct getters and setters.
 * Minute counts and times are text, so callers must parse them before any arithmetic or
 * comparison.
 */
package com.aldara.aldara_travel.model;

public class TrainInfo {

	private String arrive_time;            //到达时间
	private String station_name;            //站名
	private String stopover_time;        //停留时间
	/**
	 * The fields that start with a capital letter are assigned in their setters without this. This
	 * works because the parameter names start in lower case, so they do not hide the fields.
	 */
	private String Late_time;            //过站时间
	/**
	 * Late_timeMinute and SqlLateMinute carry the same note but are separate fields with separate
	 * accessors; writing one leaves the other unchanged.
	 */
	private String Late_timeMinute;     //晚点分钟
	/**
	 * trainStatic, trainStaticLate and trainStaticMinute are set independently, so keeping the
	 * status, its message and its minutes in step is the caller's job.
	 */
	private String trainStatic;        //正晚点
	private String trainStaticLate;        //正晚点提示
	private String trainStaticMinute;        //正晚点分钟
	private String SqlLateMinute;        //晚点分钟
	
	public String getSqlLateMinute() {
		return SqlLateMinute;
	}
	public void setSqlLateMinute(String sqlLateMinute) {
		SqlLateMinute = sqlLateMinute;
	}
	public String getTrainStaticLate() {
		return trainStaticLate;
	}
	public void setTrainStaticLate(String trainStaticLate) {
		this.trainStaticLate = trainStaticLate;
	}
	public String getLate_timeMinute() {
		return Late_timeMinute;
	}
	public void setLate_timeMinute(String late_timeMinute) {
		Late_timeMinute = late_timeMinute;
	}
	public String getTrainStaticMinute() {
		return trainStaticMinute;
	}
	public void setTrainStaticMinute(String trainStaticMinute) {
		this.trainStaticMinute = trainStaticMinute;
	}
	public String getStation_name() {
		return station_name;
	}
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}
	public String getArrive_time() {
		return arrive_time;
	}
	public void setArrive_time(String arrive_time) {
		this.arrive_time = arrive_time;
	}
	public String getStopover_time() {
		return stopover_time;
	}
	public void setStopover_time(String stopover_time) {
		this.stopover_time = stopover_time;
	}
	public String getLate_time() {
		return Late_time;
	}
	public void setLate_time(String late_time) {
		Late_time = late_time;
	}
	public String getTrainStatic() {
		return trainStatic;
	}
	public void setTrainStatic(String trainStatic) {
		this.trainStatic = trainStatic;
	}
	
	
}
