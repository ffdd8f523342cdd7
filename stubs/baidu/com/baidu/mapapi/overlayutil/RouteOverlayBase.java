// Stand-in for the Baidu map SDK's route overlays (com.baidu.mapapi.overlayutil), written from this app's callers.
// What both route overlays share: they put a line through the route's points, a marker at its
// start and end (the images getStartMarker/getTerminalMarker give, or a green and a red dot) and
// one at each node, remove them again, and zoom the map to show the whole route. A tap on a node
// marker calls onRouteNodeClick with the node's index.
package com.baidu.mapapi.overlayutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.StubPlaces;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteOverlayBase implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    private final List<Overlay> added = new ArrayList<Overlay>();
    private final List<Marker> nodeMarkers = new ArrayList<Marker>();

    protected RouteOverlayBase(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public boolean onRouteNodeClick(int i) {
        return false;
    }

    /** The route's points, start first. */
    abstract List<LatLng> points();

    /** Where the route's nodes are (changes, stops), or an empty list. */
    abstract List<LatLng> nodes();

    public final void addToMap() {
        removeFromMap();
        List<LatLng> pts = points();
        if (pts == null || pts.size() < 2) {
            return;
        }
        added.add(mBaiduMap.addOverlay(new PolylineOptions().points(pts)));
        for (LatLng node : nodes()) {
            Marker m = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(node).icon(dot(0xFF3A7BD5, 8)).anchor(0.5f, 0.5f));
            nodeMarkers.add(m);
            added.add(m);
        }
        BitmapDescriptor start = getStartMarker() != null ? getStartMarker() : dot(0xFF2DB84D, 12);
        BitmapDescriptor end = getTerminalMarker() != null ? getTerminalMarker() : dot(0xFFE53935, 12);
        added.add(mBaiduMap.addOverlay(new MarkerOptions().position(pts.get(0)).icon(start)));
        added.add(mBaiduMap.addOverlay(new MarkerOptions().position(pts.get(pts.size() - 1)).icon(end)));
    }

    public final void removeFromMap() {
        for (Overlay o : added) {
            o.remove();
        }
        added.clear();
        nodeMarkers.clear();
    }

    public void zoomToSpan() {
        List<LatLng> pts = points();
        if (pts == null || pts.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : pts) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        double routeSpan = StubPlaces.distance(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        MapStatus now = mBaiduMap.getMapStatus();
        double viewSpan = now.bound == null ? 0 : StubPlaces.distance(now.bound.southwest, now.bound.northeast);
        float zoom = 14f;
        if (routeSpan > 0 && viewSpan > 0) {
            zoom = (float) (now.zoom + Math.log(viewSpan / routeSpan) / Math.log(2) - 0.5);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(centre, zoom));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int i = nodeMarkers.indexOf(marker);
        return i >= 0 && onRouteNodeClick(i);
    }

    private static BitmapDescriptor dot(int color, int radius) {
        Bitmap b = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        new Canvas(b).drawCircle(radius, radius, radius, p);
        return BitmapDescriptorFactory.fromBitmap(b);
    }
}
