/*
 * Runs the transport screens against the started backend, opening each through MapScreensTest.open
 * and waiting with its helpers. located() clears the static LocationManage.location before each
 * test so no fix carries over. One test plans a route between two JRPoint extras, picks the first
 * line and opens the map with the intent that click produced. The others drive the keyword place
 * search and its history, and check that the "my position" row follows the coordinates set in the
 * stub.location system property. That property is always cleared in a finally block.
 */
package com.aldara.aldara_map_activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRInterestPioInfo;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bus line screens: a route planned between two points and a place found by keyword. */
@RunWith(RobolectricTestRunner.class)
public class BusRouteScreensTest {

    @Before
    public void located() {
        Backend.start();
        // The location is static, so without this reset a fix from an earlier test would still be
        // set.
        LocationManage.location = null;
    }

    @Test
    public void busRouteIsPlannedBetweenTwoPoints() {
        Transport_Line_Search_Activity lines = MapScreensTest.open(Transport_Line_Search_Activity.class, new Intent()
                .putExtra("from", new JRPoint(25.2638, 110.2863)).putExtra("to", new JRPoint(25.2783, 110.3130)));
        ListView list = lines.findViewById(R.id.transport_lines_listview);
        MapScreensTest.await(() -> list.getAdapter() != null);
        // More than one route must be offered between the two points.
        assertTrue(list.getAdapter().getCount() > 1);
        shadowOf(list).performItemClick(0);
        Intent toMap = shadowOf(lines).getNextStartedActivity();
        // The tapped position, 0, travels to the map screen as the "Index" extra.
        assertEquals(0, toMap.getIntExtra("Index", -1));

        Transport_Location_map_Activity map = MapScreensTest.open(Transport_Location_map_Activity.class, toMap);
        JRPoint centre = ((JRMap) map.findViewById(R.id.map_jrmapview)).getMapStatus().getJrPoint();
        // The expected centre lies midway between the two points: (25.2638 + 25.2783) / 2 =
        // 25.27105, within the 0.002 tolerance of 25.271.
        assertEquals(25.271, centre.getLatitude(), 0.002);
    }

    @Test
    public void placeFoundByKeywordIsReturned() {
        // A LocationManage with an empty listener is created, and the looper runs for 10 ms before
        // the screen opens, so work it posts on the main looper runs first.
        new LocationManage(RuntimeEnvironment.getApplication(), false, false).setOnLocationListenner(l -> { });
        MapScreensTest.idle(10);
        Transport_Location_Search_Activity where = MapScreensTest.open(Transport_Location_Search_Activity.class,
                new Intent().putExtra("code", 1));
        where.findViewById(R.id.key_search_tv).performClick();
        // An empty keyword must be refused with a toast before any search starts.
        assertEquals("请先输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) where.findViewById(R.id.map_search_edit)).setText("北站");
        where.findViewById(R.id.key_search_tv).performClick();

        Trainsport_key_Search_result_activity results = MapScreensTest.open(Trainsport_key_Search_result_activity.class,
                shadowOf(where).getNextStartedActivity());
        ListView list = results.findViewById(R.id.list_site);
        // The keyword must give exactly one result.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals("桂林北站", shadowOf(results).getResultIntent().getStringExtra("name"));

        where.onActivityResult(1, Activity.RESULT_OK, shadowOf(results).getResultIntent());
        // A new instance opened with an empty intent must list the place just picked in the second
        // row of its history.
        ListView history = MapScreensTest.open(Transport_Location_Search_Activity.class, new Intent()).findViewById(R.id.transport_lines_listview);
        assertEquals("桂林北站", ((JRInterestPioInfo) history.getItemAtPosition(1)).getName());
    }

    @Test
    public void withoutAFixThePlaceScreenOpens() {
        // No LocationManage is created here, and located() cleared the static location, so the
        // screen opens with no fix and must still refuse an empty keyword.
        Transport_Location_Search_Activity where = MapScreensTest.open(Transport_Location_Search_Activity.class,
                new Intent().putExtra("code", 1));
        where.findViewById(R.id.key_search_tv).performClick();
        assertEquals("请先输入关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPositionIsTheCurrentOneOnTheNextVisit() {
        try {
            // The value is given as latitude, longitude and city, separated by commas.
            System.setProperty("stub.location", "25.2638,110.2863,桂林市");
            new LocationManage(RuntimeEnvironment.getApplication(), false, false).setOnLocationListenner(l -> { });
            MapScreensTest.idle(10);
            Transport_Location_Search_Activity where = MapScreensTest.open(Transport_Location_Search_Activity.class,
                    new Intent().putExtra("code", 1));
            shadowOf((ListView) where.findViewById(R.id.transport_lines_listview)).performItemClick(0);
            // The first row's result must carry the first stubbed latitude.
            assertEquals(25.2638, ((JRPoint) shadowOf(where).getResultIntent().getSerializableExtra("location")).getLatitude(), 1e-6);

            // the user has moved on when the screen opens again
            System.setProperty("stub.location", "25.2783,110.3130,桂林市");
            // A fresh LocationManage after the property changes, so the next visit sees the second
            // point.
            new LocationManage(RuntimeEnvironment.getApplication(), false, false).setOnLocationListenner(l -> { });
            MapScreensTest.idle(10);
            ListView places = MapScreensTest.open(Transport_Location_Search_Activity.class, new Intent().putExtra("code", 1))
                    .findViewById(R.id.transport_lines_listview);
            JRInterestPioInfo mine = (JRInterestPioInfo) places.getItemAtPosition(0);
            assertEquals("我的位置", mine.getAddress());
            assertEquals(25.2783, mine.getPoint().getLatitude(), 1e-6);
            // A single row: the earlier position is not kept next to the current one.
            assertEquals(1, places.getAdapter().getCount());
        } finally {
            // Cleared in finally, so a failed assertion cannot leave the property set for later
            // tests.
            System.clearProperty("stub.location");
        }
    }
}
