/*
 * Holds one region entry as private String fields with one getter and setter pair each. Codes and
 * coordinates stay as text, so callers parse or compare them themselves.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 区域分类
 *
 */
public class AreaClass extends BaseModel{
	
	private String acCode;//区域编码
	private String acName;//区域名称
	/**
	 * Levels are text such as "1", so comparing them numerically or ordering by depth needs
	 * parsing in the caller.
	 */
	private String acLevel;//0国家 1省 2市，……
	private String acEnd;//是否封底 0不是 1是
	private String acZip;//邮编
	private String acZone;//区号
	/**
	 * This class never filters on the flag, so any code that lists regions has to skip the deleted
	 * ones itself.
	 */
	private String acDeleted;//1删除 0有效
	private String acGrade;//等级
	private String acGuid;//GUID主键
	/**
	 * acLng and acLat are Strings; a null or non-numeric value only fails at the point where a
	 * caller parses it.
	 */
	private String acLng;//经度
	private String acLat;//纬度
	
	public String getAcCode() {
		return acCode;
	}
	public void setAcCode(String acCode) {
		this.acCode = acCode;
	}
	public String getAcName() {
		return acName;
	}
	public void setAcName(String acName) {
		this.acName = acName;
	}
	public String getAcLevel() {
		return acLevel;
	}
	public void setAcLevel(String acLevel) {
		this.acLevel = acLevel;
	}
	public String getAcEnd() {
		return acEnd;
	}
	public void setAcEnd(String acEnd) {
		this.acEnd = acEnd;
	}
	public String getAcZip() {
		return acZip;
	}
	public void setAcZip(String acZip) {
		this.acZip = acZip;
	}
	public String getAcZone() {
		return acZone;
	}
	public void setAcZone(String acZone) {
		this.acZone = acZone;
	}
	public String getAcDeleted() {
		return acDeleted;
	}
	public void setAcDeleted(String acDeleted) {
		this.acDeleted = acDeleted;
	}
	public String getAcGrade() {
		return acGrade;
	}
	public void setAcGrade(String acGrade) {
		this.acGrade = acGrade;
	}
	public String getAcGuid() {
		return acGuid;
	}
	public void setAcGuid(String acGuid) {
		this.acGuid = acGuid;
	}
	public String getAcLng() {
		return acLng;
	}
	public void setAcLng(String acLng) {
		this.acLng = acLng;
	}
	public String getAcLat() {
		return acLat;
	}
	public void setAcLat(String acLat) {
		this.acLat = acLat;
	}
	
}
