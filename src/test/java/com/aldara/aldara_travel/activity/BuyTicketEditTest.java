package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.aldara.aldara_travel.R;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 10 (travel): an order sent back by review, opened from the order list by class name. */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketEditTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** The returned order's train has no passenger left, so submitting it is refused. */
    @Test
    public void orderWithoutPassengersIsNotSubmitted() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.aldara.aldara_travel.activity.BuyTicketEditActivity");
        intent.putExtra("orderId", "TB0005");
        BuyTicketEditActivity edit = Robolectric.buildActivity(BuyTicketEditActivity.class, intent).setup().get();
        ListView trains = (ListView) edit.findViewById(R.id.buy_tickets_lv);
        Async.await(() -> trains.getAdapter().getCount() == 1);
        edit.findViewById(R.id.buy_tickets_submit_btn).performClick();
        assertEquals("请给车次添加乘客", ShadowToast.getTextOfLatestToast());
    }
}
