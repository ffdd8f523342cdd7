package com.aldara.order.detail.custom.view.model;

import java.io.Serializable;

/**
 * The shop of an order detail: name, phone, address and its map position.
 */
public class ShopInfo implements Serializable {
	private String name;
	private String phone;
	private String address;
	private String lat;
	private String lng;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

}
