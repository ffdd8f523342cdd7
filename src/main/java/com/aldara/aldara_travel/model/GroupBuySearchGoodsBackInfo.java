/*
 * Holds one name with no setter, so it stays null unless filled from outside this class.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 团购商品搜索结果 */
public class GroupBuySearchGoodsBackInfo extends BaseModel {
	private String name;

	public String getName() {
		return name;
	}
}
