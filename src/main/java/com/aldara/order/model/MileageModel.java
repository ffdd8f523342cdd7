/*
 * Bundles a list of OrderChildPriceModel entries, a list of OrderChildCashPledgeModel entries and
 * one goods-message string under BaseModel. It has accessors only: both lists start null, and the
 * getters hand back the stored references, so callers share the lists rather than copies.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

/**
 * 价格Model
 *
 */
public class MileageModel extends BaseModel
{

    private List<OrderChildPriceModel> orderChildPrice;
    private List<OrderChildCashPledgeModel> orderChildCashPledge;
    private String orderchildGoodsMsg;

    public List<OrderChildPriceModel> getOrderChildPrice()
    {
        return orderChildPrice;
    }

    public void setOrderChildPrice(List<OrderChildPriceModel> orderChildPrice)
    {
        this.orderChildPrice = orderChildPrice;
    }

    public List<OrderChildCashPledgeModel> getOrderChildCashPledge()
    {
        return orderChildCashPledge;
    }

    public void setOrderChildCashPledge(List<OrderChildCashPledgeModel> orderChildCashPledge)
    {
        this.orderChildCashPledge = orderChildCashPledge;
    }

    public String getOrderchildGoodsMsg()
    {
        return orderchildGoodsMsg;
    }

    public void setOrderchildGoodsMsg(String orderchildGoodsMsg)
    {
        this.orderchildGoodsMsg = orderchildGoodsMsg;
    }
}
