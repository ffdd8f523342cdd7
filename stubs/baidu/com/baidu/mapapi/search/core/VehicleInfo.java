// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// The bus or train a step of a route rides.
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private final String title;
    private final int passStationNum;

    public VehicleInfo(String title, int passStationNum) {
        this.title = title;
        this.passStationNum = passStationNum;
    }

    public String getTitle() {
        return title;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
