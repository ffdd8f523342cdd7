// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// The map a MapView shows: what it centres on and at which zoom, the overlays on it, the device's
// position, the info window, and the listeners told of taps and changes.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the map's state in memory and has the MapView draw and lay out from it. Gestures come back
 * from the view to tap, doubleTap, longPress and the pan methods. Nothing is loaded from Baidu's
 * servers, unlike the real map.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(39.915, 116.404);
    private Point targetScreen;
    private float zoom = 12f;
    /**
     * Rotation and tilt are stored and reported in MapStatus, but the view never uses them, so the
     * map is never turned or tilted as Baidu's map is.
     */
    private float rotate;
    private float overlook;
    private float minZoom = 3f;
    private float maxZoom = 21f;
    private int mapType = MAP_TYPE_NORMAL;
    /**
     * Only stored; no traffic layer is ever drawn, unlike Baidu, which shows live traffic.
     */
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration =
            new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    private InfoWindow infoWindow;

    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnMapDoubleClickListener doubleClickListener;
    private OnMyLocationClickListener myLocationClickListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        clickListener = l;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener l) {
        longClickListener = l;
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener l) {
        doubleClickListener = l;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener l) {
        myLocationClickListener = l;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback l) {
        loadedCallback = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.createOverlay();
        o.map = this;
        o.setZIndex(options.zIndex);
        overlays.add(o);
        changed();
        return o;
    }

    void removeOverlay(Overlay o) {
        overlays.remove(o);
        o.map = null;
        changed();
    }

    /** The overlays on the map, lowest first. */
    List<Overlay> overlays() {
        List<Overlay> sorted = new ArrayList<Overlay>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.getZIndex() - b.getZIndex();
            }
        });
        return sorted;
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        changed();
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, new Point(centre()), zoom, rotate, overlook, view.bounds());
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (statusListener != null) statusListener.onMapStatusChangeStart(getMapStatus());
        if (update.target != null) target = update.target;
        if (update.targetScreen != null) targetScreen = new Point(update.targetScreen);
        if (!Float.isNaN(update.zoom)) zoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
        if (update.rotate != null) rotate = update.rotate;
        if (update.overlook != null) overlook = update.overlook;
        changed();
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    /**
     * Applies the change at once and fires start, change and finish in a row; Baidu instead moves
     * the map over a short animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        if (min < 3f || max > 21f || min > max) {
            return;
        }
        maxZoom = max;
        minZoom = min;
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        changed();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        changed();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        changed();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (data != null && locationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
        changed();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /**
     * Only the FOLLOWING mode has an effect here. The view draws the position as fixed blue
     * circles and ignores any custom icon or direction, which Baidu draws.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        changed();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addView(window.view, new MapViewLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, window.position, new Point(0, 0), window.yOffset,
                MapViewLayoutParams.ELayoutMode.mapMode));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    // ---- the view's side ----

    LatLng target() {
        return target;
    }

    float zoom() {
        return zoom;
    }

    Point centre() {
        return targetScreen != null ? targetScreen : new Point(view.getWidth() / 2, view.getHeight() / 2);
    }

    boolean showsMyLocation() {
        return myLocationEnabled && locationData != null;
    }

    void changed() {
        view.refresh();
    }

    void loaded() {
        if (loadedCallback != null) loadedCallback.onMapLoaded();
    }

    void tap(float x, float y) {
        List<Overlay> all = overlays();
        for (int i = all.size() - 1; i >= 0; i--) {
            Overlay o = all.get(i);
            if (o instanceof Marker && o.isVisible()) {
                Rect r = ((Marker) o).bounds(view);
                if (r != null && r.contains((int) x, (int) y)) {
                    if (markerClickListener != null) markerClickListener.onMarkerClick((Marker) o);
                    return;
                }
            }
        }
        if (showsMyLocation()) {
            Point p = view.toScreen(new LatLng(locationData.latitude, locationData.longitude));
            if (Math.hypot(p.x - x, p.y - y) <= view.myLocationRadius() * 2) {
                if (myLocationClickListener != null) myLocationClickListener.onMyLocationClick();
                return;
            }
        }
        // Every tap that misses the markers and the location dot ends here, so onMapPoiClick is
        // never called; Baidu calls it for taps on points of its base map.
        if (clickListener != null) clickListener.onMapClick(view.fromScreen(x, y));
    }

    void doubleTap(float x, float y) {
        if (doubleClickListener != null) doubleClickListener.onMapDoubleClick(view.fromScreen(x, y));
        setMapStatus(MapStatusUpdateFactory.zoomTo(zoom + 1));
    }

    void longPress(float x, float y) {
        if (longClickListener != null) longClickListener.onMapLongClick(view.fromScreen(x, y));
    }

    void panStart() {
        if (statusListener != null) statusListener.onMapStatusChangeStart(getMapStatus());
    }

    void panBy(float dx, float dy) {
        Point c = centre();
        target = view.fromScreen(c.x + dx, c.y + dy);
        changed();
        if (statusListener != null) statusListener.onMapStatusChange(getMapStatus());
    }

    void panEnd() {
        if (statusListener != null) statusListener.onMapStatusChangeFinish(getMapStatus());
    }
}
