/*
 * Checks how AlertManage delivers a NoticeModel. With the screen on, start() posts a notification.
 * With the screen off, it schedules an alarm, and AlertReceiver turns that alarm into
 * LockNoticeActivity. Tapping the lock notice either just finishes, when there is no action, or
 * starts the action's activity with the params as extras. The static AlertManage instance is reset
 * before each test.
 */
package com.aldara.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.TextView;

import com.aldara.common.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.Map;

import aldara.example.aldara_libs.R;

/** A reminder shows as a notification with the screen on, and as the lock-screen notice with it off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReminderTest {

    @Before
    public void freshAlertManage() throws ReflectiveOperationException {
        // one AlertManage a process; each test has a new application to register its receiver on
        java.lang.reflect.Field f = AlertManage.class.getDeclaredField("alertManage");
        f.setAccessible(true);
        // Setting the static field to null makes the next getAlertManage call see it empty.
        f.set(null, null);
    }

    private static NoticeModel notice() {
        NoticeModel m = new NoticeModel();
        m.setId(7);
        m.setTitle("铁旅随行");
        m.setContent("G101次列车晚点15分钟");
        m.setDrawableId(android.R.drawable.ic_dialog_info);
        m.setAppNo("1");
        m.setAction("com.aldara.aldara_travel.activity.LatetimeDetail_activity");
        // Each param comes back as an extra on the action's intent; the last test reads
        // trainMunber this way.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("trainMunber", "G101");
        m.setParams(params);
        return m;
    }

    @Test
    public void screenOnPostsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        AlertManage alert = AlertManage.getAlertManage(app);
        alert.setNoticeModel(notice());
        alert.start();
        // Runs the work posted to the main looper before the notifications are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("铁旅随行", String.valueOf(n.tickerText));
    }

    @Test
    public void lockNoticeWithoutActionOnItsOwnJustCloses() {
        NoticeModel m = notice();
        m.setAction(null);
        // The activity reads this static field, so it must be set before the activity is built.
        LockNoticeActivity.data = m;
        LockNoticeActivity a = Robolectric.buildActivity(LockNoticeActivity.class).setup().get();

        a.findViewById(R.id.lock_notice_layout).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void screenOffAlarmOpensTheLockNoticeWhichLeadsToTheAction() {
        Application app = RuntimeEnvironment.getApplication();
        // A non-interactive screen sends start() down the alarm path instead of posting a
        // notification.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        AlertManage alert = AlertManage.getAlertManage(app);
        alert.setNoticeModel(notice());
        alert.start();

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Nothing fires the alarm, so the pending intent's saved intent is passed to a new
        // receiver by hand.
        new AlertReceiver().onReceive(app, fired);

        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockNoticeActivity.class.getName(), lock.getComponent().getClassName());
        // Built with the receiver's intent so the screen shows this notice's content.
        LockNoticeActivity a = Robolectric.buildActivity(LockNoticeActivity.class, lock).setup().get();
        assertEquals("G101次列车晚点15分钟", ((TextView) a.findViewById(R.id.lock_notice_content_tv)).getText().toString());

        a.findViewById(R.id.lock_notice_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && next.getComponent().getClassName().endsWith(".MainActivity")) {
            next = shadowOf(a).getNextStartedActivity(); // finishing the last screen goes back to the main one
        }
        // The action string is used as the class name of the activity to start.
        assertEquals("com.aldara.aldara_travel.activity.LatetimeDetail_activity", next.getComponent().getClassName());
        assertEquals("G101", next.getStringExtra("trainMunber"));
    }
}
