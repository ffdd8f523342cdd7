// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A place found. Its type's order matters to callers: bus and subway lines (2 and 4) have no
// location.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public enum POITYPE {
        POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
    }

    public String uid;
    public String name;
    public String address;
    public String city;
    public String phoneNum;
    public String postCode;
    public POITYPE type;
    public LatLng location;
    public boolean hasCaterDetails;
    public boolean isPano;
}
