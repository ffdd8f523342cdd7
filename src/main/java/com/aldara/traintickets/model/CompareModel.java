package com.aldara.traintickets.model;

/**
 * One seat class of a train: its name (type), what is left (total) and its price (jiage).
 */
public class CompareModel {
    private String type;
    private String total;
    private String jiage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }
}
