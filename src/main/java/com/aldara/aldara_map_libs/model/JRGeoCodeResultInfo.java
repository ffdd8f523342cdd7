/*
 * A Serializable bean holding one address split into parts (city, district, street, number and
 * business circle) plus the point it belongs to. Each field has a plain getter and setter with no
 * checks, so any of them may be null.
 */
package com.aldara.aldara_map_libs.model;

import java.io.Serializable;

/**
 * 坐标点的地址（反地理编码结果）
 */
public class JRGeoCodeResultInfo implements Serializable {

	private String address;
	private String businessCircle;
	/**
	 * The coordinate that was looked up. JRPoint is also Serializable, so the whole object can go
	 * into a Bundle with putSerializable.
	 */
	private JRPoint point;
	private String city;
	private String district;
	private String street;
	private String number;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBusinessCircle() {
		return businessCircle;
	}

	public void setBusinessCircle(String businessCircle) {
		this.businessCircle = businessCircle;
	}

	public JRPoint getPoint() {
		return point;
	}

	public void setPoint(JRPoint point) {
		this.point = point;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
