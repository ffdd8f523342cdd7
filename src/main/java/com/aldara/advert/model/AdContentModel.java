package com.aldara.advert.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * One cached advert entry. AdHelper.saveAds(List) writes each instance under its own indexed
 * SharedPreferences key, and readAds() rebuilds them in index order.
 */
public class AdContentModel extends BaseModel {
	
	/**
	 * All fields start null and setters store values unchanged.
	 */
	private String cContent;
	private String cLinkClass;
	private String cLink;
	private String cId;
	private String pcId;
	private String pgId;
	/**
	 * psCodeName is the match key for AdHelper.getCacheByPsCodeName; when several entries share
	 * it, the last one in the list wins.
	 */
	private String psCodeName;
	private String cBTxt;
	private String cTxt;
	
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
	 * @return the pcId
	 */
	public String getPcId() {
		return pcId;
	}

	/**
	 * @param pcId the pcId to set
	 */
	public void setPcId(String pcId) {
		this.pcId = pcId;
	}

	/**
	 * @return the pgId
	 */
	public String getPgId() {
		return pgId;
	}

	/**
	 * @param pgId the pgId to set
	 */
	public void setPgId(String pgId) {
		this.pgId = pgId;
	}

	/**
	 * @return the psCodeName
	 */
	public String getPsCodeName() {
		return psCodeName;
	}

	/**
	 * @param psCodeName the psCodeName to set
	 */
	public void setPsCodeName(String psCodeName) {
		this.psCodeName = psCodeName;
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
}
