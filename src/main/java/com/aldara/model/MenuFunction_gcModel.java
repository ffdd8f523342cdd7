/*
 * Pairs a class code string with a nested gcGoods record, exposed only through plain getters and
 * setters.
 */
package com.aldara.model;

public class MenuFunction_gcModel {

	private String classCode;
	private gcGoods gsGoodsClass;

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public gcGoods getGsGoodsClass() {
		return gsGoodsClass;
	}

	public void setGsGoodsClass(gcGoods gsGoodsClass) {
		this.gsGoodsClass = gsGoodsClass;
	}

}
