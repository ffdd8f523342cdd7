/*
 * Robolectric test that drives WifiListActivity with fake scan data and checks what it lists and
 * returns. It sets two scan results on the shadow WifiManager and broadcasts the scan-results
 * action. It then drains the main looper so the activity's receiver fills its list, and reads the
 * adapter's row count and the second row's two text views. Clicking that row must finish the
 * activity with RESULT_OK and the chosen SSID in the "ap" extra. The order matters: set results,
 * broadcast, idle the looper, then read the list.
 */
package com.aldara.aldara_travel_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

/** The Wi-Fi list shows the networks a scan finds, and hands back the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class WifiListTest {

    @Test
    public void scanListsNetworksAndChoiceIsReturned() {
        WifiListActivity activity = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // If Wi-Fi reported off, the list assertions below could fail for an unrelated reason, so
        // this precondition is checked first.
        assertTrue(wifi.isWifiEnabled());
        // The second entry (-70 at 2437) is the one read back at position 1; its level becomes the
        // row's "-70" text.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("aldara-bj-1", "02:00:00:00:01:01", "", -55, 2412),
                ShadowScanResult.newInstance("aldara-bj-2", "02:00:00:00:01:02", "", -70, 2437)));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Robolectric posts the broadcast to the main looper, so the activity's receiver only runs
        // once the looper is idled.
        ShadowLooper.idleMainLooper();

        ListView list = (ListView) activity.findViewById(R.id.lv_wifi);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row; per the assertions, child 0
        // holds the SSID and child 1 the level.
        android.view.ViewGroup row = (android.view.ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals("aldara-bj-2", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("-70", ((TextView) row.getChildAt(1)).getText().toString());

        // Position 1 and id 1 pick the second network; the activity is then expected to finish
        // itself with that choice as its result.
        list.performItemClick(row, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("aldara-bj-2", shadowOf(activity).getResultIntent().getStringExtra("ap"));
    }
}
