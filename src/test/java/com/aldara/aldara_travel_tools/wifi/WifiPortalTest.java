/*
 * Robolectric tests of the station Wi-Fi portal flow. WifiRedirection must follow the portal's
 * login redirect to an approval URL, or report a timeout. Wifi_state_activity must join a room
 * only when a scan shows one of the station's access points. Tests that need the portal to fail
 * point the "aldara.server" system property at a closed loopback port and restore it in finally,
 * so later tests see the original address. Backend.start() gives access to the backend store,
 * whose wifi log table counts logins; Async.await polls until a listener slot, toast or list
 * reaches the awaited state.
 */
package com.aldara.aldara_travel_tools.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.Toast;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.Wifi_state_activity;
import com.aldara.aldara_travel.model.WiFiRoomLocate;

import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Once on the station Wi-Fi, the portal's login page yields the approval address. */
@RunWith(RobolectricTestRunner.class)
public class WifiPortalTest {

    @Test
    public void portalRedirectGivesApprovalUrl() {
        Backend.start();
        // Slot 0 holds the redirect URL, slot 1 the approval URL and slot 2 the name of whichever
        // other callback fired; an array lets the anonymous listener write to a local.
        String[] got = new String[3];
        WifiRedirection redirection = new WifiRedirection(RuntimeEnvironment.getApplication());
        redirection.setOnRedirectListener(new WifiRedirection.OnRedirectListener() {
            public void onSuccess(String baseUrl, String redirectUrl, String approveUrl) {
                got[0] = redirectUrl;
                got[1] = approveUrl;
            }

            public void verified() {
                got[2] = "verified";
            }

            public void onTimeout() {
                got[2] = "timeout";
            }
        });
        redirection.redirectByWebView();
        // Waits for either outcome, so a timeout or verification ends the wait instead of hanging
        // until an approval URL that never comes.
        Async.await(() -> got[1] != null || got[2] != null);
        // Null means neither verified nor onTimeout ran before the approval URL arrived.
        assertEquals(null, got[2]);
        assertTrue(got[0].startsWith("http://portal.aldara.example/wifi/login.jsp?sessionkey=S20261215"));
        assertTrue(got[1], got[1].startsWith("http://portal.aldara.example/wifi/app.jsp?sessionkey=S20261215&"));
        assertTrue(got[1], got[1].contains("&clientkey=CK77&clientid=2,0,0,0,1,1&vlan=12&"));
        // The approval URL must end with a verifycode of exactly 32 hex digits followed by the
        // devid, so any change in how that code is built shows here.
        assertTrue(got[1], got[1].matches(".*&vtype=1&verifycode=[0-9a-fA-F]{32}&devid=BJP-AP1"));
    }

    /** Without the portal the listener hears of the failure, on the main thread where it toasts. */
    @Test
    public void unreachablePortalReportsTimeout() {
        // The current value is saved for the finally block; port 1 on loopback refuses
        // connections, so the request fails without reaching any server.
        String address = System.getProperty("aldara.server");
        System.setProperty("aldara.server", "http://127.0.0.1:1");
        try {
            String[] got = new String[1];
            WifiRedirection redirection = new WifiRedirection(RuntimeEnvironment.getApplication());
            redirection.setOnRedirectListener(new WifiRedirection.OnRedirectListener() {
                public void onSuccess(String baseUrl, String redirectUrl, String approveUrl) {
                    got[0] = "success";
                }

                public void verified() {
                    got[0] = "verified";
                }

                public void onTimeout() {
                    Toast.makeText(RuntimeEnvironment.getApplication(), AutoWifi.MSG_FAIL_AUTO_NET, Toast.LENGTH_LONG).show();
                    got[0] = "timeout";
                }
            });
            redirection.redirectByWebView();
            Async.await(() -> got[0] != null);
            assertEquals("timeout", got[0]);
            // Shows the failure went all the way through the listener's toast, not only into the
            // got slot.
            assertTrue(ShadowToast.showedToast(AutoWifi.MSG_FAIL_AUTO_NET));
        } finally {
            System.setProperty("aldara.server", address);
        }
    }

