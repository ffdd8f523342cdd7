/*
 * Holds one passenger row for a ticket order as strings: name, ID number, seat type, price,
 * passenger ticket type and error_msg. The accessors only store and return fields, so cPrice must
 * be parsed before it can be summed.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

public class TicketContacts extends BaseModel {
    private String name;//乘客名称
    private String cIDcard;//乘客身份证号
    private String seatType;//座位类型
    private String cPrice;//乘客价格
    private String cPassengerType;//乘客票种
    /**
     * error_msg has no field comment of its own, and no method here sets it except setError_msg,
     * so it is null until that is called.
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
