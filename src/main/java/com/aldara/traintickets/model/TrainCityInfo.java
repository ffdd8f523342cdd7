/*
 * Describes a city-level train place with name, GUID, remark, creation time and coordinates, plus
 * a list of ScanGuidList entries that each hold one scan GUID. Latitude, longitude and creation
 * time are strings, so callers must parse them before any distance or time math.
 */
package com.aldara.traintickets.model;

import java.util.List;

// 城市火车uuid 比如 北京(uuid)==> 北京西 北京 北京南站 等
public class TrainCityInfo {

    private String ttpName;
    private String ttpGuid;
    private String ttpRemark;
    private String ttpCreateTime;
    private String ttpLat;
    private String ttpLng;

    public String getTtpName() {
        return ttpName;
    }

    public void setTtpName(String ttpName) {
        this.ttpName = ttpName;
    }

    public String getTtpGuid() {
        return ttpGuid;
    }

    public void setTtpGuid(String ttpGuid) {
        this.ttpGuid = ttpGuid;
    }

    public String getTtpRemark() {
        return ttpRemark;
    }

    public void setTtpRemark(String ttpRemark) {
        this.ttpRemark = ttpRemark;
    }

    public String getTtpCreateTime() {
        return ttpCreateTime;
    }

    public void setTtpCreateTime(String ttpCreateTime) {
        this.ttpCreateTime = ttpCreateTime;
    }

    public List<ScanGuidList> getScanGuidList() {
        return scanGuidList;
    }

    public void setScanGuidList(List<ScanGuidList> scanGuidList) {
        this.scanGuidList = scanGuidList;
    }

    /**
     * Declared after its accessors, and null until set.
     */
    private List<ScanGuidList> scanGuidList;

    public String getTtpLat() {
        return ttpLat;
    }

    public void setTtpLat(String ttpLat) {
        this.ttpLat = ttpLat;
    }

    public String getTtpLng() {
        return ttpLng;
    }

    public void setTtpLng(String ttpLng) {
        this.ttpLng = ttpLng;
    }

    /**
     * A non-static inner class, so creating one outside TrainCityInfo needs an enclosing instance,
     * as in city.new ScanGuidList().
     */
    public class ScanGuidList {

        private String scanGuid;

        public String getScanGuid() {
            return scanGuid;
        }

        public void setScanGuid(String scanGuid) {
            this.scanGuid = scanGuid;
        }
    }
}
