/*
 * Extends BaseModel with station, line, class, address and seat data for one entry, all as String
 * fields behind plain getter and setter pairs. Numeric-looking values such as counts, distance and
 * price are kept as text, and no field is derived from another.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

public class StationInfo extends BaseModel {
	/**
	 *站点编号
	 */
	private String StationCode;
	/**
	 *站点名字
	 */
	private String StationName;
	/**
	 *业务路由
	 */
	private String BusType;
	/**
	 *业务路由名
	 */
	private String BusTypeName;
	/**
	 *可售数量
	 */
	private String CanSaleTickets;
	/**
	 *座位总数
	 */
	private String SeatCount;
	/**
	 *核验口 
	 */
	private String CheckGate;
	/**
	 *距离
	 */
	private String Distance;
	
	/**
	 *综合票价
	 */
	private String Price;
	
	private String LineCode;
	private String LineName;
	private String ClassCode;
	private String ClassName;
	/**
	 * Date and time are split across two Strings. Combining or ordering them means parsing both,
	 * because character comparison only works when both use a fixed-width format.
	 */
	private String ClassDate;
	private String ClassTime;
	private String SendAddr;
	private String SendAddrName;
	
	
	private String SeatString;
	
	/**
	 * This is a String, not a boolean, so callers must compare its text; null, empty or unexpected
	 * values are stored as given.
	 */
	private String IsSpecial;
	
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		// The field is assigned directly because the parameter differs from it only in case.
		// Renaming the parameter to Price would turn this line into a self-assignment and leave
		// the field unset.
		Price = price;
	}
	public String getCheckGate() {
		return CheckGate;
	}
	public void setCheckGate(String checkGate) {
		CheckGate = checkGate;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public String getLineCode() {
		return LineCode;
	}
	public void setLineCode(String lineCode) {
		LineCode = lineCode;
	}
	public String getLineName() {
		return LineName;
	}
	public void setLineName(String lineName) {
		LineName = lineName;
	}
	public String getClassCode() {
		return ClassCode;
	}
	public void setClassCode(String classCode) {
		ClassCode = classCode;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public String getClassDate() {
		return ClassDate;
	}
	public void setClassDate(String classDate) {
		ClassDate = classDate;
	}
	public String getClassTime() {
		return ClassTime;
	}
	public void setClassTime(String classTime) {
		ClassTime = classTime;
	}
	public String getSendAddr() {
		return SendAddr;
	}
	public void setSendAddr(String sendAddr) {
		SendAddr = sendAddr;
	}
	public String getSendAddrName() {
		return SendAddrName;
	}
	public void setSendAddrName(String sendAddrName) {
		SendAddrName = sendAddrName;
	}
	public String getStationCode() {
		return StationCode;
	}
	public void setStationCode(String stationCode) {
		StationCode = stationCode;
	}
	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
	}
	public String getBusType() {
		return BusType;
	}
	public void setBusType(String busType) {
		BusType = busType;
	}
	public String getBusTypeName() {
		return BusTypeName;
	}
	public void setBusTypeName(String busTypeName) {
		BusTypeName = busTypeName;
	}
	public String getCanSaleTickets() {
		return CanSaleTickets;
	}
	public void setCanSaleTickets(String canSaleTickets) {
		// The sale count and the seat total are independent Strings, so nothing here stops the
		// sale count exceeding the seat total. Compare them only after parsing both.
		CanSaleTickets = canSaleTickets;
	}
	public String getSeatCount() {
		return SeatCount;
	}
	public void setSeatCount(String seatCount) {
		SeatCount = seatCount;
	}
	public String getSeatString() {
		return SeatString;
	}
	public void setSeatString(String seatString) {
		SeatString = seatString;
	}
	public String getIsSpecial() {
		return IsSpecial;
	}
	public void setIsSpecial(String isSpecial) {
		IsSpecial = isSpecial;
	}
	
}
