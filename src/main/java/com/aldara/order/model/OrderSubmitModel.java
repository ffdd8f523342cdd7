/*
 * Pairs a total, kept as a String, with a list of OrderSubDetailModel entries. The total is not
 * derived from the list, so the caller must keep the two consistent.
 */
package com.aldara.order.model;

import java.util.List;

/**
 * 提交订单model
 *
 */
public class OrderSubmitModel {
    private String total;

    private List<OrderSubDetailModel> orderSubModel;

    public List<OrderSubDetailModel> getOrderSubModel() {
        return orderSubModel;
    }

    public void setOrderSubModel(List<OrderSubDetailModel> orderSubModel) {
        this.orderSubModel = orderSubModel;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
