package com.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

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

/** Job 37: a QR code drawn by the app is read back by the scanner, which returns its text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrTest {

    @After
    public void cameraOff() {
        System.clearProperty("aldara.camera.frame");
    }

    @Test
    public void scannerReturnsTheTextOfTheCodeInFrontOfTheCamera() throws Exception {
        Bitmap code = EncodingHandler.createQRCode("RF-2026-0001 抽奖", 300);
        File frame = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("aldara.camera.frame", frame.getPath());

        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("RF-2026-0001 抽奖", shadowOf(a).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void noCodeNoResult() {
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertFalse(a.isFinishing());
        assertEquals(null, CaptureActivity.decode(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
        assertEquals(null, new CreateQRImageTest().createQRImage(""));
    }
}
