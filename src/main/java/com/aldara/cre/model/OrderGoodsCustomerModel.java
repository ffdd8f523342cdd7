/*
 * Plain serializable data holder for one customer on an order line: name, class, ID card, phone,
 * label, remark and creation time. OrderDetailModel keeps these in its orderChildCustomers list,
 * and Gson fills them from JSON by field name.
 */
package com.aldara.cre.model;

/**
 * Implements Serializable directly and does not extend BaseModel, unlike the sibling models.
 */
public class OrderGoodsCustomerModel implements java.io.Serializable {

    private String ogcGuid;
    private String ogcOrderChildGuid;
    private String ogcName;
    private String ogcClass;
    /**
     * The setters store the ID card and phone text as given, with no format or length check.
     */
    private String ogcIdCard;
    private String ogcTel;
    /**
     * The label is stored as raw text, and nothing in this class builds it from the name or class.
     */
    private String ogcShowLabel;
    private String ogcRemark;
    private String ogcCreateTime;

    public OrderGoodsCustomerModel() {
    }

    public String getOgcGuid() {
        return ogcGuid;
    }

    public void setOgcGuid(String ogcGuid) {
        this.ogcGuid = ogcGuid;
    }

    public String getOgcOrderChildGuid() {
        return ogcOrderChildGuid;
    }

    public void setOgcOrderChildGuid(String ogcOrderChildGuid) {
        this.ogcOrderChildGuid = ogcOrderChildGuid;
    }

    public String getOgcName() {
        return ogcName;
    }

    public void setOgcName(String ogcName) {
        this.ogcName = ogcName;
    }

    public String getOgcClass() {
        return ogcClass;
    }

    public void setOgcClass(String ogcClass) {
        this.ogcClass = ogcClass;
    }

    public String getOgcIdCard() {
        return ogcIdCard;
    }

    public void setOgcIdCard(String ogcIdCard) {
        this.ogcIdCard = ogcIdCard;
    }

    public String getOgcTel() {
        return ogcTel;
    }

    public void setOgcTel(String ogcTel) {
        this.ogcTel = ogcTel;
    }

    public String getOgcShowLabel() {
        return ogcShowLabel;
    }

    public void setOgcShowLabel(String ogcShowLabel) {
        this.ogcShowLabel = ogcShowLabel;
    }

    public String getOgcRemark() {
        return ogcRemark;
    }

    public void setOgcRemark(String ogcRemark) {
        this.ogcRemark = ogcRemark;
    }

    public String getOgcCreateTime() {
        return ogcCreateTime;
    }

    public void setOgcCreateTime(String ogcCreateTime) {
        this.ogcCreateTime = ogcCreateTime;
    }
}
