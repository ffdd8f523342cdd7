/*
 * Tests the settings activity in two independent scenarios, each launched through start(). start()
 * sets the app id on the TokenModel singleton and passes the update endpoint as the "updateUrl"
 * extra. One test places a 1.5 MB file in the image cache folder before launch, reads the size
 * label and confirms the clear dialog. The other opens the about row, waits for the update
 * dialog's text, confirms it and inspects the intent started afterwards. confirm() presses the
 * confirm button of whichever dialog is newest, so it must follow the dialog it targets.
 */
package com.aldara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.aldara.common.BaseApplication;
import com.aldara.model.TokenModel;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import aldara.example.aldara_libs.R;

/** The settings screen shows and clears the cache, finds the newer version and downloads it for install. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SystemSettingTest {

    private static SystemSettingActivity start() {
        Backend.start();
        TokenModel.get().setIDApp("com.aldara.aldara_travel"); // as App sets it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class);
        intent.putExtra("updateUrl", "http://server.example/Do.ashx");
        return Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
    }

    /**
     * getLatestDialog returns null when no dialog has been shown, so calling this before a dialog
     * appears fails with a NullPointerException rather than an assertion.
     */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_alert_comfirmbtn).performClick();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The folder name is used as spelled. mkdirs is needed because the file opened below
        // cannot be created in a missing directory.
        File dir = new File(app.getSdCardPath(), app.getPackageName() + "/imgChache");
        dir.mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(new File(dir, "a.jpg"), "rw")) {
            // 1572864 = 1.5 × 1024 × 1024, which matches the "1.50" expected at launch: the byte
            // count divided by 1024 twice, shown with two decimals.
            f.setLength(1572864); // 1.5 MB
        }
        SystemSettingActivity a = start();
        TextView size = (TextView) a.findViewById(R.id.tv_cache_data);
        assertEquals("1.50", size.getText().toString());

        a.findViewById(R.id.ll_sjhc).performClick();
        confirm();
        assertEquals("0.00", size.getText().toString());
        // Clearing must empty the folder's size without deleting the folder itself.
        assertTrue(dir.isDirectory());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        SystemSettingActivity a = start();
        assertEquals("1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        a.findViewById(R.id.ll_gy).performClick();
        // Both checks are needed: with no dialog yet getLatestDialog is null, and the message view
        // must exist before its text is read.
        Async.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_message) != null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_message);
        assertEquals("1.修复已知问题\n2.新增扫码抽奖", message.getText().toString());

        confirm();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it finds, because a lambda may
        // capture only effectively final locals. getNextStartedActivity removes the intent it
        // returns, so a second call would not see it again.
        Async.await(() -> (install[0] = shadowOf(a.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        File apk = new File(install[0].getData().getPath());
        // The data URI must point to a non-empty file whose name ends in .apk.
        assertTrue(apk.getName().endsWith(".apk") && apk.length() > 0);
    }
}
