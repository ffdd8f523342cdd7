/*
 * Seven String fields with getters and setters, no superclass or interface, and no logic tying any
 * field to another.
 */
package com.aldara.cre.model;

public class OrderChildCashPledgeModel {

    /**
     * OccpGuid
     * OccpOrderChildGuid 订单编号
     * OccpTotal    总保证金
     * OccpPostpay     转为发车后支付（Y/N）
     * OccpRefund          是否可以退款（Y/N）
     * OccpRemark          备注
     * OccpCreateTime       创建时间
     */

    private String occpGuid;
    private String occpOrderChildGuid;
    /**
     * occpTotal is text, so a value like "500.00" reaches the caller unparsed, and adding pledges
     * together requires parsing each one first. new BigDecimal("500.00") keeps both decimals
     * exactly, which a double does not do for every decimal value.
     */
    private String occpTotal;
    /**
     * occpPostpay and occpRefund accept any String and are not limited to Y or N. A stored
     * lowercase "y" would therefore fail an equals("Y") test.
     */
    private String occpPostpay;
    private String occpRefund;
    private String occpRemark;
    private String occpCreateTime;

    public String getOccpGuid() {
        return occpGuid;
    }

    public void setOccpGuid(String occpGuid) {
        this.occpGuid = occpGuid;
    }

    public String getOccpOrderChildGuid() {
        return occpOrderChildGuid;
    }

    public void setOccpOrderChildGuid(String occpOrderChildGuid) {
        this.occpOrderChildGuid = occpOrderChildGuid;
    }

    public String getOccpTotal() {
        return occpTotal;
    }

    public void setOccpTotal(String occpTotal) {
        this.occpTotal = occpTotal;
    }

    public String getOccpPostpay() {
        return occpPostpay;
    }

    public void setOccpPostpay(String occpPostpay) {
        this.occpPostpay = occpPostpay;
    }

    public String getOccpRefund() {
        return occpRefund;
    }

    public void setOccpRefund(String occpRefund) {
        this.occpRefund = occpRefund;
    }

    public String getOccpRemark() {
        return occpRemark;
    }

    public void setOccpRemark(String occpRemark) {
        this.occpRemark = occpRemark;
    }

    public String getOccpCreateTime() {
        return occpCreateTime;
    }

    public void setOccpCreateTime(String occpCreateTime) {
        this.occpCreateTime = occpCreateTime;
    }
}
