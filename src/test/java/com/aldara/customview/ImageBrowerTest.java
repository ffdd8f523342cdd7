/*
 * Shows the picture browser dialog with two image addresses and runs the main looper so the pager
 * builds its pages. It then waits for the first page's image to load and checks its page counter.
 * A down and an up at the same point are sent to the image, which must close the dialog.
 */
package com.aldara.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.aldara.common.BaseApplication;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import aldara.example.aldara_libs.R;

/** The picture browser pages through the pictures, loading each from its address; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageBrowerTest {

    @Test
    public void browserLoadsThePicturesAndClosesOnATap() {
        // The backend is started so the image addresses can be fetched.
        Backend.start();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ImageBrower brower = new ImageBrower(a);
        brower.setUrls(Arrays.asList("http://img.travel.example/hotel/1.png", "http://img.travel.example/hotel/2.png"));
        brower.show();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) brower.findViewById(R.id.pager);
        // The page checked as the first one is the last child the pager added.
        ImageBrowerItem first = (ImageBrowerItem) pager.getChildAt(pager.getChildCount() - 1);
        // isLoadImage becomes true once the page's image has arrived.
        Async.await(first::isLoadImage);
        // The counter reads as page over page count.
        assertEquals("1/2", ((TextView) first.findViewById(R.id.tv_sheets)).getText().toString());

        // obtain takes down time, event time, action, x, y and meta state; the down and the up
        // share one point and are 10 ms apart, which makes a tap.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 10, 0);
        first.findViewById(R.id.drag_image_view).dispatchTouchEvent(down);
        first.findViewById(R.id.drag_image_view).dispatchTouchEvent(up);
        // Lets the dismissal that the tap posted run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(brower.isShowing());
    }
}
