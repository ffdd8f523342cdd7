/*
 * Tests registration by phone and SMS code, and both WeChat paths: login for a bound account, and
 * registering or binding a phone for an unknown one. WeChat presence and the account the
 * social-login library returns are set with WXAPIFactory.setWXApp and UMServiceFactory.setAccount.
 * The @After method clears both, so no test starts with another test's settings. Code-check
 * screens are opened for a result and answered by hand with receiveResult; awaitForResult is also
 * used by PasswordAndNameTest.
 */
package com.aldara.passport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldara.activity.ResetPasswordSendCodeActivity;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.activity.RegisterActivity;
import com.aldara.passport.activity.WeiXinRegisterActivity;
import com.aldara.passport.model.UserModel;
import com.aldara.testing.Backend;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.aldara.passport.PassportTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code; WeChat login and register. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.aldara.aldara_travel.component.App.class)
public class RegisterTest {

    @After
    public void noWeChat() {
        // Both setters hold global settings, so they are cleared after each test.
        WXAPIFactory.setWXApp(false, 0);
        UMServiceFactory.setAccount(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void registerAfterTheCodeIsChecked() {
        RegisterActivity a = start(RegisterActivity.class, null);
        type(a, R.id.register_phone_et_phone, "13600136001");
        click(a, R.id.register_phone_btn_next);
        // The code screen opens only after the phone check comes back, so the test waits for the
        // start-for-result.
        ShadowActivity.IntentForResult code = awaitForResult(a);
        assertEquals(ResetPasswordSendCodeActivity.class.getName(), code.intent.getComponent().getClassName());
        // Result "0" simulates a passed code check, after which the password layout must show.
        shadowOf(a).receiveResult(code.intent, Activity.RESULT_OK, new Intent().putExtra("result", "0"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.register_pwdlayout).getVisibility());

        type(a, R.id.register_pwd_et_pwd, "abc123");
        type(a, R.id.register_pwd_et_pwd_sure, "abc123");
        click(a, R.id.register_pwd_btn_register);
        // abc123 has 6 characters, below the 8 this screen requires; the check runs synchronously.
        assertEquals("密码不能少于8位", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(a, R.id.register_pwd_et_pwd, "abc12345");
        type(a, R.id.register_pwd_et_pwd_sure, "abc12345");
        click(a, R.id.register_pwd_btn_register);
        await(a::isFinishing);
        // The result hands the phone back, which is what the login screen copies into its name
        // field.
        assertEquals("13600136001", shadowOf(a).getResultIntent().getStringExtra("phone"));
        // Exactly one row must exist, showing the registration was stored once and not duplicated.
        assertEquals(1, Backend.start().store.where("passport_users", "uPhoneNo", "13600136001").size());
    }

    @Test
    public void aRegisteredPhoneIsRefused() {
        RegisterActivity a = start(RegisterActivity.class, null);
        type(a, R.id.register_phone_et_phone, "13800138000");
        click(a, R.id.register_phone_btn_next);
        // A phone that already has an account is refused before any code is sent.
        awaitToast("账号已存在");
    }

    @Test
    public void weChatLoginOfABoundAccount() {
        // Reports the WeChat app as installed so that the WeChat login button proceeds.
        WXAPIFactory.setWXApp(true, 1);
        // The login resolves this union id to an existing user, which must be U0002.
        UMServiceFactory.setAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("unionid", (Object) "wx_unionid_0002"));
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.wx_login);
        await(a::isFinishing);
        assertEquals("U0002", ((UserModel) app().map.get("key_user_token_share")).getuId());
    }

    @Test
    public void weChatOfNoAccountRegistersWithAPhone() {
        WXAPIFactory.setWXApp(true, 1);
        // A union id with no bound account makes the login screen open WeiXinRegisterActivity for
        // a result.
        UMServiceFactory.setAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("unionid", (Object) "wx_new_1"));
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.wx_login);
        ShadowActivity.IntentForResult reg = awaitForResult(a);
        assertEquals(WeiXinRegisterActivity.class.getName(), reg.intent.getComponent().getClassName());

        WeiXinRegisterActivity w = start(WeiXinRegisterActivity.class, reg.intent);
        type(w, R.id.register_phone_et_phone, "13600136002");
        click(w, R.id.register_phone_btn_next);
        // Pressing next before a code has been requested is refused synchronously.
        assertEquals("请获取验证码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(w, R.id.get_code_text);
        awaitToast("短信验证码已发送");
        type(w, R.id.code_edit, "999999");
        click(w, R.id.register_phone_btn_next);
        // A wrong code fails the check and leaves the screen open for another try.
        awaitToast("验证失败");
        type(w, R.id.code_edit, "123456");
        click(w, R.id.register_phone_btn_next);
        await(w::isFinishing);
        // The result code is the activity's own WX_REGISTER_OK constant, not RESULT_OK.
        assertEquals(WeiXinRegisterActivity.WX_REGISTER_OK, shadowOf(w).getResultCode());

        // Feeding that result back makes the login screen store the new user and finish.
        shadowOf(a).receiveResult(reg.intent, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertTrue(a.isFinishing());
        UserModel u = (UserModel) app().map.get("key_user_token_share");
        assertEquals("13600136002", u.getuPhoneNo());
    }

    @Test
    public void weChatOfARegisteredPhoneAsksThenBindsIt() {
        // Started directly, with the WeChat id passed in the uWeiXinId extra.
        WeiXinRegisterActivity w = start(WeiXinRegisterActivity.class, new Intent().putExtra("uWeiXinId", "wx_new_2"));
        type(w, R.id.register_phone_et_phone, "13800138000");
        click(w, R.id.get_code_text);
        awaitToast("短信验证码已发送");
        type(w, R.id.code_edit, "123456");
        click(w, R.id.register_phone_btn_next);
        android.app.Dialog[] shown = new android.app.Dialog[1];
        // The confirm dialog appears after an asynchronous check, so the test polls the shown
        // dialogs for one that is showing and holds the message view.
        await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.dialog_msg_text) != null) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        });
        android.app.Dialog ask = shown[0];
        assertTrue(((android.widget.TextView) ask.findViewById(R.id.dialog_msg_text)).getText().toString().contains("13800138000"));
        // Confirming binds the WeChat id to the existing phone's row, which the assert below
        // reads.
        ask.findViewById(R.id.weixin_register).performClick();
        await(w::isFinishing);
        assertEquals("wx_new_2", Backend.start().store.where("passport_users", "uPhoneNo", "13800138000").get(0)
                .getAsJsonObject().get("uWeiXinId").getAsString());
    }

    /**
     * Waits until the activity has started something for a result and returns it. Robolectric
     * removes that entry from the queue, so a second call waits for the next one.
     */
    static ShadowActivity.IntentForResult awaitForResult(Activity a) {
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        await(() -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        return r[0];
    }
}
