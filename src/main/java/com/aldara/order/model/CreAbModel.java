/*
 * Pickup-point data with name, province, city, district, street, phone and coordinates as strings.
 * Unlike AbAllianceBusiness, it carries a province and has no id or guid fields.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

public class CreAbModel extends BaseModel {

	/**
	 * 取车点名
	 */
	private String abName;

	/**
	 * 省
	 */
	private String abProvince;

	/**
	 * 市
	 */
	private String abCity;

	/**
	 * 区
	 */
	private String abDistrict;

	/**
	 * 商圈/街道
	 */
	private String abStreet;

	/**
	 * 联系电话
	 */
	private String abTel;

	/**
	 * 取车点纬度
	 */
	private String abLat;

	/**
	 * 取车点经度
	 */
	private String abLng;

	public String getAbName() {
		return abName;
	}

	public void setAbName(String abName) {
		this.abName = abName;
	}

	/**
	 * Province, city, district and street are separate fields; no accessor joins them into one
	 * address.
	 */
	public String getAbProvince() {
		return abProvince;
	}

	public void setAbProvince(String abProvince) {
		this.abProvince = abProvince;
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

	public String getAbTel() {
		return abTel;
	}

	public void setAbTel(String abTel) {
		this.abTel = abTel;
	}

	/**
	 * Coordinates stay strings here, so callers convert them before numeric use; an unset value
	 * reads as null.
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
