/*
 * Holds one order line: its goods text, price, quantity, discount, sum, guids, dates, and lists of
 * extension entries, price entries, cash pledges, customers and e-ticket details. fromJson builds
 * the whole tree in one Gson pass from a JSONObject, filling nested list elements by matching JSON
 * keys to field names. Every other member is a plain getter or setter. Amounts and counts are kept
 * as the strings received, so any arithmetic needs parsing by the caller.
 */
package com.aldara.cre.model;

import com.google.gson.Gson;
import com.aldara.customviewhelper.BaseModel;
import com.aldara.model.ComplexModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization of an instance also writes every element in its lists.
 */
public class OrderDetailModel extends BaseModel implements ComplexModel, Serializable {
    private String orderchildGoodsMsg;
    private String orderchildGoodsAttr;
    /**
     * Price, quantity, discount and sum are stored independently and never derived from one
     * another here.
     */
    private String orderchildPrice;
    private String orderchildNum;
    private String orderchildDiscount;
    private String orderchildSum;
    private String orderchildUserMsg;
    private String orderchildRemark;
    private String orderchildGuid;
    private String orderchildorderGuid;
    private String orderchildgoodsGuid;
    private String orderchildGGuid;
    private String orderchildBeginDate;
    private String orderchildEndDate;
    /**
     * Gson builds the object through the no-arg constructor, so these initializers run first and
     * leave an empty list when the JSON has no such key.
     */
    private List<OrderDetailExpandModel> orderchildexpandmodel = new ArrayList<>();
    private List<OrderChildPriceModel> orderchildpricemodel = new ArrayList<>();
    private List<OrderChildCashPledgeModel> orderChildCashPledge = new ArrayList<>();
    private List<OrderGoodsCustomerModel> orderChildCustomers = new ArrayList<>();
    /**
     * The string field and the list field below are separate JSON keys, orderEticketDetails and
     * orderEticketDetailsList, and neither is filled from the other.
     */
    private String orderEticketDetails;
    /**
     * Has no initializer, so it stays null unless the JSON or a setter supplies it.
     */
    private List<OrderEticketDetails> orderEticketDetailsList;

    public OrderDetailModel() {
    }

    /**
     * Re-serializes the JSONObject to text with toString and lets Gson parse it into a new
     * instance. A null argument returns null, not an empty model.
     */
    public static OrderDetailModel fromJson(JSONObject json) throws JSONException {
        OrderDetailModel detailModel = null;
        if (json != null) {
            // A new Gson is created on each call, with default settings and no custom adapters.
            Gson gson = new Gson();
            detailModel = gson.fromJson(json.toString(), OrderDetailModel.class);
        }
        return detailModel;
    }

    /**
     * Returns the live list, so changes a caller makes to it change this model.
     */
    public List<OrderChildPriceModel> getOrderchildpricemodel() {
        return orderchildpricemodel;
    }

    /**
     * Stores the given reference as it is, so a null argument replaces the empty default with
     * null.
     */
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

    public void setOrderchildexpandmodel(List<OrderDetailExpandModel> orderchildexpandmodel) {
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

    public void setOrderChildCashPledge(List<OrderChildCashPledgeModel> orderChildCashPledge) {
        this.orderChildCashPledge = orderChildCashPledge;
    }

    public String getOrderEticketDetails() {
        return orderEticketDetails;
    }

    public void setOrderEticketDetails(String orderEticketDetails) {
        this.orderEticketDetails = orderEticketDetails;
    }

    /**
     * The getter and setter names differ from the field name, but Gson reads fields directly, so
     * the JSON key stays orderEticketDetailsList.
     */
    public List<OrderEticketDetails> getOrderedickDetailsList() {
        return orderEticketDetailsList;
    }

    public void setOrderedickDetailsList(List<OrderEticketDetails> orderEticketDetailsList) {
        this.orderEticketDetailsList = orderEticketDetailsList;
    }

    public List<OrderGoodsCustomerModel> getOrderChildCustomers() {
        return orderChildCustomers;
    }

    public void setOrderChildCustomers(List<OrderGoodsCustomerModel> orderChildCustomers) {
        this.orderChildCustomers = orderChildCustomers;
    }
}
