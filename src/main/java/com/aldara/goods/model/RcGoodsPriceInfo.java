package com.aldara.goods.model;

/**
 * One row of a rental car's price table: fee name, price, billing unit and count.
 */
public class RcGoodsPriceInfo {
    private String name;
    private float price;
    private String unit;
    private int number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** A number, so the adapter's DecimalFormat can format it. */
    public float getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = Float.valueOf(price);
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
