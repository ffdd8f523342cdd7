/*
 * Walks hotel, group-buy and e-ticket orders through their screens. It checks both what the
 * screens show and the rows held in `Backend.start().store`, read with `table` or `where`. Screens
 * are built from hand-made intents or from the intent the previous screen started. Results from
 * pickers are handed back with `receiveResult`. The hotel-order tests take the size of
 * `travelservices_hotel_orders` before submitting, so the new order is the row at that old size.
 * `BS_WaitingTicket_Msg_Control`, `BS_WaitingOrder_Control` and `OrderPayConfirmControl` carry the
 * selected ticket, room or order between screens. They are reached through static getters and are
 * set before the screen that reads them is built.
 */
package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.aldara.testing.Tap.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.aldara_order.activity.Ticket_Business_Order_List_Activity;
import com.aldara.goods.activity.GS_ShopActivity;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.OrderClassify_Big_Adapter;
import com.aldara.aldara_travel.model.OrderClassify_Model;
import com.aldara.aldara_travel.model.BS_WaitingTicketDetialInfo;
import com.aldara.aldara_travel.model.OrderListBackInfo;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.pay.PaySelectActivity;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Hotel and group-buy orders, the order lists and details, evaluating, paying. */
@RunWith(RobolectricTestRunner.class)
public class TravelOrdersTest {

    @Before
    public void setUp() {
        // Runs before each test, so the screens built in every test find the backend started.
        Backend.start();
    }

    private static JsonArray orders() {
        // Tests call this again after each action to see rows the screens have added.
        return Backend.start().store.table("travelservices_hotel_orders");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The order form for the first of hotel h-1's rooms, booked for two nights from 2026/12/20. */
    private static OrderForm_Activity firstRoomOrderForm() {
        // Check-in 2026/12/20 and check-out 2026/12/22 make two nights, which the form shows as
        // 共2晚.
        HotelDetailsActivity hotel = Robolectric.buildActivity(HotelDetailsActivity.class, new Intent()
                .putExtra("shopid", "h-1").putExtra("action", 0)
                .putExtra("inTime", "2026/12/20").putExtra("outTime", "2026/12/22")).setup().get();
        ListView rooms = (ListView) hotel.findViewById(R.id.hotel_listview_id);
        // Waits for both rooms before rendering the first row and clicking its book button, which
        // starts the order form.
        Async.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2);
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.hote_bookbut_id).performClick();

