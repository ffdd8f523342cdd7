/*
 * Holds one order row as plain strings: ids, name, number, amount paid, goods message, begin and
 * end dates, creation time, two further guids, take and return addresses and one photo value. It
 * extends BaseModel and has no logic beyond getters and setters, so money and dates stay unparsed
 * text and any setter accepts null or empty input.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 进出车Model
 */
public class OrderCarModel extends BaseModel
{
    /**
     * orderId and orderGuid are separate fields with independent setters; nothing here keeps them
     * consistent.
     */
    private String orderId;
    private String orderGuid;
    private String orderName;
    private String orderNumber;
    /**
     * Text, not a number; callers must parse it before any arithmetic, and a malformed value only
     * fails at that point.
     */
    private String orderRealPay;//实付金额
    private String orderchildGoodsMsg;//车型
    /**
     * Begin and end dates are stored as given; this class does not compare them or check their
     * format.
     */
    private String orderchildBeginDate;
    private String orderchildEndDate;
    private String orderCreateTime;//订单创建时间
    /**
     * gtgGuid and gtGuid are distinct fields; passing a value to the wrong setter goes unnoticed
     * because both take String.
     */
    private String gtgGuid;
    private String gtGuid;
    private String takeAddress; //收车地址
    private String returnAddress;//还车地址
    /**
     * A single string, unlike the photo list in LetterDetailsModel.
     */
    private String gsGoodsPhoto;// 图片

    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public String getOrderGuid()
    {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid)
    {
        this.orderGuid = orderGuid;
    }

    public String getOrderName()
    {
        return orderName;
    }

    public void setOrderName(String orderName)
    {
        this.orderName = orderName;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public String getOrderRealPay()
    {
        return orderRealPay;
    }

    public void setOrderRealPay(String orderRealPay)
    {
        this.orderRealPay = orderRealPay;
    }

    public String getOrderchildGoodsMsg()
    {
        return orderchildGoodsMsg;
    }

    public void setOrderchildGoodsMsg(String orderchildGoodsMsg)
    {
        this.orderchildGoodsMsg = orderchildGoodsMsg;
    }

    public String getOrderchildBeginDate()
    {
        return orderchildBeginDate;
    }

    public void setOrderchildBeginDate(String orderchildBeginDate)
    {
        this.orderchildBeginDate = orderchildBeginDate;
    }

    public String getOrderchildEndDate()
    {
        return orderchildEndDate;
    }

    public void setOrderchildEndDate(String orderchildEndDate)
    {
        this.orderchildEndDate = orderchildEndDate;
    }

    public String getOrderCreateTime()
    {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime)
    {
        this.orderCreateTime = orderCreateTime;
    }

    public String getGtgGuid()
    {
        return gtgGuid;
    }

    public void setGtgGuid(String gtgGuid)
    {
        this.gtgGuid = gtgGuid;
    }

    public String getGtGuid()
    {
        return gtGuid;
    }

    public void setGtGuid(String gtGuid)
    {
        this.gtGuid = gtGuid;
    }

    public String getTakeAddress()
    {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress)
    {
        this.takeAddress = takeAddress;
    }

    public String getReturnAddress()
    {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress)
    {
        this.returnAddress = returnAddress;
    }

    public String getGsGoodsPhoto()
    {
        return gsGoodsPhoto;
    }

    public void setGsGoodsPhoto(String gsGoodsPhoto)
    {
        this.gsGoodsPhoto = gsGoodsPhoto;
    }
}
