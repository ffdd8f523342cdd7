/*
 * Holds one address's fields, all as strings, with one getter and setter per field and no checks,
 * so any value, null included, is kept as given. AddressInputInfo and AddressChooseAllBackInfo
 * extend it; the first adds a user id and the second a one-line address.
 */
package com.aldara.traintickets.model;

/**
 * One saved delivery address as @TrainTask.AddressSQLc returns it for editing (the list's model and
 * the save params add their own fields to these).
 */
public class AddressChooseOneBackInfo {
    /**
     * AddressChooseAllBackInfo parcels itself through Gson, which reads fields directly. These
     * field names are therefore the JSON keys, and renaming one renames its key in the parcelled
     * form.
     */
    private String aid;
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
