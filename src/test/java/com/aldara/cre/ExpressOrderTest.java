/*
 * Drives the express confirm screen under Robolectric against the in-process backend that
 * Backend.start() exposes. Setup logs in user U0001, turns Alipay on, opens the confirm screen for
 * class 24, waits for its price, and types a goods name through the name dialog. Each test then
 * submits through placeOrder, which waits for a new row in ppac_express_orders and returns it.
 * payWithAlipay answers the payment chooser, and stateOf reads the order's stateCode from
 * order_orders. Every helper acts on the one confirm screen held in the field, so the @Before
 * steps must have run first.
 */
package com.aldara.cre;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.aldara.comfig.Jc_Constants;
import com.aldara.aldara_order.activity.CreOrderDetailsActivity;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.cre.activity.AddressListActivity;
import com.aldara.cre.activity.Cre_Confirm_Activity;
import com.aldara.cre.activity.Product_Serve_Activity;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.tools.HeaderRadioGroup;
import com.aldara.pay.PaySelectActivity;
import com.aldara.pay.config.ConfigManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.IntSupplier;

import static com.aldara.cre.PpacTesting.*;
import static com.aldara.testing.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An express order from the user's default addresses, placed, then paid with Alipay. */
@RunWith(RobolectricTestRunner.class)
public class ExpressOrderTest {

    /**
     * The confirm screen opened by openWithDefaults; placeOrder, payWithAlipay, pick and
     * nextStarted all read from it.
     */
    private Cre_Confirm_Activity a;

    @Before
    public void openWithDefaults() {
        // loggedIn returns the application after putting the user token in its map; PROJECTSTATUS
        // is added to that same map before the screen starts, so the activity already sees it when
        // it is created.
        loggedIn().map.put(Jc_Constants.PROJECTSTATUS, "true");
        ConfigManager.setAlipayEnable(true);
        // start sets the activity class on the intent and runs create, start and resume, so the
        // screen is live and has begun loading when this returns.
        a = start(Cre_Confirm_Activity.class, new Intent().putExtra("gcClassNo", "24").putExtra("amiMenuName", "当日达"));
        TextView price = a.findViewById(R.id.serve_name_1);
        // The price line is filled from the server after the screen starts; waiting for the
        // first-weight price means product data has arrived before the goods name is entered.
        await(() -> price.getText().toString().contains("首重1kg￥20.00"));
        // Tapping the goods row opens a dialog, and getLatestDialog finds it; getRootView climbs
        // from the edit layout to the dialog window's root, so both the text field and the confirm
        // button can be looked up from one view.
        tap(a.findViewById(R.id.product_name_layout));
        View pop = ShadowDialog.getLatestDialog().findViewById(R.id.dioag_edit_layout).getRootView();
        ((EditText) pop.findViewById(R.id.dioag_verify_edit)).setText("合同文件");
        // Confirming stores the typed name on the screen. withoutAGoodsNameNothingIsOrdered opens
        // its own screen that skips this step.
        tap(pop.findViewById(R.id.dioag_verify));
    }

    @After
    public void unpaid() {
        // Runs after every test, so a test that sets the paid flag does not carry it into the next
        // one.
        AliPay.setPaidForTest(false);
    }

    /**
     * Works by counting rows, so it assumes the new order is appended at the end of the table. The
     * agree box is checked first because submit is refused without it, as
     * withoutAgreeingNothingIsOrdered shows.
     */
    private JsonObject placeOrder() {
        int before = table("ppac_express_orders").size();
        ((CheckBox) a.findViewById(R.id.cb_order_agree)).setChecked(true);
        // getGlobalVisibleRect returns false when the button has no visible area, so the test
        // fails if the button is hidden or laid out off screen.
        assertTrue(a.findViewById(R.id.btn_view_order_submit_bottom_submit).getGlobalVisibleRect(new android.graphics.Rect())); // in reach
        a.findViewById(R.id.btn_view_order_submit_bottom_submit).performClick();
        // The order is written asynchronously; the wait ends once the table holds more rows than
        // before, and await fails after 15 seconds.
        await(() -> table("ppac_express_orders").size() > before);
        // Takes the newest row, at index size minus one.
        JsonElement last = table("ppac_express_orders").get(table("ppac_express_orders").size() - 1);
        return last.getAsJsonObject();
    }

