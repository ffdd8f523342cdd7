/*
 * Drives the order module's refund and price-difference screens under Robolectric against the
 * Backend's store, checking both what the screens show and what rows the store holds afterwards.
 * Each test first goes through loggedIn or refundScreen, so a user sits in the app map and the
 * backend is started before any activity is built. A screen that another screen launches is
 * fetched with started and then built by start from that same intent, so the move between screens
 * is replayed by hand. Every wait goes through await, which idles the main looper until the
 * condition holds and fails after 15 seconds.
 */
package com.aldara.order;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.CommentOrderDetialActivity;
import com.aldara.aldara_order.activity.OrderDetailTemplateActivity;
import com.aldara.aldara_order.activity.Order_Repair_Activity;
import com.aldara.aldara_order.activity.Travel_route_Refund_Activity;
import com.aldara.aldara_order.activity.Travel_route_Refund_Dedails_Activity;
import com.aldara.aldara_order.activity.order_Cancel_Activity;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.BaseApplication;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.RefundController;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.pay.PaySelectActivity;
import com.aldara.testing.Backend;
import com.alipay.android.app.sdk.AliPay;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Asking a refund of a paid order; an unpaid order can't be refunded; paying an express order's price difference. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    /**
     * Builds the refund screen for one order. The paid amount is copied from the store row's
     * orderRealPay into a KeyValue, and only the guid and that pay are set on the OrderDetail
     * given to RefundController. The screen is then started with an empty intent, so the
     * controller must be set before start. Returns once the reasons list holds three entries.
     */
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
        // Counted before the request, so the new refund row can be read at index before, whatever
        // rows the seed or earlier tests left.
        int before = Backend.start().store.table("order_refunds").size();
        Travel_route_Refund_Activity a = refundScreen("OG0004");
        a.findViewById(R.id.refund_submit).performClick();
        // Submitting is asynchronous; the screen finishing is the sign that the backend answered.
        await(a::isFinishing);
        // stateOf reads state.stateCode from the store row, so this checks the backend's record,
        // not the screen.
        assertEquals("6", stateOf("OG0004"));
        assertEquals("RR0001", Backend.start().store.table("order_refunds").get(before)
                .getAsJsonObject().get("orrOrrdGuid").getAsString());
        // started drains the queue of started activities until one of this class appears, so any
        // screens launched before it are consumed and skipped.
        Intent details = started(a, Travel_route_Refund_Dedails_Activity.class);
        assertEquals("OG0004", details.getStringExtra("orrOrderGuid"));
        // its details show the request's step at the time it was made
        ListView steps = start(Travel_route_Refund_Dedails_Activity.class, details).findViewById(R.id.refund_remack_listview);
        await(() -> rows(steps) == 1);
        // Only the first ten characters, the yyyy-MM-dd part, are compared with today's LocalDate,
        // so the time of day in the row does not matter.
        assertEquals(java.time.LocalDate.now().toString(), ((TextView) steps.getAdapter().getView(0, null, steps)
                .findViewById(R.id.details_remack_time)).getText().toString().substring(0, 10));
    }

    /** A picture from the album goes up with the refund asked, under its order. */
    @Test
    public void attachedPictureIsUploaded() throws Exception {
        List<JsonObject> sent = new ArrayList<>();
        // The handler takes over the UploadRefundImgs endpoint: it records each request's
        // parameters and answers "0", so the test sees exactly what the screen sent.
        Backend.start().on("@OrderController.UploadRefundImgs", (p, st) -> {
            sent.add(p);
            return new JsonPrimitive("0");
        });
        Travel_route_Refund_Activity a = refundScreen("OG0010");
        // attachPicture clicks the upload view's add button and the gallery entry of its dialog,
        // writes a 5x7 PNG, and hands its path back as the gallery result.
        File picture = attachPicture(a, "ticket.png");
        a.findViewById(R.id.refund_submit).performClick();
        await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent.size());
        // The upload is keyed by the order guid in orrGuidList, and whatFile0's Size must equal
        // the bytes written, which shows the real file went up.
        assertEquals("OG0010", sent.get(0).get("orrGuidList").getAsString());
        assertEquals(picture.length(), sent.get(0).getAsJsonObject("whatFile0").get("Size").getAsLong());
    }

    /** OG0006, an online-paid order under the logistics menu (class 27) that may be refunded and cancelled, in its detail once it shows 退款. */
    private OrderDetailTemplateActivity cancelableOrderShowingRefund() {
        // The flag is put on the store row before the detail screen loads, so the screen reads an
        // order that may be cancelled.
        order("OG0006").getAsJsonObject("state").addProperty("orderCancelable", true);
        loggedIn();
        // The detail screen is started with no extras, so the guid and class number reach it only
        // through the shared OrderDetailControl and must be set first.
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setOrderGuid("OG0006");
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setGcClassNo("27");
        OrderDetailTemplateActivity a = start(OrderDetailTemplateActivity.class, null);
        TextView refund = a.findViewById(R.id.cancel_use);
        // Both visibility and text are awaited because the button is only filled in after the
        // order detail loads asynchronously.
        await(() -> refund.isShown() && "退款".contentEquals(refund.getText()));
        return a;
    }

    /** An online-paid order under the logistics menu (class 27) that may be refunded and cancelled: its 退款 asks for the refund. */
    @Test
    public void refundButtonOfAnOrderThatMayAlsoBeCancelledAsksForTheRefund() {
        OrderDetailTemplateActivity a = cancelableOrderShowingRefund();
        a.findViewById(R.id.cancel_use).performClick();
        // The click must not open the cancel screen directly; a dialog comes first, and its
        // dialog_alert_canclebtn button is what leads to the refund screen.
        assertNull(started(a, order_Cancel_Activity.class));
        clickInDialog("dialog_alert_canclebtn");
        assertNotNull(started(a, Travel_route_Refund_Activity.class));
    }

    /** The refund screen's intent, parcelled as the system hands it on, still carries the order and its goods. */
    @Test
    public void refundIntentCarriesTheOrderThroughAParcel() {
        OrderDetailTemplateActivity a = cancelableOrderShowingRefund();
        a.findViewById(R.id.cancel_use).performClick();
        clickInDialog("dialog_alert_canclebtn");
        // Writing the intent to a Parcel and reading it back through Intent.CREATOR repeats the
        // marshalling of a real launch, so an OrderDetail that lost fields in its Parcelable code
        // would fail here.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        started(a, Travel_route_Refund_Activity.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.os.Bundle menu = Intent.CREATOR.createFromParcel(parcel).getBundleExtra("bottomMenu");
        // The bundle is unparcelled lazily; without a class loader that can load OrderDetail,
        // getParcelable could not rebuild it.
        menu.setClassLoader(OrderDetail.class.getClassLoader());
        OrderDetail sent = menu.getParcelable("orderDetail");
        // Guid and goods count are joined into one string so a single assertion reports both.
        assertEquals("OG0006 1", sent.getOrderGuid() + " " + sent.getGoods().size());
    }

    @Test
    public void unpaidOrderIsRefused() {
        // Read before the attempt, so the refused request can be shown to leave the state
        // unchanged.
        String state = stateOf("OG0001");
        Travel_route_Refund_Activity a = refundScreen("OG0001");
        a.findViewById(R.id.refund_submit).performClick();
        // A refusal leaves no finishing screen to wait on, so the wait is on the error toast.
        await(() -> "提交失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(state, stateOf("OG0001"));
    }

    @Test
    public void expressOrderSpreadIsPaid() {
        loggedIn();
        ((BaseApplication) RuntimeEnvironment.getApplication()).map.put(Jc_Constants.PROJECTSTATUS, "true");
        CommentOrderDetialActivity detail = start(CommentOrderDetialActivity.class, new Intent().putExtra("orderGuid", "OG0006"));
        TextView spread = detail.findViewById(R.id.use_order);
        await(() -> "补差价".contentEquals(spread.getText()));
        spread.performClick();
        // The repair screen is built from the very intent the detail screen started, so it gets
        // whatever extras the detail screen put on it.
        Order_Repair_Activity repair = start(Order_Repair_Activity.class, started(detail, Order_Repair_Activity.class));
        await(() -> "20.00".contentEquals(((TextView) repair.findViewById(R.id.order_repair_tv_total)).getText()));
        repair.findViewById(R.id.order_repair_btn_submit).performClick();
        // Submitting starts the pay picker for a result; the test checks its class and answers it
        // itself instead of building the picker.
        ShadowActivity.IntentForResult pick = shadowOf(repair).getNextStartedActivityForResult();
        assertEquals(PaySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // AliPay's test switch makes payment succeed without the SDK; the finally block turns it
        // off again so later tests are not affected.
        AliPay.setPaidForTest(true);
        try {
            // The picker's answer is handed back with result code 0 and selected "2"; success is
            // then read from the store, where orderSpreadAble turns false.
            shadowOf(repair).receiveResult(pick.intent, 0, new Intent().putExtra("selected", "2"));
            await(() -> !order("OG0006").getAsJsonObject("state").get("orderSpreadAble").getAsBoolean());
        } finally {
            AliPay.setPaidForTest(false);
        }
        // paid: no more spread to ask
        start(Order_Repair_Activity.class, new Intent().putExtra("orderGuid", "OG0006"));
        // A fresh repair screen for the same order now only toasts that no difference is due.
        await(() -> "该订单无需补差价".equals(ShadowToast.getTextOfLatestToast()));
    }
}
