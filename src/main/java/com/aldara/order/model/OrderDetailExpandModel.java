/*
 * Holds one named string entry that belongs to an order-detail record, and OrderDetailModel keeps
 * a list of these in orderchildexpandmodel. It is filled either by Gson from JSON or through the
 * constructors and setters here.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;
import com.aldara.model.ComplexModel;

public class OrderDetailExpandModel extends BaseModel implements ComplexModel {

	private String expandGuid;
	private String expandorderchildGuid;
	private String expandName;
	private String expandValue;
	private String expandRemark;
	private String expandDisplayName;
	private String expandSuffix;
	private String expandIsDisplay;
	private String expandPrio;
	
	/**
	 * With the no-argument constructor every field starts null, so a caller that builds the entry
	 * through setters only gets the fields it assigns.
	 */
	public OrderDetailExpandModel(){
		
	}
	/**
	 * Only expandName and expandValue are set here, while the other seven fields, including
	 * expandGuid and expandPrio, stay null until a setter assigns them.
	 */
	public OrderDetailExpandModel(String name, String value){
		
		this.expandName = name;
		this.expandValue = value;
	}
	
	public String getExpandGuid() {
		return expandGuid;
	}
	public void setExpandGuid(String expandGuid) {
		this.expandGuid = expandGuid;
	}
	public String getExpandorderchildGuid() {
		return expandorderchildGuid;
	}
	public void setExpandorderchildGuid(String expandorderchildGuid) {
		this.expandorderchildGuid = expandorderchildGuid;
	}
	public String getExpandName() {
		return expandName;
	}
	public void setExpandName(String expandName) {
		this.expandName = expandName;
	}
	public String getExpandValue() {
		return expandValue;
	}
	public void setExpandValue(String expandValue) {
		this.expandValue = expandValue;
	}
	public String getExpandRemark() {
		return expandRemark;
	}
	public void setExpandRemark(String expandRemark) {
		this.expandRemark = expandRemark;
	}
	public String getExpandDisplayName() {
		return expandDisplayName;
	}
	public void setExpandDisplayName(String expandDisplayName) {
		this.expandDisplayName = expandDisplayName;
	}
	public String getExpandSuffix() {
		return expandSuffix;
	}
	public void setExpandSuffix(String expandSuffix) {
		this.expandSuffix = expandSuffix;
	}
	/**
	 * expandIsDisplay and expandPrio are held as text, so a caller that tests the display flag or
	 * sorts by priority has to parse the string and deal with null itself.
	 */
	public String getExpandIsDisplay() {
		return expandIsDisplay;
	}
	public void setExpandIsDisplay(String expandIsDisplay) {
		this.expandIsDisplay = expandIsDisplay;
	}
	public String getExpandPrio() {
		return expandPrio;
	}
	public void setExpandPrio(String expandPrio) {
		this.expandPrio = expandPrio;
	}
}
