/*
 * Groups the figures for a price-difference adjustment: weights and unit prices as KeyValue
 * objects, the difference amount and piNo as Strings, a list of display areas and a nested
 * OrderInfoModel. No value here is computed from another. As a result, spreadPrice does not follow
 * from the weight and price fields unless the caller sets it that way.
 */
package com.aldara.order.model;

import com.aldara.order.detail.custom.view.model.KeyValue;

import java.util.List;

/**
 * 补差价信息
 *
 */
public class OrderRepairInfo {
    /**
     * Declared ahead of the other fields together with its accessors. The list is held by
     * reference and stays null until setDisplayArea is called.
     */
    private List<OrderDisplayAreaInfo> displayArea;

    public List<OrderDisplayAreaInfo> getDisplayArea() {
        return displayArea;
    }

    public void setDisplayArea(List<OrderDisplayAreaInfo> displayArea) {
        this.displayArea = displayArea;
    }

    private KeyValue originalWeight;      //原重量
    private String preadOrderGuid;
    private KeyValue originalPrice;      //原单价
    private KeyValue actualWeight;      //实际重量
    private KeyValue actualPrice;     //实际单价
    private KeyValue continuedPrice;     //续点产品单价
    private KeyValue overWeight;      //实际超出重量
    /**
     * Unlike its neighbours, this amount is a bare String rather than a KeyValue, and it must be
     * parsed before any arithmetic.
     */
    private String spreadPrice;         //补差价金额数
    private String piNo;//航班号
    
    /**
     * Stored by reference and null until its setter runs; nothing here links it to preadOrderGuid.
     */
    private OrderInfoModel spreadOrderModel;
    
    
    

    public String getPreadOrderGuid() {
		return preadOrderGuid;
	}

	public void setPreadOrderGuid(String preadOrderGuid) {
		this.preadOrderGuid = preadOrderGuid;
	}

	public KeyValue getOriginalWeight() {
        return originalWeight;
    }

    public void setOriginalWeight(KeyValue originalWeight) {
        this.originalWeight = originalWeight;
    }

    public KeyValue getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(KeyValue originalPrice) {
        this.originalPrice = originalPrice;
    }

    public KeyValue getActualWeight() {
        return actualWeight;
    }

    public void setActualWeight(KeyValue actualWeight) {
        this.actualWeight = actualWeight;
    }

    public KeyValue getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(KeyValue actualPrice) {
        this.actualPrice = actualPrice;
    }

    public KeyValue getContinuedPrice() {
        return continuedPrice;
    }

    public void setContinuedPrice(KeyValue continuedPrice) {
        this.continuedPrice = continuedPrice;
    }

    public KeyValue getOverWeight() {
        return overWeight;
    }

    public void setOverWeight(KeyValue overWeight) {
        this.overWeight = overWeight;
    }

    public String getSpreadPrice() {
        return spreadPrice;
    }

    public void setSpreadPrice(String spreadPrice) {
        this.spreadPrice = spreadPrice;
    }

    public String getPiNo() {
        return piNo;
    }

    public void setPiNo(String piNo) {
        this.piNo = piNo;
    }

	//补差价订单信息
	public OrderInfoModel getSpreadOrderModel() {
		return spreadOrderModel;
	}

	public void setSpreadOrderModel(OrderInfoModel spreadOrderModel) {
		this.spreadOrderModel = spreadOrderModel;
	}
    
    
}
