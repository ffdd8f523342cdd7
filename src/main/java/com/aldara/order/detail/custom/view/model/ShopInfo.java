package com.aldara.order.detail.custom.view.model;

import java.io.Serializable;

/**
 * The shop of an order detail: name, phone and address rows (label and value each) and its map
 * position.
 */
public class ShopInfo implements Serializable {
	private KeyValue name;
	private KeyValue phone;
	private KeyValue address;
	private String lat;
	private String lng;

	public KeyValue getName() {
		return name;
	}

	public void setName(KeyValue name) {
		this.name = name;
	}

	public KeyValue getPhone() {
		return phone;
	}

	public KeyValue getAddress() {
		return address;
	}

	public void setAddress(KeyValue address) {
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
