/*
 * Read-only room type result with eleven string fields and a getter for each; nothing in the class
 * assigns them.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 房型筛选结果 */
public class ScreeenHoustModel extends BaseModel {
	private String keyID;
	private String name;
	private String img_path;
	private String img_path_s;
	private String img_num;
	/**
	 * price, discount and discount_price are three separate strings. This class does not compute
	 * one from the others, so each shows whatever it was given.
	 */
	private String price;
	private String discount;
	private String discount_price;
	private String hasSold;
	private String remaining;
	private String mark;

	public String getKeyID() {
		return keyID;
	}

	public String getName() {
		return name;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getImg_path_s() {
		return img_path_s;
	}

	public String getImg_num() {
		return img_num;
	}

	public String getPrice() {
		return price;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public String getHasSold() {
		return hasSold;
	}

	public String getRemaining() {
		return remaining;
	}

	public String getMark() {
		return mark;
	}
}
