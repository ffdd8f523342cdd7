/*
 * Drives the hotel and group-buy screens through Robolectric against the data `Backend.start()`
 * sets up. Each intent a screen starts is passed in to build the next screen. The hotel search
 * starts the reserve list, which should hold two hotels. Details screens are then built from
 * hand-made intents that reuse the search's dates. The group-buy list's second row starts the deal
 * screen, and its single offer row is rendered to read its name and price.
 */
package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Hotels searched by city, a hotel's rooms; group buys of a class. */
@RunWith(RobolectricTestRunner.class)
public class HotelsTest {

    @Test
    public void hotelsOfCityThenRooms() {
        // `Backend.start()` comes before any screen is built, so each screen's first load reads
        // the data it holds.
        Backend.start();
        HotalSearch_Activity search = Robolectric.buildActivity(HotalSearch_Activity.class).setup().get();
        ((TextView) search.findViewById(R.id.hotelsearch_destination)).setText("北京");
        search.findViewById(R.id.hotelsearch_ok).performClick();
        // `getNextStartedActivity` removes the intent from the shadow's queue, so the same intent
        // is kept in `found` and reused for the dates below.
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(HotelReserve_Activity.class.getName(), found.getComponent().getClassName());

        HotelReserve_Activity hotels = Robolectric.buildActivity(HotelReserve_Activity.class, found).setup().get();
        ListView list = (ListView) hotels.findViewById(R.id.hotelreserve_list);
        // The adapter may still be null while loading, so it is checked before the count is asked
        // for.
        Async.await(() -> list.getAdapter() != null && TravelScreensTest.count(list.getAdapter()) == 2);

        // The details screen is built from its own `Intent` with `shopid` h-1 and `action` 0, not
        // from a list click, and takes `inTime` and `outTime` from the search's intent.
        HotelDetailsActivity hotel = Robolectric.buildActivity(HotelDetailsActivity.class, new Intent()
                .putExtra("shopid", "h-1").putExtra("action", 0)
                .putExtra("inTime", found.getStringExtra("inTime")).putExtra("outTime", found.getStringExtra("outTime"))).setup().get();
        TextView name = (TextView) hotel.findViewById(R.id.hotel_name_id);
        ListView rooms = (ListView) hotel.findViewById(R.id.hotel_listview_id);
        // The name and the room count are waited on in one condition, so neither is asserted
        // before the other has loaded.
        Async.await(() -> "北京站前大酒店".equals(name.getText().toString()) && rooms.getAdapter().getCount() == 2);
        // 北京西站快捷酒店 counts the reviews its reviews screen holds
        HotelDetailsActivity west = Robolectric.buildActivity(HotelDetailsActivity.class, new Intent().putExtra("shopid", "h-2").putExtra("action", 0)
                .putExtra("inTime", found.getStringExtra("inTime")).putExtra("outTime", found.getStringExtra("outTime"))).setup().get();
        // The expected text comes from the store itself: the count of `travelservices_evaluations`
        // rows with `shopid` h-2, followed by 条评价. Changing the number of stored reviews therefore
        // does not break the check.
        Async.await(() -> (Backend.start().store.where("travelservices_evaluations", "shopid", "h-2").size() + "条评价").equals(((TextView) west.findViewById(R.id.hotel_sum_id)).getText().toString()));
    }

    /** The city's deals of a class; the second, 椿记烧鹅四人套餐, opens its own shop and deal. */
    @Test
    public void groupBuysOfClass() {
        Backend.start();
        Groupbuy_SearchList_Activity list = Robolectric.buildActivity(Groupbuy_SearchList_Activity.class,
                new Intent().putExtra("gClassID", "gb-food")).setup().get();
        ListView rows = TravelScreensTest.listIn(list.findViewById(R.id.groupbuy_searchlist_listview));
        Async.await(() -> rows.getAdapter() != null && TravelScreensTest.count(rows.getAdapter()) == 2);

        // Clicks the second row (position 1, id 1). A null view is passed because only the
        // position and id are used here.
        rows.performItemClick(null, 1, 1);
        Group_Buying_Detail_Activity deal = Robolectric.buildActivity(Group_Buying_Detail_Activity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView offers = (ListView) deal.findViewById(R.id.group_buying_listview_id);
        Async.await(() -> "椿记烧鹅".equals(((TextView) deal.findViewById(R.id.group_buying_name_id)).getText().toString())
                && offers.getAdapter().getCount() == 1);
        // The offer row is rendered straight from the adapter, with no view to reuse, to read its
        // room-type and price fields.
        android.view.View offer = offers.getAdapter().getView(0, null, offers);
        assertEquals("椿记烧鹅四人套餐", ((TextView) offer.findViewById(R.id.hotem_item_houstype_id)).getText().toString());
        assertEquals("￥188", ((TextView) offer.findViewById(R.id.hote_item_pric_id)).getText().toString());
    }
}
