/*
 * Checks CaptureActivity with native graphics, where the camera frame is the image file named by
 * the system property aldara.camera.frame. codeInView encodes a text as a QR bitmap, writes it to
 * a temp PNG and sets that property. Set before setup, the frame makes the activity finish at once
 * with RESULT_OK and the text under "result". Set after setup, it is read once the main looper is
 * advanced. The @After hook clears the property between tests.
 */
package com.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.zxing.activity.CaptureActivity;
import com.zxing.encoding.EncodingHandler;
import com.zxing.view.CreateQRImageTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** A QR code drawn by the app is read back by the scanner, which returns its text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrTest {

    /**
     * Without this, a frame set by one test would still be in front of the next test's camera.
     */
    @After
    public void cameraOff() {
        System.clearProperty("aldara.camera.frame");
    }

    /** Holds a QR code of the text in front of the camera. */
    private static void codeInView() throws Exception {
        Bitmap code = EncodingHandler.createQRCode("RF-2026-0001 抽奖", 300);
        File frame = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // PNG is lossless, so the scanner reads exactly the modules the encoder drew.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("aldara.camera.frame", frame.getPath());
    }

    @Test
    public void scannerReturnsTheTextOfTheCodeInFrontOfTheCamera() throws Exception {
        codeInView();

        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("RF-2026-0001 抽奖", shadowOf(a).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void noCodeNoResultUntilACodeComesIntoView() throws Exception {
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertFalse(a.isFinishing());
        // the scanner keeps looking: a code brought into view afterwards is read
        codeInView();
        // Advancing the main looper by one second lets the scanner's pending work run and see the
        // frame that is now set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("RF-2026-0001 抽奖", shadowOf(a).getResultIntent().getStringExtra("result"));
        // A blank 120x120 bitmap decodes to null, and createQRImage gives null for empty text.
        assertEquals(null, CaptureActivity.decode(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
        assertEquals(null, new CreateQRImageTest().createQRImage(""));
    }
}
