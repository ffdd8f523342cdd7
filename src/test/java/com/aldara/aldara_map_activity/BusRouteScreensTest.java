package com.aldara.aldara_map_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31 on the bus line screens: a route planned between two points, a search without a destination. */
@RunWith(RobolectricTestRunner.class)
public class BusRouteScreensTest {

    @Before
    public void located() {
        Backend.start();
        LocationManage.location = null;
    }

    @Test
    public void busRouteIsPlannedBetweenTwoPoints() {
        Transport_Line_Search_Activity lines = MapScreensTest.open(Transport_Line_Search_Activity.class, new Intent()
                .putExtra("from", new JRPoint(25.2638, 110.2863)).putExtra("to", new JRPoint(25.2783, 110.3130)));
        ListView list = lines.findViewById(R.id.transport_lines_listview);
        MapScreensTest.await(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getCount() > 1);
        shadowOf(list).performItemClick(0);
        Intent toMap = shadowOf(lines).getNextStartedActivity();
        assertEquals(0, toMap.getIntExtra("Index", -1));
    }

    @Test
    public void searchWithoutDestinationAsksForOne() {
        JRBus_Line_Search_Activity search = MapScreensTest.open(JRBus_Line_Search_Activity.class, new Intent());
        search.findViewById(R.id.activity_rentingcarsearch_btn).performClick();
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
    }
}
