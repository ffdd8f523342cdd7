/*
 * Holds one service recommendation entry with two int ids, two GUID strings and a number string,
 * each with a plain getter and setter.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 行程服务
 * @des 根据使用类型推荐服务表
 */
public class ClassTypeUserSelected extends BaseModel {
	/**
	 * ID主键
	 * */
	private int gctId;
	/**
	 * GUID主键
	 * */
	private String gctGuid;
	/**
	 * ID主键
	 * */
	private int gctdId;
	/**
	 * GUID主键
	 * */
	private String gctdGuid;
	/**
	 * 编号
	 * */
	private String gctdNo;
	/**
	 * gctId and gctdId are primitive ints that read 0 when unset, while the String fields read
	 * null.
	 */
	public int getGctId() {
		return gctId;
	}
	public void setGctId(int gctId) {
		this.gctId = gctId;
	}
	public String getGctGuid() {
		return gctGuid;
	}
	public void setGctGuid(String gctGuid) {
		this.gctGuid = gctGuid;
	}
	public int getGctdId() {
		return gctdId;
	}
	public void setGctdId(int gctdId) {
		this.gctdId = gctdId;
	}
	public String getGctdGuid() {
		return gctdGuid;
	}
	public void setGctdGuid(String gctdGuid) {
		this.gctdGuid = gctdGuid;
	}
	public String getGctdNo() {
		return gctdNo;
	}
	public void setGctdNo(String gctdNo) {
		this.gctdNo = gctdNo;
	}
	
}
