package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.component.App;
import com.aldara.common.AppActions;
import com.aldara.passport.model.UserModel;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7, 8, 10 and 11 on the travel screens: passengers, addresses, buying tickets, delivery. */
@RunWith(RobolectricTestRunner.class)
public class TravelTicketsTest {

    private App app;

    /** The seeded user 13800138000 (U0001) logged in, as the login screen leaves the app. */
    @Before
    public void login() {
        Backend.start();
        app = (App) RuntimeEnvironment.getApplication();
        UserModel user = new com.google.gson.Gson().fromJson(
                Backend.start().store.where("passport_users", "uPhoneNo", "13800138000").get(0), UserModel.class);
        com.aldara.customviewhelper.BaseUtil.modelToShare(app, user, "key_user_token_share");
        Intent logined = new Intent(AppActions.LOGINED.name());
        logined.putExtra("key_user_token_share", user);
        app.execute(logined);
    }

    private static int rows(Activity a, int list) {
        ListView lv = a.findViewById(list);
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup().get();
    }

    private static JsonArray contacts(String name) {
        return Backend.start().store.where("passport_contacts", "cName", name);
    }

    /** Job 7: add a passenger (a latin name is refused), change it, delete it. */
    @Test
    public void passengersAddEditDelete() {
        CommonContact_Activity list = open(CommonContact_Activity.class, null);
        Async.await(() -> rows(list, R.id.contact_listview) >= 2);
        int before = rows(list, R.id.contact_listview);

        list.findViewById(R.id.contact_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        CommonContact_EditAvtivity edit = open(CommonContact_EditAvtivity.class, add);
        ((EditText) edit.findViewById(R.id.contact_edit_name)).setText("Chen");
        edit.findViewById(R.id.contact_edit_ok).performClick();
        assertEquals("姓名不合格，请输入中文名字！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.contact_edit_name)).setText("陈静");
        ((TextView) edit.findViewById(R.id.contact_edit_sex)).setText("女");
        ((EditText) edit.findViewById(R.id.contact_edit_identitycard)).setText("450103199205061228");
        ((TextView) edit.findViewById(R.id.contact_edit_type)).setText("成人");
        edit.findViewById(R.id.contact_edit_ok).performClick();
        Async.await(edit::isFinishing);
        assertEquals("U0001", contacts("陈静").get(0).getAsJsonObject().get("uid").getAsString());

        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        Async.await(() -> rows(list, R.id.contact_listview) == before + 1);
        ListView lv = list.findViewById(R.id.contact_listview);
        lv.getAdapter().getView(before, null, lv).findViewById(R.id.contact_sel_edit_layout).performClick();
        Intent change = shadowOf(list).getNextStartedActivity();
        CommonContact_EditAvtivity again = open(CommonContact_EditAvtivity.class, change);
        EditText tel = again.findViewById(R.id.contact_edit_tel);
        Async.await(() -> "陈静".equals(((EditText) again.findViewById(R.id.contact_edit_name)).getText().toString()));
        tel.setText("13600136000");
        again.findViewById(R.id.contact_edit_ok).performClick();
        Async.await(again::isFinishing);
        assertEquals("13600136000", contacts("陈静").get(0).getAsJsonObject().get("cPhone").getAsString());

        lv.performItemClick(lv.getAdapter().getView(before, null, lv), before, before);
        list.findViewById(R.id.contact_del_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        Async.await(() -> rows(list, R.id.contact_listview) == before);
        assertEquals(0, contacts("陈静").size());
    }
}
