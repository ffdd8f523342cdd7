package com.aldara.order;

import static com.aldara.testing.Tap.tap;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.BS_WaittingTickteDetail_Activity;
import com.aldara.aldara_order.activity.BusinessWaitingActivity;
import com.aldara.aldara_order.activity.CommentOrderDetialActivity;
import com.aldara.aldara_order.activity.CreOrderDetailsActivity;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.aldara_order.activity.OrderDetailActivity;
import com.aldara.aldara_order.activity.OrderDetailTemplateActivity;
import com.aldara.aldara_order.activity.Order_Car_Manage_Activity;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.detail.custom.view.GroupClassOrderView;
import com.aldara.order.detail.custom.view.OrderExtraInfoView;
import com.aldara.order.detail.custom.view.TemplateGoodsClassView;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderExtraInfo;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.tools.HeaderRadioGroup;
import com.aldara.pay.PaySelectActivity;
import com.aldara.testing.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The logged-in user's orders under the state tabs the server names. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void listShowsTheUsersOrdersAndFiltersByTab() {
        loggedIn();
        GroupOrderActivity list = start(GroupOrderActivity.class, null);
        ListView lv = list.findViewById(R.id.GroupOrderActivity_list_view);
        HeaderRadioGroup tabs = list.findViewById(R.id.GroupOrderActivity_header_group);
        // 全部: every order of U0001 (three seeded, others placed by other tests), none of U0002's
        await(() -> rows(lv) == ordersOf("U0001", null));
        assertEquals(5, tabs.getChildCount());

        // 待付款 (state "1"): only the unpaid ones
        tabs.check(1);
        await(() -> rows(lv) == ordersOf("U0001", "1"));
        for (int i = 0; i < rows(lv); i++) {
            GroupOrderInfo row = (GroupOrderInfo) lv.getItemAtPosition(lv.getHeaderViewsCount() + i);
            assertEquals("1", row.getState().getStateCode());
        }
    }

    /** An express order from the list: its detail areas and its spread button; the express screen shows sender and addressee. */
    @Test
    public void expressOrderOpensItsDetailsFromTheList() {
        loggedIn();
        GroupOrderActivity list = start(GroupOrderActivity.class, null);
        ListView lv = list.findViewById(R.id.GroupOrderActivity_list_view);
        await(() -> rowOf(lv, "OG0006") >= 0);
        lv.performItemClick(null, lv.getHeaderViewsCount() + rowOf(lv, "OG0006"), 0);
        org.robolectric.android.controller.ActivityController<CommentOrderDetialActivity> shown =
                org.robolectric.Robolectric.buildActivity(CommentOrderDetialActivity.class, started(list, CommentOrderDetialActivity.class)).setup();
        CommentOrderDetialActivity detail = shown.get();
        LinearLayout areas = detail.findViewById(R.id.commentorderdetial_layout);
        // goods, sender, addressee, shop, prices, order info, logistics
        await(() -> areas.getChildCount() == 7);
        // on the default screen the content scrolls and the buttons stay whole at its foot
        android.view.View menu = detail.findViewById(R.id.bottom_menu);
        await(() -> menu.getGlobalVisibleRect(new android.graphics.Rect()) && menu.getBottom() <= ((android.view.View) menu.getParent()).getHeight());
        assertEquals("补差价", ((TextView) detail.findViewById(R.id.use_order)).getText().toString());
        assertEquals("0771-5551111", ((TextView) detail.findViewById(R.id.shopinformation_phone_value)).getText().toString());
        // back on it (as from the pay picker): its buttons once
        areas.removeAllViews();
        shown.pause().resume();
        await(() -> areas.getChildCount() == 7);
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.bottom_menu)).getChildCount());

        CreOrderDetailsActivity express = start(CreOrderDetailsActivity.class, new Intent().putExtra("orderGuid", "OG0006"));
        TextView addressee = express.findViewById(R.id.tv_addressee);
        await(() -> "李四".contentEquals(((TextView) express.findViewById(R.id.tv_sender)).getText()));
        assertEquals("张三", addressee.getText().toString());
        // its logistics header, under the details, tapped where it shows folds the list
        tap(express.findViewById(R.id.tv_logistics));
        assertEquals(View.GONE, express.findViewById(R.id.logistics_lv).getVisibility());
        // a plain order has no express detail
        start(CreOrderDetailsActivity.class, new Intent().putExtra("orderGuid", "OG0001"));
        await(() -> "不是快运订单".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A rental car order picked from the car list: its goods, days and, paid, its check code. */
    @Test
    public void carOrderDetailShowsItsCheckCode() {
        loggedIn();
        OrderPayConfirmControl.getControl().setSelectTitle("1");
        Order_Car_Manage_Activity cars = start(Order_Car_Manage_Activity.class, null);
        ListView lv = cars.findViewById(R.id.lv_business_waiting);
        await(() -> rows(lv) == 3); // the paid rentals: OG0013 (a rental car, 7), OG0005 and OG0011 (城际租车, 3)
        // a row shows the days its own order was booked for
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("2016-12-20 2016-12-22", ((TextView) row.findViewById(R.id.od_item_carorder_starttime)).getText() + " "
                + ((TextView) row.findViewById(R.id.od_item_carorder_endtime)).getText());
        lv.performItemClick(null, 1, 0);
        assertNotNull(started(cars, OrderDetailTemplateActivity.class));
        // the car list selected the order for this older detail screen, which no code opens
        OrderDetailActivity detail = start(OrderDetailActivity.class, null);
        TextView code = detail.findViewById(R.id.verify_code);
        await(() -> "130005".contentEquals(code.getText()));
        assertEquals("201612130005", ((TextView) detail.findViewById(R.id.order_num)).getText().toString());
    }

    /** The user's business waiting-room orders, unpaid first, and one ticket's detail. */
    @Test
    public void waitingRoomOrdersAndTicketDetail() {
        loggedIn();
        BusinessWaitingActivity list = start(BusinessWaitingActivity.class, new Intent().putExtra("orderfromNo", "2")
                .putExtra("orderclassCode", "8").putExtra("orderuserId", "U0001"));
        ListView lv = list.findViewById(R.id.lv_business_waiting);
        await(() -> rows(lv) == 2);
        lv.performItemClick(null, 0, 0);
        BS_WaittingTickteDetail_Activity ticket = start(BS_WaittingTickteDetail_Activity.class, started(list, BS_WaittingTickteDetail_Activity.class));
        TextView people = ticket.findViewById(R.id.od_activity_waittingtickte_detail_personnum);
        await(() -> "2人".contentEquals(people.getText()));
        assertEquals("09:30", ((TextView) ticket.findViewById(R.id.od_activity_waittingtickte_detail_trainstarttime)).getText().toString());
        // 去付款 under its code, tapped where it shows, opens the pay picker
        tap(ticket.findViewById(R.id.od_activity_waittingtickte_detail_use_type));
        assertNotNull(started(ticket, PaySelectActivity.class));
    }

    /** A detail's order info given again, as a refresh gives it: its rows once. */
    @Test
    public void orderInfoGivenAgainShowsItsRowsOnce() {
        OrderExtraInfoView view = new OrderExtraInfoView(RuntimeEnvironment.getApplication(), null);
        KeyValue number = new KeyValue();
        number.setKey("订单号：");
        number.setValue("201612130001");
        OrderExtraInfo info = new OrderExtraInfo();
        info.setOrderNumber(number);
        view.setOrderExtraInfo(info);
        view.setOrderExtraInfo(info);
        assertEquals(1, view.getChildCount());
    }

    /** Three goods: one with two specs, one with none, one with one. */
    private static final String THREE_GOODS = "[{\"imageUrl\": \"\", \"quantityTwo\": {\"quantitySum\": \"1\", \"unit\": \"辆\"},"
            + " \"goodsTypeValues\": [\"车型:大众朗逸\", \"排量:1.6L\"]},"
            + " {\"imageUrl\": \"\", \"quantityTwo\": {\"quantitySum\": \"2\", \"unit\": \"件\"}},"
            + " {\"imageUrl\": \"\", \"quantityTwo\": {\"quantitySum\": \"3\", \"unit\": \"间\"}, \"goodsTypeValues\": [\"规格:标准\"]}]";

    /** Each goods' spec row shown, or "-" for a hidden one. */
    private static String specRows(View view) {
        LinearLayout rows = view.findViewById(R.id.order_list_item_layout_standard_layout);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.group_order_specification_name);
            shown.append(i > 0 ? "|" : "").append(name.getVisibility() == View.VISIBLE ? name.getText() : "-");
        }
        return shown.toString();
    }

    /** A goods template of several goods: each row shows its own goods' specs. */
    @Test
    public void goodsTemplateRowsShowTheirOwnSpecs() {
        TemplateGoodsClassView view = new TemplateGoodsClassView(RuntimeEnvironment.getApplication(), null);
        view.setTemplateGoodsClassView(RuntimeEnvironment.getApplication(), java.util.Arrays.asList(new Gson().fromJson(THREE_GOODS, Goods[].class)));
        assertEquals("车型:大众朗逸 排量:1.6L|-|标准", specRows(view));
    }

    /** A group order of several goods in the list: each row shows its own goods' specs. */
    @Test
    public void groupOrderRowsShowTheirOwnSpecs() {
        GroupClassOrderView view = new GroupClassOrderView(RuntimeEnvironment.getApplication(), null);
        view.setGroupClassOrderView(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"abName\": \"城际租车\", \"imageUrl\": \"\","
                + " \"state\": {\"stateCode\": \"2\", \"stateName\": \"已付款\"}, \"pay\": {\"key\": \"实付金额：\", \"value\": \"¥460.00\"},"
                + " \"goods\": " + THREE_GOODS + "}", GroupOrderInfo.class), true);
        assertEquals("车型:大众朗逸 排量:1.6L|-|标准", specRows(view));
    }

    private static int rowOf(ListView lv, String guid) {
        for (int i = 0; i < rows(lv); i++) {
            if (guid.equals(((GroupOrderInfo) lv.getItemAtPosition(lv.getHeaderViewsCount() + i)).getOrderGuid())) {
                return i;
            }
        }
        return -1;
    }

    /** The stand-in's orders of a user, in one state or all (at most a page of 8). */
    private static int ordersOf(String user, String state) {
        int n = 0;
        for (JsonElement e : Backend.start().store.where("order_orders", "userId", user)) {
            JsonObject o = e.getAsJsonObject();
            if (state == null || state.equals(o.getAsJsonObject("state").get("stateCode").getAsString())) {
                n++;
            }
        }
        return Math.min(n, 8);
    }
}
