/*
 * Carries the data of one order's detail view: identifiers, creation time and countdown as text,
 * price, photos, sender and receiver records, evaluation, logistics entries, spread entries and
 * insurance codes. It extends BaseModel and is Serializable. Every method is a plain getter or
 * setter with no computation or validation, so any setter accepts null. No serialVersionUID is
 * declared, so Java serialization computes one from the class shape, and adding or removing a
 * field stops previously serialized instances from loading.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;
import com.aldara.order.detail.custom.view.model.State;

import java.io.Serializable;
import java.util.List;

/**
 * 穿透信息
 *
 */
public class LetterDetailsModel extends BaseModel implements Serializable
{
    private String orderNumber;//条码
    /**
     * state, sendPerson, receivePerson, evaluateList, logisticsInfo and spreadList have no access
     * modifier, so any class in com.aldara.order.model can read or replace them directly without
     * going through the setters.
     */
    State state;
    private String orderCreateTime;//下单时间
    private PriceModel priceModel;
    /**
     * Each element is an inner GoodsPhoto, which keeps a hidden reference to the
     * LetterDetailsModel it was created from; that need not be this instance.
     */
    private List<GoodsPhoto> goodsPhoto;//图片
    /**
     * sendPerson and receivePerson share the type CreOrderReceiptModel; only the field chosen
     * tells the two roles apart.
     */
    CreOrderReceiptModel sendPerson;
    CreOrderReceiptModel receivePerson;
    /**
     * Despite its name this holds a single UserEvaluationModel, not a list.
     */
    UserEvaluationModel evaluateList;
    List<CreLogisticsInfoModel> logisticsInfo;
    List<CreSpreadActionDedails> spreadList;
    private String countdown;//倒计时
    private String gName;//商品名称
    private String orderchildGoodsMsg;//型号
    private String orderchildNum;//数量
    private CreAbModel abModel;
    private String gcClassNo; //保险
    private String gcGuid; //保险
    private String orderGuid;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this model; it is null until setSpreadList is called.
     */
    public List<CreSpreadActionDedails> getSpreadList()
    {
        return spreadList;
    }

    public void setSpreadList(List<CreSpreadActionDedails> spreadList)
    {
        this.spreadList = spreadList;
    }

    public List<CreLogisticsInfoModel> getLogisticsInfo()
    {
        return logisticsInfo;
    }

    public void setLogisticsInfo(List<CreLogisticsInfoModel> logisticsInfo)
    {
        this.logisticsInfo = logisticsInfo;
    }

    public CreOrderReceiptModel getReceivePerson()
    {
        return receivePerson;
    }

    public void setReceivePerson(CreOrderReceiptModel receivePerson)
    {
        this.receivePerson = receivePerson;
    }

    public CreOrderReceiptModel getSendPerson()
    {
        return sendPerson;
    }

    public void setSendPerson(CreOrderReceiptModel sendPerson)
    {
        this.sendPerson = sendPerson;
    }

    public List<GoodsPhoto> getGoodsPhoto()
    {
        return goodsPhoto;
    }

    public void setGoodsPhoto(List<GoodsPhoto> goodsPhoto)
    {
        this.goodsPhoto = goodsPhoto;
    }

    public String getgName()
    {
        return gName;
    }

    public void setgName(String gName)
    {
        this.gName = gName;
    }

    public String getOrderchildGoodsMsg()
    {
        return orderchildGoodsMsg;
    }

    public void setOrderchildGoodsMsg(String orderchildGoodsMsg)
    {
        this.orderchildGoodsMsg = orderchildGoodsMsg;
    }

    public String getOrderchildNum()
    {
        return orderchildNum;
    }

    public void setOrderchildNum(String orderchildNum)
    {
        this.orderchildNum = orderchildNum;
    }

    public PriceModel getPriceModel()
    {
        return priceModel;
    }

    public void setPriceModel(PriceModel priceModel)
    {
        this.priceModel = priceModel;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public String getOrderCreateTime()
    {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime)
    {
        this.orderCreateTime = orderCreateTime;
    }

    public String getCountdown()
    {
        return countdown;
    }

    public void setCountdown(String countdown)
    {
        this.countdown = countdown;
    }

    public CreAbModel getAbModel()
    {
        return abModel;
    }

    public void setAbModel(CreAbModel abModel)
    {
        this.abModel = abModel;
    }

    public UserEvaluationModel getEvaluateList()
    {
        return evaluateList;
    }

    public void setEvaluateList(UserEvaluationModel evaluateList)
    {
        this.evaluateList = evaluateList;
    }

    public State getState()
    {
        return state;
    }

    public void setState(State state)
    {
        this.state = state;
    }

    public String getOrderGuid()
    {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid)
    {
        this.orderGuid = orderGuid;
    }

    public String getGcClassNo()
    {
        return gcClassNo;
    }

    public void setGcClassNo(String gcClassNo)
    {
        this.gcClassNo = gcClassNo;
    }

    public String getGcGuid()
    {
        return gcGuid;
    }

    public void setGcGuid(String gcGuid)
    {
        this.gcGuid = gcGuid;
    }

    /**
     * This is a non-static inner class, so every GoodsPhoto needs an enclosing LetterDetailsModel
     * to be created, for example outer.new GoodsPhoto(). It declares Serializable itself.
     */
    public class GoodsPhoto implements Serializable
    {
        /**
         * Serializing a GoodsPhoto also writes its enclosing LetterDetailsModel through the
         * implicit outer reference, so the whole enclosing model goes into the stream with it.
         */
        private String goodsphoto;

        public String getGoodsphoto()
        {
            return goodsphoto;
        }

        public void setGoodsphoto(String goodsphoto)
        {
            this.goodsphoto = goodsphoto;
        }
    }

}
