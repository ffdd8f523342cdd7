// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A change of what the map shows; unset parts keep their value.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final Point targetScreen;
    final float zoom;
    final Float rotate;
    final Float overlook;

    MapStatusUpdate(LatLng target, Point targetScreen, float zoom, Float rotate, Float overlook) {
        this.target = target;
        this.targetScreen = targetScreen;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
    }
}
