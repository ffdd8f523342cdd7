/*
 * Holds two request strings, classCode and shownum; shownum is kept as text, so a count such as
 * "10" must be converted by its user.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 查询竖屏幕商品类型
 */
public class CategoryInputInfo extends BaseModel {
	private String classCode;
	private String shownum;

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getShownum() {
		return shownum;
	}

	public void setShownum(String shownum) {
		this.shownum = shownum;
	}
}
