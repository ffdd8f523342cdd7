/*
 * A Serializable bean describing one search hit: its identity (uid and name), contact and address
 * text, a kind code, two feature flags and its coordinate. All fields are set and read through
 * unchecked accessors.
 */
package com.aldara.aldara_map_libs.model;

import java.io.Serializable;

/**
 * 兴趣点（搜索到的地点）
 */
public class JRInterestPioInfo implements Serializable {

	/**
	 * The server-side id. Nothing here enforces that it is unique or non-null.
	 */
	private String uid;
	private String name;
	private String address;
	private String city;
	private String phoneNum;
	private String postCode;
	/**
	 * 0 地点, 1 公交站, 2 公交线路, 3 地铁站, 4 地铁线路。线路没有坐标。
	 */
	private int type;
	/**
	 * Both boolean flags default to false until they are set.
	 */
	private boolean hasCaterDetails;
	private boolean pano;
	/**
	 * Null until setPoint is called. Under the type rule above, that call may never happen for
	 * line results.
	 */
	private JRPoint point;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isHasCaterDetails() {
		return hasCaterDetails;
	}

	public void setHasCaterDetails(boolean hasCaterDetails) {
		this.hasCaterDetails = hasCaterDetails;
	}

	public boolean isPano() {
		return pano;
	}

	public void setPano(boolean pano) {
		this.pano = pano;
	}

	public JRPoint getPoint() {
		return point;
	}

	public void setPoint(JRPoint point) {
		this.point = point;
	}
}