    /**
     * The station's free Wi-Fi screen joins no room while only foreign access points are in range
     * (nothing reads 已连接, nothing is logged, the failure is toasted), then joins the access point a scan finds; the
     * portal approves it and the login is logged once.
     */
    @Test
    public void stationWifiApprovedByPortal() {
        // The log count is taken before the screen opens, so the later checks compare against it
        // and not against an absolute number.
        int logs = Backend.start().store.table("travelservices_wifi_log").size();
        Wifi_state_activity wifi = stationWifi();
        ListView rows = (ListView) wifi.findViewById(R.id.wifi_list);
        WifiManager manager = (WifiManager) wifi.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Only a foreign SSID is in range, so no station room should match and no join should
        // start.
        shadowOf(manager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("cafe-guest", "02:00:00:00:09:09", "", -50, 2412)));
        wifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Advances the main looper by three seconds of scheduled time, so delayed attempts or
        // timers have run before asserting that nothing happened.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // An empty configured-network list means no join was attempted.
        assertTrue(manager.getConfiguredNetworks().isEmpty());
        // Header and footer rows are skipped so getItem is cast to WiFiRoomLocate only for room
        // rows; no room may carry status 2.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++)
            assertNotEquals(2, ((WiFiRoomLocate) rows.getAdapter().getItem(i)).getStatus());
        assertFalse(ShadowToast.showedToast("认证成功"));
        assertTrue(ShadowToast.showedToast(AutoWifi.MSG_FAIL_AUTO_NET));
        // An unchanged count shows that the failed attempt wrote no login log.
        assertEquals(logs, Backend.start().store.table("travelservices_wifi_log").size());

        shadowOf(manager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("aldara-bj-1", "02:00:00:00:01:01", "", -55, 2412),
                ShadowScanResult.newInstance("aldara-bj-2", "02:00:00:00:01:02", "", -70, 2437)));
        wifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The success toast is the sign that the portal approved the join; only then is the log
        // count checked.
        Async.await(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(logs + 1, Backend.start().store.table("travelservices_wifi_log").size()); // one join, one log
    }

    /** With the portal unreachable every room fails in turn; a later scan leaves the screen up. */
    @Test
    public void stationWifiScanAfterEveryRoomFailed() {
        Backend.start();
        Wifi_state_activity wifi = stationWifi();
        ListView rows = (ListView) wifi.findViewById(R.id.wifi_list);
        WifiManager manager = (WifiManager) wifi.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Both station access points are in range before the server address is broken, so each
        // room's attempt reaches the unreachable portal.
        shadowOf(manager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("aldara-bj-1", "02:00:00:00:01:01", "", -55, 2412),
                ShadowScanResult.newInstance("aldara-bj-2", "02:00:00:00:01:02", "", -70, 2437)));
        String address = System.getProperty("aldara.server");
        System.setProperty("aldara.server", "http://127.0.0.1:1");
        try {
            wifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // This failure toast marks that attempts for the rooms have run out.
            Async.await(() -> ShadowToast.showedToast("连接失败，请稍后再试"));
            // A second scan arriving after every room failed must leave the screen open.
            wifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            ShadowLooper.idleMainLooper();
            assertFalse(wifi.isFinishing());
        } finally {
            System.setProperty("aldara.server", address);
        }
    }

    /** Opens the Beijing station's free Wi-Fi screen and waits for its rooms. */
    private static Wifi_state_activity stationWifi() {
        // Action "0", the station guid and an empty modify time are the extras the screen is
        // opened with to load that station's rooms.
        Wifi_state_activity wifi = Robolectric.buildActivity(Wifi_state_activity.class, new Intent()
                .putExtra("Action", "0").putExtra("wfsGuid", "wfs-bj").putExtra("wfsModifyTime", "")).setup().get();
        ListView rows = (ListView) wifi.findViewById(R.id.wifi_list);
        // Rooms load asynchronously; a count above headers plus footers means at least one room
        // row exists.
        Async.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        return wifi;
    }
}
