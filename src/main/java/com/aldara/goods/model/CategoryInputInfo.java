/*
 * Holds the two String inputs of a category lookup, each with a plain getter and setter.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 
 * 商品类目分类input
 */
public class CategoryInputInfo extends BaseModel{
	
	private String classCode;//-1时默认查询顶级分类，其余具体根据相应的分类code
	/**
	 * Kept as a String, so the -1 setting has to be supplied as the text "-1".
	 */
	private String shownum;//大的推荐栏目上加载商品个数  -1:无数量限制，并且加载该类目下是否有下级类目
	
	
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	public String getShownum() {
		return shownum;
	}
	public void setShownum(String shownum) {
		this.shownum = shownum;
	}
	
	
}
