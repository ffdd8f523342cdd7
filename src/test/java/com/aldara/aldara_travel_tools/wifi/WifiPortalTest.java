package com.aldara.aldara_travel_tools.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: once on the station Wi-Fi, the portal's login page yields the approval address. */
@RunWith(RobolectricTestRunner.class)
public class WifiPortalTest {

    @Test
    public void portalRedirectGivesApprovalUrl() {
        Backend.start();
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
        Async.await(() -> got[1] != null || got[2] != null);
        assertEquals(null, got[2]);
        assertTrue(got[0].startsWith("http://portal.aldara.example/wifi/login.jsp?sessionkey=S20261215"));
        assertTrue(got[1], got[1].startsWith("http://portal.aldara.example/wifi/app.jsp?sessionkey=S20261215&"));
        assertTrue(got[1], got[1].contains("&clientkey=CK77&clientid=2,0,0,0,1,1&vlan=12&"));
        assertTrue(got[1], got[1].matches(".*&vtype=1&verifycode=[0-9a-fA-F]{32}&devid=BJP-AP1"));
    }
}
