// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A filled area with an outline.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets only points, outline and fill colour; Baidu's PolygonOptions also sets zIndex, visibility
 * and extra info.
 */
public class PolygonOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<LatLng>();
    private Stroke stroke;
    private int fillColor;

    public PolygonOptions points(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points.size() < 3) {
            throw new IllegalArgumentException("a polygon needs at least 3 points");
        }
        final List<LatLng> pts = points;
        final Stroke outline = stroke;
        final int fill = fillColor;
        return new Overlay() {
            @Override
            void draw(Canvas canvas, MapView view) {
                Path path = new Path();
                for (int i = 0; i < pts.size(); i++) {
                    Point p = view.toScreen(pts.get(i));
                    if (i == 0) path.moveTo(p.x, p.y);
                    else path.lineTo(p.x, p.y);
                }
                path.close();
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(fill);
                canvas.drawPath(path, paint);
                if (outline != null) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(outline.strokeWidth);
                    paint.setColor(outline.color);
                    canvas.drawPath(path, paint);
                }
            }
        };
    }
}
