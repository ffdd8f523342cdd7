/*
 * Stores a lottery result as four strings, stateNo, gName, etpeGuid and laResultPageUrl, matching
 * RaffleResultInfo field for field. Because they are separate classes, neither can be assigned to
 * the other, so values must be copied field by field.
 */
package com.aldara.aldara_travel.model;

/**
 * 抽奖
 */
public class RaffleResultModel {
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
