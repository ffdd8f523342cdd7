package com.aldara.traintickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One saved delivery address as @TrainTask.AddressSQL lists it; address is the whole address in one
 * line, the a* fields its parts.
 */
public class AddressChooseAllBackInfo extends AddressChooseOneBackInfo implements Parcelable {
    private String address;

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
