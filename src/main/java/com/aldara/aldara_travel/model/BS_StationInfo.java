/*
 * Carries eight string fields for one station record, each with a plain getter and setter that do
 * no checks or conversion, so every value reads back as null until it is set.
 */
package com.aldara.aldara_travel.model;

import java.io.Serializable;

/**
 * Serializable is declared without a serialVersionUID, so Java computes one from the class shape.
 * Adding, removing or retyping a field changes that id, and copies serialized before the change
 * can no longer be read back.
 */
public class BS_StationInfo implements Serializable {
	private String gName;
	private String gtId;
	private String gtGuid;
	private String gtdgctdName;
	private String gcId;
	private String gcGuid;
	private String abId;
	private String abGuid;

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public String getGtId() {
		return gtId;
	}

	public void setGtId(String gtId) {
		this.gtId = gtId;
	}

	public String getGtGuid() {
		return gtGuid;
	}

	public void setGtGuid(String gtGuid) {
		this.gtGuid = gtGuid;
	}

	public String getGtdgctdName() {
		return gtdgctdName;
	}

	public void setGtdgctdName(String gtdgctdName) {
		this.gtdgctdName = gtdgctdName;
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

	public String getAbId() {
		return abId;
	}

	public void setAbId(String abId) {
		this.abId = abId;
	}

	public String getAbGuid() {
		return abGuid;
	}

	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}

}
