/*
 * Describes one hotspot inside a room: its stored identity, absolute coordinates and record
 * fields, plus a second group of unprefixed fields (level, status, ssid, connectState,
 * isConnection, showName). It is the leaf of the WiFiScenes → WiFiScenesArea → WiFiRoom →
 * WiFiRoomLocate chain. It sits in WiFiRoom's list and names its room through wfrlwfrGuid and
 * wfrlwfrId. All accessors simply read or assign a field with no validation, so the object can be
 * filled in any order.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 包房热点对象
 *
 */
public class WiFiRoomLocate extends BaseModel{
	private String wfrlId;
	private String showName;

	/** 热点唯一id(区域唯一标识)*/
	private String wfrlGuid;
	/** 区域唯一ID(外键id)*/
	private String wfrlwfrGuid;
	/** 所属区域id*/
	private String wfrlwfrId;
	/** 热点位置(如果区域设备热点相同）*/
	private String wfrlLocation;
	//绝对X坐标(返回字符串形式）(非常重要)
	private String wfrlXCoordinate;
	//绝对Y坐标(非常重要)
	private String wfrlYCoordinate;
	//记录网络信号强度确定精度
	private String wfrlConnRecord;
	//地理位置信息与设备无关必有字段
	private String wfrlName;
	//同上
	private String wfrlModifyTime;
	//同上
	private String wfrlStatus;
	//同上
	private String wfrlRemark;
	//同上
	private String wfrlCreateTime;
	//同上
	private boolean wfrlDeleted;
	//同上
	private String wfrlMAC;

	/**
	 * This is the only field with a non-zero starting value, so an instance whose level was never
	 * set reports -200 rather than 0 until setLevel is called.
	 */
	private int level = -200;
	/**
	 * Starts at the int default of 0; this class defines no codes for it and accepts any int.
	 */
	private int status;
	
	private String ssid;
	private String connectState;
	
	/**
	 * The accessors are isConnection() and setConnection(boolean), so under JavaBeans naming the
	 * property is called connection, not isConnection.
	 */
	private boolean isConnection;
	
	// 获取WiFi热点id
	public String getWfrlId() {
		return wfrlId;
	}

	// 设置WiFi热点id
	public void setWfrlId(String wfrlId) {
		this.wfrlId = wfrlId;
	}

	// 获取热点唯一id(区域唯一标识)
	public String getWfrlGuid() {
		return wfrlGuid;
	}

	// 设置热点唯一id(区域唯一标识)
	public void setWfrlGuid(String wfrlGuid) {
		this.wfrlGuid = wfrlGuid;
	}

	// 获取区域唯一ID(外键id)
	public String getWfrlwfrGuid() {
		return wfrlwfrGuid;
	}

	// 设置区域唯一ID(外键id)
	public void setWfrlwfrGuid(String wfrlwfrGuid) {
		this.wfrlwfrGuid = wfrlwfrGuid;
	}

	// 获取所属区域id
	public String getWfrlwfrId() {
		return wfrlwfrId;
	}

	// 设置所属区域id
	public void setWfrlwfrId(String wfrlwfrId) {
		this.wfrlwfrId = wfrlwfrId;
	}

	// 获取热点位置（区域内二级地址）
	public String getWfrlLocation() {
		return wfrlLocation;
	}

	// 设置热点位置（区域内二级地址）
	public void setWfrlLocation(String wfrlLocation) {
		this.wfrlLocation = wfrlLocation;
	}

	// 获取绝对X坐标
	public String getWfrlXCoordinate() {
		return wfrlXCoordinate;
	}

	// 设置绝对X坐标
	public void setWfrlXCoordinate(String wfrlXCoordinate) {
		this.wfrlXCoordinate = wfrlXCoordinate;
	}

	// 获取绝对Y坐标
	public String getWfrlYCoordinate() {
		return wfrlYCoordinate;
	}

	// 设置绝对Y坐标
	public void setWfrlYCoordinate(String wfrlYCoordinate) {
		this.wfrlYCoordinate = wfrlYCoordinate;
	}

	// 获取记录网络信号强度确定精度
	public String getWfrlConnRecord() {
		return wfrlConnRecord;
	}

	// 设置记录网络信号强度确定精度
	public void setWfrlConnRecord(String wfrlConnRecord) {
		this.wfrlConnRecord = wfrlConnRecord;
	}

	// 获取修改时间
	public String getWfrlModifyTime() {
		return wfrlModifyTime;
	}

	// 设置修改时间
	public void setWfrlModifyTime(String wfrlModifyTime) {
		this.wfrlModifyTime = wfrlModifyTime;
	}

	// 获取状态
	public String getWfrlStatus() {
		return wfrlStatus;
	}

	// 设置状态
	public void setWfrlStatus(String wfrlStatus) {
		this.wfrlStatus = wfrlStatus;
	}

	// 获取描述
	public String getWfrlRemark() {
		return wfrlRemark;
	}

	// 设置描述
	public void setWfrlRemark(String wfrlRemark) {
		this.wfrlRemark = wfrlRemark;
	}

	// 获取创建时间
	public String getWfrlCreateTime() {
		return wfrlCreateTime;
	}

	// 设置创建时间
	public void setWfrlCreateTime(String wfrlCreateTime) {
		this.wfrlCreateTime = wfrlCreateTime;
	}

	// 获取是否删除
	public boolean isWfrlDeleted() {
		return wfrlDeleted;
	}

	// 设置是否删除
	public void setWfrlDeleted(boolean wfrlDeleted) {
		this.wfrlDeleted = wfrlDeleted;
	}

	public String getWfrlMAC() {
		return wfrlMAC;
	}

	public void setWfrlMAC(String wfrlMAC) {
		this.wfrlMAC = wfrlMAC;
	}

	public String getWfrlName() {
		return wfrlName;
	}

	public void setWfrlName(String wfrlName) {
		this.wfrlName = wfrlName;
	}

	public boolean isConnection() {
		return isConnection;
	}

	public void setConnection(boolean isConnection) {
		this.isConnection = isConnection;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getConnectState() {
		return connectState;
	}

	public void setConnectState(String connectState) {
		this.connectState = connectState;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}
}
