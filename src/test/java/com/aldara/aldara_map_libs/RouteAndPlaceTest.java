/*
 * Checks the map library's three lookups against a live demo map screen. Before each test the demo
 * activity is built and the looper idled. Each test registers a listener that appends answers to a
 * list, makes its calls, and idles the looper so the queued callbacks run. Answers are then read
 * by index in the order of the calls. The lookups are a point-of-interest search, a reverse
 * geocode from a point, and a transit plan whose first line is drawn and must centre the map
 * between the two ends.
 */
package com.aldara.aldara_map_libs;

import android.os.Looper;

import com.aldara.aldara_map_activity.JRMapDemoActivity;
import com.aldara.aldara_map_libs.model.JRGeoCodeResultInfo;
import com.aldara.aldara_map_libs.model.JRInterestPioInfo;
import com.aldara.aldara_map_libs.model.JRMapStatus;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.model.JrBusLineInfo;
import com.baidu.mapapi.search.route.DrivingRouteResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A place searched comes back with its point, a point's address, a route between two points. */
@RunWith(RobolectricTestRunner.class)
public class RouteAndPlaceTest {
    /**
     * These two points are the ends of the transit route, and the map's centre latitude is later
     * checked against their midpoint: (25.2638 + 25.2783) / 2 = 25.27105.
     */
    private static final JRPoint STATION = new JRPoint(25.2638, 110.2863);
    private static final JRPoint PARK = new JRPoint(25.2783, 110.3130);

    /**
     * The activity whose layout holds the JRMap that setBusRout moves.
     */
    private JRMapDemoActivity host;

    @Before
    public void mapOnScreen() {
        // setup() runs create, start and resume, and the idle afterwards lets the map's startup
        // tasks finish.
        host = Robolectric.buildActivity(JRMapDemoActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every task due now without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeSearchedComesBackWithItsPoint() {
        final List<List<JRInterestPioInfo>> answers = new ArrayList<>();
        JRInterestManage manage = new JRInterestManage();
        // Each answer is appended, so index 0 belongs to the first Search call and index 1 to the
        // second.
        manage.SetOnJRGetPoiSearchResultListener(answers::add);
        manage.Search("桂林", "象鼻山");
        // A name that finds nothing, which must answer with an empty list rather than null.
        manage.Search("桂林", "天安门");
        idle();

        assertEquals(1, answers.get(0).size());
        JRInterestPioInfo hill = answers.get(0).get(0);
        assertEquals("象鼻山", hill.getName());
        // The 1e-9 tolerance makes this an exact match on the returned latitude.
        assertEquals(25.2673, hill.getPoint().getLatitude(), 1e-9);
        assertTrue(answers.get(1).isEmpty());
    }

    @Test
    public void pointTappedGetsItsAddress() {
        final List<JRGeoCodeResultInfo> answers = new ArrayList<>();
        JRPointSearch search = new JRPointSearch();
        search.setPointSearchListener(new JRPointSearch.JRPointSearchResult() {
            @Override
            public void onPointSearchResult(JRGeoCodeResultInfo info) {
                answers.add(info);
            }

            @Override
            public void onGetPoiSearchResult() {
            }
        });
        search.searchPoint(new JRPoint(25.2675, 110.2968));
        // Point (0, 0) still answers, but with an empty city and a null street.
        search.searchPoint(new JRPoint(0, 0));
        idle();

        assertEquals("桂林市", answers.get(0).getCity());
        assertEquals("滨江路", answers.get(0).getStreet());
        assertEquals("", answers.get(1).getCity());
        assertNull(answers.get(1).getStreet());
    }

    @Test
    public void routeIsPlannedAndDrawnBetweenTwoPoints() {
        final List<List<JrBusLineInfo>> answers = new ArrayList<>();
        // getInstance hands back a shared planner, so each test sets its own listener before
        // searching.
        JRPathPlanManage plan = JRPathPlanManage.getInstance(RuntimeEnvironment.getApplication());
        plan.setPathPlanResultListener(new JRPathPlanManage.PathPlanResultListener() {
            @Override
            public void OnDrivingRouteResult(DrivingRouteResult result) {
            }

            @Override
            public void OnWalkingRouteResult() {
            }

            @Override
            public void OnTransitRouteResult(List<JrBusLineInfo> lines) {
                // Keeps a copy of the list, or null as null, as it stood when the callback ran.
                answers.add(lines == null ? null : new ArrayList<>(lines));
            }
        });
        plan.SearchTransit(STATION, PARK, "桂林", JRPathPlanManage.WALK_FIRST + 1);
        idle();

        List<JrBusLineInfo> lines = answers.get(0);
        assertTrue(lines.size() > 1);
        // The walk text, for example "350米", loses its unit to give 350; the loop below requires
        // every line to walk at least this far, so the first line has the least walking.
        int firstWalk = Integer.parseInt(lines.get(0).getWalkM().replace("米", ""));
        for (JrBusLineInfo line : lines) {
            // Accepts "25分" or "1小时5分" for the time; the distance pattern allows "2.35公里" and also
            // ".80公里", since the integer digits are optional.
            assertTrue(line.getTime(), line.getTime().matches("(\\d+小时)?\\d+分"));
            assertTrue(line.getCarM(), line.getCarM().matches("\\d*\\.\\d\\d公里"));
            assertTrue(line.getStepNum().matches("\\d+站"));
            assertTrue(firstWalk <= Integer.parseInt(line.getWalkM().replace("米", "")));
            assertTrue(!line.getBusList().isEmpty());
        }

        JRMap map = host.findViewById(R.id.jrmapdemo_jrmap);
        // Drawing the first line must move the map so that its centre lies within 0.002 of
        // latitude 25.27105.
        plan.setBusRout(lines.get(0), JRMap.getMapManage());
        JRMapStatus shown = map.getMapStatus();
        assertEquals((STATION.getLatitude() + PARK.getLatitude()) / 2, shown.getJrPoint().getLatitude(), 0.002);
    }

    @Test
    public void unknownPlaceGivesNoRoute() {
        final List<List<JrBusLineInfo>> answers = new ArrayList<>();
        JRPathPlanManage plan = JRPathPlanManage.getInstance(RuntimeEnvironment.getApplication());
        plan.setPathPlanResultListener(new JRPathPlanManage.PathPlanResultListener() {
            @Override
            public void OnDrivingRouteResult(DrivingRouteResult result) {
            }

            @Override
            public void OnWalkingRouteResult() {
            }

            @Override
            public void OnTransitRouteResult(List<JrBusLineInfo> lines) {
                answers.add(lines);
            }
        });
        // The overload taking place names rather than points; the second name is one the search
        // cannot resolve.
        plan.SearchTransit("桂林站", "无名小镇", "桂林");
        idle();
        assertEquals(1, answers.size());
        // An unresolved place gives exactly one callback, with null lines, plus the sorry toast.
        assertNull(answers.get(0));
        assertEquals("抱歉，未能查询到结果", ShadowToast.getTextOfLatestToast());
    }
}
