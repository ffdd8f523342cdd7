/*
 * Logistics record for an order's shipment: ids, order link, state, info text, courier, tracking
 * remark, creation time and deleted flag, all strings behind plain accessors.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

/**
 *物流信息
 */
public class CreLogisticsInfoModel extends BaseModel {
	/**快递物流ID 主键*/
	private  String lisId;
	/**快递物流 guId*/
	private  String lisGuid;
	/**订单物流ID*/
	private  String lisotGuid;
	/**快递状态*/
	private  String lisState;
	/**快递信息*/
	private  String lisInfo;
	/**快递公司*/
	private  String lisCourier;
	/**快递订单号*/
	private  String lisRemark;
	/**创建时间*/
	private  String lisCreateTime;
	/**是否删除*/
	private  String lisDeleted;

	public String getLisId() {
		return lisId;
	}

	public void setLisId(String lisId) {
		this.lisId = lisId;
	}

	public String getLisGuid() {
		return lisGuid;
	}

	public void setLisGuid(String lisGuid) {
		this.lisGuid = lisGuid;
	}

	/**
	 * lisotGuid links this record to the order side. It is stored as given and not checked against
	 * lisGuid.
	 */
	public String getLisotGuid() {
		return lisotGuid;
	}

	public void setLisotGuid(String lisotGuid) {
		this.lisotGuid = lisotGuid;
	}

	/**
	 * lisState is free text, so states are compared as strings rather than as an enum.
	 */
	public String getLisState() {
		return lisState;
	}

	public void setLisState(String lisState) {
		this.lisState = lisState;
	}

	public String getLisInfo() {
		return lisInfo;
	}

	public void setLisInfo(String lisInfo) {
		this.lisInfo = lisInfo;
	}

	public String getLisCourier() {
		return lisCourier;
	}

	public void setLisCourier(String lisCourier) {
		this.lisCourier = lisCourier;
	}

	public String getLisRemark() {
		return lisRemark;
	}

	public void setLisRemark(String lisRemark) {
		this.lisRemark = lisRemark;
	}

	public String getLisCreateTime() {
		return lisCreateTime;
	}

	public void setLisCreateTime(String lisCreateTime) {
		this.lisCreateTime = lisCreateTime;
	}

	/**
	 * The deleted flag is a string, not a boolean; callers compare its text to decide whether the
	 * record counts as removed.
	 */
	public String getLisDeleted() {
		return lisDeleted;
	}

	public void setLisDeleted(String lisDeleted) {
		this.lisDeleted = lisDeleted;
	}
}
