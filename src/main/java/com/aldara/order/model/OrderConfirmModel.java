/*
 * Holds what an order confirmation step shows: template name, total and prepaid amounts, person
 * limits, an insurance count and unit, a sort value, a selection index, and lists of display rows
 * and price rows. It has getters and setters only, and the defaults set here are what a caller
 * sees before any setter runs.
 */
package com.aldara.order.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认Model
 *
 */
public class OrderConfirmModel
{
    private String optType;
    private String OrderTemplateMsg;//商品类型名称
    /**
     * Amounts are binary float, so a value such as 0.1 is stored only approximately, and sums of
     * several values can show rounding.
     */
    private float OrderTemplateTotal;//套餐价格
    private float OrderTemplateRelPay;//预付费用
    private int orderTemplateSelect;
    private int OrderTemplateMax;//最多人数
    private int OrderTemplateMin;//最少人数
    /**
     * Starts at -1 rather than 0, so a fresh instance reports -1 until setOrderTemplateNum is
     * called.
     */
    private int OrderTemplateNum = -1;//保险价格数量
    /**
     * Starts as an empty string rather than null.
     */
    private String OrderTemplateUnit = "";//保险价格单位
    private int OrderTemplateSort;//排序方式
    /**
     * Both lists start empty, so the getters never return null unless a setter stores null; the
     * getters return these same lists, so callers may add rows directly.
     */
    private List<OrderConfirmShowModel> showModels = new ArrayList<OrderConfirmShowModel>();
    private List<OrderConfirmPriceModel> priceModels = new ArrayList<OrderConfirmPriceModel>();

    public String getOrderTemplateMsg()
    {
        return OrderTemplateMsg;
    }

    public void setOrderTemplateMsg(String orderTemplateMsg)
    {
        // The field name starts with a capital letter, so it differs in case from the parameter
        // and needs no this prefix.
        OrderTemplateMsg = orderTemplateMsg;
    }

    public float getOrderTemplateTotal()
    {
        return OrderTemplateTotal;
    }

    public void setOrderTemplateTotal(float orderTemplateTotal)
    {
        OrderTemplateTotal = orderTemplateTotal;
    }

    public float getOrderTemplateRelPay()
    {
        return OrderTemplateRelPay;
    }

    public void setOrderTemplateRelPay(float orderTemplateRelPay)
    {
        OrderTemplateRelPay = orderTemplateRelPay;
    }

    public int getOrderTemplateMax()
    {
        return OrderTemplateMax;
    }

    public void setOrderTemplateMax(int orderTemplateMax)
    {
        OrderTemplateMax = orderTemplateMax;
    }

    public int getOrderTemplateMin()
    {
        return OrderTemplateMin;
    }

    public void setOrderTemplateMin(int orderTemplateMin)
    {
        OrderTemplateMin = orderTemplateMin;
    }

    public int getOrderTemplateNum()
    {
        return OrderTemplateNum;
    }

    public void setOrderTemplateNum(int orderTemplateNum)
    {
        OrderTemplateNum = orderTemplateNum;
    }

    public String getOrderTemplateUnit()
    {
        return OrderTemplateUnit;
    }

    public void setOrderTemplateUnit(String orderTemplateUnit)
    {
        OrderTemplateUnit = orderTemplateUnit;
    }

    public int getOrderTemplateSort()
    {
        return OrderTemplateSort;
    }

    public void setOrderTemplateSort(int orderTemplateSort)
    {
        OrderTemplateSort = orderTemplateSort;
    }

    public List<OrderConfirmShowModel> getShowModels()
    {
        return showModels;
    }

    public void setShowModels(List<OrderConfirmShowModel> showModels)
    {
        this.showModels = showModels;
    }

    public List<OrderConfirmPriceModel> getPriceModels()
    {
        return priceModels;
    }

    public void setPriceModels(List<OrderConfirmPriceModel> priceModels)
    {
        this.priceModels = priceModels;
    }

    public int getOrderTemplateSelect()
    {
        return orderTemplateSelect;
    }

    public void setOrderTemplateSelect(int orderTemplateSelect)
    {
        this.orderTemplateSelect = orderTemplateSelect;
    }

    public String getOptType()
    {
        return optType;
    }

    public void setOptType(String optType)
    {
        this.optType = optType;
    }
}
