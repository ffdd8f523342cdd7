package com.aldara.order.model;

import java.io.Serializable;

/**
 * One extra-information row of a comment's order display area.
 */
public class ExpandsInfo implements Serializable {
	private String infoName;
	private String infoText;
	private String infoTime;

	public String getInfoName() {
		return infoName;
	}

	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public String getInfoTime() {
		return infoTime;
	}

	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}

}
