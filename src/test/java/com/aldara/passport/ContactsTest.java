/*
 * Tests the passport contact list and edit screens under Robolectric, with App as the application,
 * against the Backend's passport_contacts table. Each test logs in one of the seeded phone
 * numbers, which decides how many contacts the list loads, then types, taps and clicks and checks
 * both the list's row count and the store. The list and edit screens talk through activity
 * results: the edit screen is built from the intent the list started for a result, and the list
 * reloads only after the test hands that result back with receiveResult.
 */
package com.aldara.passport;

import static com.aldara.testing.Tap.tap;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.passport.activity.CommonContact_EditAvtivity;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.aldara.passport.PassportTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Passengers (common contacts): list, add, edit, delete, search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.aldara.aldara_travel.component.App.class)
public class ContactsTest {

    /**
     * Returns -1 while no adapter is set, so an await on a count cannot match before the first
     * load; unlike OrderTesting.rows it does not subtract header or footer views.
     */
    private static int rows(CommonContact_Activity a) {
        ListView list = a.findViewById(R.id.contact_listview);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void listAddAndShowContacts() {
        loggedIn("13800138000");
        // The phone pattern is put in the app map before the screens start; it accepts 11 digits
        // beginning with 1 and then a digit from 3 to 9.
        app().map.put("phone_key", "^1[3-9]\\d{9}$");
        CommonContact_Activity list = start(CommonContact_Activity.class, null);
        await(() -> rows(list) == 3);

        click(list, R.id.contact_add);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        CommonContact_EditAvtivity e = start(CommonContact_EditAvtivity.class, add);
        type(e, R.id.contact_edit_name, "刘洋");
        type(e, R.id.contact_edit_sex, "女");
        type(e, R.id.contact_edit_type, "成人");
        type(e, R.id.contact_edit_identitycard, "11010119900307123");
        tap(e.findViewById(R.id.contact_edit_ok));
        // The first id number has only 17 digits, so saving is refused with a toast and the screen
        // stays open; the 18-digit one then goes through.
        assertEquals("请输入有效的身份证号！", ShadowToast.getTextOfLatestToast());
        type(e, R.id.contact_edit_identitycard, "110101199003071250");
        tap(e.findViewById(R.id.contact_edit_ok));
        await(e::isFinishing);
        assertEquals(1, Backend.start().store.where("passport_contacts", "cName", "刘洋").size());

        // The list reloads only once it receives the edit screen's result, so the test passes the
        // add intent back as RESULT_OK.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> rows(list) == 4);
        ListView lv = list.findViewById(R.id.contact_listview);
        TextView id = lv.getAdapter().getView(3, null, lv).findViewById(R.id.contact_sel_identitycard);
        // The new contact is the fourth row, index 3, and its id is shown grouped 6, 4, 4, 4 by
        // getIDCardText.
        assertEquals("110101 1990 0307 1250", id.getText().toString());

        // Scrolling to the row and idling lays it out, so getChildAt with the position less the
        // first visible one finds its view.
        lv.setSelection(3);
        idle();
        tap(lv.getChildAt(3 - lv.getFirstVisiblePosition()).findViewById(R.id.contact_sel_edit_layout));
        CommonContact_EditAvtivity edit = start(CommonContact_EditAvtivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        await(() -> "刘洋".contentEquals(((TextView) edit.findViewById(R.id.contact_edit_name)).getText()));
        type(edit, R.id.contact_edit_tel, "13912345678");
        tap(edit.findViewById(R.id.contact_edit_ok));
        await(edit::isFinishing);
        assertEquals("13912345678", Backend.start().store.where("passport_contacts", "cName", "刘洋")
                .get(0).getAsJsonObject().get("cPhone").getAsString());

        // With nothing ticked, deleting only toasts; performItemClick on position 3 then ticks the
        // new row, and the dialog's confirm button deletes it.
        click(list, R.id.contact_del_layout);
        assertEquals("请选择需要删除的联系人！", ShadowToast.getTextOfLatestToast());
        lv.performItemClick(null, 3, 3);
        click(list, R.id.contact_del_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        await(() -> rows(list) == 3);
        assertEquals(0, Backend.start().store.where("passport_contacts", "cName", "刘洋").size());
    }

    @Test
    public void editOpenedWithoutATypeLoadsTheContact() {
        loggedIn("13800138000");
        // Opened with only a cid extra and no type, the edit screen still loads contact 1001's
        // fields from the backend.
        CommonContact_EditAvtivity e = start(CommonContact_EditAvtivity.class, new Intent().putExtra("cid", "1001"));
        await(() -> "张三".contentEquals(((TextView) e.findViewById(R.id.contact_edit_name)).getText()));
    }

    @Test
    public void searchFiltersByName() {
        loggedIn("13900139000");
        CommonContact_Activity list = start(CommonContact_Activity.class, null);
        await(() -> rows(list) == 2);
        // One character typed into the search box narrows the two loaded rows to one without
        // reloading.
        type(list, R.id.contact_search_edit, "赵");
        await(() -> rows(list) == 1);
    }

    @Test
    public void aLaterOpeningTicksNoEarlierPreselection() {
        // The first opening gets contact 1004 as preselected; the second, with no extras, must
        // start with nothing ticked, so confirming toasts that no contact is chosen.
        loggedIn("13900139000");
        CommonContactBackInfo pre = new CommonContactBackInfo();
        pre.setCid("1004");
        ArrayList<CommonContactBackInfo> need = new ArrayList<>();
        need.add(pre);
        CommonContact_Activity first = start(CommonContact_Activity.class,
                new Intent().putParcelableArrayListExtra(CommonContact_Activity.KEY_NEED_DATA, need));
        await(() -> rows(first) == 2);
        CommonContact_Activity again = start(CommonContact_Activity.class, null);
        await(() -> rows(again) == 2);
        click(again, R.id.contact_ok);
        assertEquals("还没选择联系人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idCardTextIsGroupedSixThenFours() {
        // Eighteen digits come out in groups of 6, 4, 4 and 4 split by spaces; a shorter input
        // that has a space of its own still comes out grouped as 320102 1988 1.
        assertEquals("320102 1988 1112 0026", CommonContact_Activity.getIDCardText("320102198811120026"));
        assertEquals("320102 1988 1", CommonContact_Activity.getIDCardText("3201021988 1"));
    }
}
