/*
 * Holds one goods class entry as six strings: guid, code, name, parent code, class number and
 * photo, each with a direct getter and setter.
 */
package com.aldara.aldara_travel.model;

public class VirtualCouponInfo {

	private String gcGuid;
	private String gcCode;
	private String gcName;
	/**
	 * Only a string value. No link to another object is kept, and nothing checks that the
	 * referenced parent exists.
	 */
	private String gcParentCode;
	private String gcClassNo;
	
	private String gsGoodsClassPhoto;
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
	public String getGcClassNo() {
		return gcClassNo;
	}
	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}
	public String getGsGoodsClassPhoto() {
		return gsGoodsClassPhoto;
	}
	public void setGsGoodsClassPhoto(String gsGoodsClassPhoto) {
		this.gsGoodsClassPhoto = gsGoodsClassPhoto;
	}
	 
}
