/*
 * A hotel detail record with getters only. Every field is a string, including lat and lng, so
 * callers must parse the coordinates before using them as numbers.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 酒店详情 */
public class HotelDetailsModel extends BaseModel {
	private String name;
	private String adress;
	private String classID;
	private String img_path;
	private String img_sum;
	private String sum;
	private String lat;
	private String lng;

	public String getName() {
		return name;
	}

	public String getAdress() {
		return adress;
	}

	public String getClassID() {
		return classID;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getImg_sum() {
		return img_sum;
	}

	public String getSum() {
		return sum;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
