/*
 * Robolectric tests of the express-address screens backed by the test backend. They cover the
 * province, city and district chooser, the listing of a user's senders and the login redirect when
 * no token is stored. They also add a receiver, then add, edit and delete a sender. loggedIn,
 * start, await, table and urls come through the static PpacTesting import, and table exposes
 * stored rows as JSON so tests check what each screen wrote. Results between screens are passed by
 * hand: the test reads the intent a screen started for result, runs the target screen with it and
 * feeds the result back with receiveResult.
 */
package com.aldara.cre;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.BaseApplication;
import com.aldara.cre.activity.AddressInformationActivity;
import com.aldara.cre.activity.AddressListActivity;
import com.aldara.cre.activity.ChooceAdressActivity;
import com.google.gson.JsonElement;
import com.aldara.passport.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.cre.PpacTesting.*;
import static com.aldara.testing.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The user's express addresses listed, a sender added, edited and deleted, and a new receiver address added. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Depth-first search that returns the first ListView in v or its descendants, or null, so the
     * list id can name the ListView itself or a container holding it.
     */
    private static ListView listIn(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView lv = listIn(((android.view.ViewGroup) v).getChildAt(i));
                if (lv != null) {
                    return lv;
                }
            }
        }
        return null;
    }

    @Test
    public void theServedProvincesAreOffered() {
        loggedIn();
        ChooceAdressActivity a = start(ChooceAdressActivity.class, new Intent().putExtra("gcClassNo", "24").putExtra("identity", "1")
                .putExtra("Province", "1").putExtra("City", "1").putExtra("District", "1"));
        ListView provinces = a.findViewById(R.id.provinceListView);
        // The chooser must offer exactly three provinces.
        await(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 3);
    }

    @Test
    public void theSendersOfTheUserAreListed() {
        loggedIn();
        AddressListActivity a = start(AddressListActivity.class,
                new Intent().putExtra("type", "寄件").putExtra("gcClassNo", "24").putExtra("action", "0"));
        ListView lv = listIn(a.findViewById(R.id.addresslist_listview));
        // Header and footer views are subtracted so only address rows count; the user has two
        // senders.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        tap(a.findViewById(R.id.addresslist_addaddress)); // below the rows, it opens a new address
        // The add button must start AddressInformationActivity for a result, not as a plain start.
        assertEquals(AddressInformationActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Opened with no user logged in, the list sends the user to log in, and shows their senders once back. */
    @Test
    public void aLoggedOutUserLogsInAndThenSeesTheirSenders() {
        urls();
        ((BaseApplication) RuntimeEnvironment.getApplication()).map.remove("key_user_token_share");
        ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("type", "寄件").putExtra("gcClassNo", "24")).setup();
        // Without a token the list starts LoginActivity instead of showing addresses.
        assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        loggedIn();
        // Drives the activity through pause, stop, restart and resume, as returning from login
        // would, so it loads again now that a token exists.
        c.pause().stop().restart().start().resume();
        ListView lv = listIn(c.get().findViewById(R.id.addresslist_listview));
        await(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
    }

    @Test
    public void aReceiverNeedsItsAreaAndIsThenKept() {
        loggedIn();
        AddressInformationActivity a = start(AddressInformationActivity.class,
                new Intent().putExtra("typeCode", "收件").putExtra("gcClassNo", "24").putExtra("isReturnModel", true));
        a.findViewById(R.id.addressinformation_search).performClick();
        // Saving before an area is chosen is refused with a toast.
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.addressinformation_searchgo).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooceAdressActivity.class.getName(), choose.intent.getComponent().getClassName());
        // Hands back the chooser's result by hand, as if a province, city and district had been
        // picked.
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK,
                new Intent().putExtra("Province", "广东").putExtra("City", "广州市").putExtra("District", "越秀区"));
        ((EditText) a.findViewById(R.id.AddressInformation_name)).setText("赵六");
        ((EditText) a.findViewById(R.id.AddressInformation_Telephone)).setText("13600136000");
        ((EditText) a.findViewById(R.id.AddressInformation_DetailedAddress)).setText("中山五路1号");
        // Row count before saving; the new receiver is expected at index before.
        int before = table("ppac_addresses").size();
        a.findViewById(R.id.addressinformation_search).performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The new row must belong to the logged-in user U0001, carry identity "0" and store the
        // chosen district as its region.
        JsonObject kept = table("ppac_addresses").get(before).getAsJsonObject();
        assertEquals("U0001", kept.get("aauiGuid").getAsString());
        assertEquals("0", kept.get("aaIdentity").getAsString());
        assertEquals("越秀区", kept.get("aaRegion").getAsString());
    }

    /** A sender added through 所在区域's three lists (a missing phone refused), edited, made default and deleted, tapping where shown. */
    @Test
    public void aSenderIsAddedThroughTheRegionsEditedAndDeleted() {
        loggedIn();
        AddressInformationActivity a = start(AddressInformationActivity.class,
                new Intent().putExtra("edit", "4").putExtra("typeCode", "寄件").putExtra("gcClassNo", "24"));
        tap(a.findViewById(R.id.addressinformation_searchgo));
        ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
        // Runs the chooser with the exact intent the form sent, so it sees the extras the form
        // supplies.
        ChooceAdressActivity c = start(ChooceAdressActivity.class, choose.intent);
        ListView provinces = c.findViewById(R.id.provinceListView), cities = c.findViewById(R.id.cityListView),
                districts = c.findViewById(R.id.districtListView);
        // getChildCount counts rows that are laid out, so this waits until all three provinces are
        // on screen.
        await(() -> provinces.getChildCount() == 3);
        tapRow(provinces, 2);
        // Picking the third province must refill both dependent lists: the cities starting with
        // 广州市 and two districts.
        await(() -> "广州市".equals(cities.getItemAtPosition(0)) && districts.getChildCount() == 2);
        tapRow(cities, 0);
        // The second district completes the choice; the chooser's result code and intent are fed
        // back to the form next.
        tapRow(districts, 1);
        shadowOf(a).receiveResult(choose.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        ((EditText) a.findViewById(R.id.AddressInformation_name)).setText("赵六");
        ((EditText) a.findViewById(R.id.AddressInformation_DetailedAddress)).setText("中山五路1号");
        tap(a.findViewById(R.id.addressinformation_search));
        // The phone is still empty at this point, so saving is refused with the phone prompt.
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.AddressInformation_Telephone)).setText("13600136000");
        tap(a.findViewById(R.id.addressinformation_search));
        await(a::isFinishing);
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());

        AddressListActivity list = start(AddressListActivity.class, new Intent().putExtra("type", "寄件").putExtra("gcClassNo", "24"));
        ListView lv = listIn(list.findViewById(R.id.addresslist_listview));
        // Adapter position of the new sender: headers plus the two earlier senders, e.g. one
        // header gives position 3.
        int last = lv.getHeaderViewsCount() + 2; // after the two seeded senders
        await(() -> lv.getCount() - lv.getFooterViewsCount() > last);
        lv.setSelection(last); // the list scrolled to it, as a finger does
        // getChildAt takes the index among visible rows, so the adapter position is shifted by
        // getFirstVisiblePosition.
        await(() -> lv.getChildAt(last - lv.getFirstVisiblePosition()) != null);
        View row = lv.getChildAt(last - lv.getFirstVisiblePosition());
        assertEquals("赵六", ((TextView) row.findViewById(R.id.addressList_name)).getText().toString());
        tap(row.findViewById(R.id.edit));
        // The edit button opens the form for a result; its intent carries the address guid in
        // AaGuid.
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddressInformationActivity e = start(AddressInformationActivity.class, edit);
        // The region is shown as the three names joined by two spaces.
        assertEquals("广东  广州市  越秀区", ((TextView) e.findViewById(R.id.AddressInformation_Region)).getText().toString());
        ((EditText) e.findViewById(R.id.AddressInformation_DetailedAddress)).setText("中山五路2号");
        // Toggles the default switch, which the stored aaDefault of "1" then confirms.
        tap(e.findViewById(R.id.AddressInformation_Defaultclose));
        tap(e.findViewById(R.id.addressinformation_searchChange));
        await(e::isFinishing);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        String guid = edit.getStringExtra("AaGuid");
        // The edited address is expected as the last stored row, with its guid unchanged.
        JsonObject kept = table("ppac_addresses").get(table("ppac_addresses").size() - 1).getAsJsonObject();
        // All five fields are joined into one string so a mismatch shows every value at once.
        assertEquals(guid + " 赵六 越秀区 中山五路2号 1", kept.get("aaGuid").getAsString() + " " + kept.get("aaName").getAsString() + " "
                + kept.get("aaRegion").getAsString() + " " + kept.get("aaDetailedAddress").getAsString() + " " + kept.get("aaDefault").getAsString());

        // Reopens the same edit intent to reach the delete button on the saved address.
        AddressInformationActivity d = start(AddressInformationActivity.class, edit);
        tap(d.findViewById(R.id.addressinformation_searchDelecte));
        // Deleting asks for confirmation in a dialog, which must be accepted before anything is
        // removed.
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定删除该地址吗？", ((TextView) ask.findViewById(R.id.dialog_alert_message)).getText().toString());
        tap(ask.findViewById(R.id.dialog_alert_comfirmbtn));
        await(d::isFinishing);
        assertEquals("已成功删除地址", ShadowToast.getTextOfLatestToast());
        // The guid no longer appears anywhere in the stored table.
        assertFalse(table("ppac_addresses").toString().contains(guid));
    }
}
