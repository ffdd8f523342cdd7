/*
 * Opens the bus line search screen with an empty intent through MapScreensTest.open after starting
 * the backend. Pressing search before any destination is chosen must show the toast asking for
 * one.
 */
package com.aldara.aldara_map_activity;

import android.content.Intent;

import com.aldara.aldara_map_libs.R;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The bus line search needs a destination before it plans. */
@RunWith(RobolectricTestRunner.class)
public class BusLineSearchTest {

    @Test
    public void searchWithoutDestinationAsksForOne() {
        Backend.start();
        JRBus_Line_Search_Activity search = MapScreensTest.open(JRBus_Line_Search_Activity.class, new Intent());
        search.findViewById(R.id.activity_rentingcarsearch_btn).performClick();
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
    }
}
