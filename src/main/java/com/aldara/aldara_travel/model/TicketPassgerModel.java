/*
 * Holds one passenger entry as plain string fields, a list of CompareModel items and an error
 * message, on top of BaseModel. Every getter returns its field directly, and every setter stores
 * its argument without checks.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;
import com.aldara.traintickets.model.CompareModel;

import java.util.ArrayList;
import java.util.List;

public class TicketPassgerModel extends BaseModel {

	private String cid;
	private String cName;
	private String cPassengerType;
	private String cIDcard;
	private String seatType;
	private String cPrice;
	/**
	 * Starts as an empty ArrayList, so getCompareModels returns a usable list before any setter
	 * runs. setCompareModels keeps the caller's list itself, not a copy, so later changes to that
	 * list show through here. Passing null makes the getter return null.
	 */
	private List<CompareModel> compareModels=new ArrayList<CompareModel>();

	private String error_msg;

	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getcName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	public String getcPassengerType() {
		return cPassengerType;
	}
	public void setcPassengerType(String cPassengerType) {
		this.cPassengerType = cPassengerType;
	}
	public String getcIDcard() {
		return cIDcard;
	}
	public void setcIDcard(String cIDcard) {
		this.cIDcard = cIDcard;
	}
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public String getcPrice() {
		return cPrice;
	}
	public void setcPrice(String cPrice) {
		this.cPrice = cPrice;
	}
	public List<CompareModel> getCompareModels() {
		return compareModels;
	}
	public void setCompareModels(List<CompareModel> compareModels) {
		this.compareModels = compareModels;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
}
