/*
 * Checks that interface logs posted by UserActionLog are stored as rows on the server. It also
 * checks that ConfigManager's list of logged screens is first fetched in full, then extended on
 * refresh with a newly changed screen, and rebuilt with one entry per server row once the cached
 * list is cleared.
 */
package com.aldara.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** User action logs reach the server and are kept there. */
@RunWith(RobolectricTestRunner.class)
public class UserActionLogTest {
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = Backend.start();
    }

    @Test
    public void interfaceLogIsKeptByTheServer() {
        ConfigManager.initUserActionLogServerUrl("http://log.travel.example/Do.ashx");
        JsonArray kept = server.store.table("core_interface_log");
        // The post is asynchronous. The row count from before marks where the new row will sit.
        int before = kept.size();

        new UserActionLog().inOutInterfaceLog("dev-1", "7", "app", "com.aldara.goods.activity.HomeActivity",
                UserActionLog.ACTIONTYPE_IN_INTERFACE, "guid-1", "商品");
        Async.await(() -> kept.size() > before);

        JsonObject row = kept.get(before).getAsJsonObject();
        assertEquals("com.aldara.goods.activity.HomeActivity", row.get("ilInterfaceId").getAsString());
        // ACTIONTYPE_IN_INTERFACE is stored as "in".
        assertEquals("in", row.get("ilActionType").getAsString());
        assertEquals("商品", row.get("ilName").getAsString());
    }

    @Test
    public void screensChangedSinceTheLastRefreshAreAddedToTheEarlierOnes() {
        new File(ConfigManager.path).delete();
        // The manifest file is deleted and the cached list cleared, so the initialisation below
        // has to fetch the whole list again.
        ConfigManager.logList = null;
        ConfigManager.initUserActionLogServerUrl(new String("http://log.travel.example/Do.ashx"));
        JsonArray screens = server.store.table("core_log_interfaces");
        // Waits until the fetched list holds as many entries as the table has rows.
        Async.await(() -> ConfigManager.logList.size() == screens.size());

        JsonObject added = new JsonObject();
        added.addProperty("piicilInterfaceId", "com.aldara.goods.activity.GoodsDetailActivity");
        added.addProperty("piicModifyTime", "2015-04-01 10:00:00");
        // Adds a screen with a later modify time. The finally block removes it so that other tests
        // see the table's earlier rows.
        screens.add(added);
        try {
            ConfigManager.refreshLogManifest();
            Async.await(() -> ConfigManager.logList.contains("com.aldara.goods.activity.GoodsDetailActivity"));
            // An entry from the first fetch is still there, so the refresh added to the list
            // rather than replacing it.
            assertTrue(ConfigManager.logList.contains(".activity.MainActivity"));

            ConfigManager.logList = null;
            // With the cached list cleared, getLogManifest has to rebuild it. The result counts
            // every table row, the added one included.
            assertEquals(screens.size(), ConfigManager.getLogManifest().size());
        } finally {
            screens.remove(added);
        }
    }
}
