/*
 * Drives order cancellation through Robolectric, always on order OG0001 for a logged-in user, and
 * checks the outcome by reading the order's state code back through stateOf. Two tests cancel and
 * confirm the dialog, one from the cancel screen and one from the order detail screen, and both
 * expect state "4". The third picks the last reason with an empty text and expects a toast, an
 * open screen and an unchanged state. The first two set flags on OG0001's record before opening a
 * screen, and the third reads the state first, so it compares against whatever earlier tests left.
 */
package com.aldara.order;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.OrderDetailTemplateActivity;
import com.aldara.aldara_order.activity.order_Cancel_Activity;
import com.aldara.order.controller.OrderDetailControl;
import com.google.gson.JsonObject;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancelling an order with a reason. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {

    /**
     * Opens the cancel screen with the order guid as an intent extra and returns only once the
     * reason list has three children, so callers can click a reason by index.
     */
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
        // Marks OG0001 cancelable in its record before the screen is opened, and the assertion
        // below then expects state "4".
        order("OG0001").getAsJsonObject("state").addProperty("orderCancelable", true);
        order_Cancel_Activity a = cancelScreen();
        a.findViewById(R.id.order_cancel_submit).performClick();
        // The submit raises a confirm dialog, and the order is expected to be cancelled only after
        // its confirm button is clicked and the screen finishes.
        clickInDialog("dialog_alert_comfirmbtn");
        await(a::isFinishing);
        assertEquals("4", stateOf("OG0001"));
    }

    /** An unpaid order's detail: 取消订单, confirmed, says it is cancelled and the stand-in has it cancelled. */
    @Test
    public void cancelInTheDetailSaysItIsCancelled() {
        // Stable unpaid state "1", the cancelable flag and a countdown are all written before the
        // detail screen loads the order, so it shows the 取消订单 button.
        JsonObject state = order("OG0001").getAsJsonObject("state");
        state.addProperty("stateCode", "1");
        state.addProperty("orderCancelable", true);
        order("OG0001").addProperty("countdown", "900000");
        loggedIn();
        // as the order list hands an order to its detail screen
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setOrderGuid("OG0001");
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setGcClassNo("1");
        OrderDetailTemplateActivity a = start(OrderDetailTemplateActivity.class, null);
        TextView cancel = a.findViewById(R.id.cancel_use);
        await(() -> cancel.isShown() && "取消订单".contentEquals(cancel.getText()));
        // getGlobalVisibleRect returns true only if some part of the view is on screen, so this
        // checks the button can be reached and not just that it exists.
        assertTrue(cancel.getGlobalVisibleRect(new android.graphics.Rect())); // in reach on the default screen
        cancel.performClick();
        clickInDialog("dialog_alert_comfirmbtn");
        await(a::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", stateOf("OG0001"));
    }

    @Test
    public void otherReasonNeedsAText() {
        order_Cancel_Activity a = cancelScreen();
        // The state is read before submitting, so the final check holds whatever state earlier
        // tests left on the shared record.
        String state = stateOf("OG0001");
        ViewGroup reasons = a.findViewById(R.id.order_cancel_reason_listview2);
        // Child 2 is the entry after the server's two reasons, and an empty text is then set on
        // it.
        reasons.getChildAt(2).performClick();
        ((EditText) a.findViewById(R.id.order_cancel_remark_et)).setText("");
        a.findViewById(R.id.order_cancel_submit).performClick();
        // Nothing awaits here, so pending work is run before the toast is read.
        idle();
        assertEquals("请输入取消订单原因", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        assertEquals(state, stateOf("OG0001"));
    }
}
