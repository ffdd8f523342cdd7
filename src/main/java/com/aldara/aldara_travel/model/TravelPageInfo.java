/*
 * Holds one record of the list carried by TravelPageModel. Its fields are the key, type, start and
 * destination names, brief content, image numbers, remark, priority, creation time and a has-data
 * flag, all strings with direct accessors.
 */
package com.aldara.aldara_travel.model;

public class TravelPageInfo {

	 
	private String  trcGuid              ;// 列车攻略表信息，主键
	private String  trcType              ;// 列车线路类型
	private String  trcStratAddress     ;// 列车攻略表起始地址
	private String  trcDepartureAddress ;// 目的站名称
	private String  trcBriefContent   ;// 列车攻略表简要内容
	/**
	 * trcImage and imgNo are separate fields; setting one never updates the other.
	 */
	private String  trcImage          ;// 图片No
	private String  trcRemark         ;// 列车攻略表备注
	/**
	 * Priority is text, so sorting records by it needs parsing first; compared as strings, "10"
	 * would come before "9".
	 */
	private String  trcPriority       ;// 列车攻略表优先级
	/**
	 * Stored as given, with no date format enforced, so callers parsing it must handle whatever
	 * the source sent.
	 */
	private String  trcCreatTime       ;// 列车攻略表创建时间
	private String  imgNo              ;// 图文描述表No
	/**
	 * A string flag rather than a boolean. The class accepts any value and never interprets it, so
	 * callers decide which text means data is present.
	 */
	private String hasData;// 是否有数据
	 
	public String getTrcGuid() {
		return trcGuid;
	}
	public void setTrcGuid(String trcGuid) {
		this.trcGuid = trcGuid;
	}
	public String getTrcType() {
		return trcType;
	}
	public void setTrcType(String trcType) {
		this.trcType = trcType;
	}
	public String getTrcStratAddress() {
		return trcStratAddress;
	}
	public void setTrcStratAddress(String trcStratAddress) {
		this.trcStratAddress = trcStratAddress;
	}
	public String getTrcDepartureAddress() {
		return trcDepartureAddress;
	}
	public void setTrcDepartureAddress(String trcDepartureAddress) {
		this.trcDepartureAddress = trcDepartureAddress;
	}
	public String getTrcBriefContent() {
		return trcBriefContent;
	}
	public void setTrcBriefContent(String trcBriefContent) {
		this.trcBriefContent = trcBriefContent;
	}
	public String getTrcImage() {
		return trcImage;
	}
	public void setTrcImage(String trcImage) {
		this.trcImage = trcImage;
	}
	public String getTrcRemark() {
		return trcRemark;
	}
	public void setTrcRemark(String trcRemark) {
		this.trcRemark = trcRemark;
	}
	public String getTrcPriority() {
		return trcPriority;
	}
	public void setTrcPriority(String trcPriority) {
		this.trcPriority = trcPriority;
	}
	public String getTrcCreatTime() {
		return trcCreatTime;
	}
	public void setTrcCreatTime(String trcCreatTime) {
		this.trcCreatTime = trcCreatTime;
	}
	public String getImgNo() {
		return imgNo;
	}
	public void setImgNo(String imgNo) {
		this.imgNo = imgNo;
	}
	public String getHasData() {
		return hasData;
	}
	public void setHasData(String hasData) {
		this.hasData = hasData;
	}
	 
	 

}
