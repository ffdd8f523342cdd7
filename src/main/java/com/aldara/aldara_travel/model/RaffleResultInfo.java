/*
 * Holds a lottery result as four strings: a state number, gName, etpeGuid and a result page URL.
 * It has the same fields and accessors as RaffleResultModel, but nothing links the two types.
 */
package com.aldara.aldara_travel.model;

/**
 * 抽奖
 */
public class RaffleResultInfo{
    private String stateNo;
    private String gName;
    private String etpeGuid;
    private String laResultPageUrl;


    public String getStateNo() {
        return stateNo;
    }

    public void setStateNo(String stateNo) {
        this.stateNo = stateNo;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getEtpeGuid() {
        return etpeGuid;
    }

    public void setEtpeGuid(String etpeGuid) {
        this.etpeGuid = etpeGuid;
    }

    public String getLaResultPageUrl() {
        return laResultPageUrl;
    }

    public void setLaResultPageUrl(String laResultPageUrl) {
        this.laResultPageUrl = laResultPageUrl;
    }
}
