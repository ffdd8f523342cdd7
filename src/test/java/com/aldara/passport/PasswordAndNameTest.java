/*
 * Covers the account-editing screens: password reset by SMS, password change and first-time set,
 * nickname and real-name change, and head-photo upload. Tests set up a logged-in user with
 * loggedIn and drive screens with the PassportTesting helpers. They check outcomes both in the
 * views and in the Backend's passport_users rows, fetched by row. Screens started for a result are
 * chained by hand: the test takes the started intent, starts the target with it, and feeds the
 * target's result back through receiveResult.
 */
package com.aldara.passport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.aldara.activity.ResetPasswordSendCodeActivity;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.activity.NameChangeActivity;
import com.aldara.passport.activity.PwdChangeActivity;
import com.aldara.passport.activity.ResetPasswordActivity;
import com.aldara.passport.activity.SetCode_Activity;
import com.aldara.passport.activity.UserInfoActivity;
import com.aldara.passport.activity.UserNameChangeActivity;
import com.aldara.testing.Backend;
import com.aldara.uploadview.CustomUploadView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.passport.PassportTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Reset, change and set password, change name and nickname, user info and head photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.aldara.aldara_travel.component.App.class)
public class PasswordAndNameTest {

    private static JsonObject row(String phone) {
        // Takes the first row with this phone; get(0) throws if there is none.
        return Backend.start().store.where("passport_users", "uPhoneNo", phone).get(0).getAsJsonObject();
    }

    @Test
    public void resetPasswordOfARegisteredPhone() {
        ResetPasswordActivity a = start(ResetPasswordActivity.class, null);
        // This phone has no account, so the first attempt must end in the missing-account toast
        // before a registered phone is tried.
        type(a, R.id.resetpassword_phonelayout_et_phone, "13500135999");
        click(a, R.id.resetpassword_phonelayout_btn_next);
        awaitToast("账号不存在");
        type(a, R.id.resetpassword_phonelayout_et_phone, "13700137003");
        click(a, R.id.resetpassword_phonelayout_btn_next);
        // The code screen is opened for a result only after the asynchronous existence check, so
        // the test waits for it.
        ShadowActivity.IntentForResult code = RegisterTest.awaitForResult(a);
        assertEquals(ResetPasswordSendCodeActivity.class.getName(), code.intent.getComponent().getClassName());
        // Replying RESULT_OK with result "0" simulates a passed code check, and the password
        // layout must then become visible.
        shadowOf(a).receiveResult(code.intent, Activity.RESULT_OK, new Intent().putExtra("result", "0"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.resetpassword_passwordlayout).getVisibility());
        type(a, R.id.resetpassword_passwordlayout_et_pwd, "newpass1");
        type(a, R.id.resetpassword_passwordlayout_et_pwd_sure, "newpass2");
        click(a, R.id.resetpassword_passwordlayout_btn_register);
        // The mismatch check is synchronous, so the toast can be read straight after the click.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.resetpassword_passwordlayout_et_pwd_sure, "newpass1");
        click(a, R.id.resetpassword_passwordlayout_btn_register);
        await(a::isFinishing);
        // Only checks that the stored password now differs from this fixed value; the form of the
        // new value is not asserted.
        assertNotEquals("254a4a79ca1f096b3712674ad1bdebda", row("13700137003").get("uPassword").getAsString());
    }

    @Test
    public void changePasswordNeedsTheOldOneThenLogsOut() {
        loggedIn("13900139000");
        // A menu is placed in app.map before the change screen starts; the next test covers the
        // case without one.
        app().map.put("ps_right_menu_dialog", new Menu(start(LoginActivity.class, null)));
        PwdChangeActivity a = start(PwdChangeActivity.class, null);
        type(a, R.id.et_old_pwd, "wrongpwd");
        type(a, R.id.et_new_pwd, "abc123456");
        type(a, R.id.et_new_pwd2, "abc123456");
        click(a, R.id.btn_save);
        awaitToast("原密码错误");
        // Only the old password is retyped; both new-password fields keep abc123456 from the first
        // attempt.
        type(a, R.id.et_old_pwd, "abc12345");
        click(a, R.id.btn_save);
        awaitToast("修改成功");
        // Success clears the in-memory user, and the login screen must be started afterwards.
        assertNull(app().map.get("key_user_token_share"));
        assertNotEquals("d68e90776b7859116da6eb9f673192b2", row("13900139000").get("uPassword").getAsString());
        assertNotNull(awaitNext(a, LoginActivity.class));
    }

