// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A thing on the map (marker, polygon, circle, line) with its extra data, order and visibility.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    private Bundle extraInfo;
    private int zIndex;
    private boolean visible = true;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        if (map != null) map.changed();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (map != null) map.changed();
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    void draw(Canvas canvas, MapView view) {
    }
}
