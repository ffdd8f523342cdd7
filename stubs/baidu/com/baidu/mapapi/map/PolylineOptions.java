// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A line through points (the route overlays draw routes with it).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets only points, width and colour; Baidu's PolylineOptions also offers dotted lines, textures,
 * per-segment colours, zIndex and visibility.
 */
public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<LatLng>();
    private int width = 8;
    private int color = 0xAA3A7BD5;

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points.size() < 2) {
            throw new IllegalArgumentException("a line needs at least 2 points");
        }
        final List<LatLng> pts = points;
        final int w = width;
        final int col = color;
        return new Overlay() {
            @Override
            void draw(Canvas canvas, MapView view) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStrokeWidth(w);
                paint.setColor(col);
                for (int i = 1; i < pts.size(); i++) {
                    Point a = view.toScreen(pts.get(i - 1));
                    Point b = view.toScreen(pts.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            }
        };
    }
}
