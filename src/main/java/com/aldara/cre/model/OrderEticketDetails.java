/*
 * Plain data holder for one e-ticket detail row: guids, count, price, total, number, type,
 * consumption type, remark and creation time, all kept as strings. Inside OrderDetailModel's
 * orderEticketDetailsList, Gson builds these by matching JSON keys to field names. There is no
 * logic beyond getters and setters.
 */
package com.aldara.cre.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * Extends BaseModel but does not itself declare Serializable.
 */
public class OrderEticketDetails extends BaseModel {

    private String oedGuid;
    private String oedOrderChildGuid;
    private String oedGtGuid;
    private String oedFirstFrom;
    /**
     * Count, price and total are independent strings; total is stored as received and never
     * computed from count times price here.
     */
    private String oedCount;
    private String oedPrice;
    private String oedTotal;
    private String oedRemark;
    /**
     * The creation time is text with no format enforced, so callers must parse it themselves
     * before comparing or sorting.
     */
    private String oedCreateTime;
    private String oedNum;
    private String oedType;
    private String oedEtpeGuid;
    /**
     * The consumption type is a free string, and no allowed values are checked in this class.
     */
    private String oedConsumType;

    public OrderEticketDetails() {
    }

    public String getOedGuid() {
        return oedGuid;
    }

    public void setOedGuid(String oedGuid) {
        this.oedGuid = oedGuid;
    }

    public String getOedOrderChildGuid() {
        return oedOrderChildGuid;
    }

    public void setOedOrderChildGuid(String oedOrderChildGuid) {
        this.oedOrderChildGuid = oedOrderChildGuid;
    }

    public String getOedGtGuid() {
        return oedGtGuid;
    }

    public void setOedGtGuid(String oedGtGuid) {
        this.oedGtGuid = oedGtGuid;
    }

    public String getOedFirstFrom() {
        return oedFirstFrom;
    }

    public void setOedFirstFrom(String oedFirstFrom) {
        this.oedFirstFrom = oedFirstFrom;
    }

    public String getOedCount() {
        return oedCount;
    }

    public void setOedCount(String oedCount) {
        this.oedCount = oedCount;
    }

    public String getOedPrice() {
        return oedPrice;
    }

    public void setOedPrice(String oedPrice) {
        this.oedPrice = oedPrice;
    }

    public String getOedTotal() {
        return oedTotal;
    }

    public void setOedTotal(String oedTotal) {
        this.oedTotal = oedTotal;
    }

    public String getOedRemark() {
        return oedRemark;
    }

    public void setOedRemark(String oedRemark) {
        this.oedRemark = oedRemark;
    }

    public String getOedCreateTime() {
        return oedCreateTime;
    }

    public void setOedCreateTime(String oedCreateTime) {
        this.oedCreateTime = oedCreateTime;
    }

    public String getOedNum() {
        return oedNum;
    }

    public void setOedNum(String oedNum) {
        this.oedNum = oedNum;
    }

    public String getOedType() {
        return oedType;
    }

    public void setOedType(String oedType) {
        this.oedType = oedType;
    }

    public String getOedEtpeGuid() {
        return oedEtpeGuid;
    }

    public void setOedEtpeGuid(String oedEtpeGuid) {
        this.oedEtpeGuid = oedEtpeGuid;
    }

    public String getOedConsumType() {
        return oedConsumType;
    }

    public void setOedConsumType(String oedConsumType) {
        this.oedConsumType = oedConsumType;
    }
}
