package com.aldara.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android does it: starts the stand-in backend, lets Robolectric create the
 * app's Application, starts the launcher activity (or -Dstart.activity with -Dstart.extras
 * "key=value;key=value"), plays -Dstart.input ("idname=text;click=idname;item=listidname:position;...") on it, follows
 * the activities it starts, then opens -Dstart.then by name in the same app (as `am start` after
 * that input, e.g. once logged in; -Dstart.then.extras its extras) and plays -Dstart.then.input on it, then prints the last toast and the screen's visible texts and writes it as a PNG
 * (-Dstart.png, default target/screen.png). Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The stand-in listens before Robolectric creates App, whose onCreate already asks it (the
     * project status that decides whether an order placed opens the pay picker).
     */
    @BeforeClass
    public static void backend() {
        com.aldara.testing.Backend.start();
    }

    @Test
    public void start() throws Exception {
        // native graphics look up their JDK classes once, here on the main thread, not on an image loader's
        java.io.ByteArrayOutputStream warm = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, warm);
        android.graphics.BitmapFactory.decodeByteArray(warm.toByteArray(), 0, warm.size());
        Bitmap pixels = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        pixels.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(16));
        pixels.copyPixelsToBuffer(java.nio.ShortBuffer.allocate(8));
        pixels.copyPixelsToBuffer(java.nio.IntBuffer.allocate(4));
        pixels.copyPixelsFromBuffer(java.nio.IntBuffer.allocate(4));
        Intent intent = new Intent();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = extras(intent.setClassName(RuntimeEnvironment.getApplication(), name), "start.extras");
        }
        Activity activity = play(open(intent), "start.input");
        if (!System.getProperty("start.then", "").isEmpty()) {
            activity = open(extras(new Intent().setClassName(RuntimeEnvironment.getApplication(), System.getProperty("start.then")), "start.then.extras"));
            activity = play(activity, "start.then.input");
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png);
    }

    /** The intent with the string extras of the given property ("key=value;key=value"). */
    private static Intent extras(Intent intent, String property) {
        for (String pair : System.getProperty(property, "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        return intent;
    }

    /** Plays the input steps of the given property on the screen, following the screens they open. */
    private Activity play(Activity activity, String property) throws Exception {
        for (String step : System.getProperty(property, "").split(";")) {
            if (!step.contains("=")) {
                continue;
            }
            String key = step.substring(0, step.indexOf('=')), value = step.substring(step.indexOf('=') + 1);
            if (key.equals("click")) {
                find(activity, value).performClick();
            } else if (key.equals("item")) {
                android.widget.AdapterView<?> list = adapterView(find(activity, value.substring(0, value.indexOf(':'))));
                int position = Integer.parseInt(value.substring(value.indexOf(':') + 1));
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
            } else {
                TextView field = (TextView) find(activity, key);
                field.requestFocus(); // as a user's tap on the field gives it focus
                field.setText(value);
            }
            activity = follow(activity);
        }
        return activity;
    }

    /** The list itself, or the list that a wrapping view (such as CommonListView) holds. */
    private static android.widget.AdapterView<?> adapterView(View view) {
        if (view instanceof android.widget.AdapterView) {
            return (android.widget.AdapterView<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.AdapterView<?> list = adapterView(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private Activity open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> cls = Class.forName(info != null ? info.activityInfo.name
                : intent.getComponent().getClassName()).asSubclass(Activity.class);
        // as Android reports it, the task's top activity is the screen being opened
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), cls);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        return follow(activity);
    }

    /**
     * Lets the screen's work and timers run, drawing a frame each step as a device does (a pager's
     * page flip moves on in its frames), then opens the activity it started, if any.
     */
    private Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 60 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View root = activity.getWindow().getDecorView();
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
            Thread.sleep(200);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        System.out.println("== " + activity.getClass().getName() + " started " + next.getComponent().getClassName());
        return open(next);
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
