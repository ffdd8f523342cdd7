/*
 * Pairs the classCode and gcClassNo strings with a list of gcGoods entries. The list starts as
 * null until setGsGoodsClass is called, and the setter stores the caller's list reference rather
 * than a copy.
 */
package com.aldara.aldara_travel.model;

import java.util.List;

public class CategoryBackInfo {

	private String classCode;
	private String gcClassNo;
	private List<gcGoods> gsGoodsClass;

	public List<gcGoods> getGsGoodsClass() {
		return gsGoodsClass;
	}
	 public String getGcClassNo() {
			return gcClassNo;
		}

		public void setGcClassNo(String gcClassNo) {
			this.gcClassNo = gcClassNo;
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
