/*
 * Holds one child account as MemberControl's list query parses it: remark, nickname, id and phone
 * number, plus the reason a member gives for leaving. Fields carry the same names as the server's
 * keys.
 */
package com.aldara.nest.model;

public class ChildMemberInfo {
	/**
	 * uuRemark:uuRemark //备注 ADFDAFDFD 参数
	 * uuName:uuName //子账号昵称 ADFDADF
	 * uId:uId //子账号编号 C0010000000133 主键可修改
	 * uPhoneNo:uPhoneNo //手机号码
	 * 服务器返回
	 * emiMemberReason:emiMemberReason //申请原因
	 */
	
	private String uuRemark;
	private String uuName;
	private String uId;
	private String uPhoneNo; 
	/**
	 * Same key that exitMember sends when applying to leave membership.
	 */
	private String emiMemberReason;

	public String getUuName() {
		return uuName;
	}

	public void setUuName(String uuName) {
		this.uuName = uuName;
	}

	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	public String getuPhoneNo() {
		return uPhoneNo;
	}

	public void setuPhoneNo(String uPhoneNo) {
		this.uPhoneNo = uPhoneNo;
	}

	public String getUuRemark() {
		return uuRemark;
	}

	public void setUuRemark(String uuRemark) {
		this.uuRemark = uuRemark;
	}

	public String getEmiMemberReason() {
		return emiMemberReason;
	}

	public void setEmiMemberReason(String emiMemberReason) {
		this.emiMemberReason = emiMemberReason;
	}

}
