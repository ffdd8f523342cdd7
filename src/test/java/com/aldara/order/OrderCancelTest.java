package com.aldara.order;

import android.view.ViewGroup;
import android.widget.EditText;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.order_Cancel_Activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 24: cancelling an order with a reason. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {

    private order_Cancel_Activity cancelScreen() {
        loggedIn();
        order_Cancel_Activity a = start(order_Cancel_Activity.class, new Intent().putExtra("orderGuid", "OG0001"));
        ViewGroup reasons = a.findViewById(R.id.order_cancel_reason_listview2);
        // the server's two reasons, then "其他"
        await(() -> reasons.getChildCount() == 3);
        return a;
    }

    @Test
    public void cancelWithTheFirstReasonCancelsTheOrder() {
        order("OG0001").getAsJsonObject("state").addProperty("orderCancelable", true);
        order_Cancel_Activity a = cancelScreen();
        a.findViewById(R.id.order_cancel_submit).performClick();
        clickInDialog("dialog_alert_comfirmbtn");
        await(a::isFinishing);
        assertEquals("4", stateOf("OG0001"));
    }

    @Test
    public void otherReasonNeedsAText() {
        order_Cancel_Activity a = cancelScreen();
        String state = stateOf("OG0001");
        ViewGroup reasons = a.findViewById(R.id.order_cancel_reason_listview2);
        reasons.getChildAt(2).performClick();
        ((EditText) a.findViewById(R.id.order_cancel_remark_et)).setText("");
        a.findViewById(R.id.order_cancel_submit).performClick();
        idle();
        assertEquals("请输入取消订单原因", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        assertEquals(state, stateOf("OG0001"));
    }
}
