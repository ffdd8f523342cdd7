/*
 * Holds one goods attribute as a name and a value. Both are public strings, so the setters do
 * nothing beyond a direct field write.
 */
package com.aldara.order.model;

public class OrderGsGoodsTypeDet {

    public String gtdgctdName; //商品属性名
    public String gctdNo; //相关属性值

    public String getGtdgctdName() {
        return gtdgctdName;
    }

    public void setGtdgctdName(String gtdgctdName) {
        this.gtdgctdName = gtdgctdName;
    }

    public String getGctdNo() {
        return gctdNo;
    }

    public void setGctdNo(String gctdNo) {
        this.gctdNo = gctdNo;
    }
}