    @Test
    public void changePasswordFromPersonalInfoLogsOutWithoutTheMenu() {
        loggedIn("13900139000");
        // Writes the row's uPassword before the change screen checks the old password typed below.
        row("13900139000").addProperty("uPassword", "d68e90776b7859116da6eb9f673192b2");
        // the personal info screen hands on no right-hand menu
        PwdChangeActivity a = start(PwdChangeActivity.class, null);
        type(a, R.id.et_old_pwd, "abc12345");
        type(a, R.id.et_new_pwd, "abc12345");
        type(a, R.id.et_new_pwd2, "abc12345");
        click(a, R.id.btn_save);
        // Even with no menu in app.map, the logout still starts LoginActivity and finishes this
        // screen.
        assertNotNull(awaitNext(a, LoginActivity.class));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anAccountWithoutPasswordSetsOne() {
        // Same phone pattern as the login tests; the SMS form rejects phones that do not match it.
        app().map.put("phone_key", "^1[3-9]\\d{9}$");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.code_activity_login);
        // This phone logs in by SMS, and the info screen must then offer the set-password row.
        type(login, R.id.ps_activity_login_phonenumber, "13300133001");
        click(login, R.id.ps_activity_login_getcode);
        awaitToast("验证码发送成功");
        type(login, R.id.ps_activity_login_checkcode, "123456");
        click(login, R.id.btn_login1);
        await(login::isFinishing);
        app().map.put("ps_right_menu_dialog", new Menu(login));
        UserInfoActivity info = start(UserInfoActivity.class, null);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_pwdset).getVisibility());
        click(info, R.id.ll_pwdset);
        // The intent the info screen started is replayed, and start retargets it at
        // SetCode_Activity.
        SetCode_Activity a = start(SetCode_Activity.class, shadowOf(info).getNextStartedActivity());
        type(a, R.id.et_new_pwd1, "12345");
        click(a, R.id.btn_save1);
        // Five characters fail the length rule, which is checked synchronously.
        assertEquals("密码至少为6位", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_new_pwd1, "123456");
        type(a, R.id.et_new_pwd21, "123456");
        click(a, R.id.btn_save1);
        await(a::isFinishing);
        // uPasswOK holds "1" once a password has been set.
        assertEquals("1", row("13300133001").get("uPasswOK").getAsString());
    }

    @Test
    public void headPhotoFromTheAlbumIsUploaded() throws Exception {
        loggedIn("13700137003");
        UserInfoActivity info = start(UserInfoActivity.class, null);
        click(info, R.id.ll_headxiang);
        // The upload dialog's gallery button starts the album picker for a result, which is taken
        // on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.tool_uploadaction_gallery).performClick();
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(info.getFilesDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 5 by 7 PNG, whose height of 7 identifies it after the upload.
            Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file path is queued in chosenPaths before the result arrives; the result itself
        // carries no data.
        CustomUploadView.chosenPaths.add(photo.getPath());
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, null);
        awaitToast("上传成功");
        // logged in again, the head shows the picture sent (5x7), not the 8x8 placeholder
        loggedIn("13700137003");
        android.widget.ImageView head = start(UserInfoActivity.class, null).findViewById(R.id.tool_uploadimage_imageview);
        // The picture loads asynchronously, so the wait polls until the drawable is a bitmap of
        // height 7.
        await(() -> head.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) head.getDrawable()).getBitmap().getHeight() == 7);
    }

    @Test
    public void nicknameAndNameAreSavedAndShown() {
        loggedIn("13800138000");
        UserInfoActivity info = start(UserInfoActivity.class, null);
        // The seeded nickname is shown before any change is made.
        assertEquals("旅行者", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());

        click(info, R.id.ll_name);
        Intent nick = shadowOf(info).getNextStartedActivityForResult().intent;
        NameChangeActivity n = start(NameChangeActivity.class, nick);
        type(n, R.id.et_username, "abc");
        click(n, R.id.btn_save);
        // abc has 3 characters, below the 4 to 16 range, so it is refused synchronously.
        assertEquals("账户名由4-16个字符组成!", ShadowToast.getTextOfLatestToast());
        type(n, R.id.et_username, "火车迷小张");
        click(n, R.id.btn_save);
        await(n::isFinishing);
        assertEquals("火车迷小张", row("13800138000").get("urName").getAsString());
        // The name screen's result is handed back to the info screen by hand, and the info screen
        // then shows the new nickname.
        shadowOf(info).receiveResult(nick, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertEquals("火车迷小张", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());

        click(info, R.id.ll_username);
        Intent name = shadowOf(info).getNextStartedActivityForResult().intent;
        UserNameChangeActivity u = start(UserNameChangeActivity.class, name);
        // An empty name must be refused with its own toast.
        type(u, R.id.et_username, "");
        click(u, R.id.btn_save);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(u, R.id.et_username, "张三丰");
        click(u, R.id.btn_save);
        await(u::isFinishing);
        assertEquals("张三丰", row("13800138000").get("uChsName").getAsString());
        shadowOf(info).receiveResult(name, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        assertEquals("张三丰", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void nameClearedWhileSavingKeepsTheNameSent() {
        loggedIn("13800138000");
        UserNameChangeActivity u = start(UserNameChangeActivity.class, null);
        type(u, R.id.et_username, "张三丰");
        // No idle follows the save, so the save is still pending when cancel is pressed, and the
        // result must still carry the name that was sent.
        u.findViewById(R.id.btn_save).performClick();
        u.findViewById(R.id.username_change_cancel).performClick();
        await(u::isFinishing);
        assertEquals("张三丰", shadowOf(u).getResultIntent().getStringExtra("userName"));
    }
}
