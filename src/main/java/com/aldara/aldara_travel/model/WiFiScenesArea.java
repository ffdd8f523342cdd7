/*
 * Represents one area inside a scene and sits between WiFiScenes and WiFiRoom: a scene's list
 * holds these, and each one holds its own list of rooms. Apart from that list, every field is a
 * String, including the status, deleted and level codes, and each accessor reads or assigns
 * directly. The area points back to its scene through wfsawfsGuid and wfsawfsId, and to a parent
 * through wfsaParentCode. These values are stored but never checked against the scene that
 * actually contains the area.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

/**
 * 场景区域对象
 * 
 *
 */
public class WiFiScenesArea extends BaseModel{

	//场景区域id
	private String wfsaId;
	//场景区域ID
	private String wfsaGuid;
	//场景唯一id(外键)
	private String wfsawfsGuid;
	//场景id(外键)
	private String wfsawfsId;
	//场景区域编号（自己编的）
	private String wfsaNo;
	//引导路径
	private String wfsaGuidePath;
	//修改时间
	private String wfsaModifyTime;
	//编号
	private String wfsaCode;
	//级别
	private String wfsaLevel;
	//父级别上一级的code
	private String wfsaParentCode;
	//状态（0：待审核，1：已通过，2：未通过）
	private String wfsaStatus;
	//描述
	private String wfsaRemark;
	//创建时间
	private String wfsaCreateTime;
	//删除状态(0：否，1：是)
	private String wfsaDeleted;
	//场景区域名称
	private String wfsaName;

    private String imghttp;
	
	/**
	 * Rooms of this area. getWiFiRoom returns this same reference, so callers share it and may
	 * change it, and it is null until setWiFiRoom is called.
	 */
	private List<WiFiRoom> wiFiRoom;
	
	
	// 获取场景区域id
	public String getWfsaId() {
		return wfsaId;
	}
	// 设置场景区域id
	public void setWfsaId(String wfsaId) {
		this.wfsaId = wfsaId;
	}
	// 获取场景区域ID
	public String getWfsaGuid() {
		return wfsaGuid;
	}
	// 设置场景区域ID
	public void setWfsaGuid(String wfsaGuid) {
		this.wfsaGuid = wfsaGuid;
	}
	// 获取场景唯一ID(外键)
	public String getWfsawfsGuid() {
		// Only stores the scene guid; it can disagree with wfsawfsId or with the WiFiScenes whose
		// list holds this area, and nothing here reconciles them.
		return wfsawfsGuid;
	}
	// 设置场景唯一ID(外键)
	public void setWfsawfsGuid(String wfsawfsGuid) {
		this.wfsawfsGuid = wfsawfsGuid;
	}
	// 获取场景id(外键)
	public String getWfsawfsId() {
		return wfsawfsId;
	}
	// 设置场景id(外键)
	public void setWfsawfsId(String wfsawfsId) {
		this.wfsawfsId = wfsawfsId;
	}
	// 获取场景区域编号（自己编的）
	public String getWfsaNo() {
		return wfsaNo;
	}
	// 设置场景区域编号（自己编的）
	public void setWfsaNo(String wfsaNo) {
		this.wfsaNo = wfsaNo;
	}
	// 获取引导路径
	public String getWfsaGuidePath() {
		return wfsaGuidePath;
	}
	// 设置引导路径
	public void setWfsaGuidePath(String wfsaGuidePath) {
		this.wfsaGuidePath = wfsaGuidePath;
	}
	// 获取修改时间
	public String getWfsaModifyTime() {
		return wfsaModifyTime;
	}
	// 设置修改时间
	public void setWfsaModifyTime(String wfsaModifyTime) {
		this.wfsaModifyTime = wfsaModifyTime;
	}
	// 获取场景区域编号
	public String getWfsaCode() {
		return wfsaCode;
	}
	// 设置场景区域编号
	public void setWfsaCode(String wfsaCode) {
		this.wfsaCode = wfsaCode;
	}
	// 获取等级一级,二级等
	public String getWfsaLevel() {
		return wfsaLevel;
	}
	// 设置等级一级,二级等
	public void setWfsaLevel(String wfsaLevel) {
		this.wfsaLevel = wfsaLevel;
	}
	// 获取父级别上一级的code
	public String getWfsaParentCode() {
		return wfsaParentCode;
	}
	// 设置父级别上一级的code
	public void setWfsaParentCode(String wfsaParentCode) {
		this.wfsaParentCode = wfsaParentCode;
	}
	// 获取状态（0：待审核，1：已通过，2：未通过）
	public String getWfsaStatus() {
		// Status is text; a value outside the listed codes is accepted and returned unchanged, and
		// null means never set.
		return wfsaStatus;
	}
	// 设置状态（0：待审核，1：已通过，2：未通过）
	public void setWfsaStatus(String wfsaStatus) {
		this.wfsaStatus = wfsaStatus;
	}
	// 获取描述
	public String getWfsaRemark() {
		return wfsaRemark;
	}
	// 设置描述
	public void setWfsaRemark(String wfsaRemark) {
		this.wfsaRemark = wfsaRemark;
	}
	// 获取创建时间
	public String getWfsaCreateTime() {
		return wfsaCreateTime;
	}
	// 设置创建时间
	public void setWfsaCreateTime(String wfsaCreateTime) {
		this.wfsaCreateTime = wfsaCreateTime;
	}
	// 获取删除状态(0：否，1：是)
	public String getWfsaDeleted() {
		// Deletion here is the text "0" or "1", unlike the boolean in WiFiRoom, so code walking
		// from area to room must handle both forms.
		return wfsaDeleted;
	}
	// 设置删除状态(0：否，1：是)
	public void setWfsaDeleted(String wfsaDeleted) {
		this.wfsaDeleted = wfsaDeleted;
	}

    public List<WiFiRoom> getWiFiRoom() {
		return wiFiRoom;
	}
	public void setWiFiRoom(List<WiFiRoom> wiFiRoom) {
		this.wiFiRoom = wiFiRoom;
	}
	public String getWfsaName() {
		return wfsaName;
	}
	public void setWfsaName(String wfsaName) {
		this.wfsaName = wfsaName;
	}
	public String getImghttp() {
		return imghttp;
	}

	public void setImghttp(String imghttp) {
		this.imghttp = imghttp;
	}
}
