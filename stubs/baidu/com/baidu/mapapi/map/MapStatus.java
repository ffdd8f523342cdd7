// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// What the map shows: the centre point (target) and where it sits on the view (targetScreen),
// zoom level (3 to 21), rotation, tilt, and the area in view (bound).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
    public final LatLng target;
    public final Point targetScreen;
    public final float zoom;
    public final float rotate;
    public final float overlook;
    public final LatLngBounds bound;

    MapStatus(LatLng target, Point targetScreen, float zoom, float rotate, float overlook, LatLngBounds bound) {
        this.target = target;
        this.targetScreen = targetScreen;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
        this.bound = bound;
    }

    public static class Builder {
        private LatLng target;
        private Point targetScreen;
        private float zoom = Float.NaN;
        private float rotate;
        private float overlook;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, targetScreen, zoom, rotate, overlook, null);
        }
    }
}
