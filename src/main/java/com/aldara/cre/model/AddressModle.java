/*
 * Plain mutable container of nine String fields with matching getters and setters. It neither
 * extends BaseModel nor implements an interface, so it carries only what is declared here. No
 * method reads another field, so setters may be called in any order, and a field never set stays
 * null.
 */
package com.aldara.cre.model;

/**
 * 发布订单 填写租金信息选择地址
 */
public class AddressModle {

    private String rscrGuid;
    private String rscrProvince;
    private String rscrCity;
    private String rscrBelongCompany;
    private String rscrPickUpRegion;
    private String rscrDeliveryRegion;
    private String rscrRemark;
    /**
     * rscrCreateTime is stored as an unparsed String, so no date format is checked here. Comparing
     * two values with String.compareTo orders them by characters, not by time.
     */
    private String rscrCreateTime;
    /**
     * tagClassNo follows the same rule as the rscr fields: any String, including null, is accepted
     * and returned unchanged.
     */
    private String tagClassNo;

    public String getRscrGuid() {
        return rscrGuid;
    }

    public void setRscrGuid(String rscrGuid) {
        this.rscrGuid = rscrGuid;
    }

    public String getRscrProvince() {
        return rscrProvince;
    }

    public void setRscrProvince(String rscrProvince) {
        this.rscrProvince = rscrProvince;
    }

    public String getRscrCity() {
        return rscrCity;
    }

    public void setRscrCity(String rscrCity) {
        this.rscrCity = rscrCity;
    }

    public String getRscrBelongCompany() {
        return rscrBelongCompany;
    }

    public void setRscrBelongCompany(String rscrBelongCompany) {
        this.rscrBelongCompany = rscrBelongCompany;
    }

    public String getRscrPickUpRegion() {
        return rscrPickUpRegion;
    }

    public void setRscrPickUpRegion(String rscrPickUpRegion) {
        this.rscrPickUpRegion = rscrPickUpRegion;
    }

    public String getRscrDeliveryRegion() {
        return rscrDeliveryRegion;
    }

    public void setRscrDeliveryRegion(String rscrDeliveryRegion) {
        this.rscrDeliveryRegion = rscrDeliveryRegion;
    }

    public String getRscrRemark() {
        return rscrRemark;
    }

    public void setRscrRemark(String rscrRemark) {
        this.rscrRemark = rscrRemark;
    }

    public String getRscrCreateTime() {
        return rscrCreateTime;
    }

    public void setRscrCreateTime(String rscrCreateTime) {
        this.rscrCreateTime = rscrCreateTime;
    }

    public String getTagClassNo() {
        return tagClassNo;
    }

    public void setTagClassNo(String tagClassNo) {
        this.tagClassNo = tagClassNo;
    }
}
