/*
 * Holds one merchant paperwork entry as four private String fields, each with its own plain getter
 * and setter and no validation.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 增值服务商家证件照片关联表
 * 
 */
public class AbAllianceBusinessPaperwork extends BaseModel {
	private String abpGuid;
	/**
	 * 增值服务商家表Id
	 * */
	private String abpabId;
	/**
	 * 增值服务商家表Guid
	 * */
	private String abpabGuid;
	/**
	 * 证件类型：1-商家logo 2-法人身份证件正面 3-法人身份证件反面 4-营业执照照片 5-银行卡/账户照片 6-其他证件 7-组织机构代码证
	 * 8-税务登记证 9-一般纳税人税务登记证 10-开户行许可证 11-授权书
	 * */
	private String abpType;
	public String getAbpGuid() {
		return abpGuid;
	}
	public void setAbpGuid(String abpGuid) {
		this.abpGuid = abpGuid;
	}
	public String getAbpabId() {
		return abpabId;
	}
	public void setAbpabId(String abpabId) {
		this.abpabId = abpabId;
	}
	public String getAbpabGuid() {
		return abpabGuid;
	}
	public void setAbpabGuid(String abpabGuid) {
		this.abpabGuid = abpabGuid;
	}
	/**
	 * The paperwork type codes 1 to 11 arrive as text and are not range-checked.
	 */
	public String getAbpType() {
		return abpType;
	}
	public void setAbpType(String abpType) {
		this.abpType = abpType;
	}
	
	
}
