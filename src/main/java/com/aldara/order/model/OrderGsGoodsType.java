/*
 * Describes one goods type: its name, price, unit, stock, sales count, attribute list and a
 * string-to-string price map. All fields are public, so writes through a field and through its
 * setter reach the same storage. No setter checks its input.
 */
package com.aldara.order.model;

import java.util.HashMap;
import java.util.List;

public class OrderGsGoodsType {

    public String gtGuid; //规格Id
    public String gtName; //规格名称
    public String gtPrice; //规格价格
    public String gtUnit; //规格单元
    public String gtSpecInventory; //规格库存
    /**
     * The sales count is an int that defaults to 0, while stock is kept as a string.
     */
    public int goodsSalesCount;
    public List<OrderGsGoodsTypeDet> gsGoodsTypeDet;
    /**
     * Declared as HashMap rather than Map, so anyone calling the setter must pass a HashMap. Keys
     * and values are free strings, and nothing here reads them.
     */
    public HashMap<String, String> gtPriceList;

    public String getGtGuid() {
        return gtGuid;
    }

    public void setGtGuid(String gtGuid) {
        this.gtGuid = gtGuid;
    }

    public String getGtName() {
        return gtName;
    }

    public void setGtName(String gtName) {
        this.gtName = gtName;
    }

    public String getGtPrice() {
        return gtPrice;
    }

    public void setGtPrice(String gtPrice) {
        this.gtPrice = gtPrice;
    }

    public HashMap<String, String> getGtPriceList() {
        return gtPriceList;
    }

    public void setGtPriceList(HashMap<String, String> gtPriceList) {
        this.gtPriceList = gtPriceList;
    }

    public String getGtUnit() {
        return gtUnit;
    }

    public void setGtUnit(String gtUnit) {
        this.gtUnit = gtUnit;
    }

    public String getGtSpecInventory() {
        return gtSpecInventory;
    }

    public void setGtSpecInventory(String gtSpecInventory) {
        this.gtSpecInventory = gtSpecInventory;
    }

    public int getGoodsSalesCount() {
        return goodsSalesCount;
    }

    public void setGoodsSalesCount(int goodsSalesCount) {
        this.goodsSalesCount = goodsSalesCount;
    }

    public List<OrderGsGoodsTypeDet> getGsGoodsTypeDet() {
        return gsGoodsTypeDet;
    }

    public void setGsGoodsTypeDet(List<OrderGsGoodsTypeDet> gsGoodsTypeDet) {
        this.gsGoodsTypeDet = gsGoodsTypeDet;
    }
}
