/*
 * Follows the bus-ticket flow with the GoodsTesting helpers. The departure station loads first,
 * and searching without a destination is refused. The destination is picked on the search screen,
 * whose result is handed back to the bus screen. Searching again opens the station list with the
 * departure code. A second test builds a list row from a StationInfo with no sale count and checks
 * that buying from it is refused.
 */
package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.aldara.goods.activity.BusChoiceDestinationActivity;
import com.aldara.goods.activity.BusSearchDestinationActivity;
import com.aldara.goods.activity.Bus_Activity;
import com.aldara.goods.activity.Bus_StationListActivity;
import com.aldara.goods.adapter.Bus_StationListAdapter;
import com.aldara.goods.libs.R;
import com.aldara.order.model.StationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Bus tickets, from the departure station through the destination to the bus list. */
@RunWith(RobolectricTestRunner.class)
public class BusTicketsTest {

    @Test
    public void destinationChosenBySearchGivesThatDaysBuses() {
        // Started with no intent; the departure station comes from the server.
        Bus_Activity bus = start(Bus_Activity.class, null);
        await(() -> "南宁汽车总站".equals(text(bus, R.id.bus_line_searc_address)));

        click(bus, R.id.activity_rentingcarsearch_btn);
        // Searching is refused while no destination is set.
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());

        click(bus, R.id.layout_address_choose);
        // Clicking the address row opens the destination chooser for a result; its intent supplies
        // the busStation extra for the search screen.
        Intent choice = shadowOf(bus).getNextStartedActivityForResult().intent;
        assertEquals(BusChoiceDestinationActivity.class.getName(), choice.getComponent().getClassName());
        // The chooser is not opened itself; the search screen is started with the same station
        // extra.
        Intent query = new Intent().putExtra("busStation", choice.getStringExtra("busStation"));
        BusSearchDestinationActivity search = start(BusSearchDestinationActivity.class, query);
        // One typed character narrows the destinations to a single row.
        type(search, R.id.bus_search_edit, "桂");
        await(() -> rows(search, R.id.bus_search_de_lv) == 1);
        ListView found = search.findViewById(R.id.bus_search_de_lv);
        shadowOf(found).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The result carries an empty intent, so the bus screen does not take the destination from
        // the result's extras.
        shadowOf(bus).receiveResult(choice, Activity.RESULT_OK, new Intent());
        assertEquals("桂林", text(bus, R.id.bus_line_search_address_choose));

        click(bus, R.id.activity_rentingcarsearch_btn);
        Bus_StationListActivity list = next(bus, Bus_StationListActivity.class);
        // The destination search lists three buses.
        await(() -> rows(list, R.id.lv_bus_station_list) == 3);
        // The list receives the departure station's code in its busStation extra.
        assertEquals("NN01", list.getIntent().getStringExtra("busStation"));
    }

    @Test
    public void aBusWithNoTicketCountGivenHasNoTicketsLeft() {
        StationInfo bus = new StationInfo(); // the server gave no CanSaleTickets
        // An adapter over one bus that has only default fields.
        Bus_StationListAdapter adapter = new Bus_StationListAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(bus));
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        // Buying from that row is refused with the tickets-sold-out toast.
        row.findViewById(R.id.tv_item_bus_buy).performClick();
        assertEquals("余票已不足", ShadowToast.getTextOfLatestToast());
    }
}
