/*
 * Describes a train's pass through one station as six strings: name, arrival and stop times,
 * origin time, position on the line and running status. Each accessor reads or writes its field
 * directly.
 */
package com.aldara.aldara_travel.model;

public class TrainPassBackInfo {


	 private String trstationName      ;// 车站名称
	 private String timeArrivalTime      ;// 车站到达时间
	 private String timeResidenceTime    ;// 停留时间
	 /**
	  * Kept apart from timeArrivalTime, and nothing here derives one from the other.
	  */
	 private String time_Initial_time    ;// 始发车次车站时间
	 /**
	  * Held as a string, so ordering stops by this position needs the caller to parse it first.
	  */
	 private String whichLasted;// 到达车站在线路的哪一个经过站
	 private String trainStatus        ;// 行车状态
	
	public String getWhichLasted() {
		return whichLasted;
	}
	public void setWhichLasted(String whichLasted) {
		this.whichLasted = whichLasted;
	}
	 
	public String getTime_Initial_time() {
		return time_Initial_time;
	}
	public void setTime_Initial_time(String time_Initial_time) {
		this.time_Initial_time = time_Initial_time;
	}
	public String getTrstationName() {
		return trstationName;
	}
	public void setTrstationName(String trstationName) {
		this.trstationName = trstationName;
	}
	public String getTimeArrivalTime() {
		return timeArrivalTime;
	}
	public void setTimeArrivalTime(String timeArrivalTime) {
		this.timeArrivalTime = timeArrivalTime;
	}
	public String getTimeResidenceTime() {
		return timeResidenceTime;
	}
	public void setTimeResidenceTime(String timeResidenceTime) {
		this.timeResidenceTime = timeResidenceTime;
	}
 
	public String getTrainStatus() {
		return trainStatus;
	}
	public void setTrainStatus(String trainStatus) {
		this.trainStatus = trainStatus;
	}
	 
}
