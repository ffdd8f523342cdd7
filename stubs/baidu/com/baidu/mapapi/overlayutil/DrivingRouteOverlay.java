// Stand-in for the Baidu map SDK's route overlays (com.baidu.mapapi.overlayutil), written from this app's callers.
// Shows a way by car on the map.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends RouteOverlayBase {
    private DrivingRouteLine line;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        this.line = line;
    }

    @Override
    List<LatLng> points() {
        return line == null ? null : line.getWayPoints();
    }

    @Override
    List<LatLng> nodes() {
        return new ArrayList<LatLng>();
    }
}
