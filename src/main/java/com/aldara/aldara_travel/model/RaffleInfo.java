/*
 * Carries the settings of one lottery entry as plain strings: its guid, name, entry page and
 * result page URLs, user limit and limit type, win type, lottery count, remark, info text and an
 * expiredIsOk value. No method checks or converts these values, and each getter returns what the
 * matching setter last stored, or null.
 */
package com.aldara.aldara_travel.model;

/**
 * 抽奖
 */
public class RaffleInfo {
    private String laGuid;
    private String laPageUrl;
    private String laName;
    /**
     * laUserLimit and laUserLimitType are stored separately and nothing here combines them, so a
     * caller that reads the limit must also read its type.
     */
    private String laUserLimit;
    private String laUserLimitType;
    private String laWinType;
    /**
     * lotteryCount is a string, so it must be parsed before any counting against it, and an unset
     * or non-numeric value is left for the caller to handle.
     */
    private String lotteryCount;
    private String laRemark;
    private String expiredIsOk;
    private String laInfo;
    private String laResultPageUrl;

    public String getLaGuid() {
        return laGuid;
    }

    public void setLaGuid(String laGuid) {
        this.laGuid = laGuid;
    }

    public String getLaPageUrl() {
        return laPageUrl;
    }

    public void setLaPageUrl(String laPageUrl) {
        this.laPageUrl = laPageUrl;
    }

    public String getLaName() {
        return laName;
    }

    public void setLaName(String laName) {
        this.laName = laName;
    }

    public String getLaUserLimit() {
        return laUserLimit;
    }

    public void setLaUserLimit(String laUserLimit) {
        this.laUserLimit = laUserLimit;
    }

    public String getLaUserLimitType() {
        return laUserLimitType;
    }

    public void setLaUserLimitType(String laUserLimitType) {
        this.laUserLimitType = laUserLimitType;
    }

    public String getLaWinType() {
        return laWinType;
    }

    public void setLaWinType(String laWinType) {
        this.laWinType = laWinType;
    }

    public String getLotteryCount() {
        return lotteryCount;
    }

    public void setLotteryCount(String lotteryCount) {
        this.lotteryCount = lotteryCount;
    }

    public String getLaRemark() {
        return laRemark;
    }

    public void setLaRemark(String laRemark) {
        this.laRemark = laRemark;
    }

    public String getExpiredIsOk() {
        return expiredIsOk;
    }

    public void setExpiredIsOk(String expiredIsOk) {
        this.expiredIsOk = expiredIsOk;
    }

    public String getLaInfo() {
        return laInfo;
    }

    public void setLaInfo(String laInfo) {
        this.laInfo = laInfo;
    }

    public String getLaResultPageUrl() {
        return laResultPageUrl;
    }

    public void setLaResultPageUrl(String laResultPageUrl) {
        this.laResultPageUrl = laResultPageUrl;
    }
}
