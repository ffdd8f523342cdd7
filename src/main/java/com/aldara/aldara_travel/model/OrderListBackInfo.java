/*
 * Read-only order list item: ten string fields, from keyID through totalPrice, each with a getter
 * and none with a setter or constructor, so nothing in the class assigns them.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 订单列表项 */
public class OrderListBackInfo extends BaseModel {
	private String keyID;
	private String name;
	private String goodname;
	private String attrname;
	private String img_path_s;
	private String createTime;
	private String days;
	private String num;
	/**
	 * discount_price and totalPrice are both text, so any arithmetic on them needs parsing by the
	 * caller first.
	 */
	private String discount_price;
	private String totalPrice;

	public String getKeyID() {
		return keyID;
	}

	public String getName() {
		return name;
	}

	public String getGoodname() {
		return goodname;
	}

	public String getAttrname() {
		return attrname;
	}

	public String getImg_path_s() {
		return img_path_s;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDays() {
		return days;
	}

	public String getNum() {
		return num;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public String getTotalPrice() {
		return totalPrice;
	}
}
