/*
 * Holds the price of each seat class as a string under its seat-code field and returns it
 * unchanged; a price that was never set stays null. The fields carry the codes' capitals, unlike
 * the usual Java field style, and each accessor keeps them (getA1, setWZ).
 */
package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * Prices of each seat class of a train, by the 12306 seat codes (A1 hard seat ... WZ no seat; qt,
 * other seats, which the price query does not give).
 */
public class TrainSeatTypesModel extends BaseModel {
    private String A1;
    private String A2;
    private String A3;
    private String A4;
    private String A6;
    private String A9;
    private String P;
    private String O;
    private String M;
    private String WZ;
    /**
     * The one lowercase field. Unless setQt is called, it stays null.
     */
    private String qt;

    public String getA1() {
        return A1;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to reach the field. Without
     * it, the assignment would change only the parameter.
     */
    public void setA1(String A1) {
        this.A1 = A1;
    }

    public String getA2() {
        return A2;
    }

    public void setA2(String A2) {
        this.A2 = A2;
    }

    public String getA3() {
        return A3;
    }

    public void setA3(String A3) {
        this.A3 = A3;
    }

    public String getA4() {
        return A4;
    }

    public void setA4(String A4) {
        this.A4 = A4;
    }

    public String getA6() {
        return A6;
    }

    public void setA6(String A6) {
        this.A6 = A6;
    }

    public String getA9() {
        return A9;
    }

    public void setA9(String A9) {
        this.A9 = A9;
    }

    public String getP() {
        return P;
    }

    public void setP(String P) {
        this.P = P;
    }

    public String getO() {
        return O;
    }

    public void setO(String O) {
        this.O = O;
    }

    public String getM() {
        return M;
    }

    public void setM(String M) {
        this.M = M;
    }

    public String getWZ() {
        return WZ;
    }

    public void setWZ(String WZ) {
        this.WZ = WZ;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }
}
