/*
 * Read-only order detail: eighteen string fields, each with a getter and none with a setter or
 * constructor, so nothing in the class assigns them. The getters return what the fields hold, and
 * null when a field is unset, so a screen showing the detail must handle missing text itself.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 订单详情 */
public class OrderdetailsBackInfo extends BaseModel {
	private String orderNum;
	private String name;
	private String goodname;
	private String attrname;
	private String adress;
	private String tel;
	private String img_path_s;
	private String img_s;
	private String inTime;
	private String outTime;
	private String num;
	private String discount_price;
	private String totalPrice;
	private String createTime;
	private String verifiCode;
	/**
	 * userStar, userTxt and userEvalTime are strings; a star value has to be parsed before it can
	 * be used as a number.
	 */
	private String userStar;
	private String userTxt;
	private String userEvalTime;

	public String getOrderNum() {
		return orderNum;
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

	public String getAdress() {
		return adress;
	}

	public String getTel() {
		return tel;
	}

	public String getImg_path_s() {
		return img_path_s;
	}

	public String getImg_s() {
		return img_s;
	}

	public String getInTime() {
		return inTime;
	}

	public String getOutTime() {
		return outTime;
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

	public String getCreateTime() {
		return createTime;
	}

	public String getVerifiCode() {
		return verifiCode;
	}

	public String getUserStar() {
		return userStar;
	}

	public String getUserTxt() {
		return userTxt;
	}

	public String getUserEvalTime() {
		return userEvalTime;
	}
}
