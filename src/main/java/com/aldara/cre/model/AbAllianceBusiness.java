/*
 * Mutable holder of nine String values on a BaseModel subclass. Each value is read and written
 * through its own getter and setter, with no checks, conversion or derived state. Fields start as
 * null and return exactly the reference last passed to their setter.
 */
package com.aldara.cre.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 联盟合作商户信息
 */
public class AbAllianceBusiness extends BaseModel {

    private String abId;
    private String abGuid;
    private String abName;
    private String abTel;
    private String abCity;
    private String abDistrict;
    private String abStreet;
    /**
     * abLat and abLng are kept as text, so a caller that needs numbers must parse them itself.
     * Double.parseDouble("31.23") gives 31.23, but it throws NumberFormatException on text that is
     * not a number, and the setter accepts such text.
     */
    private String abLat;
    private String abLng;

    public String getAbId() {
        return abId;
    }

    public void setAbId(String abId) {
        this.abId = abId;
    }

    public String getAbGuid() {
        return abGuid;
    }

    public void setAbGuid(String abGuid) {
        this.abGuid = abGuid;
    }

    public String getAbName() {
        return abName;
    }

    public void setAbName(String abName) {
        this.abName = abName;
    }

    public String getAbTel() {
        return abTel;
    }

    public void setAbTel(String abTel) {
        this.abTel = abTel;
    }

    public String getAbCity() {
        return abCity;
    }

    public void setAbCity(String abCity) {
        this.abCity = abCity;
    }

    public String getAbDistrict() {
        return abDistrict;
    }

    public void setAbDistrict(String abDistrict) {
        this.abDistrict = abDistrict;
    }

    public String getAbStreet() {
        return abStreet;
    }

    public void setAbStreet(String abStreet) {
        this.abStreet = abStreet;
    }

    public String getAbLat() {
        return abLat;
    }

    public void setAbLat(String abLat) {
        this.abLat = abLat;
    }

    public String getAbLng() {
        return abLng;
    }

    public void setAbLng(String abLng) {
        this.abLng = abLng;
    }
}
