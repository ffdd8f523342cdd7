/*
 * Plain data holder for one order-level extension entry: name, value, remark, display name,
 * display suffix, a display flag and a priority. It mirrors the fields of OrderDetailExpandModel
 * under an orderexpand prefix, but calls the suffix field DisplaySuffix. It extends no base class
 * and is not Serializable. There is no logic beyond getters and setters.
 */
package com.aldara.cre.model;

/**
 * Any JSON mapping by field name needs keys with the orderexpand prefix, so data shaped for
 * OrderDetailExpandModel will not fill these fields.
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
     * The display flag is kept as a string, so callers compare its text.
     */
    private String orderexpandIsDisplay;
    /**
     * The priority is a string, so ordering on it is by text unless the caller parses it first.
     */
    private String orderexpandPrio;

    public OrderInfoExpandModel() {
    }

    /**
     * Sets only the name and the value; the guids, remark, display fields and priority stay null
     * until set.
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
