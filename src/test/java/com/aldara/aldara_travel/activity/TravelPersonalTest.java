/*
 * Robolectric tests that drive the travel app's personal-info, calendar, settings and hotel-review
 * screens against the backend started in setUp. Most tests build an activity, click its views,
 * take the intent it started for a result, and answer it with receiveResult the way the other
 * screen would. Login is set up by hand in login(), which must run before the personal-info screen
 * is built so the screen reads a logged-in user. The calendar tests find clickable days by walking
 * the view tree with selectableDays and collect, in layout order.
 */
package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.view.TnRightMenuDialog;
import com.aldara.common.AppActions;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The travel screens' personal info, calendar, settings, review photos. */
@RunWith(RobolectricTestRunner.class)
public class TravelPersonalTest {
    /**
     * Backend handle whose store holds the seeded records; tests read the passport_users table
     * through it to see what an upload saved.
     */
    private stubserver.StubServer server;
    private App app;

    @Before
    public void setUp() {
        // Started before any activity is built, since the screens under test fetch their data from
        // it.
        server = Backend.start();
        app = (App) RuntimeEnvironment.getApplication();
        // as Welcome_Activity leaves it
        app.map.put(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS, TnRightMenuDialog.class);
    }

    /** The seeded user 张三 (U0001), logged in as the login screen leaves him. */
    private void login() {
        // The stored row for U0001 is deserialized into the app's own UserModel, so the screen
        // shows the backend's values.
        UserModel user = new Gson().fromJson(server.store.where("passport_users", "uId", "U0001").get(0), UserModel.class);
        // The model goes into shared preferences, then the application map, then the LOGINED
        // action, in that order.
        com.aldara.customviewhelper.BaseUtil.modelToShare(app, user, "key_user_token_share");
        app.map.put("key_user_token_share", user);
        app.execute(new Intent(AppActions.LOGINED.name()).putExtra("key_user_token_share", user));
    }

    /**
     * Reads the head-image field from the backend's store rather than from the app, so assertions
     * see what the upload actually saved.
     */
    private String uImage() {
        return server.store.where("passport_users", "uId", "U0001").get(0).getAsJsonObject().get("uImage").getAsString();
    }

    /** The head photo taken with the camera is uploaded and kept as the user's. */
    @Test
    public void headPhotoFromCameraIsUploaded() throws Exception {
        login();
        PesonalInfoActivity info = Robolectric.buildActivity(PesonalInfoActivity.class).setup().get();
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("旅行者", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800138000", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        // The camera never runs, so the test writes the image itself to the file URI the screen
        // named in EXTRA_OUTPUT.
        Intent camera = takePhoto(info);
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            // An 8x8 PNG is enough to give the screen a readable image file at that path.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result data is null, as from a camera that wrote to EXTRA_OUTPUT, so the screen has
        // to take the photo from the file.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload is asynchronous; its success toast is the signal to wait on before checking
        // the store.
        Async.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the per-user prefix is compared because the rest of the name varies; the stored
        // value doubles as the failure message.
        assertTrue(uImage(), uImage().startsWith("http://server.example/images/head_U0001_"));
        // The in-memory user must match what the backend stored.
        assertEquals(uImage(), app.userModel.getuImage());
    }

    /** A camera closed without a photo uploads nothing. */
    @Test
    public void cameraClosedWithoutPhotoUploadsNothing() {
        login();
        PesonalInfoActivity info = Robolectric.buildActivity(PesonalInfoActivity.class).setup().get();
        String before = uImage();
        // The same capture intent answered with RESULT_CANCELED, as when the camera is closed.
        shadowOf(info).receiveResult(takePhoto(info), Activity.RESULT_CANCELED, null);
        // Idling the main looper runs anything the cancel posted, so a stray upload toast would be
        // seen by the next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before, uImage());
    }

    /** The name and nickname screens' results are shown and kept; logging out closes the screen. */
    @Test
    public void namesFromTheirScreensThenLogout() {
        login();
        PesonalInfoActivity info = Robolectric.buildActivity(PesonalInfoActivity.class).setup().get();
        // The username row opens UserNameChangeActivity for a result; its answer carries the new
        // name under userName.
        info.findViewById(R.id.ll_username).performClick();
        Intent name = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(com.aldara.passport.activity.UserNameChangeActivity.class.getName(), name.getComponent().getClassName());
        shadowOf(info).receiveResult(name, Activity.RESULT_OK, new Intent().putExtra("userName", "张小三"));
        // The nickname is opened by clicking the tv_name text itself, not a row layout.
        info.findViewById(R.id.tv_name).performClick();
        Intent nick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(com.aldara.passport.activity.NameChangeActivity.class.getName(), nick.getComponent().getClassName());
        shadowOf(info).receiveResult(nick, Activity.RESULT_OK, new Intent().putExtra("nickName", "火车迷"));
        assertEquals("张小三", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("火车迷", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("火车迷", app.userModel.getNickName());

        // Logout clears the app's login state and finishes the personal-info screen.
        info.findViewById(R.id.ll_out).performClick();
        assertFalse(app.isLogin());
        assertTrue(info.isFinishing());
    }

    /**
     * Opens the head-photo dialog, picks its camera action and checks the started intent is an
     * image capture; callers reuse that intent as the request when answering with receiveResult.
     */
    private static Intent takePhoto(Activity info) {
        info.findViewById(R.id.ll_headxiang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tool_uploadaction_camera).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        return camera;
    }

    /** The calendar's selectable days: the views clicked, each with its text view (tag = "y/m/d"). */
    private static List<TextView> selectableDays(Activity calendar) {
        // Starts from the calendar body so only its days are searched.
        List<TextView> days = new ArrayList<>();
        collect(calendar.findViewById(R.id.calendar_body_l), days);
        return days;
    }

    /**
     * Depth-first walk: a day view carrying a tag_first tag is added and not descended into, any
     * other ViewGroup's children are visited in order, so days come out first to last; day views
     * without the tag are the unselectable ones and are skipped.
     */
    private static void collect(View v, List<TextView> days) {
        if (v.getId() == R.id.calendar_day_t && v.getTag(R.id.tag_first) != null) {
            days.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), days);
            }
        }
    }

