package com.aldara.model;

import com.aldara.customviewhelper.BaseModel;
import java.util.HashMap;

/** The inner part of a push message: what the notice says, whether to show it ("0" no), and the parameters of its action. */
public class PushChildInfo extends BaseModel {
	private String title;
	private String description;
	private String notifyDisplay;
	private HashMap<String, Object> action_prams;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNotifyDisplay() {
		return notifyDisplay;
	}

	public void setNotifyDisplay(String notifyDisplay) {
		this.notifyDisplay = notifyDisplay;
	}

	public HashMap<String, Object> getAction_prams() {
		return action_prams;
	}

	public void setAction_prams(HashMap<String, Object> action_prams) {
		this.action_prams = action_prams;
	}

}
