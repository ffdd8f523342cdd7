/*
 * Opens the city chooser with the "ACTION_BACK" action and checks what it returns. Each test sets
 * the stub.location system property before open(), either to latitude, longitude and city, or to
 * "off". The located label is expected to follow that property. open() builds the activity and
 * then drains the main looper. noFixYet and defaultLocation clear the static
 * LocationManage.location around each test, and the property afterwards, so nothing carries over.
 */
package com.aldara.aldara_map_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.tools.LocationManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A city chosen (the located one or one of the list) reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseTest {

    @Before
    public void noFixYet() {
        LocationManage.location = null;
    }

    @After
    public void defaultLocation() {
        System.clearProperty("stub.location");
        LocationManage.location = null;
    }

    private static CityChoosesActivity open() {
        CityChoosesActivity a = Robolectric.buildActivity(CityChoosesActivity.class,
                new Intent().putExtra("Action", "ACTION_BACK")).setup().get();
        // Draining the main looper runs what setup posted, so the located label is filled before
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void locatedCityIsShownAndReturned() {
        System.setProperty("stub.location", "22.8170,108.3665,南宁市");
        CityChoosesActivity a = open();
        TextView located = a.findViewById(R.id.citychoose_locationcity);
        assertEquals("南宁市", located.getText().toString());

        located.performClick();
        // Tapping the located city must finish the screen at once, with RESULT_OK and that city's
        // name.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("南宁市", shadowOf(a).getResultIntent().getStringExtra(CityChoosesActivity.KEY_CITY_NAME));
    }

    @Test
    public void withoutLocationTheUserPicksFromTheList() {
        // With "off", tapping the located label must give the failure toast and leave the screen
        // open.
        System.setProperty("stub.location", "off");
        CityChoosesActivity a = open();
        a.findViewById(R.id.citychoose_locationcity).performClick();
        assertEquals("定位失败，请手动选择城市", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ExpandableListView list = a.findViewById(R.id.citychoose_citylist);
        // populateItems lays out the rows, so getChildAt(1) returns a real row view.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("南宁市", result.getStringExtra(CityChoosesActivity.KEY_CITY_NAME));
        // Coordinates come back as strings, so the expected latitude is written as "22.817", with
        // no trailing zero.
        assertEquals("22.817", result.getStringExtra(CityChoosesActivity.KEY_LATITUDE));
        assertEquals("108.3665", result.getStringExtra(CityChoosesActivity.KEY_LONGITUDE));
    }
}
