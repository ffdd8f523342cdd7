/*
 * A category record with an id, a title and a parent id, all unchecked strings, plus one static
 * flag shared by every instance.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 团购分类 */
public class DicsClassMode extends BaseModel {
	/** 子分类是否全部展开 */
	public static boolean ishowAll;
	private String keyid;
	private String title;
	private String parentId;

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
