/*
 * Drives the offline map screen through one city's whole download. The city tab lists three
 * cities, and clicking the second one raises a dialog whose confirmation queues that city. About a
 * second of looper time later, the download tab shows the city at 30%. The download is then
 * paused, and its ratio holds, before it is deleted through a second confirmation. statusOfRow
 * reads a row's status text after making the list build its rows.
 */
package com.aldara.aldara_map_activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_map_libs.JROfflineMapManage;
import com.aldara.aldara_map_libs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The offline map screen: a city's offline map downloaded, paused and deleted from the lists. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapScreenTest {

    @After
    public void noDownloads() {
        // Runs even when the test fails partway, so a download left in the shared manager state
        // does not carry into other tests.
        new JROfflineMapManage().remove(142);
    }

    private static String statusOfRow(ListView list, int row) {
        // Robolectric does not lay out the list by itself, so without this call getChildAt returns
        // null.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_jrofflinemap_download_status)).getText().toString();
    }

    @Test
    public void cityDownloadedPausedAndDeleted() {
        JROfflineMapActivity screen = MapScreensTest.open(JROfflineMapActivity.class, new Intent());
        screen.findViewById(R.id.jrofflinemap_citybtn).performClick();
        ListView cities = screen.findViewById(R.id.jroffline_citylist);
        assertEquals(3, cities.getAdapter().getCount());
        // Position 1 is the second of the three city rows.
        shadowOf(cities).performItemClick(1);
        Dialog notWifi = ShadowDialog.getLatestDialog();
        // The click first shows a dialog, and the city is queued only once it is confirmed, which
        // the toast then reports.
        notWifi.findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        assertEquals("桂林市已加入下载列表", ShadowToast.getTextOfLatestToast());

        // 950 ms is just under a second of simulated progress, and by then the download stands at
        // 30%.
        MapScreensTest.idle(950);
        screen.findViewById(R.id.jrofflinemap_donwloadbtn).performClick();
        ListView downloads = screen.findViewById(R.id.jroffline_donwloadlist);
        assertEquals("(正在下载30%)", statusOfRow(downloads, 0));

        downloads.getChildAt(0).findViewById(R.id.item_jrofflinemap_download_actionlayout_mappause).performClick();
        // A further second after pausing must leave the ratio unchanged at 30.
        MapScreensTest.idle(1000);
        assertEquals("(已暂停30%)", statusOfRow(downloads, 0));

        downloads.getChildAt(0).findViewById(R.id.item_jrofflinemap_download_actionlayout_delmap).performClick();
        // Deletion also asks for confirmation, and only after it is confirmed does the list empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        assertEquals(0, downloads.getAdapter().getCount());
    }
}
