// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A plain map view: a background with the overlays, the device's position and the added views
// placed by their map points (no tiles). Tap, double tap, long press and drag reach the BaiduMap's
// listeners: a tap on a marker's image is a marker click, a drag moves the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Draws a plain background instead of map tiles, then the overlays, the device's position and the
 * scale and zoom text. Child views are placed by their map points. Touches go through a
 * GestureDetector to the BaiduMap.
 */
public class MapView extends ViewGroup {
    private final BaiduMap map;
    private final GestureDetector detector;
    private boolean panning;
    private boolean loaded;
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;
    private Point scaleControlPosition;
    private Point zoomControlsPosition;
    private final float density;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (SDKInitializer.context() == null) {
            SDKInitializer.initialize(context);
        }
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        map = new BaiduMap(this);
        // Only tap, double tap, long press and drag are handled. There is no pinch zoom or
        // two-finger rotation as Baidu's MapView has, so zoom changes only by double tap or from
        // code.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                map.doubleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!panning) {
                    panning = true;
                    map.panStart();
                }
                map.panBy(dx, dy);
                return true;
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        setVisibility(VISIBLE);
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
        removeAllViews();
    }

    public void setScaleControlPosition(Point point) {
        scaleControlPosition = point;
        invalidate();
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        invalidate();
    }

    public void setZoomControlsPosition(Point point) {
        zoomControlsPosition = point;
        invalidate();
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
        invalidate();
    }

    // ---- projection: metres per pixel halve with each zoom level ----

    double metersPerPixel() {
        // A flat projection around the current target, with no map projection as Baidu uses. Far
        // from the centre, points drift from where Baidu would place them.
        double lat = Math.toRadians(map.target().latitude);
        return 156543.034 * Math.cos(lat) / Math.pow(2, map.zoom()) / density;
    }

    Point toScreen(LatLng p) {
        Point c = map.centre();
        LatLng t = map.target();
        double mpp = metersPerPixel();
        double x = (p.longitude - t.longitude) * 111320 * Math.cos(Math.toRadians(t.latitude)) / mpp;
        double y = (p.latitude - t.latitude) * 110540 / mpp;
        return new Point((int) Math.round(c.x + x), (int) Math.round(c.y - y));
    }

    LatLng fromScreen(float x, float y) {
        Point c = map.centre();
        LatLng t = map.target();
        double mpp = metersPerPixel();
        double lng = t.longitude + (x - c.x) * mpp / (111320 * Math.cos(Math.toRadians(t.latitude)));
        double lat = t.latitude - (y - c.y) * mpp / 110540;
        return new LatLng(lat, lng);
    }

    LatLngBounds bounds() {
        return new LatLngBounds(fromScreen(getWidth(), 0), fromScreen(0, getHeight()));
    }

    float myLocationRadius() {
        return 8 * density;
    }

    // ---- layout ----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MapViewLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MapViewLayoutParams(p.width, p.height, null, new Point(0, 0), 0,
                MapViewLayoutParams.ELayoutMode.absoluteMode);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return generateLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // the map takes all the room it is given
        int w = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? (int) (320 * density) : MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? (int) (320 * density) : MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY), 0, lp.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MapViewLayoutParams lp = (MapViewLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            int top;
            if (lp.layoutMode == MapViewLayoutParams.ELayoutMode.mapMode && lp.position != null) {
                Point p = toScreen(lp.position);
                left = p.x - w / 2;
                top = p.y - h - lp.yOffset;
            } else {
                left = lp.point.x;
                top = lp.point.y;
            }
            child.layout(left, top, left + w, top + h);
        }
        if (!loaded && getWidth() > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    map.loaded();
                }
            });
        }
    }

    /** Redraws, and places the added views again for the map's new centre and zoom. */
    void refresh() {
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Satellite mode only changes the background colour; no imagery is drawn.
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(70, 90, 60) : Color.rgb(237, 234, 226));
        for (Overlay o : map.overlays()) {
            if (o.isVisible()) {
                o.draw(canvas, this);
            }
        }
        if (map.showsMyLocation()) {
            MyLocationData d = map.getLocationData();
            Point p = toScreen(new LatLng(d.latitude, d.longitude));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x332D7FF9);
            canvas.drawCircle(p.x, p.y, (float) Math.max(myLocationRadius(), d.accuracy / metersPerPixel()), paint);
            paint.setColor(0xFF2D7FF9);
            canvas.drawCircle(p.x, p.y, myLocationRadius(), paint);
        }
        if (scaleControlShown) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(11 * density);
            Point at = scaleControlPosition != null ? scaleControlPosition
                    : new Point((int) (8 * density), getHeight() - (int) (8 * density));
            canvas.drawText(Math.round(metersPerPixel() * 60 * density) + " m", at.x, at.y, paint);
        }
        if (zoomControlsShown) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(18 * density);
            // The zoom controls are only drawn text. A tap on them reaches map.tap as an ordinary
            // map tap, whereas Baidu's zoom buttons zoom in and out.
            Point at = zoomControlsPosition != null ? zoomControlsPosition
                    : new Point(getWidth() - (int) (24 * density), getHeight() - (int) (40 * density));
            canvas.drawText("+", at.x, at.y, paint);
            canvas.drawText("-", at.x, at.y + 20 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && panning) {
            panning = false;
            map.panEnd();
        }
        return true;
    }
}
