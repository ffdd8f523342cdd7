/*
 * Describes one train leg of a ticket order: departure date and time, station names in two forms,
 * end time, seat, ticket count and fee, and the passengers booked on it. Every value except the
 * passenger list is a String, including counts, fees and the day difference. Nothing is parsed or
 * validated here; the class only stores what it is given and hands it back.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

public class TrainInfoModel extends BaseModel{
	//火车票日期
	private String beginDate;
	//火车票起始时间
	private String beginTime;
	//出发地英文
	private String departure;
	//出发地中文
	private String beginmarker;
	//到达地英文
	private String destination;
	//到达地中文
	private String endmarker;
	//结束日期--终点站时间的日期
	private String endTime;
	//结束日期和开始日期的天数差
	private String day_difference;
	// 和比起始时间晚的时间差
	private String whichLasted;
	//座椅类型
	private String seat;
	//附属信息
	private String orderchildName;
	//票的数量
	private String orderchildNum;
	//售票费
	private String ticketFee;
	//计划任务
	private String TaskMark;
	//星期
	private String beginWeek;
	//乘客
	private List<TiketOrderPassengerInfo> passenger;
	/**
	 * The accessors keep the underscores (getEnd_station, getFrom_station, get_12306key), so
	 * property names read through them match these field names exactly.
	 */
	private String end_station;
	private String from_station;
	private String _12306key;
	//是否是城际扩展列车
	private String orderexpandNam;
	/**
	 * A plain String with no values defined here. Callers interpret it.
	 */
	private String emergencyTicket;

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getDeparture() {
		return departure;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}
	public String getBeginmarker() {
		return beginmarker;
	}

	public void setBeginmarker(String beginmarker) {
		this.beginmarker = beginmarker;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getOrderchildName() {
		return orderchildName;
	}

	public void setOrderchildName(String orderchildName) {
		this.orderchildName = orderchildName;
	}

	public String getEndmarker() {
		return endmarker;
	}

	public void setEndmarker(String endmarker) {
		this.endmarker = endmarker;
	}

	/**
	 * Not computed from beginDate and endTime. A leg whose dates are a day apart still reports
	 * whatever string was set, null by default, and it must be parsed before any date arithmetic.
	 */
	public String getDay_difference() {
		return day_difference;
	}

	public void setDay_difference(String day_difference) {
		this.day_difference = day_difference;
	}

	public String getWhichLasted() {
		return whichLasted;
	}

	public void setWhichLasted(String whichLasted) {
		this.whichLasted = whichLasted;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	/**
	 * The ticket count is a String and is not tied to the size of the passenger list. A value of
	 * "2" with three passengers stored is accepted as is.
	 */
	public String getOrderchildNum() {
		return orderchildNum;
	}

	public void setOrderchildNum(String orderchildNum) {
		this.orderchildNum = orderchildNum;
	}

	public String getTicketFee() {
		return ticketFee;
	}

	public void setTicketFee(String ticketFee) {
		this.ticketFee = ticketFee;
	}

	public String getTaskMark() {
		return TaskMark;
	}

	/**
	 * The field is spelled TaskMark with a capital T, so the parameter taskMark doesn't shadow it
	 * and the assignment needs no this.
	 */
	public void setTaskMark(String taskMark) {
		TaskMark = taskMark;
	}

	public String getBeginWeek() {
		return beginWeek;
	}

	public void setBeginWeek(String beginWeek) {
		this.beginWeek = beginWeek;
	}

	public List<TiketOrderPassengerInfo> getPassenger() {
		return passenger;
	}

	/**
	 * Stores the caller's list itself, so changes the caller makes afterwards show through
	 * getPassenger.
	 */
	public void setPassenger(List<TiketOrderPassengerInfo> passenger) {
		this.passenger = passenger;
	}

	public String getFrom_station() {
		return from_station;
	}

	public void setFrom_station(String from_station) {
		this.from_station = from_station;
	}

	public String getEnd_station() {
		return end_station;
	}

	public void setEnd_station(String end_station) {
		this.end_station = end_station;
	}

	public String get_12306key() {
		return _12306key;
	}

	public void set_12306key(String _12306key) {
		this._12306key = _12306key;
	}

	public String getEmergencyTicket() {
		return emergencyTicket;
	}

	public void setEmergencyTicket(String emergencyTicket) {
		this.emergencyTicket = emergencyTicket;
	}

	/**
	 * Stored as a String, not a boolean. Callers compare its text to tell an intercity extension
	 * train.
	 */
	public String getOrderexpandNam() {
		return orderexpandNam;
	}

	public void setOrderexpandNam(String orderexpandNam) {
		this.orderexpandNam = orderexpandNam;
	}
	
}
