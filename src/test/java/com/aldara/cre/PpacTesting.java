/*
 * Shared helpers for the express, pay and advert tests. urls points every HTTP client at one URL
 * and is run by both start and loggedIn, so each screen opened through these helpers talks to the
 * backend started here. await polls a condition: it runs the main looper and sleeps 20 ms between
 * checks, and after 15 seconds it fails with the latest toast in the message. tapRow clicks a list
 * row only when the row is laid out and visible, the way a user would.
 */
package com.aldara.cre;

import static com.aldara.testing.Tap.tap;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.aldara.common.BaseApplication;
import com.aldara.passport.model.UserModel;
import com.aldara.testing.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The pay/push/ads/express part's tests: the stand-in backend, a logged-in user, screens, waiting. */
public final class PpacTesting {
    /**
     * Only static helpers, so it is never instantiated.
     */
    private PpacTesting() {
    }

    /** The server URLs, as App sets them (the http proxy takes them to the stand-in). */
    public static void urls() {
        // The backend is started before any client is given its URL.
        Backend.start();
        // One URL serves every client below; only the Alipay notify address is a bare host.
        String url = "http://server.example/Do.ashx";
        com.aldara.advert.model.Advert.get().setUrl(url);
        com.aldara.cre.common.CreHttp.url = url;
        com.aldara.pay.config.ConfigManager.initPayServerUrl(url);
        com.aldara.pay.config.ConfigManager.initAlipayNotifyUrl("http://server.example");
        com.aldara.passport.common.PassPort.get().setUrl(url);
        com.aldara.comfig.BaseHttp.url = url;
    }

    /** The seeded user U0001 logged in, as the login screen leaves the app map. */
    public static BaseApplication loggedIn() {
        urls();
        // The cast requires the test application to be a BaseApplication.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Gson fills only uId and uPhoneNo; every other UserModel field keeps its default.
        app.map.put("key_user_token_share", new Gson().fromJson("{\"uId\":\"U0001\",\"uPhoneNo\":\"13800138000\"}", UserModel.class));
        return app;
    }

    public static <A extends Activity> A start(Class<A> clazz, Intent intent) {
        urls();
        // This changes the caller's intent, and it lets the caller pass an intent that names no
        // class.
        intent.setClass(RuntimeEnvironment.getApplication(), clazz);
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    public static JsonArray table(String name) {
        return Backend.start().store.table(name);
    }

    public static void idle() {
        // Runs every main-looper task that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap on row N of a list: the row shows on the screen. */
    public static void tapRow(android.widget.ListView lv, int position) {
        // getChildAt counts only the children on screen. For example, position 5 with first
        // visible position 3 gives child 2; a row that is scrolled away gives null.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        // Fails when the row is missing or has no visible area, so a tap never reaches a row the
        // user could not see.
        org.junit.Assert.assertTrue(row != null && row.getGlobalVisibleRect(new Rect()));
        lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
        // Lets any work that the click handler posted run before the caller goes on.
        idle();
    }

    public static void await(BooleanSupplier cond) {
        // Deadline 15 seconds from now, measured on the wall clock.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Includes the latest toast, which often explains why the screen stopped.
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle();
            try {
                // Gives background threads time to deliver their results between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
