/*
 * Holds one evaluation entry as thirteen strings with plain accessors. These include the user's
 * star and text, a shop reply star and text, timestamps, image fields and a hide flag. Nothing is
 * parsed or validated, and every field stays null until set. Its oid, userStar, userTxt and
 * isHideUserEval fields share names with EvaluatingInputInfo, but no conversion between the two
 * classes exists here.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

public class HotelEvaluationMsgModel extends BaseModel {
	private String oid;
	private String attrname;
	private String uname;
	private String userStar;
	private String userTxt;
	private String userEvalTime;
	private String shopTxt;
	private String shopStar;
	/**
	 * img, img_path and img_s are three independent strings. Setting one never derives or updates
	 * the others, so code that builds an image address from them must combine them itself.
	 */
	private String img;
	private String img_path;
	private String img_s;
	/**
	 * The hide flag is a string, so deciding whether to hide the text needs a string comparison. A
	 * null value matches no expected flag text.
	 */
	private String isHideUserEval;
	private String oaGuid;

	public String getOaGuid() {
		return oaGuid;
	}

	public void setOaGuid(String oaGuid) {
		this.oaGuid = oaGuid;
	}

	public String getIsHideUserEval() {
		return isHideUserEval;
	}

	public void setIsHideUserEval(String isHideUserEval) {
		this.isHideUserEval = isHideUserEval;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getAttrname() {
		return attrname;
	}

	public void setAttrname(String attrname) {
		this.attrname = attrname;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUserStar() {
		return userStar;
	}

	public void setUserStar(String userStar) {
		this.userStar = userStar;
	}

	public String getUserTxt() {
		return userTxt;
	}

	public void setUserTxt(String userTxt) {
		this.userTxt = userTxt;
	}

	public String getShopStar() {
		return shopStar;
	}

	public void setShopStar(String shopStar) {
		this.shopStar = shopStar;
	}

	public String getShopTxt() {
		return shopTxt;
	}

	public void setShopTxt(String shopTxt) {
		this.shopTxt = shopTxt;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getUserEvalTime() {
		return userEvalTime;
	}

	public void setUserEvalTime(String userEvalTime) {
		this.userEvalTime = userEvalTime;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg_s() {
		return img_s;
	}

	public void setImg_s(String img_s) {
		this.img_s = img_s;
	}

}
