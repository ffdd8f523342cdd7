/*
 * Mutable holder for one station entry, with the station text, an int booking flag with its tip
 * text, and a selection flag. It has no logic, so each getter returns whatever was last set, and
 * fields never set stay null, 0 or false.
 */
package com.aldara.aldara_map_libs.model;

public class JRCityListInfo {
    //车站
    private String stStart;

    //是否支持及时预约
    private int canBook;

    //是否支持及时预约提示语
    private String aroundTripTips;

    private boolean isSelected;
    /**
     * 车站
     */
    public String getStStart() {
        return stStart;
    }

    public void setStStart(String stStart) {
        this.stStart = stStart;
    }
    /**
     * 是否支持及时预约
     */
    public int getCanBook() {
        return canBook;
    }

    public void setCanBook(int canBook) {
        this.canBook = canBook;
    }
    /**
     * 是否支持及时预约提示语
     */
    public String getAroundTripTips() {
        return aroundTripTips;
    }

    public void setAroundTripTips(String aroundTripTips) {
        this.aroundTripTips = aroundTripTips;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
