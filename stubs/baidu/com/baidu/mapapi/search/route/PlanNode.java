// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// A route's start or end: a point, or a place named within a city.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.StubPlaces;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PlanNode {
    private final LatLng location;
    private final String city;
    private final String name;

    private PlanNode(LatLng location, String city, String name) {
        this.location = location;
        this.city = city;
        this.name = name;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location, null, null);
    }

    public static PlanNode withCityNameAndPlaceName(String city, String name) {
        return new PlanNode(null, city, name);
    }

    /** The node's point, or null when its place is not in the stand-in's list. */
    LatLng resolve() {
        if (location != null) {
            return location;
        }
        List<StubPlaces.Place> found = StubPlaces.search(city, name);
        return found.isEmpty() ? null : found.get(0).location;
    }

    String title() {
        return name;
    }
}
