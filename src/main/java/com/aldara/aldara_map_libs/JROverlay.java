/*
 * Wraps a Baidu Overlay so callers can read and change its extra data, z-index and visibility, or
 * remove it. Every method delegates to the overlay supplied by setOverlay. Any call before
 * setOverlay throws NullPointerException.
 */
package com.aldara.aldara_map_libs;

import android.os.Bundle;

import com.baidu.mapapi.map.Overlay;

/**
 * 地图覆盖物封装类
 */
public class JROverlay {

    /**
     * Starts as null and is assigned only through setOverlay.
     */
    private Overlay overlay;

    /**
     * 获取额外信息
     */
    public Bundle getExtraInfo() {
        return overlay.getExtraInfo();
    }

    /**
     * 设置额外信息
     */
    public void setExtraInfo(Bundle mExtra) {
        overlay.setExtraInfo(mExtra);
    }

    /**
     * 获取zindex，覆盖物的Z轴坐标
     */
    public int getzIndex() {
        return overlay.getZIndex();
    }

    /**
     * 设置zindex，覆盖物的Z轴坐标
     */
    public void setzIndex(int index) {
        overlay.setZIndex(index);
    }

    /**
     * 获取覆盖物是否可见
     */
    public boolean isVisible() {
        return overlay.isVisible();
    }

    /**
     * 设置覆盖物是否可见
     */
    public void setVisible(boolean visible) {
        overlay.setVisible(visible);
    }

    /**
     * 设置overlay
     */
    public void setOverlay(Overlay overlay) {
        // Replaces the wrapped overlay; the old one is not removed from the map here.
        this.overlay = overlay;
    }

    /**
     * 清除覆盖物
     */
    public void remove() {
        // Removes the overlay through the Baidu object, but this wrapper keeps its reference.
        overlay.remove();
    }
}
