/*
 * Stores one goods category as ten string fields with plain accessors. There are no constructors
 * beyond the default, so every field starts null, and nothing checks codes or cross-field
 * consistency.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

public class GoodsCategory extends BaseModel {
	private String gcId;
	private String gcGuid;
	private String gcCode;
	private String gcName;
	/**
	 * The class holds no reference to other GoodsCategory objects. gcParentCode and gcLevel are
	 * plain strings, so relating records through them is left to callers.
	 */
	private String gcParentCode;
	private String gcLevel;
	/**
	 * gcState and gcDeleted are text rather than booleans, so checks must compare strings. A null
	 * value will not match any expected flag text.
	 */
	private String gcState;
	private String gcNote;
	private String gcTime;
	private String gcDeleted;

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

	public String getGcDeleted() {
		return gcDeleted;
	}

	public void setGcDeleted(String gcDeleted) {
		this.gcDeleted = gcDeleted;
	}
}
