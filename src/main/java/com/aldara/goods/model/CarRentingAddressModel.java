/*
 * Holds one rental address option with typed fields: int ids and order, a float price and boolean
 * flags. Primitive fields default to 0, 0.0 or false when never set, never to null.
 */
package com.aldara.goods.model;

public class CarRentingAddressModel {
	
	/**
	 * An unset rcaId reads as 0, so 0 cannot be told apart from a missing id.
	 */
	private int rcaId;
	private String rcaGuid;	
	private String rcaAbGuid;
	private String rcaName;	
	/**
	 * Defaults to 0.0 when never set, so a free option and a missing price look the same.
	 */
	private float rcaPrice;
	/**
	 * The field and its accessors are spelled racType, while the other fields use rca.
	 */
	private int racType;
	private String rcaRemark;
	private String rcaCreateTime;
	private boolean rcaDeleted;
	private int rcaPrio;
	/**
	 * Accessors are isSelected and setSelected; the flag starts as false and nothing here resets
	 * it.
	 */
	private boolean isSelected;
	
	public int getRcaId() {
		return rcaId;
	}
	public void setRcaId(int rcaId) {
		this.rcaId = rcaId;
	}
	public String getRcaGuid() {
		return rcaGuid;
	}
	public void setRcaGuid(String rcaGuid) {
		this.rcaGuid = rcaGuid;
	}
	public String getRcaAbGuid() {
		return rcaAbGuid;
	}
	public void setRcaAbGuid(String rcaAbGuid) {
		this.rcaAbGuid = rcaAbGuid;
	}
	public String getRcaName() {
		return rcaName;
	}
	public void setRcaName(String rcaName) {
		this.rcaName = rcaName;
	}
	public float getRcaPrice() {
		return rcaPrice;
	}
	public void setRcaPrice(float rcaPrice) {
		this.rcaPrice = rcaPrice;
	}
	public int getRacType() {
		return racType;
	}
	public void setRacType(int racType) {
		this.racType = racType;
	}
	public String getRcaRemark() {
		return rcaRemark;
	}
	public void setRcaRemark(String rcaRemark) {
		this.rcaRemark = rcaRemark;
	}
	public String getRcaCreateTime() {
		return rcaCreateTime;
	}
	public void setRcaCreateTime(String rcaCreateTime) {
		this.rcaCreateTime = rcaCreateTime;
	}
	public boolean isRcaDeleted() {
		return rcaDeleted;
	}
	public void setRcaDeleted(boolean rcaDeleted) {
		this.rcaDeleted = rcaDeleted;
	}
	public int getRcaPrio() {
		return rcaPrio;
	}
	public void setRcaPrio(int rcaPrio) {
		this.rcaPrio = rcaPrio;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	
	
}
