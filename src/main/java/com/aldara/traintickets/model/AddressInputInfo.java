package com.aldara.traintickets.model;

/**
 * The params of @TrainTask.AddressADDUP: an empty aid adds the address, a known aid changes it.
 */
public class AddressInputInfo {
    private String aid;
    private String uid;
    private String aName;
    private String aPhone;
    private String aCity;
    private String aStreet;
    private String aDoorplate;
    private String aAddress;
    private String alat;
    private String alng;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public String getaPhone() {
        return aPhone;
    }

    public void setaPhone(String aPhone) {
        this.aPhone = aPhone;
    }

    public String getaCity() {
        return aCity;
    }

    public void setaCity(String aCity) {
        this.aCity = aCity;
    }

    public String getaStreet() {
        return aStreet;
    }

    public void setaStreet(String aStreet) {
        this.aStreet = aStreet;
    }

    public String getaDoorplate() {
        return aDoorplate;
    }

    public void setaDoorplate(String aDoorplate) {
        this.aDoorplate = aDoorplate;
    }

    public String getaAddress() {
        return aAddress;
    }

    public void setaAddress(String aAddress) {
        this.aAddress = aAddress;
    }

    public String getAlat() {
        return alat;
    }

    public void setAlat(String alat) {
        this.alat = alat;
    }

    public String getAlng() {
        return alng;
    }

    public void setAlng(String alng) {
        this.alng = alng;
    }
}
