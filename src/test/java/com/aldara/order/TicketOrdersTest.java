/*
 * Logs in the seeded user, opens the ticket order list and waits until it shows two rows, header
 * and footer views not counted; await fails after 15 seconds if the count never appears.
 */
package com.aldara.order;

import android.widget.ListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.Ticket_Indent_All_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.aldara.order.OrderTesting.*;

/** The user's train-ticket (e-ticket) orders. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrdersTest {

    @Test
    public void ticketOrdersAreListed() {
        loggedIn();
        Ticket_Indent_All_Activity a = start(Ticket_Indent_All_Activity.class, null);
        ListView lv = a.findViewById(R.id.list_view);
        await(() -> rows(lv) == 2);
    }
}
