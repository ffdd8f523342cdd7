package com.aldara.order;

import android.content.Intent;
import android.widget.ListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.Travel_route_Refund_Activity;
import com.aldara.aldara_order.activity.Travel_route_Refund_Dedails_Activity;
import com.aldara.order.controller.RefundController;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;

/** Job 24: asking a refund of a paid order; an unpaid order can't be refunded. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    private Travel_route_Refund_Activity refundScreen(String guid) {
        loggedIn();
        KeyValue paid = new KeyValue();
        paid.setValue(order(guid).get("orderRealPay").getAsString());
        OrderDetail order = new OrderDetail();
        order.setOrderGuid(guid);
        order.setPay(paid);
        RefundController.getControl(RuntimeEnvironment.getApplication()).setOrderDetail(order);
        Travel_route_Refund_Activity a = start(Travel_route_Refund_Activity.class, null);
        ListView reasons = a.findViewById(R.id.refund_reason_listview);
        // the server's reasons; the first is preselected
        await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        return a;
    }

    @Test
    public void paidOrderGoesToRefund() {
        int before = Backend.start().store.table("order_refunds").size();
        Travel_route_Refund_Activity a = refundScreen("OG0004");
        a.findViewById(R.id.refund_submit).performClick();
        await(a::isFinishing);
        assertEquals("3", stateOf("OG0004"));
        assertEquals("RR0001", Backend.start().store.table("order_refunds").get(before)
                .getAsJsonObject().get("orrOrrdGuid").getAsString());
        assertEquals("OG0004", started(a, Travel_route_Refund_Dedails_Activity.class).getStringExtra("orrOrderGuid"));
    }

    @Test
    public void unpaidOrderIsRefused() {
        String state = stateOf("OG0001");
        Travel_route_Refund_Activity a = refundScreen("OG0001");
        a.findViewById(R.id.refund_submit).performClick();
        await(() -> "提交失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(state, stateOf("OG0001"));
    }
}
