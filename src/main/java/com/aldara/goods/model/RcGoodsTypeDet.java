/*
 * Plain data object extending BaseModel that carries a type-detail entry: a parent name, a value
 * and an ordering key, all kept as text. Because the ordering key is a String, sorting by it
 * compares characters, so "10" comes before "9" unless a caller parses it first.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 功能描述: 商品数据
 */
public class RcGoodsTypeDet extends BaseModel {

	/**
	 * 父级属性标识
	 */
	private String gctName;
	
	/**
	 * 属性值
	 */
	private String gctdValue;
	
	/**
	 * 排序
	 */
	private String gctdNo;

	public String getGctName() {
		return gctName;
	}
	public void setGctName(String gctName) {
		this.gctName = gctName;
	}
	
	public String getGctdValue() {
		return gctdValue;
	}
	
	public void setGctdValue(String gctdValue) {
		this.gctdValue = gctdValue;
	}
	public String getGctdNo() {
		return gctdNo;
	}
	public void setGctdNo(String gctdNo) {
		this.gctdNo = gctdNo;
	}

}
