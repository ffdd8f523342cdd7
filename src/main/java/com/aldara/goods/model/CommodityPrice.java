package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * One dated price of a goods type, as @GoodsController.MemberCommodityPriceList returns it:
 * the day ("yyyy-MM-dd", or "" for a single total) and its price as text.
 */
public class CommodityPrice extends BaseModel {
    private String time;
    private String price;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
