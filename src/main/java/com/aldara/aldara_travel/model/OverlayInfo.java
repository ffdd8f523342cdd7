/*
 * Describes one point with strings for its sort order, latitude, longitude and radius, plus a
 * code, guid, parent code and name, and can nest more points of the same type in chirlList.
 * Because chirlList holds lists of OverlayInfo, the values form a tree of any depth, grouped in
 * inner lists at each level. Code that walks the tree must allow for a null list at any node.
 */
package com.aldara.aldara_travel.model;

import java.util.List;

public class OverlayInfo {

    private List<List<OverlayInfo>> chirlList;
    private String scanpointSort;
    /**
     * Latitude, longitude and radius are strings, so they must be parsed before any distance test.
     */
    private String scanpointLat;
    private String scanpointLng;
    private String scanpointRadius;
    private String scanCode;
    private String scanGuid;
    private String scanParentCode;
    private String scanName;

    public List<List<OverlayInfo>> getChirlList() {
        return chirlList;
    }

    public void setChirlList(List<List<OverlayInfo>> chirlList) {
        this.chirlList = chirlList;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getScanGuid() {
        return scanGuid;
    }

    public void setScanGuid(String scanGuid) {
        this.scanGuid = scanGuid;
    }

    public String getScanParentCode() {
        return scanParentCode;
    }

    public void setScanParentCode(String scanParentCode) {
        this.scanParentCode = scanParentCode;
    }

    public String getScanName() {
        return scanName;
    }

    public void setScanName(String scanName) {
        this.scanName = scanName;
    }

    public String getScanpointSort() {
        return scanpointSort;
    }

    public void setScanpointSort(String scanpointSort) {
        this.scanpointSort = scanpointSort;
    }

    public String getScanpointLat() {
        return scanpointLat;
    }

    public void setScanpointLat(String scanpointLat) {
        this.scanpointLat = scanpointLat;
    }

    public String getScanpointLng() {
        return scanpointLng;
    }

    /**
     * The parameter name differs from the field, but the value is stored in scanpointLng, which
     * getScanpointLng returns.
     */
    public void setScanpointLng(String scanpointLLng) {
        this.scanpointLng = scanpointLLng;
    }

    public String getScanpointRadius() {
        return scanpointRadius;
    }

    public void setScanpointRadius(String scanpointRadius) {
        this.scanpointRadius = scanpointRadius;
    }

}
