/*
 * Holds one paperwork photo entry as private String fields with one getter and setter pair each.
 * Values are stored as given, and none of them is derived from another.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 增值服务商家证件照片关联表
 * 
 */
public class AbAllianceBusinessPaperworkPhoto extends BaseModel {
	/**
	 * Only stored and returned; the merchant link is held separately in abpabGuid.
	 */
	private String abpGuid;
	/**
	 * 增值服务商家表GUID
	 * */
	private String abpabGuid;
	/**
	 * 图片路径
	 * */
	private String abpimg_path;
	/**
	 * 缩略图片路径
	 * */
	private String abpimg_path_s;
	/**
	 * 创建时间
	 * */
	private String abpCreateTime;
	/**
	 * 图片路径
	 * */
	private String paperworkphoto;
	public String getAbpGuid() {
		return abpGuid;
	}
	public void setAbpGuid(String abpGuid) {
		this.abpGuid = abpGuid;
	}
	public String getAbpabGuid() {
		return abpabGuid;
	}
	public void setAbpabGuid(String abpabGuid) {
		this.abpabGuid = abpabGuid;
	}
	/**
	 * abpimg_path and abpimg_path_s are set independently, so a thumbnail path can be present
	 * while the full path is null, or the other way round.
	 */
	public String getAbpimg_path() {
		return abpimg_path;
	}
	public void setAbpimg_path(String abpimg_path) {
		this.abpimg_path = abpimg_path;
	}
	public String getAbpimg_path_s() {
		return abpimg_path_s;
	}
	public void setAbpimg_path_s(String abpimg_path_s) {
		this.abpimg_path_s = abpimg_path_s;
	}
	public String getAbpCreateTime() {
		return abpCreateTime;
	}
	public void setAbpCreateTime(String abpCreateTime) {
		this.abpCreateTime = abpCreateTime;
	}
	/**
	 * paperworkphoto is a separate field from abpimg_path; neither setter copies into the other.
	 */
	public String getPaperworkphoto() {
		return paperworkphoto;
	}
	public void setPaperworkphoto(String paperworkphoto) {
		this.paperworkphoto = paperworkphoto;
	}
	
	
}
