/*
 * Represents one train row in a list, with display fields as strings and one boolean icon flag.
 * Its identity is narrower than its data: equals and hashCode look only at time_allCc and
 * time_Initial_time. As a result, HashSet, HashMap keys and List.contains treat two rows with the
 * same values in those fields as the same entry, even when status, stations or reminder differ.
 */
package com.aldara.aldara_travel.model;

/**
 * 车次临时的model（显示到晚点时间列表）
 */
public class LateTimeListModel {
	private String time_allCc;// 车次号
	private String time_Initial_time;//时间
	/**
	 * This is a primitive boolean, so it is false until setShow_image(true) is called.
	 */
	private boolean isShow_image;//是否显示小图标(包括 upload/delay/normal)
	private String startStation;//始发站
	private String endStation;//终到站
	private String arrive;//准出时间(06:03) --对比晚点时间用到
	private String arrive_time2;//晚点的具体时间(6小时16分钟) --只要 《晚点》情况下 出现
	private String trainStatic;//中转 原样车 终到 晚点
	private String reminder;//晚点提示(预计**点**分达到中转站，可提前预约)也只有《中转、晚点》下出现
	
	/**
	 * Casts the argument to this type and compares only the two key strings with String.equals.
	 * Changing trainStatic, arrive or reminder on a stored element therefore never changes whether
	 * it matches another.
	 */
	@Override
	public boolean equals(Object o) {
		LateTimeListModel other=(LateTimeListModel) o;
		return time_allCc.equals(other.getTime_allCc())&&time_Initial_time.equals(other.getTime_Initial_time());
	}
	
	/**
	 * Hashes the two key fields joined into one string, so objects that are equal here always
	 * produce the same hash. For example, time_allCc "G1" with time "08:00" hashes as "G108:00",
	 * and a null field joins as the text "null".
	 */
	@Override
	public int hashCode() {
		return (time_allCc+time_Initial_time).hashCode();
	}

	public boolean isShow_image() {
		return isShow_image;
	}

	public void setShow_image(boolean isShow_image) {
		this.isShow_image = isShow_image;
	}

	public String getTime_allCc() {
		return time_allCc;
	}

	public void setTime_allCc(String time_allCc) {
		this.time_allCc = time_allCc;
	}

	public String getTime_Initial_time() {
		return time_Initial_time;
	}

	public void setTime_Initial_time(String time_Initial_time) {
		this.time_Initial_time = time_Initial_time;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public String getReminder() {
		return reminder;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	public String getArrive() {
		return arrive;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public String getArrive_time2() {
		return arrive_time2;
	}

	public void setArrive_time2(String arrive_time2) {
		this.arrive_time2 = arrive_time2;
	}

	public String getTrainStatic() {
		return trainStatic;
	}

	public void setTrainStatic(String trainStatic) {
		this.trainStatic = trainStatic;
	}

}
