/*
 * Collects the parameters for adding or updating a contact: contact id, user id, name, sex, ID
 * card, passenger type, phone, landline, e-mail, address and zip code. It has setters only, with
 * no checks, and no method reads the values back.
 */
package com.aldara.passport.model;

/** 新增/修改联系人的参数（@TrainTask.ContactsADDUP） */
public class EditContactPersonInputInfo {
	private String cid;
	/**
	 * uid names the owning user and is separate from the contact's own cid.
	 */
	private String uid;
	private String cName;
	private String cSex;
	private String cIDcard;
	private String cPassengerType;
	private String cPhone;
	private String cLandline;
	private String cE_mail;
	private String cAddress;
	private String cZipCode;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public void setcSex(String cSex) {
		this.cSex = cSex;
	}

	public void setcIDcard(String cIDcard) {
		this.cIDcard = cIDcard;
	}

	public void setcPassengerType(String cPassengerType) {
		this.cPassengerType = cPassengerType;
	}

	public void setcPhone(String cPhone) {
		this.cPhone = cPhone;
	}

	public void setcLandline(String cLandline) {
		this.cLandline = cLandline;
	}

	public void setcE_mail(String cE_mail) {
		this.cE_mail = cE_mail;
	}

	public void setcAddress(String cAddress) {
		this.cAddress = cAddress;
	}

	public void setcZipCode(String cZipCode) {
		this.cZipCode = cZipCode;
	}
}
