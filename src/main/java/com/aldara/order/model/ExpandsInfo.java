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

	public String getInfoText() {
		return infoText;
	}

	public String getInfoTime() {
		return infoTime;
	}
}
