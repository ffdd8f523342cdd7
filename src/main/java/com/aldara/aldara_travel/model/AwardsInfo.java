/*
 * Holds a phone number, a ranking and prize text as three strings. The only constructor takes all
 * three, so callers must supply every value when creating one; the setters can replace them later.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

public class AwardsInfo  extends BaseModel {
	private String uPhoneNo;
	private String lpRanking;
	private String lpPrizeInfo;
	public AwardsInfo(String uPhoneNo ,String lpRanking,String lpPrizeInfo){
		this.uPhoneNo=uPhoneNo;
		this.lpRanking=lpRanking;
		this.lpPrizeInfo=lpPrizeInfo;
	}
	public String getuPhoneNo() {
		return uPhoneNo;
	}
	public void setuPhoneNo(String uPhoneNo) {
		this.uPhoneNo = uPhoneNo;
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
	
	
}
