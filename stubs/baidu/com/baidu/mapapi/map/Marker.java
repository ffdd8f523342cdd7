// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A marker: an image at a point, its anchor (share of the image's width and height that sits on
// the point; default bottom centre) and its other settings.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1f;
    float rotate;
    String title;
    boolean draggable;
    boolean perspective = true;
    boolean flat;

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public float getRotate() {
        return rotate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isPerspective() {
        return perspective;
    }

    /** Where the image lies on the view, or null when it has no image or point. */
    Rect bounds(MapView view) {
        Bitmap b = icon != null ? icon.getBitmap() : null;
        if (b == null || position == null) {
            return null;
        }
        Point p = view.toScreen(position);
        int left = Math.round(p.x - anchorX * b.getWidth());
        int top = Math.round(p.y - anchorY * b.getHeight());
        return new Rect(left, top, left + b.getWidth(), top + b.getHeight());
    }

    @Override
    void draw(Canvas canvas, MapView view) {
        Rect r = bounds(view);
        if (r != null) {
            canvas.drawBitmap(icon.getBitmap(), r.left, r.top, null);
        }
    }
}
