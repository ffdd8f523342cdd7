/*
 * Starts the backend and points BaseHttp at it, then builds the ad web view in a bare activity.
 * Setting the ad number starts a fetch, and the test waits until the view has loaded HTML with a
 * base URL. That HTML must contain the ad's text.
 */
package com.aldara.customview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.aldara.comfig.BaseHttp;
import com.aldara.common.BaseApplication;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad page view loads the page of its ad number from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AdWebViewTest {

    @Test
    public void adNumberLoadsItsPage() {
        Backend.start();
        // Set by hand, because this test does not go through PpacTesting.urls.
        BaseHttp.url = "http://server.example/Do.ashx"; // as App sets it
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity is enough as the view's context; the view is never attached to a layout.
        JrAdWebView view = new JrAdWebView(a);
        view.setAdNo("2");
        // The shadow records the last loadDataWithBaseURL call, so the wait ends once the fetched
        // page has been handed to the view.
        Async.await(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("新用户注册送里程"));
    }
}
