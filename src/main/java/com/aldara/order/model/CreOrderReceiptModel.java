/*
 * Recipient record for an order, extending BaseModel and implementing ComplexModel. It keeps the
 * address at several levels of detail, along with contact and ID data, delivery date and time,
 * coordinates, and both guid and numeric-id links to itself and its order, all as strings.
 * Accessors only store and return values; no field is built from the others.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;
import com.aldara.model.ComplexModel;

/**
 * 收件人表
 * 
 */
public class CreOrderReceiptModel extends BaseModel implements ComplexModel {
	/** 省*/
	private String receiptProvince;
	/** 地区*/
	private String receiptRegion;
	/** 地址*/
	private String receiptAddress;
	/** 收件人身份证号*/
	private String receiptIdentity;
	/** 收件人guid */
	private String receiptGuid;
	/** 订单guid外键 */
	private String receiptorderGuid;

	/**
	 * Recipient name and phone are held as given; no format check is done here.
	 */
	private String receiptName;
	private String receiptTel;
	/** 留言备注 */
	private String receiptRemark;
	/** 配送时间 */
	private String receiptSendDate;
	/**
	 * Send date and send time are separate strings; combining them is left to the caller.
	 */
	private String receiptSendTime;
	/** 收件人详细地址 */
	private String receiptDetailedAddress;
	/**
	 * Latitude and longitude are strings, so convert them before numeric use; unset values read as
	 * null.
	 */
	private String receiptLat;
	private String receiptLng;
	/**
	 * receiptCity sits beside province and region; no setter updates the others when one changes.
	 */
	private String receiptCity;
	/** 配送完整地址 */
	private String receiptStreet;
	/** 门牌号 */
	private String receiptDoorplate;
	/** 收件人表自增ID */
	private String receiptId;
	/** 是否删除 */
	private String receiptDeleted;
	/** 订单外键 */
	private String receiptorderId;

	public String getReceiptProvince() {
		return receiptProvince;
	}

	public void setReceiptProvince(String receiptProvince) {
		this.receiptProvince = receiptProvince;
	}

	public String getReceiptRegion() {
		return receiptRegion;
	}

	public void setReceiptRegion(String receiptRegion) {
		this.receiptRegion = receiptRegion;
	}

	public String getReceiptIdentity() {
		return receiptIdentity;
	}

	public void setReceiptIdentity(String receiptIdentity) {
		this.receiptIdentity = receiptIdentity;
	}

	public String getReceiptGuid() {
		return receiptGuid;
	}

	public void setReceiptGuid(String receiptGuid) {
		this.receiptGuid = receiptGuid;
	}

	/**
	 * receiptorderGuid and receiptorderId both point to the order. Setting one leaves the other
	 * unchanged, so both must be filled for code that reads either.
	 */
	public String getReceiptorderGuid() {
		return receiptorderGuid;
	}

	public void setReceiptorderGuid(String receiptorderGuid) {
		this.receiptorderGuid = receiptorderGuid;
	}

	public String getReceiptAddress() {
		return receiptAddress;
	}

	public void setReceiptAddress(String receiptAddress) {
		this.receiptAddress = receiptAddress;
	}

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

	public String getReceiptRemark() {
		return receiptRemark;
	}

	public void setReceiptRemark(String receiptRemark) {
		this.receiptRemark = receiptRemark;
	}

	public String getReceiptSendDate() {
		return receiptSendDate;
	}

	public void setReceiptSendDate(String receiptSendDate) {
		this.receiptSendDate = receiptSendDate;
	}

	public String getReceiptSendTime() {
		return receiptSendTime;
	}

	public void setReceiptSendTime(String receiptSendTime) {
		this.receiptSendTime = receiptSendTime;
	}

	/**
	 * receiptAddress, receiptDetailedAddress, receiptStreet and receiptDoorplate are independent;
	 * a full address is not assembled from the parts here.
	 */
	public String getReceiptDetailedAddress() {
		return receiptDetailedAddress;
	}

	public void setReceiptDetailedAddress(String receiptDetailedAddress) {
		this.receiptDetailedAddress = receiptDetailedAddress;
	}

	public String getReceiptLat() {
		return receiptLat;
	}

	public void setReceiptLat(String receiptLat) {
		this.receiptLat = receiptLat;
	}

	public String getReceiptLng() {
		return receiptLng;
	}

	public void setReceiptLng(String receiptLng) {
		this.receiptLng = receiptLng;
	}

	public String getReceiptCity() {
		return receiptCity;
	}

	public void setReceiptCity(String receiptCity) {
		this.receiptCity = receiptCity;
	}

	public String getReceiptStreet() {
		return receiptStreet;
	}

	public void setReceiptStreet(String receiptStreet) {
		this.receiptStreet = receiptStreet;
	}

	public String getReceiptDoorplate() {
		return receiptDoorplate;
	}

	public void setReceiptDoorplate(String receiptDoorplate) {
		this.receiptDoorplate = receiptDoorplate;
	}

	/**
	 * receiptId is a string, so numeric ordering needs parsing first; as text, 10 sorts before 9.
	 */
	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	/**
	 * The deleted flag is text, not a boolean; callers compare its string value.
	 */
	public String getReceiptDeleted() {
		return receiptDeleted;
	}

	public void setReceiptDeleted(String receiptDeleted) {
		this.receiptDeleted = receiptDeleted;
	}

	public String getReceiptorderId() {
		return receiptorderId;
	}

	public void setReceiptorderId(String receiptorderId) {
		this.receiptorderId = receiptorderId;
	}

}
