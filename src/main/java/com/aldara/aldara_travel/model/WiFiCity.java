/*
 * Holds one city entry made of string fields and a list of WiFiScenes, on top of BaseModel. Its
 * getters and setters read and write the fields directly, with no checks.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

public class WiFiCity extends BaseModel {

	/**
	 * id and wfcGuid are separate fields; setting one does not fill the other.
	 */
	private String id;
	private String wfcGuid;
	private String wfcNo;
	private String wfcName;
	private String wfcModifyTime;
	/**
	 * Status, times and remark are unvalidated strings stored exactly as supplied.
	 */
	private String wfcStatus;
	private String wfcRemark;
	private String wfcCreateTime;
	/**
	 * Null until setWiFiScenes runs, so callers looping over getWiFiScenes must handle null. The
	 * setter keeps the caller's list rather than a copy, so later changes to that list show here.
	 */
	private List<WiFiScenes> wiFiScenes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWfcGuid() {
		return wfcGuid;
	}

	public void setWfcGuid(String wfcGuid) {
		this.wfcGuid = wfcGuid;
	}

	public String getWfcNo() {
		return wfcNo;
	}

	public void setWfcNo(String wfcNo) {
		this.wfcNo = wfcNo;
	}

	public String getWfcName() {
		return wfcName;
	}

	public void setWfcName(String wfcName) {
		this.wfcName = wfcName;
	}

	public String getWfcModifyTime() {
		return wfcModifyTime;
	}

	public void setWfcModifyTime(String wfcModifyTime) {
		this.wfcModifyTime = wfcModifyTime;
	}

	public String getWfcStatus() {
		return wfcStatus;
	}

	public void setWfcStatus(String wfcStatus) {
		this.wfcStatus = wfcStatus;
	}

	public String getWfcRemark() {
		return wfcRemark;
	}

	public void setWfcRemark(String wfcRemark) {
		this.wfcRemark = wfcRemark;
	}

	public String getWfcCreateTime() {
		return wfcCreateTime;
	}

	public void setWfcCreateTime(String wfcCreateTime) {
		this.wfcCreateTime = wfcCreateTime;
	}

	public List<WiFiScenes> getWiFiScenes() {
		return wiFiScenes;
	}

	public void setWiFiScenes(List<WiFiScenes> wiFiScenes) {
		this.wiFiScenes = wiFiScenes;
	}

}
