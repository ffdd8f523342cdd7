/*
 * Serializable snapshot of one location fix. LocationManage.SetJRlocation fills it from a Baidu
 * BDLocation and hands it to listeners, and LocationService puts it into a broadcast Bundle. Every
 * member is a plain getter or setter with no checks or conversion. The has* flags are copied from
 * the matching BDLocation checks, so a reader can tell a reported altitude, speed, radius,
 * satellite count or address from a field left at its default.
 */
package com.aldara.aldara_map_libs.model;

import java.io.Serializable;

/**
 * 地图定位类
 */

public class JRLocation implements Serializable {

	/**
	 * 具体的存储结果
	 */
	private double Longitude;//经度
	private double Latitude;//纬度
	/**
	 * Copied from BDLocation.getLocType(), but nothing here reads it. LocationManage decides
	 * success from a non-null city instead.
	 */
	private int LocType;
	private double Altitude;//当前海拔高度，单位米
	private boolean hasAltitude;
	/**
	 * Pair with hasSpeed. Both are copied in the same conversion.
	 */
	private float Speed;
	private boolean hasSpeed;
	/**
	 * Pair with hasRadius.
	 */
	private float Radius;
	private boolean hasRadius;
	/**
	 * SetJRlocation never sets Operators, AdUrl, Floor or NetworkLocationType, so on converted
	 * fixes these stay 0 or null.
	 */
	private int Operators;//运营商
	private String AdUrl;
	private String CityCode;
	/**
	 * Filled from the integer x reading of the orientation sensor held by LocationManage, not from
	 * the location SDK. It is therefore whole degrees, and stays 0 until that sensor has reported.
	 */
	private float Direction;//当前手机的方向
	/**
	 * 详细地址信息
	 */
	private String AddrStr;
	private String Province;
	/**
	 * LocationManage treats a null city as a failed fix.
	 */
	private String City;
	private String District;
	private String Street;
	private String StreetNumber;

	//当前时间
	private String Time;
	/**
	 * Comes from the SDK, and the client is configured to request bd09ll.
	 */
	private String CoorType;

	private String Floor;

	private String NetworkLocationType;

	/**
	 * Pair with SatelliteNumber.
	 */
	private boolean hasSateNumber;
	private int SatelliteNumber;
	
	/**
	 * Copied from BDLocation.hasAddr(). The client asks for address data through
	 * setIsNeedAddress(true).
	 */
	private boolean hasAddr;
	
	
	public String getAddrStr() {
		return AddrStr;
	}

	public void setAddrStr(String addrStr) {
		AddrStr = addrStr;
	}

	public String getAdUrl() {
		return AdUrl;
	}

	public void setAdUrl(String adUrl) {
		AdUrl = adUrl;
	}

	public double getAltitude() {
		return Altitude;
	}

	public void setAltitude(double altitude) {
		Altitude = altitude;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getCoorType() {
		return CoorType;
	}

	public void setCoorType(String coorType) {
		CoorType = coorType;
	}

	public float getDirection() {
		return Direction;
	}

	public void setDirection(float direction) {
		Direction = direction;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getFloor() {
		return Floor;
	}

	public void setFloor(String floor) {
		Floor = floor;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public int getLocType() {
		return LocType;
	}

	public void setLocType(int locType) {
		LocType = locType;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getNetworkLocationType() {
		return NetworkLocationType;
	}

	public void setNetworkLocationType(String networkLocationType) {
		NetworkLocationType = networkLocationType;
	}

	public int getOperators() {
		return Operators;
	}

	public void setOperators(int operators) {
		Operators = operators;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public float getRadius() {
		return Radius;
	}

	public void setRadius(float radius) {
		Radius = radius;
	}

	public int getSatelliteNumber() {
		return SatelliteNumber;
	}

	public void setSatelliteNumber(int satelliteNumber) {
		SatelliteNumber = satelliteNumber;
	}

	public float getSpeed() {
		return Speed;
	}

	public void setSpeed(float speed) {
		Speed = speed;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getStreetNumber() {
		return StreetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		StreetNumber = streetNumber;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public boolean ishasAddr() {
		return hasAddr;
	}

	public void sethasAddr(boolean hasAddr) {
		this.hasAddr = hasAddr;
	}

	public boolean ishasAltitude() {
		return hasAltitude;
	}

	public void sethasAltitude(boolean hasAltitude) {
		this.hasAltitude = hasAltitude;
	}

	public boolean ishasRadius() {
		return hasRadius;
	}

	public void sethasRadius(boolean hasRadius) {
		this.hasRadius = hasRadius;
	}

	public boolean ishasSateNumber() {
		return hasSateNumber;
	}

	public void sethasSateNumber(boolean hasSateNumber) {
		this.hasSateNumber = hasSateNumber;
	}

	public boolean ishasSpeed() {
		return hasSpeed;
	}

	public void sethasSpeed(boolean hasSpeed) {
		this.hasSpeed = hasSpeed;
	}
	
}
