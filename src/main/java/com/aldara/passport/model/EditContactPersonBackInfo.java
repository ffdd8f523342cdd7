/*
 * Read-only details of one contact from the contact-detail query: id, name, sex, passenger type,
 * phone, landline, e-mail, address and zip code. It has getters only, so no method here assigns
 * its fields. Unlike the frequent-contact item, it carries no ID card number.
 */
package com.aldara.passport.model;

/** 联系人详情（@TrainTask.ContactsSQLc 返回的一项） */
public class EditContactPersonBackInfo {
	private String cid;
	private String cName;
	private String cSex;
	private String cPassengerType;
	private String cPhone;
	private String cLandline;
	private String cE_mail;
	private String cAddress;
	private String cZipCode;

	public String getCid() {
		return cid;
	}

	public String getcName() {
		return cName;
	}

	public String getcSex() {
		return cSex;
	}

	public String getcPassengerType() {
		return cPassengerType;
	}

	public String getcPhone() {
		return cPhone;
	}

	public String getcLandline() {
		return cLandline;
	}

	public String getcE_mail() {
		return cE_mail;
	}

	public String getcAddress() {
		return cAddress;
	}

	public String getcZipCode() {
		return cZipCode;
	}
}
