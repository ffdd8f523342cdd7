/*
 * Models one child line of an order as Gson-mapped fields: identifiers, dates, price, quantity,
 * discount and sum as strings, plus lists of expand, price, cash-pledge, e-ticket and customer
 * entries. fromJson is the way in from an org.json object: it turns the object back into text and
 * lets Gson fill the fields by reflection, so each JSON key must match a field name exactly. The
 * remaining members are accessors over that state.
 */
package com.aldara.order.model;

import com.google.gson.Gson;
import com.aldara.customviewhelper.BaseModel;
import com.aldara.model.ComplexModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailModel extends BaseModel implements ComplexModel,Serializable {

	private String orderchildGuid;
	private String orderchildorderGuid;
	private String orderchildgoodsGuid;
	private String orderchildGGuid;
	private String orderchildBeginDate;
	private String orderchildEndDate;
	/**
	 * Price, quantity, discount and sum are kept as the strings the data carried, and nothing here
	 * derives orderchildSum from the others, so any arithmetic must parse them in the caller.
	 */
	private String orderchildPrice;
	private String orderchildNum;
	private String orderchildDiscount;
	private String orderchildSum;
	private String orderchildUserMsg;
	private String orderchildRemark;
	/**
	 * These lists start empty, so a record built by hand, or parsed from JSON that lacks the key,
	 * can be iterated without a null check. A setter can still replace any of them with null.
	 */
	private List<OrderDetailExpandModel> orderchildexpandmodel = new ArrayList<>();
	private List<OrderChildPriceModel> orderchildpricemodel = new ArrayList<>();

	private String orderchildGoodsMsg;
	private String orderchildGoodsAttr;
	private List<OrderChildCashPledgeModel> orderChildCashPledge = new ArrayList<>();
	/**
	 * This String is kept apart from the typed list below, and the class never converts between
	 * the two.
	 */
	private String orderEticketDetails;
	/**
	 * Unlike the other lists this one has no initializer, so it is null until it is set or filled
	 * from a matching JSON key, and readers of getOrderedickDetailsList must check for null.
	 */
	private List<OrderEticketDetails> orderEticketDetailsList ;
	private List<OrderGoodsCustomerModel> orderChildCustomers  = new ArrayList<>();
	
	/**
	 * Returns null when json is null instead of throwing. Otherwise a fresh Gson parses
	 * json.toString(), so {"orderchildNum":"2"} sets orderchildNum to "2" and leaves the lists at
	 * their empty defaults, while keys with no matching field are ignored. A value whose JSON type
	 * does not fit its field, such as an object where a String is expected, makes Gson throw its
	 * own unchecked parse exception.
	 */
	public static OrderDetailModel fromJson(JSONObject json) throws JSONException{
		OrderDetailModel orderDetailModel = null;
		if(json != null){
			Gson gson = new Gson();
			orderDetailModel = gson.fromJson(json.toString(), OrderDetailModel.class);
		}
		
		return orderDetailModel;
	}
	
	
	public List<OrderChildPriceModel> getOrderchildpricemodel() {
		return orderchildpricemodel;
	}
	public void setOrderchildpricemodel(List<OrderChildPriceModel> orderchildpricemodel) {
		this.orderchildpricemodel = orderchildpricemodel;
	}
	public String getOrderchildGoodsMsg() {
		return orderchildGoodsMsg;
	}
	public void setOrderchildGoodsMsg(String orderchildGoodsMsg) {
		this.orderchildGoodsMsg = orderchildGoodsMsg;
	}
	public String getOrderchildGoodsAttr() {
		return orderchildGoodsAttr;
	}
	public void setOrderchildGoodsAttr(String orderchildGoodsAttr) {
		this.orderchildGoodsAttr = orderchildGoodsAttr;
	}
	public String getOrderchildPrice() {
		return orderchildPrice;
	}
	public void setOrderchildPrice(String orderchildPrice) {
		this.orderchildPrice = orderchildPrice;
	}
	public String getOrderchildNum() {
		return orderchildNum;
	}
	public void setOrderchildNum(String orderchildNum) {
		this.orderchildNum = orderchildNum;
	}
	public String getOrderchildDiscount() {
		return orderchildDiscount;
	}
	public void setOrderchildDiscount(String orderchildDiscount) {
		this.orderchildDiscount = orderchildDiscount;
	}
	public String getOrderchildSum() {
		return orderchildSum;
	}
	public void setOrderchildSum(String orderchildSum) {
		this.orderchildSum = orderchildSum;
	}
	public String getOrderchildUserMsg() {
		return orderchildUserMsg;
	}
	public void setOrderchildUserMsg(String orderchildUserMsg) {
		this.orderchildUserMsg = orderchildUserMsg;
	}
	public String getOrderchildRemark() {
		return orderchildRemark;
	}
	public void setOrderchildRemark(String orderchildRemark) {
		this.orderchildRemark = orderchildRemark;
	}
	public List<OrderDetailExpandModel> getOrderchildexpandmodel() {
		return orderchildexpandmodel;
	}
	public void setOrderchildexpandmodel(
			List<OrderDetailExpandModel> orderchildexpandmodel) {
		this.orderchildexpandmodel = orderchildexpandmodel;
	}
	public String getOrderchildGuid() {
		return orderchildGuid;
	}
	public void setOrderchildGuid(String orderchildGuid) {
		this.orderchildGuid = orderchildGuid;
	}
	public String getOrderchildorderGuid() {
		return orderchildorderGuid;
	}
	public void setOrderchildorderGuid(String orderchildorderGuid) {
		this.orderchildorderGuid = orderchildorderGuid;
	}
	public String getOrderchildgoodsGuid() {
		return orderchildgoodsGuid;
	}
	public void setOrderchildgoodsGuid(String orderchildgoodsGuid) {
		this.orderchildgoodsGuid = orderchildgoodsGuid;
	}
	public String getOrderchildGGuid() {
		return orderchildGGuid;
	}
	public void setOrderchildGGuid(String orderchildGGuid) {
		this.orderchildGGuid = orderchildGGuid;
	}
	public String getOrderchildBeginDate() {
		return orderchildBeginDate;
	}
	public void setOrderchildBeginDate(String orderchildBeginDate) {
		this.orderchildBeginDate = orderchildBeginDate;
	}
	public String getOrderchildEndDate() {
		return orderchildEndDate;
	}
	public void setOrderchildEndDate(String orderchildEndDate) {
		this.orderchildEndDate = orderchildEndDate;
	}
	public List<OrderChildCashPledgeModel> getOrderChildCashPledge() {
		return orderChildCashPledge;
	}
	public void setOrderChildCashPledge(
			List<OrderChildCashPledgeModel> orderChildCashPledge) {
		this.orderChildCashPledge = orderChildCashPledge;
	}


	public String getOrderEticketDetails() {
		return orderEticketDetails;
	}


	public void setOrderEticketDetails(String orderEticketDetails) {
		this.orderEticketDetails = orderEticketDetails;
	}


	/**
	 * The getter and setter hand back and store the list reference itself, so changes made through
	 * the returned list are seen by this object.
	 */
	public List<OrderEticketDetails> getOrderedickDetailsList() {
		return orderEticketDetailsList;
	}


	public void setOrderedickDetailsList(
			List<OrderEticketDetails> orderEticketDetailsList) {
		this.orderEticketDetailsList = orderEticketDetailsList;
	}


	public List<OrderGoodsCustomerModel> getOrderChildCustomers() {
		return orderChildCustomers;
	}


	public void setOrderChildCustomers(
			List<OrderGoodsCustomerModel> orderChildCustomers) {
		this.orderChildCustomers = orderChildCustomers;
	}
	
		
}
