/*
 * Order list query held as six write-only strings set through setters: uid, sdid, type and
 * orderStatus filter the orders, and pageIndex and pageSize choose the page.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 订单列表查询条件 */
public class OrderListInputInfo extends BaseModel {
	private String uid;
	private String sdid;
	private String type;
	private String orderStatus;
	/**
	 * Paging values are strings like the rest, and an unset one stays null.
	 */
	private String pageIndex;
	private String pageSize;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setSdid(String sdid) {
		this.sdid = sdid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
