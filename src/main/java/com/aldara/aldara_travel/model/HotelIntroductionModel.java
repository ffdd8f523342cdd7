/*
 * A getter-only record. room_num and tel are strings, so counts and numbers are passed on as text.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 酒店简介 */
public class HotelIntroductionModel extends BaseModel {
	private String name;
	private String tel;
	private String room_num;
	private String info;

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getRoom_num() {
		return room_num;
	}

	public String getInfo() {
		return info;
	}
}
