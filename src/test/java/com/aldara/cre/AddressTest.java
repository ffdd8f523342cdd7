package com.aldara.cre;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.aldara.cre.activity.AddressInformationActivity;
import com.aldara.cre.activity.AddressListActivity;
import com.aldara.cre.activity.ChooceAdressActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.cre.PpacTesting.*;
import static com.aldara.testing.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: the user's express addresses listed, and a new receiver address added. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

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
        await(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 3);
    }

    @Test
    public void theSendersOfTheUserAreListed() {
        loggedIn();
        AddressListActivity a = start(AddressListActivity.class,
                new Intent().putExtra("type", "寄件").putExtra("gcClassNo", "24").putExtra("action", "0"));
        ListView lv = listIn(a.findViewById(R.id.addresslist_listview));
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        tap(a.findViewById(R.id.addresslist_addaddress)); // below the rows, it opens a new address
        assertEquals(AddressInformationActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aReceiverNeedsItsAreaAndIsThenKept() {
        loggedIn();
        AddressInformationActivity a = start(AddressInformationActivity.class,
                new Intent().putExtra("typeCode", "收件").putExtra("gcClassNo", "24").putExtra("isReturnModel", true));
        a.findViewById(R.id.addressinformation_search).performClick();
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.addressinformation_searchgo).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooceAdressActivity.class.getName(), choose.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK,
                new Intent().putExtra("Province", "广东").putExtra("City", "广州市").putExtra("District", "越秀区"));
        ((EditText) a.findViewById(R.id.AddressInformation_name)).setText("赵六");
        ((EditText) a.findViewById(R.id.AddressInformation_Telephone)).setText("13600136000");
        ((EditText) a.findViewById(R.id.AddressInformation_DetailedAddress)).setText("中山五路1号");
        int before = table("ppac_addresses").size();
        a.findViewById(R.id.addressinformation_search).performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject kept = table("ppac_addresses").get(before).getAsJsonObject();
        assertEquals("U0001", kept.get("aauiGuid").getAsString());
        assertEquals("0", kept.get("aaIdentity").getAsString());
        assertEquals("越秀区", kept.get("aaRegion").getAsString());
    }
}
