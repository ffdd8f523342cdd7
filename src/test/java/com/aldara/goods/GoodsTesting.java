package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.BaseApplication;
import com.aldara.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The goods part's tests: the stand-in backend, screens, input, waiting for replies. */
final class GoodsTesting {
    private GoodsTesting() {
    }

    /**
     * The application while the app's App is not in the build: what App sets up for the goods
     * screens (the goods server URL, as App.initGoods sets it).
     */
    public static class TestApp extends BaseApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            com.aldara.goods.config.ConfigManager.initGoodsServerUrl("http://server.example/Do.ashx");
        }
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

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
