/*
 * Wraps a list of OrderGsGoodsType entries, reached through the public field or its accessors; the
 * list starts null.
 */
package com.aldara.order.model;

import java.util.List;

public class OrderGoodsModel {

    public List<OrderGsGoodsType> gsGoodsType;

    public List<OrderGsGoodsType> getGsGoodsType() {
        return gsGoodsType;
    }

    public void setGsGoodsType(List<OrderGsGoodsType> gsGoodsType) {
        this.gsGoodsType = gsGoodsType;
    }
}