        OrderForm_Activity form = Robolectric.buildActivity(OrderForm_Activity.class,
                shadowOf(hotel).getNextStartedActivity()).setup().get();
        return form;
    }

    /** Two rooms booked from a hotel's rooms, then Alipay chosen: the order waits unpaid. */
    @Test
    public void hotelRoomsOrderedThenPaymentLeavesItUnpaid() {
        OrderForm_Activity form = firstRoomOrderForm();
        assertEquals("共2晚", text(form, R.id.orderform_time));
        form.findViewById(R.id.orderform_add_num).performClick();
        // One click on add makes two rooms. 736 over two rooms and two nights gives 184 a
        // room-night, the rate the other totals here follow.
        assertEquals("736", text(form, R.id.orderform_payprice));
        // The size before submitting is the index the new order will take.
        int before = orders().size();
        form.findViewById(R.id.orderform_ok).performClick();
        // Both the pay-picker start and the 执行成功! toast are awaited, so neither is asserted before
        // it arrives.
        Async.await(() -> shadowOf(form).peekNextStartedActivityForResult() != null
                && "执行成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The started-for-result intent is taken off the queue here; the same intent is used to
        // build the picker and to return its result.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PaySelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        JsonObject placed = orders().get(before).getAsJsonObject();
        assertEquals("2", placed.get("num").getAsString());
        assertEquals("736", placed.get("totalPrice").getAsString());
        // `orderStatus` is checked again at the end: choosing Alipay adds a transaction but leaves
        // this value at 100.
        assertEquals("100", placed.get("orderStatus").getAsString());

        PaySelectActivity ways = Robolectric.buildActivity(PaySelectActivity.class, picker.intent).setup().get();
        assertTrue(ways.findViewById(R.id.cb_Alipay_layout).isShown());
        ways.findViewById(R.id.cb_Alipay_layout).performClick();
        ways.findViewById(R.id.btn_Selected).performClick();
        // The picker's result code and intent are handed back to the form by hand, and that return
        // is what leads to the transaction row.
        shadowOf(form).receiveResult(picker.intent, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        // The transaction is matched by `tiOrderId` equal to the order's `keyID`. Its `tiTotalFee`
        // must equal the order's 736.
        Async.await(() -> Backend.start().store.where("ppac_transactions", "tiOrderId", placed.get("keyID").getAsString()).size() == 1);
        assertEquals("736", Backend.start().store.where("ppac_transactions", "tiOrderId", placed.get("keyID").getAsString())
                .get(0).getAsJsonObject().get("tiTotalFee").getAsString());
        assertEquals("100", placed.get("orderStatus").getAsString());
    }

    /** A quantity typed into the order form is ordered at its own total, not the one shown before. */
    @Test
    public void typedQuantityOrderedAtItsTotal() {
        OrderForm_Activity form = firstRoomOrderForm();
        int before = orders().size();
        ((TextView) form.findViewById(R.id.orderform_num)).setText("3");
        form.findViewById(R.id.orderform_ok).performClick();
        // Only the new row is awaited; no pay-picker check is made here.
        Async.await(() -> orders().size() == before + 1);
        JsonObject placed = orders().get(before).getAsJsonObject();
        assertEquals("3", placed.get("num").getAsString());
        assertEquals("1104", placed.get("totalPrice").getAsString());
    }

    /** A group buy is ordered by the piece, with no dates; a quantity of 0 is refused. */
    @Test
    public void groupBuyOfNoPiecesRefusedThenOnePieceToPay() {
        // `shopid` h-1 together with `gid` r-13 opens a deal screen whose first offer is booked
        // below.
        Group_Buying_Detail_Activity detail = Robolectric.buildActivity(Group_Buying_Detail_Activity.class,
                new Intent().putExtra("shopid", "h-1").putExtra("gid", "r-13")).setup().get();
        ListView offers = TravelScreensTest.listIn(detail.findViewById(android.R.id.content));
        Async.await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 0);
        // Renders the first offer and clicks its book button, which starts the order form for
        // pieces.
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.hote_bookbut_id).performClick();

        OrderForm_Activity form = Robolectric.buildActivity(OrderForm_Activity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // A group-buy form hides the date and night row and prices per piece (/份).
        assertEquals(View.GONE, form.findViewById(R.id.hotel_time_num_layout).getVisibility());
        assertEquals("/份", text(form, R.id.order_weith));
        int before = orders().size();
        ((TextView) form.findViewById(R.id.orderform_num)).setText("0");
        form.findViewById(R.id.orderform_ok).performClick();
        Async.await(() -> "请选择房间数量".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(before, orders().size());

        // one piece then: the order, with no dates, shows for payment
        form.findViewById(R.id.orderform_add_num).performClick();
        form.findViewById(R.id.orderform_ok).performClick();
        Async.await(() -> orders().size() == before + 1);
        // The pay screen is built from the new order's `keyID`. It shows 293 for the single piece,
        // and the label 入住 appears even though the order has no dates.
        Pay_Activity pay = Robolectric.buildActivity(Pay_Activity.class, new Intent()
                .putExtra("orderid", orders().get(before).getAsJsonObject().get("keyID").getAsString())).setup().get();
        Async.await(() -> "293".equals(text(pay, R.id.pay_realPrice)));
        assertEquals("入住", text(pay, R.id.pay_checkin));
    }

    /** The stayed orders' tab, an order's details, its evaluation; the list opens on the evaluated. */
    @Test
    public void stayedOrderEvaluatedFromItsDetails() {
        OrderdetailsList_Activity list = Robolectric.buildActivity(OrderdetailsList_Activity.class,
                new Intent().putExtra("sdid", "0101")).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.orderdetaileslist_list);
        Async.await(() -> rows.getAdapter() != null);
        // Switching to the statement tab reloads the list. It should then hold two orders, with
        // ho-9 at position 1.
        list.findViewById(R.id.orderdetaileslist_statement).performClick();
        Async.await(() -> rows.getAdapter() != null && TravelScreensTest.count(rows.getAdapter()) == 2
                && "ho-9".equals(((OrderListBackInfo) rows.getAdapter().getItem(1)).getKeyID()));
        // Clicking position 1 starts the details screen with ho-9 as its `orderid` extra.
        rows.performItemClick(null, 1, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("ho-9", opened.getStringExtra("orderid"));

        Orderdetails_Activity details = Robolectric.buildActivity(Orderdetails_Activity.class, opened).setup().get();
        // Waiting on 共2晚 confirms ho-9's details have loaded before the other fields are read.
        Async.await(() -> "共2晚".equals(text(details, R.id.orderdetailes_day)));
        assertEquals("614752", text(details, R.id.orderdetailes_checkNum));
        assertEquals(View.VISIBLE, details.findViewById(R.id.orderdetailes_evaluate).getVisibility());
        details.findViewById(R.id.orderdetailes_evaluate).performClick();

        Evaluating_Activity evaluating = Robolectric.buildActivity(Evaluating_Activity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("标准双床房", text(evaluating, R.id.evalusating_goodsName));
        // The third star makes the `userStar` stored for ho-9 equal to 3.
        evaluating.findViewById(R.id.evalusating_start3).performClick();
        ((TextView) evaluating.findViewById(R.id.evalusating_info)).setText("早餐不错");
        evaluating.findViewById(R.id.evalusating_ok).performClick();
        // Submitting saves first and only then starts the order list, so the test waits on the
        // started intent.
        Async.await(() -> shadowOf(evaluating).peekNextStartedActivity() != null);
        Intent evaluated = shadowOf(evaluating).getNextStartedActivity();
        assertEquals(OrderdetailsList_Activity.class.getName(), evaluated.getComponent().getClassName());
        // The evaluation returns to the order list with `MenuIndex` 4. ho-9's stored `orderStatus`
        // becomes 4.
        assertEquals(4, evaluated.getIntExtra("MenuIndex", 0));
        JsonObject order = Backend.start().store.where("travelservices_hotel_orders", "keyID", "ho-9").get(0).getAsJsonObject();
        assertEquals("4", order.get("orderStatus").getAsString());
        assertEquals("3", order.get("userStar").getAsString());

        OrderdetailsList_Activity done = Robolectric.buildActivity(OrderdetailsList_Activity.class, evaluated).setup().get();
        ListView evaluatedRows = (ListView) done.findViewById(R.id.orderdetaileslist_list);
        // Opened on that index, the list holds three orders. Position 2 opens
        // `OrderdetailsEvaluate_Activity` rather than the plain details.
        Async.await(() -> evaluatedRows.getAdapter() != null && TravelScreensTest.count(evaluatedRows.getAdapter()) == 3);
        evaluatedRows.performItemClick(null, 2, 0);
        assertEquals(OrderdetailsEvaluate_Activity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    /** An evaluation with no words is refused and the form stays. */
    @Test
    public void evaluationWithoutWordsIsRefused() {
        Evaluating_Activity evaluating = Robolectric.buildActivity(Evaluating_Activity.class, new Intent()
                .putExtra("orderid", "ho-2").putExtra("goodsname", "经济大床房").putExtra("attrname", "经济大床房")).setup().get();
        // With no words typed, submit shows 请填写评价内容 and leaves the screen open.
        evaluating.findViewById(R.id.evalusating_ok).performClick();
        Async.await(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(evaluating.isFinishing());
        // ho-2's `orderStatus` stays at 2, so the refused evaluation changed nothing in the store.
        assertEquals("2", Backend.start().store.where("travelservices_hotel_orders", "keyID", "ho-2")
                .get(0).getAsJsonObject().get("orderStatus").getAsString());
    }

    /** Stars and price chosen for a hotel search become its filters. */
    @Test
    public void gradeAndPriceChosenFilterTheHotelSearch() {
        HotalSearch_Activity search = Robolectric.buildActivity(HotalSearch_Activity.class).setup().get();
        search.findViewById(R.id.hotelsearch_level_layout).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        Grade_Activity grade = Robolectric.buildActivity(Grade_Activity.class, open).setup().get();
        // Three stars and the 300 price button give result code 1 and the text 三星/￥150-￥300.
        grade.findViewById(R.id.grade_grade_3).performClick();
        grade.findViewById(R.id.grade_price_300).performClick();
        grade.findViewById(R.id.grade_ok).performClick();
        assertEquals(1, shadowOf(grade).getResultCode());
        assertEquals("三星/￥150-￥300", shadowOf(grade).getResultIntent().getStringExtra("result"));

        // Handing that result back makes the search split it into the `grade`, `pricemin` and
        // `pricemax` extras of its next intent.
        shadowOf(search).receiveResult(open, 1, shadowOf(grade).getResultIntent());
        ((TextView) search.findViewById(R.id.hotelsearch_destination)).setText("北京");
        search.findViewById(R.id.hotelsearch_ok).performClick();
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals("三星", found.getStringExtra("grade"));
        assertEquals("150", found.getStringExtra("pricemin"));
        assertEquals("300", found.getStringExtra("pricemax"));
    }

    /** A class picked among the order classes goes back to the caller. */
    @Test
    public void orderClassPickedGoesBack() {
        OrderClassify_Activity classify = Robolectric.buildActivity(OrderClassify_Activity.class).setup().get();
        ExpandableListView classes = (ExpandableListView) classify.findViewById(R.id.orderclassify_big_lv1);
        // Waits for all five groups, because the flat position clicked below counts group and
        // child rows together.
        Async.await(() -> classes.getExpandableListAdapter().getGroupCount() == 5);
        // flat positions: the ticket header, group 0, its "all orders" child, group 1 (class code "1"), its first class
        classes.performItemClick(null, 4, 0);
        assertTrue(classify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(classify).getResultCode());
        // Position 4 is group 1's first class. It goes back as `gcClassNo` 22 with `gcName` 汽车票
        // and finishes the screen with `RESULT_OK`.
        assertEquals("22", shadowOf(classify).getResultIntent().getStringExtra("gcClassNo"));
        assertEquals("汽车票", shadowOf(classify).getResultIntent().getStringExtra("gcName"));
    }

    /** A big order class shows its small classes under its name, once even on a reused row; tapping one is harmless. */
    @Test
    public void bigOrderClassShowsItsSmallClasses() {
        // One big class, code 2, with two small classes, 汽车票 and 门票, built in memory rather than
        // loaded.
        OrderClassify_Model big = new OrderClassify_Model();
        big.setClassCode("2");
        for (String name : new String[] {"汽车票", "门票"}) {
            com.aldara.goods.model.GsGoodsClass small = new com.aldara.goods.model.GsGoodsClass();
            small.setGcName(name);
            big.getGsGoodsClasses().add(small);
        }
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        OrderClassify_Big_Adapter adapter = new OrderClassify_Big_Adapter(a, java.util.Collections.singletonList(big), "u-1");
        // `getView` is called twice, the second time reusing the first row as its convert view. A
        // reused row must not add its small classes a second time.
        ViewGroup row = (ViewGroup) adapter.getView(0, adapter.getView(0, null, null), null);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        row.findViewsWithText(found, "汽车票", View.FIND_VIEWS_WITH_TEXT);
        // Only one view holds 汽车票 on the reused row.
        assertEquals(1, found.size());
        // `findViewsWithText` appends to the same list, so after this search it holds the 汽车票 view
        // and the one 门票 view.
        row.findViewsWithText(found, "门票", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
        ((View) found.get(1).getParent()).performClick();
    }

    /** The order classes show the train-ticket entry, which goes back to the caller as class 20. */
    @Test
    public void ticketEntryAmongOrderClassesGoesBack() {
        OrderClassify_Activity classify = Robolectric.buildActivity(OrderClassify_Activity.class).setup().get();
        ExpandableListView classes = (ExpandableListView) classify.findViewById(R.id.orderclassify_big_lv1);
        Async.await(() -> classes.getExpandableListAdapter().getGroupCount() == 5);
        View ticket = classify.findViewById(R.id.orderclassify_ticket);
        // The ticket entry must exist and be visible once the classes have loaded.
        assertTrue(ticket != null && ticket.isShown());
        // `Tap.tap` is used on the entry, and the tap finishes the screen with `RESULT_OK` and
        // class 20.
        tap(ticket);
        assertTrue(classify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(classify).getResultCode());
        assertEquals("20", shadowOf(classify).getResultIntent().getStringExtra("gcClassNo"));
    }

    /** The waiting-room coupons' title opens the coupon classes; the one picked becomes their title. */
    @Test
    public void couponClassPickedFromWaitingRoomCoupons() {
        BS_WaitingCouponActivity coupons = Robolectric.buildActivity(BS_WaitingCouponActivity.class).setup().get();
        // Clicking the title layout starts the coupon-class picker built next.
        coupons.findViewById(R.id.jrtitlebar_tv_titlelayout).performClick();
        VirtualCouponActivity classes = Robolectric.buildActivity(VirtualCouponActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) classes.findViewById(R.id.virtualcoupon_listview);
        Async.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // Picking row 1 of the three finishes the picker and sets the control's title to 商务候车.
        rows.performItemClick(null, 1, 0);
        assertTrue(classes.isFinishing());
        assertEquals("商务候车", BS_WaitingTicket_Msg_Control.getControl().getTitle());
    }

    /** The e-ticket's detail (still valid), once it shows the ticket's goods, after its 使用 is tapped. */
    private static BS_WaittingTicketActivity ticketUsed(String etpeGuid, String gName) {
        BS_WaitingTicketDetialInfo ticket = new BS_WaitingTicketDetialInfo();
        ticket.setEtpeGuid(etpeGuid);
        // The detail screen reads the selected ticket from the static control, so `etpeGuid` is
        // set there before the screen is built.
        BS_WaitingTicket_Msg_Control.getControl().setSelectWCInfo(ticket);
        BS_WaittingTicketActivity t = Robolectric.buildActivity(BS_WaittingTicketActivity.class,
                new Intent().putExtra("validDate", "1")).setup().get();
        // Waiting on the goods name confirms the ticket has loaded before 使用 is tapped.
        Async.await(() -> gName.equals(text(t, R.id.bs_waittingticket_name)));
        t.findViewById(R.id.bs_waittingticket_using).performClick();
        return t;
    }

    /** 使用 on a goods e-ticket opens its shop, which lists the ticket's goods and books one for the default night. */
    @Test
    public void usingAGoodsTicketOpensItsShop() {
        BS_WaittingTicketActivity t = ticketUsed("et-003", "江景客房");
        Async.await(() -> shadowOf(t).peekNextStartedActivity() != null);
        GS_ShopActivity shop = Robolectric.buildActivity(GS_ShopActivity.class, shadowOf(t).getNextStartedActivity()).setup().get();
        assertEquals("酒店详情", ((com.aldara.customview.AbstractTitleBar) shop.findViewById(R.id.title_bar)).getTitle()); // the class of the ticket's goods, a hotel room
        ViewGroup goods = (ViewGroup) shop.findViewById(R.id.goodsshow_shop_addlayout);
        // The shop adds two goods rows into the layout. The first one's 预订 starts the pay-confirm
        // screen.
        Async.await(() -> goods.getChildCount() == 2);
        goods.getChildAt(0).findViewById(R.id.tv_item_goods_list_order).performClick(); // 预订, for the default night
        Async.await(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Robolectric.buildActivity(Order_PayConfirm_Activity.class, shadowOf(shop).getNextStartedActivity()).setup();
        // After the confirm screen sets up, the shared `OrderPayConfirmControl` holds the total
        // 268.0 and the class code `HOTEL`.
        assertEquals("268.0", OrderPayConfirmControl.getControl().getInfoModel().getOrderTotal());
        assertEquals("HOTEL", OrderPayConfirmControl.getControl().getInfoModel().getOrderclassCode());
    }

    /** 使用 on a waiting-room e-ticket opens 商务候车; booked at its station's room with one ticket, the ticket reads one fewer and a 消费 at the room. */
    @Test
    public void waitingRoomTicketUsedAtItsRoom() {
        ((com.aldara.aldara_travel.component.App) org.robolectric.RuntimeEnvironment.getApplication()).userModel =
                com.aldara.passport.PassportTesting.loggedIn("13800138000");
        // et-001's goods name is 北京站商务候车券. Tapping 使用 starts `BS_WaitingActivity`, which is taken
        // off the queue here.
        BS_WaittingTicketActivity t = ticketUsed("et-001", "北京站商务候车券");
        assertEquals(BS_WaitingActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        // the confirm as 商务候车's search hands it 北京站's room
        android.os.Bundle room = new android.os.Bundle();
        String[][] values = {{"goodsName", "商务候车室"}, {"stationname", "北京站"}, {"time", "09:30"}, {"date", "2016-12-20"},
                {"duration", "08:30 - 09:30"}, {"stationGUID", "gt-bj"}, {"shopID", "ab-bj"}, {"orderfromNo", "2"},
                {"orderclassCode", "8"}, {"ordergcId", "8"}, {"ordergcGuid", "gc-wait"}, {"trainNum", "G1"}};
        // Every value goes into the `Bundle` as a string, with the key first and the value second.
        for (String[] v : values) {
            room.putString(v[0], v[1]);
        }
        // The confirm screen reads the room from `BS_WaitingOrder_Control`, so it is set before
        // the screen is built.
        com.aldara.aldara_order.activity.BS_WaitingOrder_Control.getControl().setWaitingData(room);
        BS_OrderConfrimActivity a = Robolectric.buildActivity(BS_OrderConfrimActivity.class).setup().get();
        // (剩余3张 ) shows three tickets left on et-001 before this order.
        Async.await(() -> "(剩余3张 )".equals(text(a, R.id.tn_orderconfirm_surplus)));
        // Taps in order: use the e-ticket, add one on the count view, accept the terms, then buy.
        tap(a.findViewById(R.id.tn_orderconfrim_isuse));
        tap(a.findViewById(R.id.tn_orderconfirm_numview).findViewById(R.id.view_compute_addButton));
        tap(a.findViewById(R.id.tn_orderconfrim_isread));
        tap(a.findViewById(R.id.tn_orderconfrim_buy_btn));
        Async.await(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        // one person, one ticket: nothing to pay, the order is stored paid, with no 付款; its line reads as the seeded ones, in 人 at its station
        com.google.gson.JsonArray orders = Backend.start().store.table("order_orders");
        // The newest order is the last row of `order_orders`, and its `state` object holds the
        // paid state.
        JsonObject state = orders.get(orders.size() - 1).getAsJsonObject().getAsJsonObject("state");
        JsonObject line = orders.get(orders.size() - 1).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject();
        // Joins the shown pay amount, state name, `orderPayAble`, quantity with its unit, and the
        // line's subtitle, so one assertion reports them all.
        assertEquals("0.00 已付款 false 1人 北京站", text(a, R.id.od_hotel_totalvalue_relpay) + " " + state.get("stateName").getAsString()
                + " " + state.get("orderPayAble").getAsBoolean() + " " + line.getAsJsonObject("quantityOne").get("quantitySum").getAsString()
                + line.getAsJsonObject("quantityOne").get("unit").getAsString() + " " + line.get("subTitle").getAsString());

        // A fresh detail screen for the same selected ticket shows the counts after the order.
        BS_WaittingTicketActivity after = Robolectric.buildActivity(BS_WaittingTicketActivity.class,
                new Intent().putExtra("validDate", "1")).setup().get();
        ListView uses = (ListView) after.findViewById(R.id.bs_waittingticket_list);
        Async.await(() -> uses.getAdapter() != null && text(after, R.id.bs_waittingticket_name).length() > 0);
        // The remaining count drops from 3 to 2, and the records list gains a third row: the 消费 at
        // 北京站商务候车室.
        assertEquals("2", text(after, R.id.bs_waittingticket_num_surplus));
        assertEquals(3, uses.getAdapter().getCount());
        View used = uses.getAdapter().getView(2, null, uses);
        assertEquals("消费 北京站商务候车室", ((TextView) used.findViewById(R.id.bs_waittingticket_item_type)).getText() + " "
                + ((TextView) used.findViewById(R.id.bs_waittingticket_item_address)).getText());
    }

    /** An e-ticket given from its detail: the count starts at 1, "+" makes it 2, and 2 leave the ticket. */
    @Test
    public void eTicketGivenTwoWithPlus() {
        com.aldara.aldara_travel.component.App app = (com.aldara.aldara_travel.component.App) org.robolectric.RuntimeEnvironment.getApplication();
        // The app's user is set to U0001, parsed from its `passport_users` row.
        app.userModel = new com.google.gson.Gson().fromJson(Backend.start().store.where("passport_users", "uId", "U0001").get(0),
                com.aldara.passport.model.UserModel.class);
        // The pattern under `phone_key` matches the number 13900139000 typed into the give dialog
        // below.
        app.map.put("phone_key", "^1[3-9]\\d{9}$");
        BS_WaitingCouponActivity coupons = Robolectric.buildActivity(BS_WaitingCouponActivity.class).setup().get();
        ListView rows = (ListView) coupons.findViewById(R.id.bs_waitingcoupon_listview);
        Async.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // Clicks the first coupon row after the headers, which starts its ticket detail.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        BS_WaittingTicketActivity ticket = Robolectric.buildActivity(BS_WaittingTicketActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        Async.await(() -> text(ticket, R.id.bs_waittingticket_name).length() > 0);
        // The store row is found by the shown goods name, and its `etpeCount` is read before
        // giving.
        JsonObject row = Backend.start().store.where("travelhome_etickets", "gName", text(ticket, R.id.bs_waittingticket_name)).get(0).getAsJsonObject();
        int before = row.get("etpeCount").getAsInt();

        ticket.findViewById(R.id.bs_waittingticket_give).performClick();
        android.app.Dialog give = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView count = (TextView) give.findViewById(R.id.bs_waittingticket_sendmsg_numedit);
        assertEquals("1", count.getText().toString());
        give.findViewById(R.id.bs_waittingticket_sendmsg_addbtn).performClick();
        assertEquals("2", count.getText().toString());
        ((TextView) give.findViewById(R.id.bs_waittingticket_sendmsg_tel)).setText("13900139000");
        give.findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        Async.await(() -> "电子券转赠成功".equals(ShadowToast.getTextOfLatestToast()));
        // Giving two lowers `etpeCount` by 2 in the row read earlier.
        assertEquals(before - 2, row.get("etpeCount").getAsInt());
        // Its records, the seeded use read 消费 and the gift just made 赠送
        ListView uses = (ListView) ticket.findViewById(R.id.bs_waittingticket_list);
        java.util.function.IntFunction<String> type = i -> ((TextView) uses.getAdapter().getView(i, null, uses).findViewById(R.id.bs_waittingticket_item_type)).getText().toString();
        // The number of records comes from `travelhome_eticket_uses` for the ticket's `etpeGuid`.
        // The list must show exactly that many rows.
        int records = Backend.start().store.where("travelhome_eticket_uses", "etpeGuid", row.get("etpeGuid").getAsString()).size();
        Async.await(() -> uses.getAdapter() != null && uses.getAdapter().getCount() == records);
        // The first record is the stored 消费 and the last is the 赠送 just made.
        assertEquals("消费 赠送", type.apply(0) + " " + type.apply(records - 1));
    }

    /** A count cleared in the give dialog counts as 1, so "+" makes it 2. */
    @Test
    public void eTicketCountClearedThenPlus() {
        BS_WaitingTicketDetialInfo selected = new BS_WaitingTicketDetialInfo();
        selected.setEtpeGuid("et-002");
        BS_WaitingTicket_Msg_Control.getControl().setSelectWCInfo(selected);
        BS_WaittingTicketActivity ticket = Robolectric.buildActivity(BS_WaittingTicketActivity.class,
                new Intent().putExtra("validDate", "1")).setup().get();
        Async.await(() -> "天津站商务候车券".equals(text(ticket, R.id.bs_waittingticket_name)));
        ticket.findViewById(R.id.bs_waittingticket_give).performClick();
        android.app.Dialog give = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView count = (TextView) give.findViewById(R.id.bs_waittingticket_sendmsg_numedit);
        // A cleared count is treated as 1 when add is pressed, so it becomes 2 rather than 1.
        count.setText("");
        give.findViewById(R.id.bs_waittingticket_sendmsg_addbtn).performClick();
        assertEquals("2", count.getText().toString());
    }

    /** After a ticket order, "look at the order" opens the user's ticket orders. */
    @Test
    public void placedTicketOrderLooksAtTheOrders() {
        OrderSucceedActivity done = Robolectric.buildActivity(OrderSucceedActivity.class, new Intent()
                .putExtra("orderfromNo", "1").putExtra("orderuserId", "U0001").putExtra("orderclassCode", "1")).setup().get();
        done.findViewById(R.id.activity_orders_succeed_look_order).performClick();
        Intent orders = shadowOf(done).getNextStartedActivity();
        assertEquals(Ticket_Business_Order_List_Activity.class.getName(), orders.getComponent().getClassName());
        assertEquals("U0001", orders.getStringExtra("orderuserId"));
    }
}
