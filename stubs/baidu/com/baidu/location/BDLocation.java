// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's callers.
// One fix: where the device is, and (when asked for) its address. A fix with no city is a failed
// one (locType 62).
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    String coorType;
    int locType;
    String time;
    String province;
    String city;
    String cityCode;
    String district;
    String street;
    String streetNumber;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return 0;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public boolean hasAddr() {
        return addrStr != null;
    }

    public boolean hasAltitude() {
        return false;
    }

    public boolean hasRadius() {
        return radius > 0;
    }

    public boolean hasSateNumber() {
        return false;
    }

    public boolean hasSpeed() {
        return false;
    }
}
