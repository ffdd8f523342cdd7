// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A filled circle; its radius is in metres.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (center == null) {
            throw new IllegalArgumentException("a circle needs a center");
        }
        final LatLng c = center;
        final int r = radius;
        final int fill = fillColor;
        return new Overlay() {
            @Override
            void draw(Canvas canvas, MapView view) {
                Point p = view.toScreen(c);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(fill);
                canvas.drawCircle(p.x, p.y, (float) (r / view.metersPerPixel()), paint);
            }
        };
    }
}
