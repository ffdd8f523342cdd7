/*
 * Wraps a Baidu InfoWindow that the constructor builds once from a view, a JRPoint position and a
 * vertical offset. getWindow then hands that same instance out for display.
 */
package com.aldara.aldara_map_libs;

import android.view.View;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.aldara.aldara_map_libs.model.JRPoint;

/**
 * 百度地图气泡类
 */
public class JRMapWindow {

    // 气泡显示窗口
    private InfoWindow infoWindow;

    /**
     * 构造
     * param view   用来显示的气泡
     * param jrPoint   气泡显示的位置（坐标点）
     * param yOffset   定相对于地理位置的垂直偏移，正数表示向上偏移，负数表示向下偏移。
     */
    public JRMapWindow(View view, JRPoint jrPoint, int yOffset) {

        LatLng latLng = new LatLng(jrPoint.getLatitude(), jrPoint.getLongitude());

        infoWindow = new InfoWindow(view, latLng, yOffset);
    }

    /**
     * 获取气泡显示窗口
     */
    public InfoWindow getWindow() {
        return this.infoWindow;
    }
}
