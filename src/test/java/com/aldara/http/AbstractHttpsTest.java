/*
 * Checks that an AbstractHttps subclass whose URL is an https base gets its request routed to the
 * handler registered for the path. It also checks that getResultInfo returns the reply body
 * unchanged as the result text, with code 0.
 */
package com.aldara.http;

import static org.junit.Assert.assertEquals;

import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.aldara.webtools.ResultInfo;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The https users (12306 queries) reach the stand-in when aldara.server is set. */
@RunWith(RobolectricTestRunner.class)
public class AbstractHttpsTest {
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = Backend.start();
    }

    @Test
    public void httpsQueryGetsTheRawReply() {
        // Echoes the date parameter back, so the asserted body shows the query string reached the
        // handler.
        server.on("/otn/test/query", (p, store) -> {
            JsonObject o = new JsonObject();
            o.add("date", p.get("date"));
            return o;
        });
        ResultInfo[] got = new ResultInfo[1];
        new AbstractHttps() {
            @Override
            public String getUrl() {
                return "https://kyfw.12306.cn/otn/test";
            }
        }.getResultInfo("/query?date=2015-03-01", null, new DataCallBack<ResultInfo>(ResultInfo.class) {
            @Override
            public void onSuccess(ResultInfo r) {
                got[0] = r;
            }
        });
        Async.await(() -> got[0] != null);

        assertEquals(0, got[0].getCode());
        // An exact text match shows the body is handed over as a string, not turned into a model.
        assertEquals("{\"date\":\"2015-03-01\"}", got[0].getResult());
    }
}
