/*
 * Converts this library's JRPoint and JRMapStatus values into Baidu MapStatusUpdate objects. Each
 * static method copies latitude and longitude into a Baidu LatLng and passes the result to Baidu's
 * MapStatusUpdateFactory. No state is kept between calls.
 */
package com.aldara.aldara_map_libs;

import android.graphics.Point;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.aldara.aldara_map_libs.model.JRMapStatus;
import com.aldara.aldara_map_libs.model.JRPoint;

/**
 * 百度地图状态变更更新工厂类
 */
public class JRMapStatusUpdateFactory {

    /**
     * 设置地图新中心点
     */
    public static MapStatusUpdate newLatLong(JRPoint jrPoint) {

        // Latitude goes first and longitude second, matching the order of the LatLng constructor.
        LatLng latLng = new LatLng(jrPoint.getLatitude(), jrPoint.getLongitude());

        return MapStatusUpdateFactory.newLatLng(latLng);
    }

    /**
     * 设置新的地图状态
     */
    public static MapStatusUpdate newMapStatus(JRMapStatus jrMapStatus) {

        // All five builder settings are read from jrMapStatus. getJrPoint() supplies the
        // geographic centre and getPoint() supplies its screen position, so a null from either
        // throws NullPointerException before build runs.
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置地图俯仰角度
        builder.overlook(jrMapStatus.getOverlook());
        //设置地图旋转角度
        builder.rotate(jrMapStatus.getRotate());
        //设置地图缩放级别
        builder.zoom(jrMapStatus.getZoom());
        //设置地图中心点
        builder.target(new LatLng(jrMapStatus.getJrPoint().getLatitude(), jrMapStatus.getJrPoint().getLongitude()));
        //设置地图中心点在手机屏幕上的位置
        builder.targetScreen(new Point(jrMapStatus.getPoint().x, jrMapStatus.getPoint().y));

        MapStatus mapStatus = builder.build();

        return MapStatusUpdateFactory.newMapStatus(mapStatus);
    }

    /**
     * 设置新的地图缩放级别
     */
    public static MapStatusUpdate zoomTo(float zoom) {
        // The zoom value is passed on unchanged; no range check is done here.
        return MapStatusUpdateFactory.zoomTo(zoom);
    }

    /**
     * 设置新的地图缩放级别，并使地图以给定点居中
     */
    public static MapStatusUpdate newLatLngZoom(JRPoint jrPoint, float zoom) {

        LatLng latLng = new LatLng(jrPoint.getLatitude(), jrPoint.getLongitude());

        return MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
    }
}
