/*
 * Holds the remaining ticket count of each seat class as strings, one field per count name.
 * TrainNumberModel extends this class, so these counts are part of every train's JSON parcel.
 * Values are kept exactly as given: nothing here converts them to numbers, so a count that is not
 * a digit string stays text, and any arithmetic on it must parse it first.
 */
package com.aldara.traintickets.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * Tickets left of each seat class of a train, by the 12306 count names (yz_num hard seat ...).
 */
public class TrainSeatNumModel extends BaseModel {
    /**
     * Through TrainNumberModel's Gson parcel, these field names are also the JSON keys. Renaming a
     * field here renames its key.
     */
    private String gg_num;
    private String gr_num;
    private String qt_num;
    private String rw_num;
    private String rz_num;
    private String tz_num;
    private String wz_num;
    private String yb_num;
    private String yw_num;
    private String yz_num;
    private String ze_num;
    private String zy_num;
    private String swz_num;

    /**
     * Each getter returns the stored string, or null when it was never set. Code that shows or
     * parses a count must handle null.
     */
    public String getGg_num() {
        return gg_num;
    }

    public void setGg_num(String gg_num) {
        this.gg_num = gg_num;
    }

    public String getGr_num() {
        return gr_num;
    }

    public void setGr_num(String gr_num) {
        this.gr_num = gr_num;
    }

    public String getQt_num() {
        return qt_num;
    }

    public void setQt_num(String qt_num) {
        this.qt_num = qt_num;
    }

    public String getRw_num() {
        return rw_num;
    }

    public void setRw_num(String rw_num) {
        this.rw_num = rw_num;
    }

    public String getRz_num() {
        return rz_num;
    }

    public void setRz_num(String rz_num) {
        this.rz_num = rz_num;
    }

    public String getTz_num() {
        return tz_num;
    }

    public void setTz_num(String tz_num) {
        this.tz_num = tz_num;
    }

    public String getWz_num() {
        return wz_num;
    }

    public void setWz_num(String wz_num) {
        this.wz_num = wz_num;
    }

    public String getYb_num() {
        return yb_num;
    }

    public void setYb_num(String yb_num) {
        this.yb_num = yb_num;
    }

    public String getYw_num() {
        return yw_num;
    }

    public void setYw_num(String yw_num) {
        this.yw_num = yw_num;
    }

    public String getYz_num() {
        return yz_num;
    }

    public void setYz_num(String yz_num) {
        this.yz_num = yz_num;
    }

    public String getZe_num() {
        return ze_num;
    }

    public void setZe_num(String ze_num) {
        this.ze_num = ze_num;
    }

    public String getZy_num() {
        return zy_num;
    }

    public void setZy_num(String zy_num) {
        this.zy_num = zy_num;
    }

    public String getSwz_num() {
        return swz_num;
    }

    public void setSwz_num(String swz_num) {
        this.swz_num = swz_num;
    }
}
