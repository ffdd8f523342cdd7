// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// What to put on the map; BaiduMap.addOverlay makes the overlay from it.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;

    abstract Overlay createOverlay();
}
