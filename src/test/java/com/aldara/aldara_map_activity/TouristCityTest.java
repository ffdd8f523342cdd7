/*
 * Opens the tourist departure chooser with the fake backend running and checks what it lists and
 * returns. With a product guid, the common list gets its adapter once the server's reply arrives,
 * and clicking a row finishes with RESULT_OK and the row's name and tip. Without a guid, no
 * adapter appears at all.
 */
package com.aldara.aldara_map_activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.aldara.aldara_map_libs.R;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A travel product's departure station chosen from the server's list reaches the order. */
@RunWith(RobolectricTestRunner.class)
public class TouristCityTest {

    @Test
    public void stationChosenFromTheProductsListIsReturned() {
        Backend.start();
        AddressTouristChooseActivity a = MapScreensTest.open(AddressTouristChooseActivity.class,
                new Intent().putExtra(AddressTouristChooseActivity.KEY_GUID, "g-2"));
        ListView common = a.findViewById(R.id.lv_address_choose_city_common);
        // The adapter is set only when the server's answer comes back, so the test polls for it
        // instead of asserting at once.
        MapScreensTest.await(() -> common.getAdapter() != null);
        assertEquals(4, common.getAdapter().getCount());
        // Position 1 is the second of the four rows, and its name and tip come back as extras.
        shadowOf(common).performItemClick(1);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("桂林北站", result.getStringExtra(AddressTouristChooseActivity.KEY_CITY_NAME));
        assertEquals("(可当日往返)", result.getStringExtra(AddressTouristChooseActivity.KEY_CITY_TIPS));
    }

    @Test
    public void withoutAProductNoStationsAreListed() {
        Backend.start();
        AddressTouristChooseActivity a = MapScreensTest.open(AddressTouristChooseActivity.class, new Intent());
        // Two seconds of idle give any reply time to arrive, so the null adapter means no list was
        // built, not that the list is still loading.
        MapScreensTest.idle(2000);
        assertNull(((ListView) a.findViewById(R.id.lv_address_choose_city_common)).getAdapter());
    }
}