    /**
     * The click listener is on the day text's grandparent, two levels up, so that view is the one
     * clicked.
     */
    private static void click(TextView day) {
        ((View) day.getParent().getParent()).performClick();
    }

    /**
     * Formats today plus the offset as yyyy/M/d without zero padding; Calendar.add carries into
     * the month, so day(2) on the 30th of a 31-day month gives the 1st of the next month.
     */
    private static String day(int after) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, after);
        return new SimpleDateFormat("yyyy/M/d").format(c.getTime());
    }

    /** The hotel search's stay is chosen in the calendar as check-in and check-out days. */
    @Test
    public void hotelStayChosenInCalendar() {
        // The search screen opens the calendar for a result; the calendar is built from that same
        // intent.
        HotalSearch_Activity search = Robolectric.buildActivity(HotalSearch_Activity.class).setup().get();
        search.findViewById(R.id.hotelsearch_seldate_layout).performClick();
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        Calendar_Activity calendar = Robolectric.buildActivity(Calendar_Activity.class, pick).setup().get();
        List<TextView> days = selectableDays(calendar);
        assertEquals("今天", days.get(0).getText().toString());
        // The first click picks check-in and leaves the calendar open; the second, two days on,
        // picks check-out and finishes it with "start~end".
        click(days.get(0));
        assertFalse(calendar.isFinishing());
        click(days.get(2));
        assertTrue(calendar.isFinishing());
        assertEquals(day(0) + "~" + day(2), shadowOf(calendar).getResultIntent().getStringExtra("date"));

        // Result code and intent go back to the search screen as the system would deliver them.
        shadowOf(search).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // Check-in today and check-out two days later make 2 nights.
        assertEquals("共2晚", ((TextView) search.findViewById(R.id.hotelsearch_time)).getText().toString());
    }

    /** As the ticket screens open it, one click returns the day; only today and the 20 days after it can be chosen. */
    @Test
    public void singleDayOfTheNextThreeWeeks() {
        // actionType 4 with theme train opens the calendar for a single day.
        Calendar_Activity calendar = Robolectric.buildActivity(Calendar_Activity.class, new Intent()
                .putExtra("actionType", 4).putExtra("theme", "train")).setup().get();
        List<TextView> days = selectableDays(calendar);
        // 21 selectable days, today at index 0 and day(20) at index 20.
        assertEquals(21, days.size());
        assertEquals(day(20), days.get(20).getTag(R.id.tag_first));
        // A single click at index 5 finishes at once with that day alone, no range.
        click(days.get(5));
        assertTrue(calendar.isFinishing());
        assertEquals(day(5), shadowOf(calendar).getResultIntent().getStringExtra("date"));
    }

    /** Settings' update check offers the newer version with its notes. */
    @Test
    public void updateCheckOffersNewerVersion() {
        SysSetActivity set = Robolectric.buildActivity(SysSetActivity.class).setup().get();
        set.findViewById(R.id.btn_app_update).performClick();
        // The update check is asynchronous; wait for a shown dialog that has the alert message
        // view.
        Async.await(() -> notice() != null);
        assertEquals("1.修复已知问题\n2.新增扫码抽奖", notice().getText().toString());
    }

    /**
     * Scans every dialog shown so far and returns the message view of the first still showing one
     * that has it; null keeps the await polling.
     */
    private static TextView notice() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_alert_message) != null) {
                return d.findViewById(R.id.dialog_alert_message);
            }
        }
        return null;
    }

    /** A hotel review's photo opens the gallery on it; swiping counts on; a tap closes it. */
    @Test
    public void reviewPhotosBrowsed() {
        // shopeid h-1 with type 0 selects the hotel whose two reviews the backend serves.
        Hotel_Evaluation_Msg_Activity reviews = Robolectric.buildActivity(Hotel_Evaluation_Msg_Activity.class,
                new Intent().putExtra("shopeid", "h-1").putExtra("type", 0)).setup().get();
        ListView list = reviews.findViewById(R.id.user_eva_list);
        Async.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 is inflated from the adapter rather than read from the list's children.
        View row = list.getAdapter().getView(0, null, list);
        // The photo layout wraps one LinearLayout with a child per photo, three here.
        LinearLayout photos = (LinearLayout) ((ViewGroup) row.findViewById(R.id.eva_photo_layout)).getChildAt(0);
        assertEquals(3, photos.getChildCount());
        // Tapping the second photo, index 1, opens the gallery on it, so its counter reads 2/3.
        photos.getChildAt(1).findViewById(R.id.img_show).performClick();
        Intent open = shadowOf(reviews).getNextStartedActivity();

        Show_Photo_ViewPager_Activity gallery = Robolectric.buildActivity(Show_Photo_ViewPager_Activity.class, open).setup().get();
        TextView count = gallery.findViewById(R.id.img_num);
        ViewPager pager = gallery.findViewById(R.id.img_viewpager);
        assertEquals("2/3", count.getText().toString());
        // Moving to the third page updates the counter to 3/3 straight away.
        pager.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
        // Waits for a page's image to load before tapping it; that tap finishes the gallery.
        Async.await(() -> pager.getChildCount() > 0 && ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null);
        pager.getChildAt(0).performClick();
        assertTrue(gallery.isFinishing());
    }
}
