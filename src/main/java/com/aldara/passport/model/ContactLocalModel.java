/*
 * Stores the ID card number the user saved locally for one contact, keyed by user and contact id.
 * userId has a setter but no getter.
 */
package com.aldara.passport.model;

/** 本地保存的联系人身份证号（ContactLocalHelper 以 XML 存取，字段均为 String） */
public class ContactLocalModel {
	private String userId;
	private String contactId;
	private String contactIdCard;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getContactId() {
		return contactId;
	}

	public String getContactIdCard() {
		return contactIdCard;
	}

	public void setContactIdCard(String contactIdCard) {
		this.contactIdCard = contactIdCard;
	}
}
