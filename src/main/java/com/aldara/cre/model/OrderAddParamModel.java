/*
 * Wraps one List of OrderInfoModel behind the ComplexModel type. The getter returns the stored
 * list itself, so changes made to it elsewhere show through here.
 */
package com.aldara.cre.model;

import com.aldara.model.ComplexModel;

import java.util.List;

public class OrderAddParamModel implements ComplexModel {

    private List<OrderInfoModel> ordermodel;

    public List<OrderInfoModel> getOrdermodel() {
        return ordermodel;
    }

    public void setOrdermodel(List<OrderInfoModel> ordermodel) {
        this.ordermodel = ordermodel;
    }
}
