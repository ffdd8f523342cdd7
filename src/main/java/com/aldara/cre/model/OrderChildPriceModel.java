/*
 * Sixteen String fields, each with its own getter and setter, on a class with no superclass or
 * interface. Unit price, count and total are separate stored values, and no method multiplies one
 * by another, so the total is whatever the last setOcpriceTotal call stored.
 */
package com.aldara.cre.model;

public class OrderChildPriceModel {

    /**
     * ocpriceGuid
     * ocpriceOrderchildGuid
     * ocpriceOcpcGuid 转运费用guid
     * ocpriceName
     * ocpricePrice  单价
     * ocpriceNum  转运数量
     * ocpriceTotal  转运费用总价
     * ocpriceRemark  转运费用备注
     * ocpriceCreateTime
     * ocpriceId
     * prio
     * ocpriceGcpcGuid  转运公里换算guid 公里换算费用可为空
     * ocpricePrio  转运公里数
     * ocpriceOrderchildId
     * ocpriceNumName
     * ocpriceDeleted
     */
    private String ocpriceId;
    private String ocpriceGuid;
    private String ocpriceOrderchildGuid;
    private String ocpriceOcpcGuid;

    private String ocpriceName;//转运费用名称
    /**
     * With ocpricePrice "12.5" and ocpriceNum "4", ocpriceTotal stays null until set. It becomes
     * "50" only if a caller computes 12.5 × 4 and calls setOcpriceTotal, and nothing checks a
     * stored total against the other two.
     */
    private String ocpricePrice;//转运费用单价
    private String ocpriceNum;//转运数量
    private String ocpriceTotal;//转运费用
    private String ocpriceRemark;//转运费用备注
    private String ocpriceCreateTime;//转运费用创建时间
    /**
     * prio and ocpricePrio are distinct fields with distinct accessors, getPrio and
     * getOcpricePrio, so writing one leaves the other unchanged.
     */
    private String prio;

    /**
     * ocpriceGcpcGuid may be left null; no code in this class depends on it being set.
     */
    private String ocpriceGcpcGuid;
    private String ocpricePrio;
    /**
     * Both ocpriceOrderchildGuid and ocpriceOrderchildId are stored, and nothing here keeps the
     * two consistent.
     */
    private String ocpriceOrderchildId;//订单id

    /**
     * ocpriceNumName is a separate string, so setting ocpriceNum does not change it.
     */
    private String ocpriceNumName;
    /**
     * ocpriceDeleted is free text, and this class does not act on its value.
     */
    private String ocpriceDeleted;

    /**
     * Accessors are grouped differently from the field declarations, which has no effect on
     * behaviour.
     */
    public String getOcpriceId() {
        return ocpriceId;
    }

    public void setOcpriceId(String ocpriceId) {
        this.ocpriceId = ocpriceId;
    }

    public String getOcpriceGcpcGuid() {
        return ocpriceGcpcGuid;
    }

    public void setOcpriceGcpcGuid(String ocpriceGcpcGuid) {
        this.ocpriceGcpcGuid = ocpriceGcpcGuid;
    }

    public String getOcpricePrio() {
        return ocpricePrio;
    }

    public void setOcpricePrio(String ocpricePrio) {
        this.ocpricePrio = ocpricePrio;
    }

    public String getOcpriceOrderchildId() {
        return ocpriceOrderchildId;
    }

    public void setOcpriceOrderchildId(String ocpriceOrderchildId) {
        this.ocpriceOrderchildId = ocpriceOrderchildId;
    }

    public String getOcpriceDeleted() {
        return ocpriceDeleted;
    }

    public void setOcpriceDeleted(String ocpriceDeleted) {
        this.ocpriceDeleted = ocpriceDeleted;
    }

    public String getOcpriceNumName() {
        return ocpriceNumName;
    }

    public void setOcpriceNumName(String ocpriceNumName) {
        this.ocpriceNumName = ocpriceNumName;
    }

    public String getOcpriceGuid() {
        return ocpriceGuid;
    }

    public void setOcpriceGuid(String ocpriceGuid) {
        this.ocpriceGuid = ocpriceGuid;
    }

    public String getOcpriceOrderchildGuid() {
        return ocpriceOrderchildGuid;
    }

    public void setOcpriceOrderchildGuid(String ocpriceOrderchildGuid) {
        this.ocpriceOrderchildGuid = ocpriceOrderchildGuid;
    }

    public String getOcpriceOcpcGuid() {
        return ocpriceOcpcGuid;
    }

    public void setOcpriceOcpcGuid(String ocpriceOcpcGuid) {
        this.ocpriceOcpcGuid = ocpriceOcpcGuid;
    }

    public String getOcpriceName() {
        return ocpriceName;
    }

    public void setOcpriceName(String ocpriceName) {
        this.ocpriceName = ocpriceName;
    }

    public String getOcpricePrice() {
        return ocpricePrice;
    }

    public void setOcpricePrice(String ocpricePrice) {
        this.ocpricePrice = ocpricePrice;
    }

    public String getOcpriceNum() {
        return ocpriceNum;
    }

    public void setOcpriceNum(String ocpriceNum) {
        this.ocpriceNum = ocpriceNum;
    }

    public String getOcpriceTotal() {
        return ocpriceTotal;
    }

    public void setOcpriceTotal(String ocpriceTotal) {
        this.ocpriceTotal = ocpriceTotal;
    }

    public String getOcpriceRemark() {
        return ocpriceRemark;
    }

    public void setOcpriceRemark(String ocpriceRemark) {
        this.ocpriceRemark = ocpriceRemark;
    }

    public String getOcpriceCreateTime() {
        return ocpriceCreateTime;
    }

    public void setOcpriceCreateTime(String ocpriceCreateTime) {
        this.ocpriceCreateTime = ocpriceCreateTime;
    }

    public String getPrio() {
        return prio;
    }

    public void setPrio(String prio) {
        this.prio = prio;
    }
}
