/*
 * Pickup-point record holding identifiers, name, phone, city, district, street and coordinates as
 * strings, with getter and setter pairs that do no checks or conversion; extends BaseModel.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

public class AbAllianceBusiness extends BaseModel {

	// 取车点Id
	private String abId;
	// 取车点guid
	private String abGuid;
	// 取车点名
	private String abName;
	// 联系方式
	private String abTel;
	// 城市
	private String abCity;
	// 区县
	private String abDistrict;
	// 地址
	private String abStreet;
	// 纬度
	private String abLat;
	// 经度
	private String abLng;

	/**
	 * abId and abGuid are two separate identifiers; setting one does not update the other.
	 */
	public String getAbId() {
		return abId;
	}

	public void setAbId(String abId) {
		this.abId = abId;
	}

	public String getAbGuid() {
		return abGuid;
	}

	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}

	public String getAbName() {
		return abName;
	}

	public void setAbName(String abName) {
		this.abName = abName;
	}

	public String getAbTel() {
		return abTel;
	}

	public void setAbTel(String abTel) {
		this.abTel = abTel;
	}

	public String getAbCity() {
		return abCity;
	}

	public void setAbCity(String abCity) {
		this.abCity = abCity;
	}

	public String getAbDistrict() {
		return abDistrict;
	}

	public void setAbDistrict(String abDistrict) {
		this.abDistrict = abDistrict;
	}

	public String getAbStreet() {
		return abStreet;
	}

	public void setAbStreet(String abStreet) {
		this.abStreet = abStreet;
	}

	/**
	 * Latitude and longitude are strings, so callers parse them before any numeric use. An unset
	 * field reads as null, and nothing here checks the range.
	 */
	public String getAbLat() {
		return abLat;
	}

	public void setAbLat(String abLat) {
		this.abLat = abLat;
	}

	public String getAbLng() {
		return abLng;
	}

	public void setAbLng(String abLng) {
		this.abLng = abLng;
	}

}
