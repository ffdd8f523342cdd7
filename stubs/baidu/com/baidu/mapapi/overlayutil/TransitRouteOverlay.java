// Stand-in for the Baidu map SDK's route overlays (com.baidu.mapapi.overlayutil), written from this app's callers.
// Shows a way by bus on the map; its nodes are where each step begins, in step order.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteOverlay extends RouteOverlayBase {
    private TransitRouteLine line;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        this.line = line;
    }

    @Override
    List<LatLng> points() {
        if (line == null) {
            return null;
        }
        List<LatLng> pts = new ArrayList<LatLng>(nodes());
        pts.add(line.getTerminal().getLocation());
        return pts;
    }

    @Override
    List<LatLng> nodes() {
        List<LatLng> pts = new ArrayList<LatLng>();
        if (line != null) {
            for (TransitRouteLine.TransitStep s : line.getAllStep()) {
                pts.add(s.getEntrance().getLocation());
            }
        }
        return pts;
    }
}
