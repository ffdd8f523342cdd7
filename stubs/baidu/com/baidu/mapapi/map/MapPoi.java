// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A named point of the base map a user tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    String name;
    LatLng position;

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
