package com.aldara.advert.model;

import java.util.List;

/**
 * One group of adverts, found by psCodeName in AdMultiHelper's lookups, with its entries in
 * adContent.
 */
public class AdMultiModel {
	private String psCodeName;
	private String psCache;
	/**
	 * apdDisplayTime is a primitive int, so it reads 0 when never set.
	 */
	private int apdDisplayTime;
	private String mGuid;
	private String mName;
	
	/**
	 * Starts null; setAdContent keeps the given list itself, so later changes to that list show
	 * here.
	 */
	private List<AdContent> adContent;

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
	 * @return the psCache
	 */
	public String getPsCache() {
		return psCache;
	}

	/**
	 * @param psCache the psCache to set
	 */
	public void setPsCache(String psCache) {
		this.psCache = psCache;
	}

	/**
	 * @return the apdDisplayTime
	 */
	public int getApdDisplayTime() {
		return apdDisplayTime;
	}

	/**
	 * @param apdDisplayTime the apdDisplayTime to set
	 */
	public void setApdDisplayTime(int apdDisplayTime) {
		this.apdDisplayTime = apdDisplayTime;
	}

	/**
	 * @return the mGuid
	 */
	public String getmGuid() {
		return mGuid;
	}

	/**
	 * @param mGuid the mGuid to set
	 */
	public void setmGuid(String mGuid) {
		this.mGuid = mGuid;
	}

	/**
	 * @return the mName
	 */
	public String getmName() {
		return mName;
	}

	/**
	 * @param mName the mName to set
	 */
	public void setmName(String mName) {
		this.mName = mName;
	}

	/**
	 * @return the adContent
	 */
	public List<AdContent> getAdContent() {
		return adContent;
	}

	/**
	 * @param adContent the adContent to set
	 */
	public void setAdContent(List<AdContent> adContent) {
		this.adContent = adContent;
	}
}
