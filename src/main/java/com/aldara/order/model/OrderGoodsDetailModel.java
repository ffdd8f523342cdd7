/*
 * Holds one order's detail as flat fields: order identifiers and totals, one child line's goods
 * attributes and dates, a goods type with its price figures, an address block with name, phone and
 * coordinates, and four lists of name/value pairs. Every field is private and has a plain getter
 * and setter. None of the methods here computes, checks or converts anything, so amounts, dates
 * and coordinates stay exactly the strings they were set with. The four lists have no initializer,
 * so their getters return null until a setter runs.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

/**
 * Mutable and unsynchronized: an instance changed on one thread and read on another needs outside
 * coordination.
 */
public class OrderGoodsDetailModel extends BaseModel {
    private String orderId;
    private String orderGuid;
    private String orderuserId;
    private String ordergcGuid;
    /**
     * Money amounts such as orderTotal, orderRealPay, gtPrice and gtPriceTotal are strings, so
     * callers must parse them before doing arithmetic; nothing here checks their format.
     */
    private String orderTotal;
    /**
     * The order state is an int here, so an unset state reads as 0, while OrderInfoModel keeps its
     * state as a String.
     */
    private int orderstateNo;
    private String orderDrawback;
    private String orderCreateTime;
    private String orderchildNum;
    private String orderName;
    private String orderPayType;
    private String orderNumber;
    private String orderRealPay;
    private String orderchildGoodsAttr;
    private String orderchildGoodsMsg;
    private String orderchildBeginDate;
    private String orderchildEndDate;
    private String orderchildGuid;
    private String gtGuid;
    private String gGuid;
    private String gName;
    private String gtPrice;
    private String gtUnit;
    private String gtPriceTotal;
    private String gsGoodsPhoto;
    /**
     * Nothing keeps days consistent with the begin and end dates; each is set on its own.
     */
    private String days;
    private String target;
    private String abName;
    private String abTel;
    private String abAddress;
    /**
     * Latitude and longitude are strings, so any map or distance use must parse them and handle
     * null or non-numeric text itself.
     */
    private String abLat;
    private String abLng;
    /**
     * These six fields start with a capital letter. Their setters assign without this. because the
     * lowercase parameter name differs; renaming a parameter to match its field exactly would turn
     * the line into a self-assignment that leaves the field unchanged.
     */
    private String IdentityCode;
    private String IsServer;
    /**
     * Each list holds name/value pairs of the inner type. All four start null, so callers must
     * null-check before iterating.
     */
    private List<OrderBaseModel> Goodstype;
    private List<OrderBaseModel> Server;
    private List<OrderBaseModel> Seposit;
    private List<OrderBaseModel> OtherCost;

    /**
     * This is an inner, non-static class, so each instance keeps a reference to an enclosing
     * OrderGoodsDetailModel. Code outside this class must create it through an outer instance, as
     * outer.new OrderBaseModel().
     */
    public class OrderBaseModel{
        /**
         * Name and Value are free text with no checks, and nothing stops the same name from
         * appearing twice in one list.
         */
        private String Name;
        private String Value;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    public String getOrderuserId() {
        return orderuserId;
    }

    public void setOrderuserId(String orderuserId) {
        this.orderuserId = orderuserId;
    }

    public String getOrdergcGuid() {
        return ordergcGuid;
    }

