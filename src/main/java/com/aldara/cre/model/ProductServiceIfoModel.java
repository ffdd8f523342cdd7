/*
 * Holds the sending and receiving province, city and region, plus a goods class number. The fields
 * are public, so callers can read or write them directly as well as through the accessors. The
 * receive fields begin with a capital letter while their accessors use ordinary bean names.
 * Nothing checks that a region belongs to its city or province.
 */
package com.aldara.cre.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 运送信息
 */
public class ProductServiceIfoModel extends BaseModel {
	public String ReceiveProvince;
	public String ReceiveCity;
	public String ReceiveRegion;
	public String sendCity;
	public String sendProvince;
	public String sendRegion;
	public String gcClassNo;//运送商品名字

	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	public String getSendProvince() {
		return sendProvince;
	}

	public void setSendProvince(String sendProvince) {
		this.sendProvince = sendProvince;
	}

	public String getSendCity() {
		return sendCity;
	}

	public void setSendCity(String sendCity) {
		this.sendCity = sendCity;
	}

	public String getSendRegion() {
		return sendRegion;
	}

	public void setSendRegion(String sendRegion) {
		this.sendRegion = sendRegion;
	}

	public String getReceiveProvince() {
		return ReceiveProvince;
	}

	/**
	 * The parameter differs from the capitalised field only in case, so the bare assignment
	 * targets the field without a this prefix.
	 */
	public void setReceiveProvince(String receiveProvince) {
		ReceiveProvince = receiveProvince;
	}

	public String getReceiveCity() {
		return ReceiveCity;
	}

	public void setReceiveCity(String receiveCity) {
		ReceiveCity = receiveCity;
	}

	public String getReceiveRegion() {
		return ReceiveRegion;
	}

	public void setReceiveRegion(String receiveRegion) {
		ReceiveRegion = receiveRegion;
	}

}
