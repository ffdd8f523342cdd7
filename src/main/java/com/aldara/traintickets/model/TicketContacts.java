/*
 * Holds one passenger entered for a ticket order: name, ID card number, seat type, price and
 * passenger type as strings, plus an error message. The fields match TicketPassgerModel, except
 * that the name field has no c prefix and there is no cid or compareModels.
 */
package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 功能描述： 新增联系人对象
 */
public class TicketContacts extends BaseModel {
    // cName
    private String name;
    // cIDcard
    private String cIDcard;
    // 无座
    private String seatType;
    // 价格
    private String cPrice;
    // 成人票
    private String cPassengerType;
    /**
     * Error text tied to this contact, null when none was set.
     */
    private String error_msg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getcIDcard() {
        return cIDcard;
    }

    public void setcIDcard(String cIDcard) {
        this.cIDcard = cIDcard;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getcPassengerType() {
        return cPassengerType;
    }

    public void setcPassengerType(String cPassengerType) {
        this.cPassengerType = cPassengerType;
    }

    public String getcPrice() {
        return cPrice;
    }

    public void setcPrice(String cPrice) {
        this.cPrice = cPrice;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
