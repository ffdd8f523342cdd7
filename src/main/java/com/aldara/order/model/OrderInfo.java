package com.aldara.order.model;

public class OrderInfo {

    private MyDate date;
    /**
     * Package-private constructor, so only classes in com.aldara.order.model can create an
     * instance directly.
     */
    OrderInfo(){}

    public MyDate getDate() {
        return date;
    }

    public void setDate(MyDate date) {
        this.date = date;
    }
}
