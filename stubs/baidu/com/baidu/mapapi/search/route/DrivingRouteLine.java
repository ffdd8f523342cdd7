// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A way by car: the points it passes, distance in metres, duration in seconds.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine {
    private final List<LatLng> points;
    private final int distance;
    private final int duration;
    private final RouteNode starting;
    private final RouteNode terminal;

    DrivingRouteLine(List<LatLng> points, int distance, int duration, RouteNode starting, RouteNode terminal) {
        this.points = points;
        this.distance = distance;
        this.duration = duration;
        this.starting = starting;
        this.terminal = terminal;
    }

    public List<LatLng> getWayPoints() {
        return points;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }
}
