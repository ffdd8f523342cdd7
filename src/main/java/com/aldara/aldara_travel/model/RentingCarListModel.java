/*
 * Describes one rental car model for a list: a name, unit, guids, integer ids, an integer price, a
 * sales string, a stock count, and two lists of nested type and price entries. The int fields
 * default to 0 until set, so an unset price or stock count reads as 0 rather than null.
 */
package com.aldara.aldara_travel.model;

import java.util.List;

/**
 * 租车页面车型列表
 */
public class RentingCarListModel {
    private String gName;
    private String gGuid;
    private String gcGuid;
    private int gcId;
    private int gtId;
    private String gtGuid;
    private String gUnit;
    /**
     * gtPrice is an int, so it holds whole units only; each priceList entry carries its own int
     * gpPrice, and nothing here keeps the two in step.
     */
    private int gtPrice;
    private String abGuid;
    private String gtSales;
    private int Speclnventory;
    private List<CarRentingType> typeList;
    private List<CarRentingPrice> priceList;

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public int getGtPrice() {
        return gtPrice;
    }

    public void setGtPrice(int gtPrice) {
        this.gtPrice = gtPrice;
    }

    public String getgGuid() {
        return gGuid;
    }

    public void setgGuid(String gGuid) {
        this.gGuid = gGuid;
    }

    public String getGcGuid() {
        return gcGuid;
    }

    public void setGcGuid(String gcGuid) {
        this.gcGuid = gcGuid;
    }

    public int getGcId() {
        return gcId;
    }

    public void setGcId(int gcId) {
        this.gcId = gcId;
    }

    public int getGtId() {
        return gtId;
    }

    public void setGtId(int gtId) {
        this.gtId = gtId;
    }

    public String getGtGuid() {
        return gtGuid;
    }

    public void setGtGuid(String gtGuid) {
        this.gtGuid = gtGuid;
    }

    public String getgUnit() {
        return gUnit;
    }

    public void setgUnit(String gUnit) {
        this.gUnit = gUnit;
    }

    public String getAbGuid() {
        return abGuid;
    }

    public void setAbGuid(String abGuid) {
        this.abGuid = abGuid;
    }

    public String getGtSales() {
        return gtSales;
    }

    public void setGtSales(String gtSales) {
        this.gtSales = gtSales;
    }

    public int getSpeclnventory() {
        return Speclnventory;
    }

    public void setSpeclnventory(int speclnventory) {
        // No "this" is needed because the field starts with a capital S and the parameter with a
        // lowercase s, so the two names differ.
        Speclnventory = speclnventory;
    }

    public List<CarRentingType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<CarRentingType> typeList) {
        this.typeList = typeList;
    }

    public List<CarRentingPrice> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<CarRentingPrice> priceList) {
        this.priceList = priceList;
    }

    /**
     * A non-static inner class with package-private fields and no accessors; creating one needs an
     * enclosing RentingCarListModel instance.
     */
    class CarRentingPrice {
        String gcpcName;
        int gpPrice;
    }

    class CarRentingType {
        String gctName;
        String gctdValue;
    }
}
