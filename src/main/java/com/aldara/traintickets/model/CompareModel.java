package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * One seat class of a train: its name (type), what is left (total), its price (jiage) and
 * whether a passenger picked it (check). Each passenger's seat list holds clones of these.
 */
public class CompareModel extends BaseModel implements Cloneable {
    private String type;
    private String total;
    private String jiage;
    private boolean check;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