    public void setOrdergcGuid(String ordergcGuid) {
        this.ordergcGuid = ordergcGuid;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public int getOrderstateNo() {
        return orderstateNo;
    }

    public void setOrderstateNo(int orderstateNo) {
        this.orderstateNo = orderstateNo;
    }

    public String getOrderRealPay() {
        return orderRealPay;
    }

    public void setOrderRealPay(String orderRealPay) {
        this.orderRealPay = orderRealPay;
    }

    public String getOrderDrawback() {
        return orderDrawback;
    }

    public void setOrderDrawback(String orderDrawback) {
        this.orderDrawback = orderDrawback;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderchildNum() {
        return orderchildNum;
    }

    public void setOrderchildNum(String orderchildNum) {
        this.orderchildNum = orderchildNum;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderchildGuid() {
        return orderchildGuid;
    }

    public void setOrderchildGuid(String orderchildGuid) {
        this.orderchildGuid = orderchildGuid;
    }

    public String getOrderchildGoodsAttr() {
        return orderchildGoodsAttr;
    }

    public void setOrderchildGoodsAttr(String orderchildGoodsAttr) {
        this.orderchildGoodsAttr = orderchildGoodsAttr;
    }

    public String getOrderchildGoodsMsg() {
        return orderchildGoodsMsg;
    }

    public void setOrderchildGoodsMsg(String orderchildGoodsMsg) {
        this.orderchildGoodsMsg = orderchildGoodsMsg;
    }

    public String getOrderchildBeginDate() {
        return orderchildBeginDate;
    }

    public void setOrderchildBeginDate(String orderchildBeginDate) {
        this.orderchildBeginDate = orderchildBeginDate;
    }

    public String getOrderchildEndDate() {
        return orderchildEndDate;
    }

    public void setOrderchildEndDate(String orderchildEndDate) {
        this.orderchildEndDate = orderchildEndDate;
    }

    public String getGtGuid() {
        return gtGuid;
    }

    public void setGtGuid(String gtGuid) {
        this.gtGuid = gtGuid;
    }

    /**
     * These accessor names keep the field's lowercase g (getgGuid, setgGuid, getgName, setgName),
     * so callers and any name-based mapping must use these exact spellings.
     */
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

    public String getGtPrice() {
        return gtPrice;
    }

    public void setGtPrice(String gtPrice) {
        this.gtPrice = gtPrice;
    }

    public String getGtUnit() {
        return gtUnit;
    }

    public void setGtUnit(String gtUnit) {
        this.gtUnit = gtUnit;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getGtPriceTotal() {
        return gtPriceTotal;
    }

    public void setGtPriceTotal(String gtPriceTotal) {
        this.gtPriceTotal = gtPriceTotal;
    }

    public String getGsGoodsPhoto() {
        return gsGoodsPhoto;
    }

    public void setGsGoodsPhoto(String gsGoodsPhoto) {
        this.gsGoodsPhoto = gsGoodsPhoto;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAbName() {
        return abName;
    }

    public void setAbName(String abName) {
        this.abName = abName;
    }

    public String getAbTel() {
        return abTel;
    }

    public void setAbTel(String abTel) {
        this.abTel = abTel;
    }

    public String getAbAddress() {
        return abAddress;
    }

    public void setAbAddress(String abAddress) {
        this.abAddress = abAddress;
    }

    public String getAbLat() {
        return abLat;
    }

    public void setAbLat(String abLat) {
        this.abLat = abLat;
    }

    public String getAbLng() {
        return abLng;
    }

    public void setAbLng(String abLng) {
        this.abLng = abLng;
    }

    public String getIdentityCode() {
        return IdentityCode;
    }

    public void setIdentityCode(String identityCode) {
        IdentityCode = identityCode;
    }

    public String getIsServer() {
        return IsServer;
    }

    public void setIsServer(String isServer) {
        IsServer = isServer;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this model; it returns
     * null if no list was set.
     */
    public List<OrderBaseModel> getGoodstype() {
        return Goodstype;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getGoodstype.
     */
    public void setGoodstype(List<OrderBaseModel> goodstype) {
        Goodstype = goodstype;
    }

    public List<OrderBaseModel> getServer() {
        return Server;
    }

    public void setServer(List<OrderBaseModel> server) {
        Server = server;
    }

    public List<OrderBaseModel> getSeposit() {
        return Seposit;
    }

    public void setSeposit(List<OrderBaseModel> seposit) {
        Seposit = seposit;
    }

    public List<OrderBaseModel> getOtherCost() {
        return OtherCost;
    }

    public void setOtherCost(List<OrderBaseModel> otherCost) {
        OtherCost = otherCost;
    }
}
