package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods part's tests: the stand-in backend, screens, input, waiting for replies. */
final class GoodsTesting {
    private GoodsTesting() {
    }

    static <A extends Activity> A start(Class<A> clazz, Intent intent) {
        Backend.start();
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(RuntimeEnvironment.getApplication(), clazz);
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Starts, with its intent, the activity of this class that the given one started. */
    static <A extends Activity> A next(Activity from, Class<A> clazz) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !clazz.getName().equals(next.getComponent().getClassName()));
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not start " + clazz.getSimpleName());
        }
        return start(clazz, next);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** A user's tap: the view, scrolled into the screen, shows there; one of no size does not, nor does a greyed one take it. */
    static void tap(View v) {
        assertTrue(v.isEnabled());
        com.aldara.testing.Tap.tap(v);
    }

    static String text(Activity a, int id) {
        TextView v = (TextView) a.findViewById(id);
        return v == null ? "" : v.getText().toString(); // "" until the view is there
    }

    static int rows(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background replies come back to the main thread until cond holds. */
    static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
