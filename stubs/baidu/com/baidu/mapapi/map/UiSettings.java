// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// Which gestures the map follows. This plain map pans, zooms by double tap and never rotates or
// tilts, so the two settings are only kept.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
