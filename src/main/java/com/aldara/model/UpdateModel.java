package com.aldara.model;

import com.aldara.customviewhelper.BaseModel;

/** The server's answer to an update check: the newest version, what is new, where the apk is; interrupt stops a download. */
public class UpdateModel extends BaseModel {
	private String level;
	private String amdContent;
	private String url;
	private boolean interrupt;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAmdContent() {
		return amdContent;
	}

	public void setAmdContent(String amdContent) {
		this.amdContent = amdContent;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isInterrupt() {
		return interrupt;
	}

	public void setInterrupt(boolean interrupt) {
		this.interrupt = interrupt;
	}

}
