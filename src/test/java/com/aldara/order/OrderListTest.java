package com.aldara.order;

import android.widget.ListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.order.tools.HeaderRadioGroup;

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
        // 全部: the three orders of U0001 (U0002's order is not listed)
        await(() -> rows(lv) == 3);
        assertEquals(5, tabs.getChildCount());

        // 待付款 (state "1"): only the unpaid ticket order
        tabs.check(1);
        await(() -> rows(lv) == 1);
        assertEquals("OG0001", ((com.aldara.order.model.GroupOrderInfo) lv.getItemAtPosition(lv.getHeaderViewsCount())).getOrderGuid());
    }
}
