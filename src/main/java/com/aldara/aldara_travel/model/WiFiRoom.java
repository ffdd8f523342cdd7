/*
 * Holds one room-level record: a mutable bean of strings, a deleted flag and a list of
 * WiFiRoomLocate children. It forms the third level under WiFiScenes and WiFiScenesArea. Every
 * accessor reads or writes its field directly with no checks. Nulls, empty strings and unparsed
 * coordinate text therefore pass through unchanged. The wfrwfsa fields name the parent area by id
 * and guid, but nothing here checks them against the list that actually holds this room.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

/**
 * 包房区域对象
 * 
 */
public class WiFiRoom extends BaseModel{

	private String wfrId;
	private String wfrGuid;//区域唯一ID
	private String wfrRoomNo;//虚拟ID
	
	private String wfrRoomName;//名字
	/**
	 * Parent area id, paired with wfrwfsaGuid; the two are set separately, so callers must keep
	 * them consistent.
	 */
	private String wfrwfsaId;
	private String wfrwfsaGuid;
	/**
	 * Coordinates are kept as text, and callers must parse them before any arithmetic; a null or
	 * non-numeric value is stored as given.
	 */
	private String wfrXCoordinate;//x坐标
	private String wfrYCoordinate;//y坐标
	private String wfrModifyTime;
	
	private String wfrStatus;
	private String wfrRemark;
	private String wfrCreateTime;
	/**
	 * This is a primitive, so a new room reads as not deleted until set; WiFiScenes and
	 * WiFiScenesArea keep the same flag as a String instead.
	 */
	private boolean wfrDeleted;
	
	private List<WiFiRoomLocate> wiFiRoomLocate;

	public String getWfrId() {
		return wfrId;
	}
	public void setWfrId(String wfrId) {
		this.wfrId = wfrId;
	}
	public String getWfrGuid() {
		return wfrGuid;
	}
	public void setWfrGuid(String wfrGuid) {
		this.wfrGuid = wfrGuid;
	}
	public String getWfrwfsaGuid() {
		return wfrwfsaGuid;
	}
	public void setWfrwfsaGuid(String wfrwfsaGuid) {
		this.wfrwfsaGuid = wfrwfsaGuid;
	}
	public String getWfrwfsaId() {
		return wfrwfsaId;
	}
	public void setWfrwfsaId(String wfrwfsaId) {
		this.wfrwfsaId = wfrwfsaId;
	}
	public String getWfrRoomNo() {
		return wfrRoomNo;
	}
	public void setWfrRoomNo(String wfrRoomNo) {
		this.wfrRoomNo = wfrRoomNo;
	}
	public String getWfrRoomName() {
		return wfrRoomName;
	}
	public void setWfrRoomName(String wfrRoomName) {
		this.wfrRoomName = wfrRoomName;
	}
	public String getWfrXCoordinate() {
		return wfrXCoordinate;
	}
	public void setWfrXCoordinate(String wfrXCoordinate) {
		this.wfrXCoordinate = wfrXCoordinate;
	}
	public String getWfrYCoordinate() {
		return wfrYCoordinate;
	}
	public void setWfrYCoordinate(String wfrYCoordinate) {
		this.wfrYCoordinate = wfrYCoordinate;
	}
	public String getWfrModifyTime() {
		return wfrModifyTime;
	}
	public void setWfrModifyTime(String wfrModifyTime) {
		this.wfrModifyTime = wfrModifyTime;
	}
	public String getWfrStatus() {
		return wfrStatus;
	}
	public void setWfrStatus(String wfrStatus) {
		this.wfrStatus = wfrStatus;
	}
	public String getWfrRemark() {
		return wfrRemark;
	}
	public void setWfrRemark(String wfrRemark) {
		this.wfrRemark = wfrRemark;
	}
	public String getWfrCreateTime() {
		return wfrCreateTime;
	}
	public void setWfrCreateTime(String wfrCreateTime) {
		this.wfrCreateTime = wfrCreateTime;
	}
	public boolean isWfrDeleted() {
		return wfrDeleted;
	}
	public void setWfrDeleted(boolean wfrDeleted) {
		this.wfrDeleted = wfrDeleted;
	}
	/**
	 * Returns the stored list itself rather than a copy, and null until a list is set, so edits
	 * made through it show up in this room.
	 */
	public List<WiFiRoomLocate> getWiFiRoomLocate() {
		return wiFiRoomLocate;
	}
	public void setWiFiRoomLocate(List<WiFiRoomLocate> wiFiRoomLocate) {
		this.wiFiRoomLocate = wiFiRoomLocate;
	}
	
}
