package com.aldara.log;

import static org.junit.Assert.assertEquals;

import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
        int before = kept.size();

        new UserActionLog().inOutInterfaceLog("dev-1", "7", "app", "com.aldara.goods.activity.HomeActivity",
                UserActionLog.ACTIONTYPE_IN_INTERFACE, "guid-1", "商品");
        Async.await(() -> kept.size() > before);

        JsonObject row = kept.get(before).getAsJsonObject();
        assertEquals("com.aldara.goods.activity.HomeActivity", row.get("ilInterfaceId").getAsString());
        assertEquals("in", row.get("ilActionType").getAsString());
        assertEquals("商品", row.get("ilName").getAsString());
    }
}
