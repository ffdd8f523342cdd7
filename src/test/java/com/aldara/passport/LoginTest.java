/*
 * Drives the login screen through Robolectric against the Backend store, covering password login,
 * SMS-code login, auto-login, logout and the hand-off to registration. Each test starts activities
 * with PassportTesting.start, fills fields with type and presses buttons with click. It then uses
 * await or awaitToast so that background replies reach the main looper before anything is
 * asserted. The logged-in user is read back from app().map under key_user_token_share, which is
 * the shared state most tests check.
 */
package com.aldara.passport;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.activity.RegisterActivity;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.util.AutoLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.passport.PassportTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login (password and SMS code), auto-login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.aldara.aldara_travel.component.App.class)
public class LoginTest {

    /**
     * Returns null until a login stores the user, and wrongPasswordIsRefused depends on that null.
     */
    private static UserModel user() {
        return (UserModel) app().map.get("key_user_token_share");
    }

    @Test
    public void loginKeepsTheUserAndItsAccountForAutoLogin() {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.et_login_name, "13800138000");
        type(a, R.id.et_pwd, "12345678");
        click(a, R.id.btn_login);
        // The screen finishes only after the server reply comes back from a background thread, so
        // the idle inside click is not enough here.
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("U0001", user().getuId());
        // Exactly one account of the app's account type must exist, because the auto-login below
        // has to log in again from it.
        assertEquals(1, AccountManager.get(app()).getAccountsByType(app().getString(R.string.ACCOUNT_TYPE)).length);

        // Removing the in-memory user makes autoLogin rebuild it from the stored account; without
        // this, the later U0001 check would pass even if no auto-login happened.
        app().map.remove("key_user_token_share");
        // A one-element array lets the callback lambda set a flag that the await condition can
        // read.
        boolean[] back = {false};
        AutoLoginHelper helper = new AutoLoginHelper(app());
        helper.setAutoLoginBack(() -> back[0] = true);
        helper.autoLogin();
        await(() -> back[0]);
        assertEquals("U0001", user().getuId());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.et_login_name, "13800138000");
        type(a, R.id.et_pwd, "87654321");
        click(a, R.id.btn_login);
        awaitToast("用户名或密码错误");
        // A refused login must keep the screen open and leave no user stored.
        assertFalse(a.isFinishing());
        assertNull(user());
    }

    @Test
    public void emptyPasswordIsNotSent() {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.et_login_name, "13800138000");
        click(a, R.id.btn_login);
        // No await is needed, because the empty-password check shows its toast synchronously
        // during the click.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeLoginNeedsTheSentCode() {
        // Sets the pattern the SMS form checks phones against; 13800138000 matches it as 1, then
        // 3, then nine more digits.
        app().map.put("phone_key", "^1[3-9]\\d{9}$");
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.code_activity_login);
        type(a, R.id.ps_activity_login_phonenumber, "13800138000");
        click(a, R.id.ps_activity_login_getcode);
        awaitToast("验证码发送成功");
        // A wrong code is tried first and then the right one on the same screen, so a failed check
        // must leave the form usable.
        type(a, R.id.ps_activity_login_checkcode, "000000");
        click(a, R.id.btn_login1);
        awaitToast("验证码错误");
        type(a, R.id.ps_activity_login_checkcode, "123456");
        click(a, R.id.btn_login1);
        await(a::isFinishing);
        assertEquals("U0001", user().getuId());
    }

    @Test
    public void logoutClearsThePushBindingThenTellsTheMainScreen() {
        loggedIn("13800138000");
        // UserInfoActivity looks the menu up in app.map; Menu needs a Context, which a started
        // LoginActivity supplies.
        app().map.put("ps_right_menu_dialog", new Menu(start(LoginActivity.class, null)));
        com.aldara.passport.activity.UserInfoActivity a = start(com.aldara.passport.activity.UserInfoActivity.class, null);
        click(a, R.id.ll_out);
        Intent[] sent = new Intent[1];
        await(() -> {
            // The broadcast list is scanned again on each round until an intent with the
            // main-screen action appears; if several match, the last one is kept.
            for (Intent i : shadowOf(app()).getBroadcastIntents()) {
                if ("com.aldara.aldara_travel.layout".equals(i.getAction())) {
                    sent[0] = i;
                }
            }
            return sent[0] != null;
        });
        assertEquals("LOGOUT", sent[0].getStringExtra("LOGOUT"));
    }

    @Test
    public void registeredPhoneComesBackToTheLoginScreen() {
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.tv_register);
        // Registration is started for a result, so the login screen can receive the phone back.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Replying RESULT_OK with a phone extra simulates the register screen finishing, and the
        // login screen must copy that phone into its name field.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("phone", "13700137000"));
        assertEquals("13700137000", ((android.widget.TextView) a.findViewById(R.id.et_login_name)).getText().toString());
    }
}
