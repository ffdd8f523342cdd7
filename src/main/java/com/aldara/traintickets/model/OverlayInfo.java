/*
 * Describes one scan point by name, codes, GUID, sort key and a circle given by latitude,
 * longitude and radius, all kept as strings. chirlList nests further OverlayInfo objects as a list
 * of lists, so instances can form a tree of any depth, and each inner list is one group of
 * children. Callers must parse the coordinate strings into numbers. A null chirlList means no
 * children were set.
 */
package com.aldara.traintickets.model;

import java.util.List;

public class OverlayInfo {

    /**
     * 经纬度 ：scanpointLat ； scanpointLng ；  scanpointRadius
     */

    private List<List<OverlayInfo>> chirlList;
    private String scanName;
    /**
     * This is a string, so comparing it directly gives text order, e.g. "10" sorts before "9".
     */
    private String scanpointSort;
    private String scanParentCode;
    private String scanpointLat;
    private String scanpointLng;
    private String scanGuid;
    private String scanpointRadius;
    private String scanCode;

    /**
     * Returns the stored nested list itself, or null when it was never set.
     */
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

    public void setScanpointLng(String scanpointLng) {
        this.scanpointLng = scanpointLng;
    }

    public String getScanpointRadius() {
        return scanpointRadius;
    }

    public void setScanpointRadius(String scanpointRadius) {
        this.scanpointRadius = scanpointRadius;
    }
}