    /**
     * Returns the stateCode of the first order_orders record whose orderGuid matches. The loop
     * returns on its first element, so later matches are ignored, and null comes back when there
     * is no match.
     */
    private String stateOf(String guid) {
        for (JsonElement e : Backend().where("order_orders", "orderGuid", guid)) {
            return e.getAsJsonObject().getAsJsonObject("state").get("stateCode").getAsString();
        }
        return null;
    }

    /**
     * Calls Backend.start() on every use, as PpacTesting.table does, and hands back its store.
     */
    private static stubserver.Store Backend() {
        return com.aldara.testing.Backend.start().store;
    }

    /**
     * The confirm screen opens its payment chooser for a result. This helper checks that the
     * chooser is PaySelectActivity, then sends back an intent whose selected extra is "2", with
     * result code 0, in place of the chooser closing.
     */
    private void payWithAlipay() {
        // peek leaves the pending intent in place so the condition can be polled; the get below
        // removes it.
        await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PaySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(pick.intent, 0, new Intent().putExtra("selected", "2"));
    }

    @Test
    public void theOrderIsKeptAndAPaymentReachesIt() {
        JsonObject order = placeOrder();
        // The user id comes from the token that loggedIn put in the app map.
        assertEquals("U0001", order.get("orderuserId").getAsString());
        // less the first discount, checked by default
        assertEquals("15.00", order.get("orderRealPay").getAsString());
        // The first child record carries the goods name typed in the dialog during setup.
        JsonObject child = order.getAsJsonArray("orderchildmodel").get(0).getAsJsonObject();
        assertEquals("合同文件", child.get("orderchildGoodsMsg").getAsString());
        // its begin and end, the product's deadline of today (当日达's 18:00)
        assertEquals(java.time.LocalDate.now() + " 18:00:00 " + java.time.LocalDate.now() + " 18:00:00",
                child.get("orderchildBeginDate").getAsString() + " " + child.get("orderchildEndDate").getAsString());
        String guid = order.get("orderGuid").getAsString();
        // Right after placing, the order's state is "1"; the payment below must move it to "2".
        assertEquals("1", stateOf(guid));

        // Makes the Alipay call report a payment; @After clears this again.
        AliPay.setPaidForTest(true);
        payWithAlipay();
        // The state changes asynchronously after the chooser result, so the test polls for it.
        await(() -> "2".equals(stateOf(guid)));
        // the pay record the app created names the order
        assertEquals(guid, table("ppac_transactions").get(table("ppac_transactions").size() - 1)
                .getAsJsonObject().get("tiOrderId").getAsString());
        // the order numbered on the day it is placed, the pay record timed and numbered when made
        JsonObject paid = table("ppac_transactions").get(table("ppac_transactions").size() - 1).getAsJsonObject();
        // BASIC_ISO_DATE gives yyyyMMdd, which is compared with the first 8 characters of the
        // order number and of the pay serial. LocalDate.toString gives yyyy-MM-dd, which is
        // compared with the first 10 characters of tiTime. Joining all three into one string puts
        // every part in a single failure message.
        String day = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(day + " " + java.time.LocalDate.now() + " " + day, order.get("orderNumber").getAsString().substring(0, 8) + " "
                + paid.get("tiTime").getAsString().substring(0, 10) + " " + paid.get("tiPaySerialNumber").getAsString().substring(0, 8));
    }

    @Test
    public void anUnpaidAlipayAnswerLeavesTheOrderUnpaid() {
        // The paid flag is false here, because @After clears it. A transaction row is still
        // written and the app moves on to the order list, but the state stays "1".
        String guid = placeOrder().get("orderGuid").getAsString();
        int tx = table("ppac_transactions").size();
        payWithAlipay();
        await(() -> table("ppac_transactions").size() == tx + 1);
        // nextStarted removes one started intent per call, so polling it skips any activity
        // started before the order list until GroupOrderActivity comes up.
        await(() -> "com.aldara.aldara_order.activity.GroupOrderActivity".equals(nextStarted()));
        assertEquals("1", stateOf(guid));
    }

