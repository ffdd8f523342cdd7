/*
 * Runs AbstractHttp requests against the backend that Backend.start() brings up once per class. A
 * subclass supplies the URL. Each request names an action and passes a Bundle of parameters. The
 * Got callback keeps either the parsed model or the DataException and then raises done, which
 * Async.await polls. The cases covered are a parsed array, a refused connection, an unknown
 * action, a reply of the wrong shape, and a success with no data. A further case checks that an
 * upload's progress calls from a dataTask arrive on the main looper's thread.
 */
package com.aldara.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.dataTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AbstractHttpTest {
    /**
     * Set in backend(). Tests read rows from its store and register per-action handlers on it with
     * on().
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() {
        server = Backend.start();
    }

    /** The app's servers are named by fixed addresses; aldara.server sends the calls to the stand-in. */
    static class Http extends AbstractHttp {
        @Override
        public String getUrl() {
            return "http://192.168.1.90:1611/Do.ashx";
        }
    }

    /** The rows of UserViewLog. */
    static class LogInterface {
        /**
         * Named after the keys of the core_log_interfaces rows; the first test compares this field
         * with that key in the store.
         */
        String piicilInterfaceId;
        String piicModifyTime;
    }

    /**
     * Keeps the outcome of one request. In both paths the result is written before done, so once
     * await sees done, model or fail can be read.
     */
    static class Got<M> extends DataCallBack<M> {
        M model;
        DataException fail;
        boolean done;

        Got(Class<M> type) {
            super(type);
        }

        @Override
        public void onSuccess(M t) {
            model = t;
            done = true;
        }

        @Override
        public void onFail(DataException exception) {
            fail = exception;
            done = true;
            // DataCallBack's own failure handling runs only after the result and done are set.
            super.onFail(exception);
        }
    }

    @Test
    public void getDataParsesTheModelFromTheStore() {
        Bundle params = new Bundle();
        params.putString("date", "2015-03-01 12:00:00");
        Got<LogInterface[]> got = new Got<>(LogInterface[].class);
        new Http().getData("@UserActionLogController.UserViewLog", params, got);
        Async.await(() -> got.done);

        assertNull(got.fail);
        // The reply's second element matches the table's third row (index 2), so the reply is not
        // just the table's first rows.
        assertEquals(2, got.model.length);
        assertEquals(server.store.table("core_log_interfaces").get(2).getAsJsonObject().get("piicilInterfaceId").getAsString(),
                got.model[1].piicilInterfaceId);
    }

    @Test
    public void serverDownGivesTheConnectionFailure() {
        String address = System.getProperty("aldara.server");
        // Nothing listens on port 1 of the loopback address, so the connection fails. The finally
        // block puts the earlier value back so later tests reach the backend again.
        System.setProperty("aldara.server", "http://127.0.0.1:1");
        try {
            Got<ResultInfo> got = new Got<>(ResultInfo.class);
            new Http().getResultInfo("@TrainTask.bookingTime", new Bundle(), null, got);
            Async.await(() -> got.done);

            // This is the code the callback gets when no connection is made at all, as distinct
            // from -1 below, which the server reports.
            assertEquals(-10, got.fail.getCode());
            assertEquals("与服务器连接失败", got.fail.getMsg());
        } finally {
            System.setProperty("aldara.server", address);
        }
    }

    @Test
    public void failingActionGivesItsCodeAndMessage() {
        Got<LogInterface[]> got = new Got<>(LogInterface[].class);
        new Http().getData("@NoSuch.Action", null, got);
        Async.await(() -> got.done);

        assertEquals(-1, got.fail.getCode());
        assertEquals("unknown action @NoSuch.Action", got.fail.getMsg());
    }

    @Test
    public void dataOfAnotherShapeIsAFailure() {
        // The handler answers with a bare JSON string. It cannot be read as a LogInterface[], so
        // the callback fails with code 0 and no model.
        server.on("@Test.Text", (p, store) -> new com.google.gson.JsonPrimitive("ok"));
        Got<LogInterface[]> got = new Got<>(LogInterface[].class);
        new Http().getData("@Test.Text", null, got);
        Async.await(() -> got.done);

        assertEquals(0, got.fail.getCode());
        assertNull(got.model);
    }

    @Test
    public void uploadProgressReachesItsListenerOnTheMainThread() throws Exception {
        server.on("@Test.Upload", (p, store) -> null);
        java.io.File file = java.io.File.createTempFile("upload", ".txt");
        // Writes 4096 zero bytes, which gives the upload a body large enough to report progress.
        java.nio.file.Files.write(file.toPath(), new byte[4096]);
        dataTask task = new dataTask("@Test.Upload", new Bundle(), new String[] {file.getPath()},
                org.robolectric.RuntimeEnvironment.getApplication(), dataTask.WATTING_NULL);
        // A dataTask does not go through Http, so the same URL is set on it directly.
        task.SetconnectionUrl("http://192.168.1.90:1611/Do.ashx");
        java.util.List<Thread> threads = new java.util.ArrayList<>();
        // Records the thread of every progress call. The loop below checks each one against the
        // main looper's thread.
        task.SetProgressUpdateListener(value -> threads.add(Thread.currentThread()));
        ResultInfo[] got = new ResultInfo[1];
        task.SetOnDataListener(new OnDataListener() {
            @Override
            public void onDataListener(ResultInfo result) {
                got[0] = result;
            }

            @Override
            public void onCancelRequest() {
            }
        });
        com.aldara.webtools.AsyncTaskTools.execute(task);
        Async.await(() -> got[0] != null);

        assertEquals(0, got[0].getCode());
        // If no progress call had been made, the loop below would prove nothing, so the list must
        // not be empty.
        org.junit.Assert.assertFalse(threads.isEmpty());
        for (Thread t : threads) {
            assertEquals(android.os.Looper.getMainLooper().getThread(), t);
        }
    }

    @Test
    public void successWithoutDataIsAFailureWhenAModelIsExpected() {
        // A handler returning null gives a success with no data. With a model expected, this fails
        // with code 0, the same as the wrong-shape case.
        server.on("@Test.Nothing", (p, store) -> null);
        Got<LogInterface[]> got = new Got<>(LogInterface[].class);
        new Http().getData("@Test.Nothing", null, got);
        Async.await(() -> got.done);

        assertEquals(0, got.fail.getCode());
        assertNull(got.model);
    }
}
