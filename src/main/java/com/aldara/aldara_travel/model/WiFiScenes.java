/*
 * Models one scene at the top of the hierarchy. A scene owns a list of WiFiScenesArea, each area
 * owns a list of WiFiRoom, and each room owns a list of WiFiRoomLocate. Every field is a String
 * except the child list and the isCurrent flag, and each accessor reads or assigns its field
 * without checks. The scene links upward to a city through wfswfcGuid/wfswfcId, and into a code
 * tree through wfsCode and wfsParentCode. This class only stores those links and never resolves
 * them.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

/**
 * 场景对象
 *
 */
public class WiFiScenes extends BaseModel{

	//场景id
	private String wfsId;
	//场景唯一ID
	private String wfsGuid;
	//城市唯一id(外键)
	private String wfswfcGuid;
	//城市id
	private String wfswfcId;
	//场景名称
	private String wfsName;
	//场景大类
	private String wfsType;
	//场景编号（自己编的）
	private String wfsNumber;
	//X坐标
	private String wfsXCoordinate;
	//Y坐标
	private String wfsYCoordinate;
	//修改时间
	private String wfsModifyTime;
	//WiFi部署场景的Code
	private String wfsCode;
	//级别
	private String wfsLevel;
	//父级code（区域createCode）
	private String wfsParentCode;
	//描述
	private String wfsRemark;
	//创建时间
	private String wfsCreateTime;
	//是否删除（0：否，1：是）
	private String wfsDeleted;
	//状态（0：待审核，1：已通过，2：未通过）
	private String wfsStatus;

	/**
	 * Child areas; the getter hands back this same list, so edits through it change the scene, and
	 * it stays null until setWiFiScenesArea is called.
	 */
	private List<WiFiScenesArea> wiFiScenesArea;

	/**
	 * Defaults to false. Nothing in this class keeps only one scene current, so a caller that
	 * marks one scene must clear the flag on the others itself.
	 */
	private boolean isCurrent; // 当前场景

	// 获取场景id
	public String getWfsId() {
		return wfsId;
	}

	// 设置场景id
	public void setWfsId(String wfsId) {
		this.wfsId = wfsId;
	}

	// 获取场景唯一ID
	public String getWfsGuid() {
		return wfsGuid;
	}

	// 设置场景唯一ID
	public void setWfsGuid(String wfsGuid) {
		this.wfsGuid = wfsGuid;
	}

	// 获取城市唯一id(外键)
	public String getWfswfcGuid() {
		return wfswfcGuid;
	}

	// 设置城市唯一id(外键)
	public void setWfswfcGuid(String wfswfcGuid) {
		this.wfswfcGuid = wfswfcGuid;
	}

	// 获取城市id
	public String getWfswfcId() {
		return wfswfcId;
	}

	// 设置城市id
	public void setWfswfcId(String wfswfcId) {
		this.wfswfcId = wfswfcId;
	}

	// 获取场景名称
	public String getWfsName() {
		return wfsName;
	}

	// 设置场景名称
	public void setWfsName(String wfsName) {
		this.wfsName = wfsName;
	}

	// 获取场景大类（0：区域，1：包房及卡座）
	public String getWfsType() {
		return wfsType;
	}

	// 设置场景大类（0：区域，1：包房及卡座）
	public void setWfsType(String wfsType) {
		this.wfsType = wfsType;
	}

	//场景编号（自己编的）
	public String getWfsNumber() {
		return wfsNumber;
	}

	// 设置场景编号（自己编的）
	public void setWfsNumber(String wfsNumber) {
		this.wfsNumber = wfsNumber;
	}

	// 获取X坐标
	public String getWfsXCoordinate() {
		// Coordinates arrive and leave as text, so any numeric use needs parsing by the caller,
		// and a null here means never set.
		return wfsXCoordinate;
	}

	// 设置X坐标
	public void setWfsXCoordinate(String wfsXCoordinate) {
		this.wfsXCoordinate = wfsXCoordinate;
	}

	// 获取Y坐标
	public String getWfsYCoordinate() {
		return wfsYCoordinate;
	}

	// 设置Y坐标
	public void setWfsYCoordinate(String wfsYCoordinate) {
		this.wfsYCoordinate = wfsYCoordinate;
	}

	// 获取修改时间
	public String getWfsModifyTime() {
		return wfsModifyTime;
	}

	// 设置修改时间
	public void setWfsModifyTime(String wfsModifyTime) {
		this.wfsModifyTime = wfsModifyTime;
	}

	// 获取WiFi部署场景的Code
	public String getWfsCode() {
		return wfsCode;
	}

	// 设置WiFi部署场景的Code
	public void setWfsCode(String wfsCode) {
		this.wfsCode = wfsCode;
	}

	// 获取等级一级,二级等
	public String getWfsLevel() {
		return wfsLevel;
	}

	// 设置等级一级,二级等
	public void setWfsLevel(String wfsLevel) {
		this.wfsLevel = wfsLevel;
	}

	// 获取父级code（区域createCode）
	public String getWfsParentCode() {
		// Only stores the parent code; the link to another scene's or area's code is not followed
		// or checked here.
		return wfsParentCode;
	}

	// 设置父级code（区域createCode）
	public void setWfsParentCode(String wfsParentCode) {
		this.wfsParentCode = wfsParentCode;
	}

	// 获取描述
	public String getWfsRemark() {
		return wfsRemark;
	}

	// 设置描述
	public void setWfsRemark(String wfsRemark) {
		this.wfsRemark = wfsRemark;
	}

	// 获取创建时间
	public String getWfsCreateTime() {
		return wfsCreateTime;
	}

	// 设置创建时间
	public void setWfsCreateTime(String wfsCreateTime) {
		this.wfsCreateTime = wfsCreateTime;
	}

	// 获取是否删除（0：否，1：是）
	public String getWfsDeleted() {
		// Returned as text, not as a boolean like WiFiRoom's flag. A deleted scene holds the
		// string "1", so checks must compare strings, and null means the field was never set.
		return wfsDeleted;
	}

	// 设置是否删除（0：否，1是）
	public void setWfsDeleted(String wfsDeleted) {
		this.wfsDeleted = wfsDeleted;
	}

	// 获取状态（0：待审核，1：已通过，2：未通过）
	public String getWfsStatus() {
		// Status is also a String code, so a passed scene must be matched against the text "1"; an
		// unexpected value is stored and returned unchanged.
		return wfsStatus;
	}

	// 设置状态（0：待审核，1：已通过，2：未通过）
	public void setWfsStatus(String wfsStatus) {
		this.wfsStatus = wfsStatus;
	}


	public List<WiFiScenesArea> getWiFiScenesArea() {
		return wiFiScenesArea;
	}

	public void setWiFiScenesArea(List<WiFiScenesArea> wiFiScenesArea) {
		this.wiFiScenesArea = wiFiScenesArea;
	}

	public boolean isCurrent() {
		return isCurrent;
	}

	public void setCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
	}
}
