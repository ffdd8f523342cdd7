/*
 * Gathers a train's summary as strings with direct accessors and no base class. It holds departure
 * and arrival times, coded and named train number, origin and terminus, running state, waiting
 * room and station.
 */
package com.aldara.aldara_travel.model;

public class TravelTopModel {

	private String timeDepartureTimes      ;// 列车信息出发时间
	
	private String timeNumberCoding    ;// 列车信息车次编号
	
	/**
	 * Origin and terminus come as a pair but are set separately, so one can be null while the
	 * other is filled.
	 */
	private String time_Destination_station  ;// 模板终点站
	private String time_Initial_stations  ;// 列车时刻表模板始发站
	private String    numberName              ;// 车次名称
	/**
	 * Free text: no allowed values are checked or enumerated here, so any state string from the
	 * source is kept as is.
	 */
	private String   trainState              ;// 行车状态
	private String   waitingRoomName          ;// 候车室名称
	private String   stationName             ;// 车站名称
	/**
	 * Independent of timeDepartureTimes. Nothing here checks their order or format, so computing a
	 * travel time means parsing both outside this class.
	 */
	private String timeArrivalTime           ;// 到达车站在线路的到达时间
	
	
	public String getTrainState() {
		return trainState;
	}
	public void setTrainState(String trainState) {
		this.trainState = trainState;
	}
	
	 
	public String getTime_Initial_stations() {
		return time_Initial_stations;
	}
	public void setTime_Initial_stations(String time_Initial_stations) {
		this.time_Initial_stations = time_Initial_stations;
	}
	public String getTime_Destination_station() {
		return time_Destination_station;
	}
	public void setTime_Destination_station(String time_Destination_station) {
		this.time_Destination_station = time_Destination_station;
	}
	public String getTimeNumberCoding() {
		return timeNumberCoding;
	}
	public void setTimeNumberCoding(String timeNumberCoding) {
		this.timeNumberCoding = timeNumberCoding;
	}
	public String getWaitingRoomName() {
		return waitingRoomName;
	}
	public void setWaitingRoomName(String waitingRoomName) {
		this.waitingRoomName = waitingRoomName;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getTimeArrivalTime() {
		return timeArrivalTime;
	}
	public void setTimeArrivalTime(String timeArrivalTime) {
		this.timeArrivalTime = timeArrivalTime;
	}
	public String getNumberName() {
		return numberName;
	}
	public void setNumberName(String numberName) {
		this.numberName = numberName;
	}
	public String getTimeDepartureTimes() {
		return timeDepartureTimes;
	}
	public void setTimeDepartureTimes(String timeDepartureTimes) {
		this.timeDepartureTimes = timeDepartureTimes;
	}
	 
	
	
}