    /**
     * Returns null when no activity was started or when the intent names no component, so await
     * can poll it safely.
     */
    private String nextStarted() {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** Sender and addressee picked from the user's lists (not the defaults) are the order's; its detail shows them, its goods, logistics and the total confirmed. */
    @Test
    public void chosenAddressesAreTheOrdersAndItsDetailShowsThem() {
        // Row 1 is the second data row, because pick adds the header count itself; the address
        // list must hold exactly two entries.
        pick(R.id.confirm_sen_layout, 1);
        pick(R.id.confirm_receive_layout, 1);
        TextView total = a.findViewById(R.id.tv_view_order_submit_bottom_realpay_num);
        // contentEquals compares against the CharSequence directly; the total stays 15.00 when
        // other addresses are chosen.
        await(() -> "￥15.00".contentEquals(total.getText()));
        String guid = placeOrder().get("orderGuid").getAsString();

        // 待付款 lists it last, its row drawn with the product's shop
        GroupOrderActivity list = start(GroupOrderActivity.class, new Intent());
        // The order list opened on its own, which reads the order just placed from the backend.
        ListView orders = list.findViewById(R.id.GroupOrderActivity_list_view);
        // Index of the last data row. For example, with 1 header, 3 orders and 1 footer, the count
        // is 5 and the index is 5 - 1 - 1 = 3.
        IntSupplier last = () -> orders.getCount() - orders.getFooterViewsCount() - 1;
        // The index is at least the header count only once a data row exists, which means the
        // first load is done.
        await(() -> last.getAsInt() >= orders.getHeaderViewsCount());
        ((HeaderRadioGroup) list.findViewById(R.id.GroupOrderActivity_header_group)).check(1);
        // Checking tab 1 reloads the list, so the test waits until the list has rows again and the
        // last one carries this order's guid.
        await(() -> last.getAsInt() >= orders.getHeaderViewsCount() && guid.equals(((GroupOrderInfo) orders.getItemAtPosition(last.getAsInt())).getOrderGuid()));
        // Builds the row with no view to reuse, outside the ListView's own children, so it is
        // drawn fresh from the adapter.
        View row = orders.getAdapter().getView(last.getAsInt(), null, orders);
        assertEquals("北京南站高铁快运", ((TextView) row.findViewById(R.id.goods_title)).getText().toString());
        // its detail from the row: sender and addressee, and its own shop's phone
        orders.performItemClick(row, last.getAsInt(), 0);
        android.app.Activity shown = start(com.aldara.aldara_order.activity.CommentOrderDetialActivity.class, shadowOf(list).getNextStartedActivity());
        ViewGroup areas = shown.findViewById(R.id.commentorderdetial_layout);
        // The detail area is complete at seven children. Child 1 is the sender heading row and
        // child 2 holds the sender's name.
        await(() -> areas.getChildCount() == 7);
        assertEquals("寄件人：", ((TextView) areas.getChildAt(1).findViewById(R.id.view_keyvalue_tv_key)).getText().toString());
        assertEquals("王五", ((TextView) areas.getChildAt(2).findViewById(R.id.view_keyvalue_tv_value)).getText().toString());
        assertEquals("010-5551111", ((TextView) shown.findViewById(R.id.shopinformation_phone_value)).getText().toString());

        // The express detail screen is opened straight from the guid, not from the list.
        CreOrderDetailsActivity detail = start(CreOrderDetailsActivity.class, new Intent().putExtra("orderGuid", guid));
        // The view id tv_sender is read here and should show the name chosen in pick.
        TextView addressee = detail.findViewById(R.id.tv_sender);
        await(() -> "王五".contentEquals(addressee.getText()));
        assertEquals("北京 北京市 朝阳区 建国路8号", ((TextView) detail.findViewById(R.id.tv_addressee_address)).getText().toString());
        assertEquals("合同文件", ((TextView) detail.findViewById(R.id.tv_goods_name)).getText().toString());
        // The order has exactly one logistics row.
        assertEquals(1, ((ListView) detail.findViewById(R.id.logistics_lv)).getAdapter().getCount());
        // This screen prints the plain yen sign ¥, while the confirm screen prints the full-width
        // ￥, so the expected strings differ.
        assertEquals("¥15.00", ((TextView) detail.findViewById(R.id.pay).findViewById(R.id.value)).getText().toString());
    }

    /** Picks row N of the address list the confirm screen opens, as the user taps it and confirms. */
    private void pick(int side, int row) {
        // Clicking a side row opens the address list for a result. The list is then built by hand
        // from that intent, because Robolectric does not start it.
        a.findViewById(side).performClick();
        ShadowActivity.IntentForResult list = shadowOf(a).getNextStartedActivityForResult();
        AddressListActivity l = Robolectric.buildActivity(AddressListActivity.class, list.intent).setup().get();
        // The ListView is the first child of the addresslist_listview container, not the container
        // itself.
        ListView lv = (ListView) ((ViewGroup) l.findViewById(R.id.addresslist_listview)).getChildAt(0);
        // Waits until exactly two data rows, not counting headers and footers, are loaded, so row
        // must be 0 or 1.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        // Adds the header count to turn a data row into a list position.
        tapRow(lv, lv.getHeaderViewsCount() + row);
        tap(l.findViewById(R.id.addressList_searchButton));
        // Passes the list's own result code and intent to the confirm screen, as if the list had
        // just finished.
        shadowOf(a).receiveResult(list.intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
    }

    /** The product chosen in the picker (row and 确定 tapped where they show, once its rows are in) is the order's. */
    @Test
    public void aChosenProductIsTheOrders() {
        // Opens the product picker for a result, which is then built from its intent, as pick does
        // for addresses.
        tap(a.findViewById(R.id.product_serve_layout));
        ShadowActivity.IntentForResult serve = shadowOf(a).getNextStartedActivityForResult();
        Product_Serve_Activity p = Robolectric.buildActivity(Product_Serve_Activity.class, serve.intent).setup().get();
        ListView rows = p.findViewById(R.id.serve_listview);
        // More than one child means at least two rows are laid out, so tapRow can find row 1 on
        // screen.
        await(() -> rows.getAdapter() != null && rows.getChildCount() > 1);
        tapRow(rows, 1);
        tap(p.findViewById(R.id.product_submit));
        // The picker's result goes back to the confirm screen before the order is placed, so the
        // order takes the new product.
        shadowOf(a).receiveResult(serve.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        JsonObject order = placeOrder();
        // Name and real pay are joined so one assertion covers both; the chosen product's order
        // comes to 25.00.
        assertEquals("高铁快运服务（当日达（加急）） 25.00", order.get("orderName").getAsString() + " " + order.get("orderRealPay").getAsString());
    }

    /** The second discount checked in place of the first: the total and the order take it. */
    @Test
    public void anotherDiscountCheckedIsTheOrders() {
        ViewGroup discounts = a.findViewById(R.id.cre_confirmorder_layout_discount);
        // Two discount rows are shown once the server data is in; the second one is checked here.
        await(() -> discounts.getChildCount() == 2);
        tap(discounts.getChildAt(1).findViewById(R.id.item_discount_cb_discount));
        // Read without waiting, so the total is recomputed during the checkbox tap. The result is
        // 17.00, against the 15.00 that the default first discount gives.
        assertEquals("￥17.00", ((TextView) a.findViewById(R.id.tv_view_order_submit_bottom_realpay_num)).getText().toString());
        assertEquals("17.00", placeOrder().get("orderRealPay").getAsString());
    }

    /** No goods name given: 提交 is refused with 请选择物品名称 (the name row's words are a hint). */
    @Test
    public void withoutAGoodsNameNothingIsOrdered() {
        // A second confirm screen with the same extras, for which no goods name is ever entered;
        // the field a from setup is left untouched.
        Cre_Confirm_Activity b = start(Cre_Confirm_Activity.class, new Intent().putExtra("gcClassNo", "24").putExtra("amiMenuName", "当日达"));
        await(() -> ((TextView) b.findViewById(R.id.serve_name_1)).getText().toString().contains("首重1kg￥20.00"));
        ((CheckBox) b.findViewById(R.id.cb_order_agree)).setChecked(true);
        b.findViewById(R.id.btn_view_order_submit_bottom_submit).performClick();
        // The toast is read right after the click, so the goods-name check runs on the click
        // itself.
        assertEquals("请选择物品名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAgreeingNothingIsOrdered() {
        // Uses the setup screen, which has a goods name, but its agree box is never checked.
        int before = table("ppac_express_orders").size();
        a.findViewById(R.id.btn_view_order_submit_bottom_submit).performClick();
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        // Runs any queued main-thread work, so an order posted late would show up in the count
        // below.
        idle();
        assertEquals(before, table("ppac_express_orders").size());
    }
}
