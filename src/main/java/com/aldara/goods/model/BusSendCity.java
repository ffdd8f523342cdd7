/*
 * Carries four String values and, unlike the neighbouring models, implements Serializable directly
 * instead of extending BaseModel. All fields are non-transient, so every one of them is written
 * when an instance is serialized.
 */
package com.aldara.goods.model;

import java.io.Serializable;

public class BusSendCity implements Serializable{
	private String abGuid;
	private String busStation;
	/**
	 * The second semicolon is an empty declaration and has no effect.
	 */
	private String abName;;
	private String gcGuid;
	public String getAbGuid() {
		return abGuid;
	}
	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}
	public String getAbName() {
		return abName;
	}
	public void setAbName(String abName) {
		this.abName = abName;
	}
	public String getBusStation() {
		return busStation;
	}
	public void setBusStation(String busStation) {
		this.busStation = busStation;
	}
	public String getGcGuid() {
		return gcGuid;
	}
	public void setGcGuid(String gcGuid) {
		this.gcGuid = gcGuid;
	}
	
}
