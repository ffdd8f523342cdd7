package com.aldara.traintickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One saved delivery address as @TrainTask.AddressSQL lists it; address is the whole address in one
 * line, the a* fields its parts.
 */
public class AddressChooseAllBackInfo implements Parcelable {
    private String aid;
    private String aName;
    private String aPhone;
    private String aCity;
    private String aStreet;
    private String aDoorplate;
    private String aAddress;
    private String alat;
    private String alng;
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** Parcelled as its JSON form, so every field, lists included, travels between screens. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<AddressChooseAllBackInfo> CREATOR = new Creator<AddressChooseAllBackInfo>() {
        @Override
        public AddressChooseAllBackInfo createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), AddressChooseAllBackInfo.class);
        }

        @Override
        public AddressChooseAllBackInfo[] newArray(int size) {
            return new AddressChooseAllBackInfo[size];
        }
    };
}
