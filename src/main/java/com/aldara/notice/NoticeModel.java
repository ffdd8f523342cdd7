package com.aldara.notice;

import android.os.Bundle;

import java.util.Map;

/** A reminder to show: its title, text, icon, the activity (class name) a tap opens with appNo and the params. */
public class NoticeModel {
	private int id;
	private String title;
	private String content;
	private int drawableId;
	private String action;
	private String appNo;
	private Map<String, Object> params;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	/** The params as texts, the extras of the activity a tap opens. */
	public Bundle getData() {
		Bundle bundle = new Bundle();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				bundle.putString(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		return bundle;
	}
}
