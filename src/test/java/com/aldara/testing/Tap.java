package com.aldara.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

/** Tests' tap as a user gives it on the default screen. */
public final class Tap {
    private Tap() {
    }

    /** A user's tap: the view, scrolled into the screen, shows there; one of no size or under a hidden parent does not. */
    public static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        assertTrue(v.isShown() && v.getGlobalVisibleRect(new Rect()));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
