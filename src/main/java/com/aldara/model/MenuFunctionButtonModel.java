/*
 * A plain data holder for one menu button. It holds ten string fields and one nested
 * MenuFunction_gcModel, each with a getter and setter that store or return the reference with no
 * checks or conversion.
 */
package com.aldara.model;

public class MenuFunctionButtonModel
{

	private String amiMenuName;
	private String amiManualCode;
	private String amiParam;
	private String amiPageCode;
	/**
	 * Held as a String, not a boolean; nothing here parses or checks its value.
	 */
	private String amiEnabled;
	private String amiTooltip;
	private String amiCreateTime;
	/**
	 * The three image URLs are kept as separate plain strings; this class does not choose among
	 * them.
	 */
	private String enableImgUrl;
	private String disabledImgUrl;
	private String clickImgUrl;
	/**
	 * This is the only field that is not a String. It links to a MenuFunction_gcModel, which in
	 * turn holds a gcGoods, so one button carries a three-level object tree.
	 */
	private MenuFunction_gcModel gcModel;
	
	public MenuFunction_gcModel getGcModel() {
		return gcModel;
	}

	public void setGcModel(MenuFunction_gcModel gcModel) {
		this.gcModel = gcModel;
	}
	
	public String getAmiMenuName() {
		return amiMenuName;
	}
	public void setAmiMenuName(String amiMenuName) {
		this.amiMenuName = amiMenuName;
	}
	public String getAmiManualCode() {
		return amiManualCode;
	}
	public void setAmiManualCode(String amiManualCode) {
		this.amiManualCode = amiManualCode;
	}
	public String getAmiParam() {
		return amiParam;
	}
	public void setAmiParam(String amiParam) {
		this.amiParam = amiParam;
	}
	public String getAmiPageCode() {
		return amiPageCode;
	}
	public void setAmiPageCode(String amiPageCode) {
		this.amiPageCode = amiPageCode;
	}
	public String getAmiEnabled() {
		return amiEnabled;
	}
	public void setAmiEnabled(String amiEnabled) {
		this.amiEnabled = amiEnabled;
	}
	public String getAmiTooltip() {
		return amiTooltip;
	}
	public void setAmiTooltip(String amiTooltip) {
		this.amiTooltip = amiTooltip;
	}
	public String getAmiCreateTime() {
		return amiCreateTime;
	}
	public void setAmiCreateTime(String amiCreateTime) {
		this.amiCreateTime = amiCreateTime;
	}
	public String getEnableImgUrl() {
		return enableImgUrl;
	}
	public void setEnableImgUrl(String enableImgUrl) {
		this.enableImgUrl = enableImgUrl;
	}
	public String getDisabledImgUrl() {
		return disabledImgUrl;
	}
	public void setDisabledImgUrl(String disabledImgUrl) {
		this.disabledImgUrl = disabledImgUrl;
	}
	public String getClickImgUrl() {
		return clickImgUrl;
	}
	public void setClickImgUrl(String clickImgUrl) {
		this.clickImgUrl = clickImgUrl;
	}
	
}
