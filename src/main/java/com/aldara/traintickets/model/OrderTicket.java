/*
 * Holds one order's details for a flight or train ticket: order id and state, contact and delivery
 * fields, a list of Ticket entries, several price fields and an error message. Every field is a
 * private value behind a getter and setter pair with no logic. Amounts and dates are stored as
 * strings, so any arithmetic, parsing or formatting is left to callers. A field that was never set
 * reads as null.
 */
package com.aldara.traintickets.model;

import com.aldara.aldara_travel.model.Ticket;
import com.aldara.customviewhelper.BaseModel;

import java.util.List;

/**
 * 机票,火车票对象返回的model
 */

public class OrderTicket extends BaseModel {

    private String orderedId;// 订单ID
    private String telephoneBookings;// 订票电话
    private String ticketPerson;// 订票人电子信箱
    private String votes;// 取票通知
    private String teceiverPhone;//接收人手机
    private String shippingAddress;//接收地址
    private String orderstateNo;//订单状态
    private String remark;//remark
    /**
     * Null until setTicket is called. The getter returns this same list, so changes made through
     * it alter the order.
     */
    private List<Ticket> ticket;
    private String consignee;//收件人
    private String dateOfReceipt;//收货日期
    private String timeOfReceipt;//收货时间
    /**
     * freightMultiples, fare, totalPrice and sendTicketPrice are independent strings. Nothing here
     * checks that totalPrice matches the other amounts.
     */
    private String freightMultiples;// 运费
    private String fare;// 票价
    private String totalPrice;// 应付金额
    private String addressId;    //收件人id
    private String sendTicketPrice;
    /**
     * Holds error text for this order instead of order data, and is null when no message was set.
     */
    private String error_msg;


    /**
     * Each accessor below only reads or writes its field, with no validation or copying.
     */
    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getOrderedId() {
        return orderedId;
    }

    public void setOrderedId(String orderedId) {
        this.orderedId = orderedId;
    }

    public String getTelephoneBookings() {
        return telephoneBookings;
    }

    public void setTelephoneBookings(String telephoneBookings) {
        this.telephoneBookings = telephoneBookings;
    }

    public String getTicketPerson() {
        return ticketPerson;
    }

    public void setTicketPerson(String ticketPerson) {
        this.ticketPerson = ticketPerson;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getFreightMultiples() {
        return freightMultiples;
    }

    public void setFreightMultiples(String freightMultiples) {
        this.freightMultiples = freightMultiples;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDateOfReceipt() {
        return dateOfReceipt;
    }

    public void setDateOfReceipt(String dateOfReceipt) {
        this.dateOfReceipt = dateOfReceipt;
    }

    public String getTimeOfReceipt() {
        return timeOfReceipt;
    }

    public void setTimeOfReceipt(String timeOfReceipt) {
        this.timeOfReceipt = timeOfReceipt;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public List<Ticket> getTicket() {
        return ticket;
    }

    public void setTicket(List<Ticket> ticket) {
        this.ticket = ticket;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTeceiverPhone() {
        return teceiverPhone;
    }

    public void setTeceiverPhone(String teceiverPhone) {
        this.teceiverPhone = teceiverPhone;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getOrderstateNo() {
        return orderstateNo;
    }

    public void setOrderstateNo(String orderstateNo) {
        this.orderstateNo = orderstateNo;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getSendTicketPrice() {
        return sendTicketPrice;
    }

    public void setSendTicketPrice(String sendTicketPrice) {
        this.sendTicketPrice = sendTicketPrice;
    }
}
