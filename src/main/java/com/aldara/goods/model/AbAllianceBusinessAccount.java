/*
 * Holds one merchant payout account as private String fields with one getter and setter pair each.
 * Nothing is validated, converted or shared between fields, and null is accepted everywhere.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 增值服务商家账户关联表
 * 
 */
public class AbAllianceBusinessAccount extends BaseModel {
	/**
	 * Only stored and returned; nothing here generates it or checks it against the merchant keys
	 * in abaabId and abaabGuid.
	 */
	private String abaGuid;
	/**
	 * 增值服务商家表Id
	 * */
	private String abaabId;
	/**
	 * 增值服务商家表Guid
	 * */
	private String abaabGuid;
	/**
	 * 账户类型 ：1-银行卡 2-支付宝 3-审核不通过 4-初始
	 * */
	private String abaType;
	/**
	 * 银行名称 、支付宝用户编号
	 * */
	private String abaBank;
	/**
	 * 收款人姓名
	 * */
	private String abaUserName;
	/**
	 * 收款账号（支付宝为注册手机号码和邮箱）
	 * */
	private String abaAccount;
	/**
	 * 账户状态：0-初始 1-启用 2-停用
	 * */
	private String abaState;
	/**
	 * 注册商家时间
	 * */
	private String abaRegisterTime;
	/**
	 * 失效时间
	 * */
	private String abaInvalidTime;
	public String getAbaGuid() {
		return abaGuid;
	}
	public void setAbaGuid(String abaGuid) {
		this.abaGuid = abaGuid;
	}
	/**
	 * abaabId and abaabGuid are two separate links to the same merchant table, and no method keeps
	 * them consistent with each other.
	 */
	public String getAbaabId() {
		return abaabId;
	}
	public void setAbaabId(String abaabId) {
		this.abaabId = abaabId;
	}
	public String getAbaabGuid() {
		return abaabGuid;
	}
	public void setAbaabGuid(String abaabGuid) {
		this.abaabGuid = abaabGuid;
	}
	/**
	 * The type codes 1 to 4 are kept as text, with no range check, so they are compared as strings
	 * such as "2".
	 */
	public String getAbaType() {
		return abaType;
	}
	public void setAbaType(String abaType) {
		this.abaType = abaType;
	}
	public String getAbaBank() {
		return abaBank;
	}
	public void setAbaBank(String abaBank) {
		this.abaBank = abaBank;
	}
	public String getAbaUserName() {
		return abaUserName;
	}
	public void setAbaUserName(String abaUserName) {
		this.abaUserName = abaUserName;
	}
	public String getAbaAccount() {
		return abaAccount;
	}
	public void setAbaAccount(String abaAccount) {
		this.abaAccount = abaAccount;
	}
	/**
	 * The state codes arrive as text, and nothing here enforces the 0, 1, 2 set or a valid change
	 * from one state to another.
	 */
	public String getAbaState() {
		return abaState;
	}
	public void setAbaState(String abaState) {
		this.abaState = abaState;
	}
	public String getAbaRegisterTime() {
		return abaRegisterTime;
	}
	public void setAbaRegisterTime(String abaRegisterTime) {
		this.abaRegisterTime = abaRegisterTime;
	}
	public String getAbaInvalidTime() {
		return abaInvalidTime;
	}
	public void setAbaInvalidTime(String abaInvalidTime) {
		this.abaInvalidTime = abaInvalidTime;
	}
	
	
}
