package com.aldara.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.aldara.common.BaseApplication;
import com.aldara.passport.model.UserModel;
import com.aldara.testing.Backend;
import com.aldara.uploadview.CustomUploadView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The order part's tests: the stand-in backend, a logged-in user, screens, waiting for replies. */
final class OrderTesting {
    private OrderTesting() {
    }

    /** The seeded user U0001 (13800138000) logged in, as the login screen leaves the app map. */
    static void loggedIn() {
        Backend.start();
        UserModel user = new Gson().fromJson("{\"uId\":\"U0001\",\"uPhoneNo\":\"13800138000\"}", UserModel.class);
        ((BaseApplication) RuntimeEnvironment.getApplication()).map.put("key_user_token_share", user);
    }

    static <A extends Activity> A start(Class<A> clazz, Intent intent) {
        Backend.start();
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(RuntimeEnvironment.getApplication(), clazz);
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** The intent of the activity of this class that the given one started last-but-not-yet-seen. */
    static Intent started(Activity from, Class<? extends Activity> clazz) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !clazz.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Rows of a list, less its header and footer views. */
    /** A small picture, chosen from the album through the screen's upload view, as a user attaches one. */
    static File attachPicture(Activity a, String name) throws IOException {
        a.findViewById(aldara.example.aldara_libs.R.id.tool_uploadview_addbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(aldara.example.aldara_libs.R.id.tool_uploadaction_gallery).performClick();
        File picture = new File(a.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CustomUploadView.chosenPaths.add(picture.getPath());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        return picture;
    }

    static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0
                : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Clicks the named button of the dialog shown last. */
    static void clickInDialog(String idName) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName())).performClick();
        idle();
    }

    /** The stand-in's order row with this guid. */
    static JsonObject order(String guid) {
        for (JsonElement e : Backend.start().store.where("order_orders", "orderGuid", guid)) {
            return e.getAsJsonObject();
        }
        return null;
    }

    static String stateOf(String guid) {
        return order(guid).getAsJsonObject("state").get("stateCode").getAsString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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
