/*
 * Holds one passenger on a train leg of a ticket order: a name, an ID card value and a display
 * label. All three are Strings behind plain getters and setters that do no checks.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

public class TiketOrderPassengerInfo extends BaseModel{
	private String ogcName;
	private String ogcIdCard;
	private String ogcShowLabel;

	public String getOgcName() {
		return ogcName;
	}

	public void setOgcName(String ogcName) {
		this.ogcName = ogcName;
	}

	public String getOgcIdCard() {
		return ogcIdCard;
	}

	public void setOgcIdCard(String ogcIdCard) {
		this.ogcIdCard = ogcIdCard;
	}

	public String getOgcShowLabel() {
		return ogcShowLabel;
	}

	public void setOgcShowLabel(String ogcShowLabel) {
		this.ogcShowLabel = ogcShowLabel;
	}

}
