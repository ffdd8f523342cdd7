/*
 * Opens the coupon list for order GT0001 and taps rows. Confirming returns RESULT_OK with the
 * chosen coupon in the "price" extra, and tapping the same row twice clears the choice.
 */
package com.aldara.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.OrderCouponListActivity;
import com.aldara.order.model.OrderCouponListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a coupon for an order; a second tap on it takes the choice back. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {

    /**
     * Taps the given positions in order, waiting first for the three rows, then confirms. The
     * returned model is never null, even when no coupon is chosen.
     */
    private OrderCouponListModel chosen(int... taps) {
        OrderCouponListActivity a = start(OrderCouponListActivity.class, new Intent().putExtra("KEY_GUID", "GT0001"));
        ListView lv = a.findViewById(R.id.lv_od_coupon_list);
        await(() -> rows(lv) == 3);
        for (int position : taps) {
            // Uses the child view at the same index as the position, so positions must be among
            // the rows on screen with no header in front.
            lv.performItemClick(lv.getChildAt(position), position, position);
        }
        a.findViewById(R.id.btn_coupon_list_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (OrderCouponListModel) shadowOf(a).getResultIntent().getSerializableExtra("price");
    }

    @Test
    public void theTappedCouponGoesBack() {
        assertEquals("EP0002", chosen(1).getEtpeGuid());
    }

    @Test
    public void tappingItAgainChoosesNone() {
        // Two taps on row 1 still return a model, but with no coupon guid.
        assertEquals(null, chosen(1, 1).getEtpeGuid());
    }
}
