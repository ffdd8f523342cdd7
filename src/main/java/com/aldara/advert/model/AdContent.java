package com.aldara.advert.model;

/**
 * Plain holder for one advert entry; instances are the elements of AdMultiModel's adContent list.
 * Every field, numeric-looking ones included, is a String that starts null, and no setter checks
 * or converts its value.
 */
public class AdContent {
	private String cId;
	private String cGuid;
	private String cmId;
	private String cmGuid;
	
	private String cName;
	
	private String cContent;
	private String cLinkClass;
	
	private String cLink;
	private String cType;
	private String cBTxt;
	private String cTxt;
	private String cParameter;
	/**
	 * cPrio is text, so comparing two values as strings puts "10" before "9"; parse it first if
	 * numeric order is needed.
	 */
	private String cPrio;
	
	/**
	 * imghttp is kept exactly as set; nothing here checks that it is a usable address.
	 */
	private String imghttp;
	/**
	 * @return the cId
	 */
	public String getcId() {
		return cId;
	}
	/**
	 * @param cId the cId to set
	 */
	public void setcId(String cId) {
		this.cId = cId;
	}
	/**
	 * @return the cGuid
	 */
	public String getcGuid() {
		return cGuid;
	}
	/**
	 * @param cGuid the cGuid to set
	 */
	public void setcGuid(String cGuid) {
		this.cGuid = cGuid;
	}
	/**
	 * @return the cmId
	 */
	public String getCmId() {
		return cmId;
	}
	/**
	 * @param cmId the cmId to set
	 */
	public void setCmId(String cmId) {
		this.cmId = cmId;
	}
	/**
	 * @return the cmGuid
	 */
	public String getCmGuid() {
		return cmGuid;
	}
	/**
	 * @param cmGuid the cmGuid to set
	 */
	public void setCmGuid(String cmGuid) {
		this.cmGuid = cmGuid;
	}
	/**
	 * @return the cName
	 */
	public String getcName() {
		return cName;
	}
	/**
	 * @param cName the cName to set
	 */
	public void setcName(String cName) {
		this.cName = cName;
	}
	/**
	 * @return the cContent
	 */
	public String getcContent() {
		return cContent;
	}
	/**
	 * @param cContent the cContent to set
	 */
	public void setcContent(String cContent) {
		this.cContent = cContent;
	}
	/**
	 * @return the cLinkClass
	 */
	public String getcLinkClass() {
		return cLinkClass;
	}
	/**
	 * @param cLinkClass the cLinkClass to set
	 */
	public void setcLinkClass(String cLinkClass) {
		this.cLinkClass = cLinkClass;
	}
	/**
	 * @return the cLink
	 */
	public String getcLink() {
		return cLink;
	}
	/**
	 * @param cLink the cLink to set
	 */
	public void setcLink(String cLink) {
		this.cLink = cLink;
	}
	/**
	 * @return the cType
	 */
	public String getcType() {
		return cType;
	}
	/**
	 * @param cType the cType to set
	 */
	public void setcType(String cType) {
		this.cType = cType;
	}
	/**
	 * @return the cBTxt
	 */
	public String getcBTxt() {
		return cBTxt;
	}
	/**
	 * @param cBTxt the cBTxt to set
	 */
	public void setcBTxt(String cBTxt) {
		this.cBTxt = cBTxt;
	}
	/**
	 * @return the cTxt
	 */
	public String getcTxt() {
		return cTxt;
	}
	/**
	 * @param cTxt the cTxt to set
	 */
	public void setcTxt(String cTxt) {
		this.cTxt = cTxt;
	}
	/**
	 * @return the cParameter
	 */
	public String getcParameter() {
		return cParameter;
	}
	/**
	 * @param cParameter the cParameter to set
	 */
	public void setcParameter(String cParameter) {
		this.cParameter = cParameter;
	}
	/**
	 * @return the cPrio
	 */
	public String getcPrio() {
		return cPrio;
	}
	/**
	 * @param cPrio the cPrio to set
	 */
	public void setcPrio(String cPrio) {
		this.cPrio = cPrio;
	}
	/**
	 * @return the imghttp
	 */
	public String getImghttp() {
		return imghttp;
	}
	/**
	 * @param imghttp the imghttp to set
	 */
	public void setImghttp(String imghttp) {
		this.imghttp = imghttp;
	}
}
