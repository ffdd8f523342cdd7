/*
 * Drives the code screen through one send-and-verify round. The shared SendAndTestCodeController
 * singleton gets its phone number and title before the activity is built. A resend click must then
 * raise the success toast. After that, a wrong code must leave the screen open, and the right code
 * must finish it with RESULT_OK.
 */
package com.aldara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.aldara.comfig.BaseHttp;
import com.aldara.common.BaseApplication;
import com.aldara.common.SendAndTestCodeController;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import aldara.example.aldara_libs.R;

/** The SMS code screen (balance and mileage checks): a code sent to the phone passes, another does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SendCodeTest {

    @Test
    public void sentCodePassesAndAWrongOneIsRefused() {
        Backend.start();
        BaseHttp.url = "http://server.example/Do.ashx"; // as App sets it
        SendAndTestCodeController control = SendAndTestCodeController.getControl();
        control.setPhoneNum("13800138000");
        control.setCodeTitle("余额支付验证");
        ResetPasswordSendCodeActivity a = Robolectric.buildActivity(ResetPasswordSendCodeActivity.class).setup().get();

        a.findViewById(R.id.register_code_resend_message).performClick();
        Async.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) a.findViewById(R.id.register_code_et_code)).setText("654321");
        // 654321 differs from 123456, the code accepted later in this test, so this click must end
        // in the failure toast with the activity still open.
        a.findViewById(R.id.register_code_btn_next).performClick();
        Async.await(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        ((TextView) a.findViewById(R.id.register_code_et_code)).setText("123456");
        a.findViewById(R.id.register_code_btn_next).performClick();
        // Finishing alone would also match a cancel, so the result code check below confirms that
        // the screen reported success to its caller.
        Async.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
