/*
 * Groups what one order request needs for a goods item: category and shop keys, goods key and
 * name, class number and a unit price. All six values are Strings passed through plain getters and
 * setters, so the price is text and must be parsed before any arithmetic.
 */
package com.aldara.goods.model;

//添加付款订单
public class ReservationModel {
    /** 产品分类id*/
    private String gcGuid;

    /**
     *商店标识
     */
    private String abGuid;

    /**
     *商品标识 
     */
    private String gGuid;

    /**
     *商品名称 
     */
    private String gName;

    /**
     * 分类标识
     */
    private String gcClassNo;

    /**
     * 单价
     */
    private String gDayPrice;

    public String getgGuid() {
        return gGuid;
    }

    public void setgGuid(String gGuid) {
        this.gGuid = gGuid;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getGcGuid() {
        return gcGuid;
    }

    public void setGcGuid(String gcGuid) {
        this.gcGuid = gcGuid;
    }

    public String getAbGuid() {
        return abGuid;
    }

    public void setAbGuid(String abGuid) {
        this.abGuid = abGuid;
    }

    public String getGcClassNo() {
        return gcClassNo;
    }

    public void setGcClassNo(String gcClassNo) {
        this.gcClassNo = gcClassNo;
    }

    public String getgDayPrice() {
        return gDayPrice;
    }

    public void setgDayPrice(String gDayPrice) {
        this.gDayPrice = gDayPrice;
    }
}
