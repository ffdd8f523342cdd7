/*
 * Provides shared helpers for the passport tests: they start the Backend, build activities, set
 * text, click, and pump the main looper until an asynchronous condition holds. start and loggedIn
 * both go through app(), so Backend.start has run before a screen can issue a request. type, click
 * and idle run synchronously on the test thread. await is the only helper that waits on the wall
 * clock, polling the looper until the condition holds or time runs out.
 */
package com.aldara.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aldara.common.BaseApplication;
import com.aldara.passport.model.UserModel;
import com.aldara.testing.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;


/** The passport part's tests: the stand-in backend, screens, input, waiting for replies. */
public final class PassportTesting {
    private PassportTesting() {
    }

    /**
     * Backend.start runs on every call, so no helper relies on a test having started the backend
     * first.
     */
    public static BaseApplication app() {
        Backend.start();
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** Logs the seeded user with this phone in, as the login screen leaves it. */
    public static UserModel loggedIn(String phone) {
        // If no row has this phone, row stays null and Gson returns a null user, so getuId below
        // throws; if several rows match, the last one wins.
        JsonObject row = null;
        for (com.google.gson.JsonElement e : Backend.start().store.where("passport_users", "uPhoneNo", phone)) {
            row = e.getAsJsonObject();
        }
        UserModel user = new Gson().fromJson(row, UserModel.class);
        // The user is put into app.map, written to persistent storage by modelToShare, and its id
        // is given to the TokenModel singleton.
        app().map.put("key_user_token_share", user);
        com.aldara.customviewhelper.BaseUtil.modelToShare(app(), user, "key_user_token_share");
        com.aldara.model.TokenModel.get().setIDUser(user.getuId());
        return user;
    }

    /** The right-hand menu the app's screens hand on in app.map ("ps_right_menu_dialog"). */
    public static class Menu extends com.aldara.passport.view.PSRightMenuDialog {
        public Menu(android.content.Context context) {
            super(context);
        }

        @Override
        protected String getUpdateUrl() {
            return null;
        }

        @Override
        public Class<?> getMainActivityClass() {
            return com.aldara.passport.activity.LoginActivity.class;
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.contact_sex_dialogview;
        }
    }

    public static <A extends Activity> A start(Class<A> clazz, Intent intent) {
        app();
        // A null intent is replaced with a new one, and a given intent is retargeted at clazz, so
        // an intent captured from another activity can be replayed here.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(RuntimeEnvironment.getApplication(), clazz);
        // setup runs create, start and resume, so the views exist before a test types into them.
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the main-thread work the click posted, but not replies that arrive later
        // from background threads; those need await.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background replies come back to the main thread until cond holds. */
    public static void await(BooleanSupplier cond) {
        // Allows fifteen seconds. On timeout, the error quotes the latest toast so the failure
        // shows what the screen last reported.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Each round runs the queued main-looper tasks and then sleeps 20 ms, which gives
            // background threads time to post their replies.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void awaitToast(String text) {
        // Only the latest toast is compared, so a matching toast that was followed by another one
        // does not satisfy the wait.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity of this class that a starts, after waiting for it (finishing the only screen also opens the main one). */
    public static Intent awaitNext(Activity a, Class<?> clazz) {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent i;
            // Drains every started activity on each round and keeps the last one whose class is
            // clazz; any others, such as the main screen, are skipped.
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (clazz.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }
}
