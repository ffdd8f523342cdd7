/*
 * Holds one price entry of a goods item together with the pricing-type fields read alongside it:
 * order number, name, settlement type, billing type and billing unit. gpPrice is a float, and
 * gpPriceList holds further prices as string pairs. Lists of these objects sit in RcCarsDetail as
 * before and after prices. The class only stores and returns values.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.HashMap;

public class GsGoodsPrice extends BaseModel {

    private int gpId;//" 主键Id int ",
    private String gpGuid;//" uniqueidentifier ",
    private int gcpcid;//" 商品计价类型表Id int ",
    private String gcpcGuid;//" uniqueidentifier ",
    /**
     * A float, so callers comparing or summing prices work in float precision; for example 0.1f +
     * 0.2f is not exactly 0.3f.
     */
    private float gpPrice;//" decimal ",
    private int gcpcNo;//" 顺序号 int ",
    private String gcpcName;//" 商品计价类型说明 ",
    private int gcpcSettlement;//" 计价结算类型 ",
    /**
     * The column note describes only the values 0 and 1. The class stores any int without
     * checking, and gcpcBillingUnit is set separately, so the two are not kept in step here.
     */
    private int gcpcBillingType;//" 计价类型：0：天，1：小时 ",
    private String gcpcBillingUnit;//" 计价单位：天，小时 "
    /**
     * Null until setGpPriceList is called. The setter keeps the caller's map reference, so later
     * changes to that map show through getGpPriceList.
     */
    private HashMap<String,String> gpPriceList;

    public float getGpPrice() {
        return gpPrice;
    }

    public void setGpPrice(float gpPrice) {
        this.gpPrice = gpPrice;
    }

    public String getGcpcName() {
        return gcpcName;
    }

    public void setGcpcName(String gcpcName) {
        this.gcpcName = gcpcName;
    }

    public int getGpId() {
        return gpId;
    }

    public void setGpId(int gpId) {
        this.gpId = gpId;
    }

    public String getGpGuid() {
        return gpGuid;
    }

    public void setGpGuid(String gpGuid) {
        this.gpGuid = gpGuid;
    }

    public int getGcpcid() {
        return gcpcid;
    }

    public void setGcpcid(int gcpcid) {
        this.gcpcid = gcpcid;
    }

    public String getGcpcGuid() {
        return gcpcGuid;
    }

    public void setGcpcGuid(String gcpcGuid) {
        this.gcpcGuid = gcpcGuid;
    }

    public int getGcpcNo() {
        return gcpcNo;
    }

    public void setGcpcNo(int gcpcNo) {
        this.gcpcNo = gcpcNo;
    }

    public int getGcpcSettlement() {
        return gcpcSettlement;
    }

    public void setGcpcSettlement(int gcpcSettlement) {
        this.gcpcSettlement = gcpcSettlement;
    }

    public int getGcpcBillingType() {
        return gcpcBillingType;
    }

    public void setGcpcBillingType(int gcpcBillingType) {
        this.gcpcBillingType = gcpcBillingType;
    }

    public String getGcpcBillingUnit() {
        return gcpcBillingUnit;
    }

    public void setGcpcBillingUnit(String gcpcBillingUnit) {
        this.gcpcBillingUnit = gcpcBillingUnit;
    }

    public HashMap<String, String> getGpPriceList() {
        return gpPriceList;
    }

    public void setGpPriceList(HashMap<String, String> gp_price_list) {
        this.gpPriceList = gp_price_list;
    }
}
