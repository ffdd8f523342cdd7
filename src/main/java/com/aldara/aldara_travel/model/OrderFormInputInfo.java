/*
 * Order placement parameters, all strings, set through setters. lumpSum alone also has a getter,
 * so it is the only value a caller can read back from this object.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 下单参数 */
public class OrderFormInputInfo extends BaseModel {
	private String uid;
	private String uName;
	private String shopid;
	private String gaid;
	private String num;
	private String inTime;
	private String outTime;
	private String lumpSum;

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * setuName keeps the lowercase u of the field uName, so callers must use this exact spelling.
	 */
	public void setuName(String uName) {
		this.uName = uName;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setGaid(String gaid) {
		this.gaid = gaid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setInTime(String inTime) {
		this.inTime = inTime;
	}

	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}

	public String getLumpSum() {
		return lumpSum;
	}

	public void setLumpSum(String lumpSum) {
		this.lumpSum = lumpSum;
	}
}
