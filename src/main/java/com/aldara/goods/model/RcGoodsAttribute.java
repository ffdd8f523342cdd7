/*
 * Holds one goods attribute record as a plain data object extending BaseModel: an attribute name
 * and value, plus identifier, state, note and creation-time text. Each value has a matching getter
 * and setter that store and return it as given, with no checks.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
* 功能描述: 产品属性
*/
public class RcGoodsAttribute extends BaseModel{
	
	/** 商品规格分类ID */
	public int gaId;
	
	/**商品属性标识*/
	private String gaGuid;
	
	/** 商品标识 */
	private String gagGuid;
	
	/** 商品标识ID*/
	private String gagId;
	
	/** 商品属性名称 */
	private String gaName;
	
	/** 商品属性值 */
	private String gaValue;
	
	/** 状态 */
	private String gaState;
	
	/** 备注 */
	private String gaNote;
	
	/** 创建时间 */
	private String gaCreateTime;
	
	/**
	 * Like gaId, this flag is public, so it can be read or written directly as well as through
	 * isGaDeleted and setGaDeleted; it starts false until set.
	 */
	public boolean gaDeleted;

	public int getGaId() {
		return gaId;
	}

	public void setGaId(int gaId) {
		this.gaId = gaId;
	}

	public String getGaGuid() {
		return gaGuid;
	}

	public void setGaGuid(String gaGuid) {
		this.gaGuid = gaGuid;
	}

	public String getGagId() {
		return gagId;
	}

	public void setGagId(String gagId) {
		this.gagId = gagId;
	}

	public String getGagGuid() {
		return gagGuid;
	}

	public void setGagGuid(String gagGuid) {
		this.gagGuid = gagGuid;
	}

	public String getGaName() {	
		return gaName;
	}

	public void setGaName(String gaName) {
		this.gaName = gaName;
	}

	public String getGaValue() {
		return gaValue;
	}

	public void setGaValue(String gaValue) {
		this.gaValue = gaValue;
	}

	public String getGaState() {
		return gaState;
	}

	public void setGaState(String gaState) {
		this.gaState = gaState;
	}

	public String getGaNote() {
		return gaNote;
	}

	public void setGaNote(String gaNote) {
		this.gaNote = gaNote;
	}

	public String getGaCreateTime() {
		return gaCreateTime;
	}

	public void setGaCreateTime(String gaCreateTime) {
		this.gaCreateTime = gaCreateTime;
	}

	public boolean isGaDeleted() {
		return gaDeleted;
	}

	public void setGaDeleted(boolean gaDeleted) {
		this.gaDeleted = gaDeleted;
	}
	
}
