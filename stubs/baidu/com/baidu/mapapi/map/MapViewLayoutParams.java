// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// Where a view added to a MapView goes: over a map point (mapMode; the view's bottom centre
// yOffset pixels above the point) or at a point of the screen (absoluteMode).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public class MapViewLayoutParams extends ViewGroup.LayoutParams {
    public enum ELayoutMode {
        mapMode, absoluteMode
    }

    public final LatLng position;
    public final Point point;
    public final int yOffset;
    public final ELayoutMode layoutMode;

    MapViewLayoutParams(int width, int height, LatLng position, Point point, int yOffset, ELayoutMode mode) {
        super(width, height);
        this.position = position;
        this.point = point;
        this.yOffset = yOffset;
        this.layoutMode = mode;
    }

    public static class Builder {
        private int width = WRAP_CONTENT;
        private int height = WRAP_CONTENT;
        private LatLng position;
        private int yOffset;
        private ELayoutMode mode = ELayoutMode.absoluteMode;

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public Builder layoutMode(ELayoutMode mode) {
            this.mode = mode;
            return this;
        }

        public MapViewLayoutParams build() {
            if (mode == ELayoutMode.mapMode && position == null) {
                throw new IllegalStateException("mapMode needs a position");
            }
            return new MapViewLayoutParams(width, height, position, new Point(0, 0), yOffset, mode);
        }
    }
}
