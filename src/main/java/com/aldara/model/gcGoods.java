/*
 * A flat record of fourteen String fields with matching getters and setters and no other logic.
 * Every value is stored as text, and no accessor converts, trims or checks it, so null and empty
 * strings pass through unchanged.
 */
package com.aldara.model;

public class gcGoods {

	/**
	 * Held as a String, not a boolean, so callers must compare the raw text themselves.
	 */
	private String existsGoods;
	private String classGuid;
	private String gcId;
	private String gcGuid;
	private String gcCode;
	private String gcName;
	/**
	 * This is only a code string; the class holds no reference to another gcGoods object and
	 * builds no hierarchy.
	 */
	private String gcParentCode;
	/**
	 * Stored as text, so comparing two values as strings puts "10" before "9".
	 */
	private String gcLevel;
	private String gcState;
	private String gcNote;
	/**
	 * Held as an unparsed String; the setter accepts any text or null and enforces no format.
	 */
	private String gcTime;
	private String gcClassNo;
	private String ocgcocgcdtValue;
	private String ocgcDisplayType;
	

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

	/**
	 * The last accessor pair works like the others: it stores or returns the reference with no
	 * null check.
	 */
	public String getOcgcDisplayType() {
		return ocgcDisplayType;
	}

	public void setOcgcDisplayType(String ocgcDisplayType) {
		this.ocgcDisplayType = ocgcDisplayType;
	}


}
