package com.aldara.traintickets.model;

/**
 * The params of @TrainTask.AddressADDUP (an address's fields and its user): an empty aid adds the
 * address, a known aid changes it.
 */
public class AddressInputInfo extends AddressChooseOneBackInfo {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
