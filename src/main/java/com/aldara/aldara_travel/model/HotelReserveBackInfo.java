/*
 * A getter-only list row whose five fields are all strings, each null unless filled from outside
 * this class.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 酒店/租车列表项 */
public class HotelReserveBackInfo extends BaseModel {
	private String shopid;
	private String name;
	private String adress;
	private String img_path_s;
	private String discount_price;

	public String getShopid() {
		return shopid;
	}

	public String getName() {
		return name;
	}

	public String getAdress() {
		return adress;
	}

	public String getImg_path_s() {
		return img_path_s;
	}

	public String getDiscount_price() {
		return discount_price;
	}
}
