/*
 * Mutable bean of twenty-one String fields that extends BaseModel and implements ComplexModel,
 * with one getter and one setter per field. receiptAddress sits beside separate province, city,
 * region, street, doorplate and detailed-address fields, and no method derives any of them from
 * the others. A caller that changes one part must therefore update any related field itself if
 * they are to agree. Accessors are declared in a different order from the fields, which has no
 * effect on behaviour.
 */
package com.aldara.cre.model;

import com.aldara.customviewhelper.BaseModel;
import com.aldara.model.ComplexModel;

/**
 * 转运   单个实体类
 */
public class CreOrderReceiptModel extends BaseModel implements ComplexModel {

    /**
     * aaGuid is the only field without the receipt prefix, and its accessors give it the bean
     * property name aaGuid. EditAddressModle uses the same name, so copying between the two by
     * matching names would carry it across.
     */
    private String aaGuid;
    private String receiptProvince;//省
    private String receiptRegion;//区县
    private String receiptId;
    private String receiptGuid;//	转运信息地址编号
    /**
     * receiptorderGuid and receiptorderId use a lowercase o, so their JavaBean property names are
     * receiptorderGuid and receiptorderId. Renaming the accessors to receiptOrderGuid would change
     * the property name as well.
     */
    private String receiptorderGuid;//	订单编号
    private String receiptAddress;//	地址全称
    private String receiptName;//	收车联系人
    private String receiptTel;//	联系电话
    private String receiptRemark;//	备注信息
    /**
     * receiptDeleted is a plain String, so any marker value is accepted. This class does not hide
     * or drop instances based on it.
     */
    private String receiptDeleted;
    /**
     * The send moment is split across receiptSendDate and receiptSendTime, both free text. Nothing
     * combines or checks them, so a date with no time, or a time with no date, is stored as given.
     */
    private String receiptSendDate;//	转运时间
    private String receiptSendTime;
    private String receiptIdentity;
    private String receiptDetailedAddress;//详细地址
    /**
     * receiptLat and receiptLng are strings, so a pair such as "31.23" and "121.47" must be parsed
     * by the caller before use. Neither setter rejects non-numeric text.
     */
    private String receiptLat;//	纬度
    private String receiptLng;//	经度
    private String receiptCity;//	市
    private String receiptStreet;//	街道
    private String receiptDoorplate;//	门牌号
    private String receiptorderId;

    public String getAaGuid() {
        return aaGuid;
    }

    public void setAaGuid(String aaGuid) {
        this.aaGuid = aaGuid;
    }

    public String getReceiptProvince() {
        return receiptProvince;
    }

    public void setReceiptProvince(String receiptProvince) {
        this.receiptProvince = receiptProvince;
    }

    public String getReceiptRegion() {
        return receiptRegion;
    }

    public void setReceiptRegion(String receiptRegion) {
        this.receiptRegion = receiptRegion;
    }

    public String getReceiptIdentity() {
        return receiptIdentity;
    }

    public void setReceiptIdentity(String receiptIdentity) {
        this.receiptIdentity = receiptIdentity;
    }

    public String getReceiptGuid() {
        return receiptGuid;
    }

    public void setReceiptGuid(String receiptGuid) {
        this.receiptGuid = receiptGuid;
    }

    public String getReceiptorderGuid() {
        return receiptorderGuid;
    }

    public void setReceiptorderGuid(String receiptorderGuid) {
        this.receiptorderGuid = receiptorderGuid;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getReceiptTel() {
        return receiptTel;
    }

    public void setReceiptTel(String receiptTel) {
        this.receiptTel = receiptTel;
    }

    public String getReceiptRemark() {
        return receiptRemark;
    }

    public void setReceiptRemark(String receiptRemark) {
        this.receiptRemark = receiptRemark;
    }

    public String getReceiptSendDate() {
        return receiptSendDate;
    }

    public void setReceiptSendDate(String receiptSendDate) {
        this.receiptSendDate = receiptSendDate;
    }

    public String getReceiptSendTime() {
        return receiptSendTime;
    }

    public void setReceiptSendTime(String receiptSendTime) {
        this.receiptSendTime = receiptSendTime;
    }

    public String getReceiptDetailedAddress() {
        return receiptDetailedAddress;
    }

    public void setReceiptDetailedAddress(String receiptDetailedAddress) {
        this.receiptDetailedAddress = receiptDetailedAddress;
    }

    public String getReceiptLat() {
        return receiptLat;
    }

    public void setReceiptLat(String receiptLat) {
        this.receiptLat = receiptLat;
    }

    public String getReceiptLng() {
        return receiptLng;
    }

    public void setReceiptLng(String receiptLng) {
        this.receiptLng = receiptLng;
    }

    public String getReceiptCity() {
        return receiptCity;
    }

    public void setReceiptCity(String receiptCity) {
        this.receiptCity = receiptCity;
    }

    public String getReceiptStreet() {
        return receiptStreet;
    }

    public void setReceiptStreet(String receiptStreet) {
        this.receiptStreet = receiptStreet;
    }

    public String getReceiptDoorplate() {
        return receiptDoorplate;
    }

    public void setReceiptDoorplate(String receiptDoorplate) {
        this.receiptDoorplate = receiptDoorplate;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public String getReceiptDeleted() {
        return receiptDeleted;
    }

    public void setReceiptDeleted(String receiptDeleted) {
        this.receiptDeleted = receiptDeleted;
    }

    public String getReceiptorderId() {
        return receiptorderId;
    }

    public void setReceiptorderId(String receiptorderId) {
        this.receiptorderId = receiptorderId;
    }

}
