package com.aldara.model;

import com.aldara.customviewhelper.BaseModel;

/** A picture to browse: its address. */
public class ImageModel extends BaseModel {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
