/*
 * Holds the receiver of an order as text: name, phone, city, street, doorplate, a detailed and a
 * full address, latitude, longitude, delivery date and time, and a remark. Street, doorplate,
 * coordinates and delivery date and time have setters but no getters, so no method of this class
 * reads them back.
 */
package com.aldara.order.model;

import java.io.Serializable;

/**
 * Receiver of an order: name, phone, address parts, position, delivery date and time, remark.
 */
public class OrderReceiptModel implements Serializable {
	private String receiptName;
	private String receiptTel;
	private String receiptCity;
	private String receiptStreet;
	private String receiptDoorplate;
	private String receiptDetailedAddress;
	/**
	 * receiptAddress and receiptDetailedAddress are separate fields. Setting one never updates the
	 * other, or the street and doorplate parts.
	 */
	private String receiptAddress;
	/**
	 * The coordinates are strings, so setting them applies no number or range check.
	 */
	private String receiptLat;
	private String receiptLng;
	private String receiptSendDate;
	private String receiptSendTime;
	private String receiptRemark;

	public String getReceiptName() {
		return receiptName;
	}

	public void setReceiptName(String receiptName) {
		this.receiptName = receiptName;
	}

	public String getReceiptTel() {
		return receiptTel;
	}

	public void setReceiptTel(String receiptTel) {
		this.receiptTel = receiptTel;
	}

	public String getReceiptCity() {
		return receiptCity;
	}

	public void setReceiptCity(String receiptCity) {
		this.receiptCity = receiptCity;
	}

	public void setReceiptStreet(String receiptStreet) {
		this.receiptStreet = receiptStreet;
	}

	public void setReceiptDoorplate(String receiptDoorplate) {
		this.receiptDoorplate = receiptDoorplate;
	}

	public String getReceiptDetailedAddress() {
		return receiptDetailedAddress;
	}

	public void setReceiptDetailedAddress(String receiptDetailedAddress) {
		this.receiptDetailedAddress = receiptDetailedAddress;
	}

	public String getReceiptAddress() {
		return receiptAddress;
	}

	public void setReceiptAddress(String receiptAddress) {
		this.receiptAddress = receiptAddress;
	}

	public void setReceiptLat(String receiptLat) {
		this.receiptLat = receiptLat;
	}

	public void setReceiptLng(String receiptLng) {
		this.receiptLng = receiptLng;
	}

	public void setReceiptSendDate(String receiptSendDate) {
		this.receiptSendDate = receiptSendDate;
	}

	public void setReceiptSendTime(String receiptSendTime) {
		this.receiptSendTime = receiptSendTime;
	}

	public String getReceiptRemark() {
		return receiptRemark;
	}

	public void setReceiptRemark(String receiptRemark) {
		this.receiptRemark = receiptRemark;
	}
}
