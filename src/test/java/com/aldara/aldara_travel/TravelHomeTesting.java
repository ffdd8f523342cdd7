package com.aldara.aldara_travel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** The travel home part's tests: the stand-in backend and the main screen as Android shows it. */
final class TravelHomeTesting {
    private TravelHomeTesting() {
    }

    /**
     * MainActivity shows a tab only while the task's top activity is MainActivity (as Android
     * reports it for the screen being created); Robolectric reports no tasks unless told.
     */
    static MainActivity main() {
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Async.await(() -> true);
        return main;
    }

    /** The class name of the next activity the given one started (null when none). */
    static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
