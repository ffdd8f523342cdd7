/*
 * Holds one user's raffle or prize record as sixteen public fields, each also reachable through a
 * getter and setter. The accessors add no logic, so writing a field directly or through its setter
 * leaves the same state. The fields mix Strings, one Boolean wrapper and two primitive ints, which
 * affects what an unset value looks like.
 */
package com.aldara.aldara_travel.model;

public class MyRaffleInfo {
      
	  
	  public String ActivityGuid;
	  public String ActivityName;
	  public String ActivityUrl;
	  /**
	   * IsOverTime is a Boolean wrapper and stays null until set. Code such as if
	   * (info.getIsOverTime()) unboxes it and throws NullPointerException when it is unset, so
	   * callers should compare with Boolean.TRUE instead.
	   */
	  public Boolean IsOverTime;
	  public String luCreateTime;
	  public String lpRanking;
	  public String lpPrizeInfo;
	  public String lpGtGuid;
	  public String laResultPageUrl;
	  /**
	   * LimitTime and laWinType are primitive ints and start at 0. A record that never received a
	   * value cannot be told apart from one explicitly set to 0.
	   */
	  public int LimitTime;
	  public String laInfo;
	  public int laWinType;
	  public String lpSupplier;//提供商
	  public String luPrizeGetState;//是否领取
	  public String luCode;//订单号
	  /**
	   * expiredIsOk is free text, so any expiry decision compares strings supplied elsewhere
	   * rather than a boolean.
	   */
	  public String expiredIsOk;//验证是否过期。没过期“是”操作
	  

	public String getExpiredIsOk() {
		return expiredIsOk;
	}
	public void setExpiredIsOk(String expiredIsOk) {
		this.expiredIsOk = expiredIsOk;
	}
	public String getActivityGuid() {
		return ActivityGuid;
	}
	/**
	 * Only this setter needs this., because its parameter activityGuid differs from the field
	 * ActivityGuid by case alone, as in the other capitalized fields. That means a bare
	 * ActivityName below already refers to the field.
	 */
	public void setActivityGuid(String activityGuid) {
		this.ActivityGuid = activityGuid;
	}
	public String getActivityName() {
		return ActivityName;
	}
	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}
	public String getActivityUrl() {
		return ActivityUrl;
	}
	public void setActivityUrl(String activityUrl) {
		ActivityUrl = activityUrl;
	}
	public Boolean getIsOverTime() {
		return IsOverTime;
	}
	public void setIsOverTime(Boolean isOverTime) {
		IsOverTime = isOverTime;
	}
	public String getLuCreateTime() {
		return luCreateTime;
	}
	public void setLuCreateTime(String luCreateTime) {
		this.luCreateTime = luCreateTime;
	}
	public String getLpRanking() {
		return lpRanking;
	}
	public void setLpRanking(String lpRanking) {
		this.lpRanking = lpRanking;
	}
	public String getLpPrizeInfo() {
		return lpPrizeInfo;
	}
	public void setLpPrizeInfo(String lpPrizeInfo) {
		this.lpPrizeInfo = lpPrizeInfo;
	}
	public String getLpGtGuid() {
		return lpGtGuid;
	}
	public void setLpGtGuid(String lpGtGuid) {
		this.lpGtGuid = lpGtGuid;
	}
	public String getLaResultPageUrl() {
		return laResultPageUrl;
	}
	public void setLaResultPageUrl(String laResultPageUrl) {
		this.laResultPageUrl = laResultPageUrl;
	}
	public int getLimitTime() {
		return LimitTime;
	}
	public void setLimitTime(int limitTime) {
		LimitTime = limitTime;
	}
	public String getLaInfo() {
		return laInfo;
	}
	public void setLaInfo(String laInfo) {
		this.laInfo = laInfo;
	}
	public int getLaWinType() {
		return laWinType;
	}
	public void setLaWinType(int laWinType) {
		this.laWinType = laWinType;
	}
	public String getLpSupplier() {
		return lpSupplier;
	}
	public void setLpSupplier(String lpSupplier) {
		this.lpSupplier = lpSupplier;
	}
	public String getLuPrizeGetState() {
		return luPrizeGetState;
	}
	public void setLuPrizeGetState(String luPrizeGetState) {
		this.luPrizeGetState = luPrizeGetState;
	}
	public String getLuCode() {
		return luCode;
	}
	public void setLuCode(String luCode) {
		this.luCode = luCode;
	}
	
	
	
	
	

}
