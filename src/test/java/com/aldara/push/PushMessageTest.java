/*
 * Each test builds the intent a Getui message arrives in and hands it straight to
 * PushManageReceiver.onReceive. The intent carries an action code and a UTF-8 JSON payload whose
 * appNo, pushFunNo and notifyDisplay vary between tests. After idle() lets the receiver's posted
 * work run, the tests inspect four things: the feedback strings PushManager records, the
 * notifications on Robolectric's shadow NotificationManager, the broadcasts the application sent,
 * and the intent saved in each notification's content PendingIntent. freshAlertManage runs before
 * every test and clears the static AlertManage field by reflection.
 */
package com.aldara.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.aldara.common.BaseApplication;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NotificationReceiver;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import static com.aldara.cre.PpacTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Getui message handed to the receiver shows its notification, which leads to its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PushMessageTest {

    /**
     * Runs before each test, so no test sees the AlertManage left by the previous test's
     * application.
     */
    @Before
    public void freshAlertManage() throws ReflectiveOperationException {
        // one AlertManage a process; each test has a new application to register its receiver on
        java.lang.reflect.Field f = AlertManage.class.getDeclaredField("alertManage");
        // The field is private, so it must be made accessible before it can be written.
        f.setAccessible(true);
        // The receiver object is null because the field is static.
        f.set(null, null);
    }

    /**
     * Shorthand for the common case of appNo "1": message("1", "1") gives appNo 1, pushFunNo 1 and
     * notifyDisplay 1.
     */
    private static Intent message(String funNo, String notifyDisplay) {
        return message("1", funNo, notifyDisplay);
    }

    /**
     * The JSON is built by concatenation with no escaping, so arguments must not contain quotes or
     * backslashes; title becomes the ticker text and action_prams.noticeId the noticeId extra the
     * tests check.
     */
    private static Intent message(String appNo, String funNo, String notifyDisplay) {
        String json = "{\"appNo\":\"" + appNo + "\",\"pushFunNo\":\"" + funNo + "\",\"pushFunNo_prams\":{\"title\":\"铁路公告\","
                + "\"description\":\"春运期间北京站增开临客\",\"notifyDisplay\":\"" + notifyDisplay + "\","
                + "\"action_prams\":{\"noticeId\":\"N0001\"}}}";
        Intent i = new Intent("com.igexin.sdk.action.aldaratravelpush");
        // The action extra chooses the receiver's branch: theClientIdIsKept sends 10002 with a
        // clientid instead of a payload.
        i.putExtra("action", 10001);
        // The payload is sent as bytes, encoded as UTF-8 so that the Chinese title and description
        // survive.
        i.putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
        // taskid and messageid come back as the first two parts of the feedback string, as in
        // "T1/M1/90001".
        i.putExtra("taskid", "T1");
        i.putExtra("messageid", "M1");
        return i;
    }

    private static NotificationManager notifications(Application app) {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aRailwayNoticeIsShownAndOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Only this test creates AldaraPushManager before the message is received.
        new AldaraPushManager(app);
        new PushManageReceiver().onReceive(app, message("1", "1"));
        // Lets the work the receiver posted to the main looper run before the assertions.
        idle();

        assertTrue(PushManager.getInstance().feedbacks.contains("T1/M1/90001"));
        // Reading index 0 fails with an IndexOutOfBoundsException if no notification was posted.
        Notification n = shadowOf(notifications(app)).getAllNotifications().get(0);
        assertEquals("铁路公告", String.valueOf(n.tickerText));
        // The content PendingIntent's saved intent targets NotificationReceiver and names the
        // detail screen in its action extra.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.aldara.aldara_travel.activity.RailwayAdminNoticeDetail_Activity", tap.getStringExtra("action"));
        assertEquals("N0001", tap.getStringExtra("noticeId"));
    }

    @Test
    public void eachOfTwoNoticesOpensItsOwnMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses appNo 1 and appNo 3 so that the two notices can be told apart by their tap intents.
        new PushManageReceiver().onReceive(app, message("1", "1", "1"));
        idle();
        new PushManageReceiver().onReceive(app, message("3", "3001", "1"));
        idle();
        java.util.Set<String> tapped = new java.util.HashSet<>();
        for (Notification n : shadowOf(notifications(app)).getAllNotifications()) {
            tapped.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("appNo"));
        }
        // If both notifications carried the same tap intent, the set would be {"1"} or {"3"};
        // equality with {"1","3"} shows each notification kept its own message.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1", "3")), tapped);
    }

    @Test
    public void aPromptMarkedNotToDisplayShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // notifyDisplay "0" leads to no notification at all.
        new PushManageReceiver().onReceive(app, message("99", "0"));
        idle();
        assertEquals(0, shadowOf(notifications(app)).getAllNotifications().size());
    }

    @Test
    public void theClientIdIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // This intent has no action string; only the action extra 10002 and the clientid are set.
        Intent i = new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42");
        new PushManageReceiver().onReceive(app, i);
        // No idle() call is made here, so the client id is already in the "pushInfo" preferences
        // when onReceive returns.
        assertEquals("cid-42", app.getSharedPreferences("pushInfo", Context.MODE_PRIVATE).getString("clientid", null));
    }

    @Test
    public void aNewExpressJobIsBroadcastToTheWorkerAndShown() {
        Application app = RuntimeEnvironment.getApplication();
        new PushManageReceiver().onReceive(app, message("3", "3001", "1"));
        idle();
        Intent sent = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Keeps the last broadcast with the worker's action; if none was sent, sent stays null
            // and the next line fails with a NullPointerException.
            sent = "com.aldara.aldara_cre_worker.MainActivity".equals(i.getAction()) ? i : sent;
        }
        assertEquals("0", sent.getStringExtra("action_no"));
        assertEquals("N0001", sent.getStringExtra("noticeId"));
        Notification n = shadowOf(notifications(app)).getAllNotifications().get(0);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("3", tap.getStringExtra("appNo"));
        assertEquals("0", tap.getStringExtra("action_no"));
    }

    @Test
    public void aParkingInOrOutIsKeptBroadcastAndShownOnTheManagersHome() {
        Application app = RuntimeEnvironment.getApplication();
        new PushManageReceiver().onReceive(app, message("2", "2", "1"));
        idle();
        // The payload's action params are added to the application's pushDataList.
        assertEquals("N0001", ((BaseApplication) app).pushDataList.get(0).get("noticeId"));
        boolean sent = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // This message is expected to send a broadcast whose action is the string "0".
            sent |= "0".equals(i.getAction());
        }
        assertTrue(sent);
        Intent tap = shadowOf(shadowOf(notifications(app)).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("com.aldara.parking.manager.MainActivity", tap.getStringExtra("action"));
        assertEquals("HomeFragment", tap.getStringExtra("fragment"));
    }

    @Test
    public void aShopMessageShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // For appNo "0", feedback is still sent but nothing is shown.
        new PushManageReceiver().onReceive(app, message("0", "99", "1"));
        idle();
        assertTrue(PushManager.getInstance().feedbacks.contains("T1/M1/90001"));
        assertEquals(0, shadowOf(notifications(app)).getAllNotifications().size());
    }
}
