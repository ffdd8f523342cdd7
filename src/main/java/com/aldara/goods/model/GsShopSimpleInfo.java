package com.aldara.goods.model;

/**
 * A shop's address, phone and position, as ShopSimpleInfoView shows them.
 */
public class GsShopSimpleInfo {
    private String address;
    private String phone;
    private double lat;
    private double lng;

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
