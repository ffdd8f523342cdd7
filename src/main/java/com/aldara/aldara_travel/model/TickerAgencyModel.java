/*
 * Holds one agency entry as sadi-prefixed strings: a guid, a second sadiSaaGuid value, address,
 * longitude, latitude, image, info, type, remark, creation time, delete marker and name, plus a
 * sadiDistance value. Every accessor only stores or returns its field, and no value is checked or
 * converted.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

public class TickerAgencyModel extends BaseModel {

    private String sadiGuid;
    private String sadiSaaGuid;

    private String sadiAddr;
    /**
     * Longitude and latitude are strings, so any map or distance use must parse them first; null
     * means the value was never set.
     */
    private String sadiLongitude;
    private String sadiLatitude;
    /**
     * sadiImg is held as a plain string with no check of its form.
     */
    private String sadiImg;
    private String sadiInfo;
    private String sadiType;
    private String sadiRemark;
    private String sadiCreateTime;
    /**
     * sadiDelete is a string, not a boolean, and nothing here hides entries based on it.
     */
    private String sadiDelete;
    private String sadiName;

    /**
     * sadiDistance is not computed here from sadiLongitude and sadiLatitude; it holds whatever
     * string was last passed to setSadiDistance and may be null, so sorting by distance must parse
     * it and handle the null case.
     */
    private String sadiDistance;


    public String getSadiGuid() {
        return sadiGuid;
    }

    public void setSadiGuid(String sadiGuid) {
        this.sadiGuid = sadiGuid;
    }

    public String getSadiSaaGuid() {
        return sadiSaaGuid;
    }

    public void setSadiSaaGuid(String sadiSaaGuid) {
        this.sadiSaaGuid = sadiSaaGuid;
    }

    public String getSadiType() {
        return sadiType;
    }

    public void setSadiType(String sadiType) {
        this.sadiType = sadiType;
    }

    public String getSadiName() {
        return sadiName;
    }

    public void setSadiName(String sadiName) {
        this.sadiName = sadiName;
    }

    public String getSadiAddr() {
        return sadiAddr;
    }

    public void setSadiAddr(String sadiAddr) {
        this.sadiAddr = sadiAddr;
    }

    public String getSadiLongitude() {
        return sadiLongitude;
    }

    public void setSadiLongitude(String sadiLongitude) {
        this.sadiLongitude = sadiLongitude;
    }

    public String getSadiLatitude() {
        return sadiLatitude;
    }

    public void setSadiLatitude(String sadiLatitude) {
        this.sadiLatitude = sadiLatitude;
    }

    public String getSadiImg() {
        return sadiImg;
    }

    public void setSadiImg(String sadiImg) {
        this.sadiImg = sadiImg;
    }

    public String getSadiInfo() {
        return sadiInfo;
    }

    public void setSadiInfo(String sadiInfo) {
        this.sadiInfo = sadiInfo;
    }

    public String getSadiRemark() {
        return sadiRemark;
    }

    public void setSadiRemark(String sadiRemark) {
        this.sadiRemark = sadiRemark;
    }

    public String getSadiCreateTime() {
        return sadiCreateTime;
    }

    public void setSadiCreateTime(String sadiCreateTime) {
        this.sadiCreateTime = sadiCreateTime;
    }

    public String getSadiDelete() {
        return sadiDelete;
    }

    public void setSadiDelete(String sadiDelete) {
        this.sadiDelete = sadiDelete;
    }

    public String getSadiDistance() {
        return sadiDistance;
    }

    public void setSadiDistance(String sadiDistance) {
        this.sadiDistance = sadiDistance;
    }

}
