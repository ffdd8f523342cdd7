/*
 * Holds the fields of one ticket order as plain values behind getters and setters, and adds no
 * logic of its own. Every scalar field is a String, prices and counts included, so callers must
 * parse before doing any arithmetic, and any field never set reads as null. The one collection,
 * the Ticket list, is stored and returned by reference, so a change made through either side shows
 * in the other. No setter checks its input, and no method reads one field to derive another.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

public class OrderTicket extends BaseModel {
    private String shippingAddress;
    private String addressId;
    /**
     * freightMultiples, fare and totalPrice are separate strings, and nothing here computes
     * totalPrice from the other two, so a caller that changes fare must also set totalPrice
     * itself.
     */
    private String freightMultiples;
    private String fare;
    private String totalPrice;
    /**
     * dateOfReceipt and timeOfReceipt are kept as two strings with no format check, so any
     * combining or parsing is left to the caller.
     */
    private String dateOfReceipt;
    private String timeOfReceipt;
    private String remark;
    private String orderedId;
    private String telephoneBookings;
    private String ticketPerson;
    private String votes;
    private String consignee;
    /**
     * teceiverPhone is spelled this way in the field and in both accessors, so any code or data
     * bound by that name must match it exactly.
     */
    private String teceiverPhone;
    private String sendTicketPrice;
    private List<Ticket> ticket;
    private String orderstateNo;
    /**
     * Nothing here sets error_msg from orderstateNo or the reverse; each holds only what its last
     * setter call stored.
     */
    private String error_msg;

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
