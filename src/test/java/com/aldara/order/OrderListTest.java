package com.aldara.order;

import android.widget.ListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.tools.HeaderRadioGroup;
import com.aldara.testing.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;

/** Job 23: the logged-in user's orders under the state tabs the server names. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void listShowsTheUsersOrdersAndFiltersByTab() {
        loggedIn();
        GroupOrderActivity list = start(GroupOrderActivity.class, null);
        ListView lv = list.findViewById(R.id.GroupOrderActivity_list_view);
        HeaderRadioGroup tabs = list.findViewById(R.id.GroupOrderActivity_header_group);
        // 全部: every order of U0001 (three seeded, others placed by other tests), none of U0002's
        await(() -> rows(lv) == ordersOf("U0001", null));
        assertEquals(5, tabs.getChildCount());

        // 待付款 (state "1"): only the unpaid ones
        tabs.check(1);
        await(() -> rows(lv) == ordersOf("U0001", "1"));
        for (int i = 0; i < rows(lv); i++) {
            GroupOrderInfo row = (GroupOrderInfo) lv.getItemAtPosition(lv.getHeaderViewsCount() + i);
            assertEquals("1", row.getState().getStateCode());
        }
    }

    /** The stand-in's orders of a user, in one state or all (at most a page of 8). */
    private static int ordersOf(String user, String state) {
        int n = 0;
        for (JsonElement e : Backend.start().store.where("order_orders", "userId", user)) {
            JsonObject o = e.getAsJsonObject();
            if (state == null || state.equals(o.getAsJsonObject("state").get("stateCode").getAsString())) {
                n++;
            }
        }
        return Math.min(n, 8);
    }
}
