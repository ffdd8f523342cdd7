/*
 * One refund-record entry holding refund state, state remark, creation time and remark as strings.
 * It implements Serializable, and since every field is a String, instances can go through Java
 * serialization.
 */
package com.aldara.order.model;

import java.io.Serializable;

/**
 * 退票记录流水表
 * 
 */
public class CreSpreadActionDedails implements Serializable {

	/**
	 * Refund state and its remark are stored side by side; no accessor keeps the remark in step
	 * with the state.
	 */
	private String orssRefundState;
	private String orssRefundStateRemark;
	private String orssCreateTime;
	private String orssRemark;

	public String getOrssRefundState() {
		return orssRefundState;
	}

	public void setOrssRefundState(String orssRefundState) {
		this.orssRefundState = orssRefundState;
	}

	public String getOrssRefundStateRemark() {
		return orssRefundStateRemark;
	}

	public void setOrssRefundStateRemark(String orssRefundStateRemark) {
		this.orssRefundStateRemark = orssRefundStateRemark;
	}

	public String getOrssCreateTime() {
		return orssCreateTime;
	}

	public void setOrssCreateTime(String orssCreateTime) {
		this.orssCreateTime = orssCreateTime;
	}

	public String getOrssRemark() {
		return orssRemark;
	}

	public void setOrssRemark(String orssRemark) {
		this.orssRemark = orssRemark;
	}

}
