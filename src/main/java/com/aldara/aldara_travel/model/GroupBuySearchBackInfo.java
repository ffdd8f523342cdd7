/*
 * A search result with getters only. Nothing in this class sets the fields, so each stays null
 * unless it is filled from outside. Prices are kept as strings.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 团购搜索结果 */
public class GroupBuySearchBackInfo extends BaseModel {
	private String gid;
	private String shopid;
	private String name;
	private String img_path_s;
	private String gaprice;
	private String discount_price;

	public String getGid() {
		return gid;
	}

	public String getShopid() {
		return shopid;
	}

	public String getName() {
		return name;
	}

	public String getImg_path_s() {
		return img_path_s;
	}

	public String getGaprice() {
		return gaprice;
	}

	public String getDiscount_price() {
		return discount_price;
	}
}
