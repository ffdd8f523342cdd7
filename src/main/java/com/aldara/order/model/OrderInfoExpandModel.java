/*
 * Holds one extra name/value entry attached to an order, together with its own guid and the guid
 * of its order. It also carries a remark and display settings: a display name, a suffix, a display
 * flag and a priority. All nine fields are strings with plain accessors, so the flag and priority
 * are never parsed or compared here. Any ordering or filtering by them must parse them first.
 */
package com.aldara.order.model;

/**
 * 订单扩展属性Model
 */
public class OrderInfoExpandModel {
    private String orderexpandGuid;
    private String orderexpandorderGuid;
    private String orderexpandName;
    private String orderexpandValue;
    private String orderexpandRemark;
    private String orderexpandDisplayName;
    private String orderexpandDisplaySuffix;
    /**
     * The display flag is text, not a boolean, and nothing here interprets its value.
     */
    private String orderexpandIsDisplay;
    private String orderexpandPrio;

    /**
     * Leaves every field null, for code that fills the entry through setters.
     */
    public OrderInfoExpandModel() {
    }

    /**
     * Sets only the name and value; the guid, order guid, remark, display fields and priority stay
     * null until set.
     */
    public OrderInfoExpandModel(String orderexpandName, String orderexpandValue) {
        this.orderexpandName = orderexpandName;
        this.orderexpandValue = orderexpandValue;
    }

    public String getOrderexpandGuid() {
        return orderexpandGuid;
    }

    public void setOrderexpandGuid(String orderexpandGuid) {
        this.orderexpandGuid = orderexpandGuid;
    }

    public String getOrderexpandorderGuid() {
        return orderexpandorderGuid;
    }

    public void setOrderexpandorderGuid(String orderexpandorderGuid) {
        this.orderexpandorderGuid = orderexpandorderGuid;
    }

    public String getOrderexpandName() {
        return orderexpandName;
    }

    public void setOrderexpandName(String orderexpandName) {
        this.orderexpandName = orderexpandName;
    }

    public String getOrderexpandValue() {
        return orderexpandValue;
    }

    public void setOrderexpandValue(String orderexpandValue) {
        this.orderexpandValue = orderexpandValue;
    }

    public String getOrderexpandRemark() {
        return orderexpandRemark;
    }

    public void setOrderexpandRemark(String orderexpandRemark) {
        this.orderexpandRemark = orderexpandRemark;
    }

    public String getOrderexpandDisplayName() {
        return orderexpandDisplayName;
    }

    public void setOrderexpandDisplayName(String orderexpandDisplayName) {
        this.orderexpandDisplayName = orderexpandDisplayName;
    }

    public String getOrderexpandDisplaySuffix() {
        return orderexpandDisplaySuffix;
    }

    public void setOrderexpandDisplaySuffix(String orderexpandDisplaySuffix) {
        this.orderexpandDisplaySuffix = orderexpandDisplaySuffix;
    }

    public String getOrderexpandIsDisplay() {
        return orderexpandIsDisplay;
    }

    public void setOrderexpandIsDisplay(String orderexpandIsDisplay) {
        this.orderexpandIsDisplay = orderexpandIsDisplay;
    }

    public String getOrderexpandPrio() {
        return orderexpandPrio;
    }

    public void setOrderexpandPrio(String orderexpandPrio) {
        this.orderexpandPrio = orderexpandPrio;
    }
}
