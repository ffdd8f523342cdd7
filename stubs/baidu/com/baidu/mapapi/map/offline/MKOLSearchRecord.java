// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A city (cityType 2), a province with its cities (1) or the country's base package (0), with the
// size of its offline map in bytes.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    public int cityType;
    public int size;
    public ArrayList<MKOLSearchRecord> childCities;
}
