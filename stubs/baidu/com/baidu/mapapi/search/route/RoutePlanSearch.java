// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// Plans routes between two points (or places of the stand-in's list, by name) along the
// straight line joining them. By bus it offers up to three ways: one bus, two buses with a
// change and little walking, or one bus with longer walks; the policy orders them (time: shortest
// first; transfer: fewest rides; walk: least walking). Points under 600 m apart give one walk.
// By car it gives one way 1.25 times the straight distance at 36 km/h. A place not in the list,
// or two points under 50 m apart, give RESULT_NOT_FOUND. Answers come through the listener after
// the call returns, as a search over the network would.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StubPlaces;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoutePlanSearch {
    private static final double WALK_SPEED = 1.2;
    private static final double BUS_SPEED = 6;
    private static final double CAR_SPEED = 10;
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        LatLng a = option.from == null ? null : option.from.resolve();
        LatLng b = option.to == null ? null : option.to.resolve();
        final TransitRouteResult result;
        if (a == null || b == null || StubPlaces.distance(a, b) < 50) {
            result = new TransitRouteResult(null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result = new TransitRouteResult(transitLines(a, b, option.policy));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        LatLng a = option.from == null ? null : option.from.resolve();
        LatLng b = option.to == null ? null : option.to.resolve();
        final DrivingRouteResult result;
        if (a == null || b == null || StubPlaces.distance(a, b) < 50) {
            result = new DrivingRouteResult(null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            int distance = (int) Math.round(StubPlaces.distance(a, b) * 1.25);
            List<LatLng> points = Arrays.asList(a, between(a, b, 0.5), b);
            DrivingRouteLine line = new DrivingRouteLine(points, distance, (int) Math.round(distance / CAR_SPEED),
                    new RouteNode(a, option.from.title()), new RouteNode(b, option.to.title()));
            result = new DrivingRouteResult(Collections.singletonList(line));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static LatLng between(LatLng a, LatLng b, double f) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
    }

    /** Steps along a to b: each leg is {kind (0 walk, otherwise a bus name), share of the way}. */
    private static TransitRouteLine line(LatLng a, LatLng b, double d, Object[][] legs) {
        List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
        double done = 0;
        for (Object[] leg : legs) {
            double share = (Double) leg[1];
            int meters = (int) Math.round(d * share);
            RouteNode in = new RouteNode(between(a, b, done), null);
            RouteNode out = new RouteNode(between(a, b, done + share), null);
            done += share;
            if (leg[0] == null) {
                steps.add(new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING,
                        meters, (int) Math.round(meters / WALK_SPEED), null, in, out, "步行" + meters + "米"));
            } else {
                int stations = Math.max(1, (int) Math.round(meters / 700.0));
                String bus = (String) leg[0];
                steps.add(new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE,
                        meters, (int) Math.round(meters / BUS_SPEED) + stations * 30, new VehicleInfo(bus, stations),
                        in, out, "乘坐" + bus + ",经过" + stations + "站"));
            }
        }
        return new TransitRouteLine(steps);
    }

    private static List<TransitRouteLine> transitLines(LatLng a, LatLng b, TransitRoutePlanOption.TransitPolicy policy) {
        double d = StubPlaces.distance(a, b);
        List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
        if (d < 600) {
            lines.add(line(a, b, d, new Object[][]{{null, 1.0}}));
            return lines;
        }
        double w1 = Math.min(0.2, 250 / d);
        double w2 = Math.min(0.1, 120 / d);
        double w3 = Math.min(0.3, 600 / d);
        lines.add(line(a, b, d, new Object[][]{{null, w1}, {"1路", 1 - 2 * w1}, {null, w1}}));
        lines.add(line(a, b, d, new Object[][]{{null, w2}, {"10路", (1 - 3 * w2) / 2}, {null, w2},
                {"K2路", (1 - 3 * w2) / 2}, {null, w2}}));
        lines.add(line(a, b, d, new Object[][]{{null, w3}, {"3路", 1 - 2 * w3}, {null, w3}}));
        final TransitRoutePlanOption.TransitPolicy p = policy;
        Collections.sort(lines, new Comparator<TransitRouteLine>() {
            @Override
            public int compare(TransitRouteLine x, TransitRouteLine y) {
                if (p == TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST && rides(x) != rides(y)) {
                    return rides(x) - rides(y);
                }
                if (p == TransitRoutePlanOption.TransitPolicy.EBUS_WALK_FIRST && walked(x) != walked(y)) {
                    return walked(x) - walked(y);
                }
                return x.getDuration() - y.getDuration();
            }
        });
        return lines;
    }

    private static int rides(TransitRouteLine line) {
        int n = 0;
        for (TransitRouteLine.TransitStep s : line.getAllStep()) {
            if (s.getVehicleInfo() != null) n++;
        }
        return n;
    }

    private static int walked(TransitRouteLine line) {
        int m = 0;
        for (TransitRouteLine.TransitStep s : line.getAllStep()) {
            if (s.getVehicleInfo() == null) m += s.getDistance();
        }
        return m;
    }
}
