/*
 * Checks a ticket agency's delivery order list for user U0001. The list shows 5 rows for all
 * orders, 2 still to deliver, and 1 refused, and tapping the refused one opens the ticket edit
 * screen with its order id.
 */
package com.aldara.order;

import android.content.Intent;
import android.widget.ListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.Ticket_Business_Order_List_Activity;
import com.aldara.order.model.OrderTicketModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;

/** A ticket agency's delivery orders, all, those still to deliver, and the refused one opened to be edited. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTicketOrdersTest {

    @Test
    public void ordersToDeliverAreFiltered() {
        loggedIn();
        Ticket_Business_Order_List_Activity a = start(Ticket_Business_Order_List_Activity.class,
                new Intent().putExtra("uid", "U0001"));
        ListView lv = a.findViewById(R.id.ticket_business_order_lv);
        // Loading is asynchronous, so the test waits for all five rows before it applies a filter.
        await(() -> rows(lv) == 5);

        a.findViewById(R.id.wait_send_ticketsr).performClick();
        await(() -> rows(lv) == 2);
        // The adapter's first item is the first order left after filtering.
        assertEquals("李四", ((OrderTicketModel) lv.getAdapter().getItem(0)).getReceiptName());

        a.findViewById(R.id.no_passed).performClick();
        await(() -> rows(lv) == 1);
        // Clicks through the row's own view at position 0, so the list's item listener handles it
        // as a user tap would.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals("TB0005", started(a, com.aldara.aldara_travel.activity.BuyTicketEditActivity.class).getStringExtra("orderId"));
    }
}
