/*
 * Holds one category lookup result, pairing a list of gcGoods items with two String codes. The
 * list is stored and returned by reference.
 */
package com.aldara.goods.model;

import java.util.List;

public class CategoryBackInfo{
	
	/**商品类目分类
	 * **/
	private List<gcGoods> gsGoodsClass;//分类的商品列表
	/**
	 * classCode and gcClassNo are set separately, and nothing here checks them against each other.
	 */
	private String classCode;//分类标识
	private String gcClassNo;

	public String getGcClassNo() {
		return gcClassNo;
	}
	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}
	public List<gcGoods> getGsGoodsClass() {
		return gsGoodsClass;
	}
	public void setGsGoodsClass(List<gcGoods> gsGoodsClass) {
		this.gsGoodsClass = gsGoodsClass;
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	
}
