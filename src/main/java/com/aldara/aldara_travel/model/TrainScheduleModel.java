/*
 * Holds one schedule entry as plain strings on top of BaseModel: train name, departure and
 * destination, their times, and whichLasted. Its getters and setters pass values straight through.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

public class TrainScheduleModel extends BaseModel {

	private String numberName;
	private String departure;
	private String destination;
	/**
	 * Times are text, so ordering entries or computing a duration needs parsing outside this
	 * class.
	 */
	private String timeDepartureTimes;
	private String timeArrivalTime;
	/**
	 * No range or format check is made here; the value is whatever the caller stored, and null
	 * until set.
	 */
	private String whichLasted;
	
	public String getWhichLasted() {
		return whichLasted;
	}
	public void setWhichLasted(String whichLasted) {
		this.whichLasted = whichLasted;
	}
	public String getNumberName() {
		return numberName;
	}
	public void setNumberName(String numberName) {
		this.numberName = numberName;
	}
	public String getDeparture() {
		return departure;
	}
	public void setDeparture(String departure) {
		this.departure = departure;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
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
	
	
}
