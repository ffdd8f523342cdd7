/*
 * Holds one user agreement entry: remark, content, creation time and guid, all strings with getter
 * and setter pairs and no base class.
 */
package com.aldara.order.model;

public class CarRentUserProtocolModel {
	private String uaRemark;
	private String uaContent;
	private String uaCreateTime;
	private String uaGuid;

	public String getUaRemark() {
		return uaRemark;
	}

	public void setUaRemark(String uaRemark) {
		this.uaRemark = uaRemark;
	}

	public String getUaContent() {
		return uaContent;
	}

	public void setUaContent(String uaContent) {
		this.uaContent = uaContent;
	}

	public String getUaGuid() {
		return uaGuid;
	}

	public void setUaGuid(String uaGuid) {
		this.uaGuid = uaGuid;
	}

	public String getUaCreateTime() {
		return uaCreateTime;
	}

	public void setUaCreateTime(String uaCreateTime) {
		this.uaCreateTime = uaCreateTime;
	}

}
