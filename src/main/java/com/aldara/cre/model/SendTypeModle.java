/*
 * Holds one SendTypeModle record as five string fields: a GUID, a manual code, a class name, a
 * remark and a creation time. The fields are package-private and null until set. The creation time
 * is plain text, so ordering records by it requires parsing first.
 */
package com.aldara.cre.model;

public class SendTypeModle {

	String inGuid;
	String inManualCode;
	String inClassName;
	String inRemark;
	String inCreateTime;

	public String getInGuid() {
		return inGuid;
	}

	public void setInGuid(String inGuid) {
		this.inGuid = inGuid;
	}

	public String getInManualCode() {
		return inManualCode;
	}

	public void setInManualCode(String inManualCode) {
		this.inManualCode = inManualCode;
	}

	public String getInClassName() {
		return inClassName;
	}

	public void setInClassName(String inClassName) {
		this.inClassName = inClassName;
	}

	public String getInRemark() {
		return inRemark;
	}

	public void setInRemark(String inRemark) {
		this.inRemark = inRemark;
	}

	public String getInCreateTime() {
		return inCreateTime;
	}

	public void setInCreateTime(String inCreateTime) {
		this.inCreateTime = inCreateTime;
	}

}
