/*
 * Holds one merchant contact as private String fields with one getter and setter pair each. Values
 * are stored as given, with no check or conversion.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 增值服务商家联系人关联表
 * 
 */
public class AbAllianceBusinessContact extends BaseModel {
	/**
	 * Only stored and returned; it is independent of the abcabId and abcabGuid links to the
	 * merchant.
	 */
	private String abcGuid;
	/**
	 * 增值服务商家表Id
	 * */
	private String abcabId;
	/**
	 * 增值服务商家表Guid
	 * */
	private String abcabGuid;
	/**
	 * 联系人
	 * */
	private String abcName;
	/**
	 * 手机
	 * */
	private String abcTel;
	/**
	 * 邮件
	 * */
	private String abcEmail;
	/**
	 * 联系人固话
	 * */
	private String abcLandline;
	/**
	 * QQ
	 * */
	private String abcQQ;
	/**
	 * 是否为默认联系人：0-否 1-是
	 * */
	private String abcDefaultType;
	public String getAbcGuid() {
		return abcGuid;
	}
	public void setAbcGuid(String abcGuid) {
		this.abcGuid = abcGuid;
	}
	/**
	 * abcabId and abcabGuid are two separate links to the merchant, and neither setter updates the
	 * other.
	 */
	public String getAbcabId() {
		return abcabId;
	}
	public void setAbcabId(String abcabId) {
		this.abcabId = abcabId;
	}
	public String getAbcabGuid() {
		return abcabGuid;
	}
	public void setAbcabGuid(String abcabGuid) {
		this.abcabGuid = abcabGuid;
	}
	public String getAbcName() {
		return abcName;
	}
	public void setAbcName(String abcName) {
		this.abcName = abcName;
	}
	public String getAbcTel() {
		return abcTel;
	}
	public void setAbcTel(String abcTel) {
		this.abcTel = abcTel;
	}
	public String getAbcEmail() {
		return abcEmail;
	}
	public void setAbcEmail(String abcEmail) {
		this.abcEmail = abcEmail;
	}
	public String getAbcLandline() {
		return abcLandline;
	}
	public void setAbcLandline(String abcLandline) {
		this.abcLandline = abcLandline;
	}
	public String getAbcQQ() {
		return abcQQ;
	}
	public void setAbcQQ(String abcQQ) {
		this.abcQQ = abcQQ;
	}
	/**
	 * The flag is text such as "1"; checking that only one contact per merchant carries it is left
	 * to the code that handles several contacts.
	 */
	public String getAbcDefaultType() {
		return abcDefaultType;
	}
	public void setAbcDefaultType(String abcDefaultType) {
		this.abcDefaultType = abcDefaultType;
	}
	
	
}
