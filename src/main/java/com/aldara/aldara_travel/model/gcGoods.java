/*
 * Carries one category row as plain string fields with direct getters and setters. Unlike the
 * Wi-Fi models, it does not extend BaseModel and holds no child list. The hierarchy exists only as
 * text in gcCode, gcParentCode and gcLevel, so building a tree is left to callers.
 */
package com.aldara.aldara_travel.model;

public class gcGoods {  // 类别表
	// 类别唯一ID
	private String gcId;
	// 类别ID;
	private String gcGuid;
	// 类别编码
	private String gcCode;
	// 类别名称
	private String gcName;
	// 父类编码
	private String gcParentCode;
	// 类别级别
	private String gcLevel;
	// 启用状态
	private String gcState;
	// 描述
	private String gcNote;
	// 修改时间
	private String gcTime;
	// 类别编号
	private String gcClassNo;
	// 类别内对当前商品属性值
	private String ocgcocgcdtValue;
	// 类别类型0，数值，1文字，2,图片，3是否启用
	private String ocgcDisplayType;
	/**
	 * Stored and returned as given and null until set; nothing here relates classGuid to gcGuid or
	 * gives existsGoods any fixed set of values.
	 */
	private String classGuid;
	private String existsGoods;

	public String getExistsGoods() {
		return existsGoods;
	}

	public void setExistsGoods(String existsGoods) {
		this.existsGoods = existsGoods;
	}

	public String getClassGuid() {
		return classGuid;
	}

	public void setClassGuid(String classGuid) {
		this.classGuid = classGuid;
	}

	public String getGcId() {
		return gcId;
	}

	public void setGcId(String gcId) {
		this.gcId = gcId;
	}

	public String getGcGuid() {
		return gcGuid;
	}

	public void setGcGuid(String gcGuid) {
		this.gcGuid = gcGuid;
	}

	public String getGcCode() {
		return gcCode;
	}

	public void setGcCode(String gcCode) {
		this.gcCode = gcCode;
	}

	public String getGcName() {
		return gcName;
	}

	public void setGcName(String gcName) {
		this.gcName = gcName;
	}

	public String getGcParentCode() {
		return gcParentCode;
	}

	public void setGcParentCode(String gcParentCode) {
		this.gcParentCode = gcParentCode;
	}

	public String getGcLevel() {
		return gcLevel;
	}

	public void setGcLevel(String gcLevel) {
		this.gcLevel = gcLevel;
	}

	public String getGcState() {
		return gcState;
	}

	public void setGcState(String gcState) {
		this.gcState = gcState;
	}

	public String getGcNote() {
		return gcNote;
	}

	public void setGcNote(String gcNote) {
		this.gcNote = gcNote;
	}

	public String getGcTime() {
		return gcTime;
	}

	public void setGcTime(String gcTime) {
		this.gcTime = gcTime;
	}

	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	public String getOcgcocgcdtValue() {
		return ocgcocgcdtValue;
	}

	public void setOcgcocgcdtValue(String ocgcocgcdtValue) {
		this.ocgcocgcdtValue = ocgcocgcdtValue;
	}

	public String getOcgcDisplayType() {
		// Display type codes are Strings, so they must be matched as text such as "2". The paired
		// ocgcocgcdtValue stays raw text whatever the type says it holds.
		return ocgcDisplayType;
	}

	public void setOcgcDisplayType(String ocgcDisplayType) {
		this.ocgcDisplayType = ocgcDisplayType;
	}




}
