/*
 * Robolectric tests of order confirmation and placement. Each confirm screen is primed through the
 * OrderPayConfirmControl object and the application's map. The test then fills fields, taps
 * buttons, and checks toasts, button text, started activities and the rows added to the backend
 * store's order_orders table. Each placing test records the table size before submitting and reads
 * the new order at that index, so it does not depend on how many orders earlier tests placed. The
 * waiting-room tests chain two screens: waitingScreen runs the home screen's 确定, then waitingRoom
 * hands a bundle to BS_OrderConfrimActivity through BS_WaitingOrder_Control and adds any phone
 * that BS_WaitingService_Control holds.
 */
package com.aldara.order;

import static com.aldara.testing.Tap.tap;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.BS_WaitingOrder_Control;
import com.aldara.aldara_order.activity.Order_Bus_Confirm_Activity;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.aldara_travel.activity.BS_OrderConfrimActivity;
import com.aldara.aldara_travel.activity.BS_WaitingActivity;
import com.aldara.aldara_travel.activity.BS_WaitingService_Control;
import com.aldara.aldara_travel.activity.BusinessSearchActivity;
import com.aldara.aldara_travel.component.App;
import com.aldara.advert.model.AdContentModel;
import com.aldara.advert.utils.AdHelper;
import com.aldara.aldara_order.utils.OrderShowModelUtil;
import com.aldara.common.BaseApplication;
import com.aldara.comfig.Jc_Constants;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.goods.activity.Bus_StationListActivity;
import com.aldara.passport.model.CommonContactBackInfo;
import com.aldara.passport.model.UserModel;
import com.aldara.pay.PaySelectActivity;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Confirming an order of two tickets, placing it, then handing it to the pay part; a waiting-room order. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayConfirmTest {

    /** The confirm screen as a goods detail page opens it: two 80-yuan tickets, pay online. */
    private Order_PayConfirm_Activity confirmScreen() {
        // Five is the option count of a plain confirm screen. A test that adds an option row to
        // the store passes the larger count instead.
        return confirmScreen(5);
    }

    /** The same, with the given count of the server's options. */
    private Order_PayConfirm_Activity confirmScreen(int count) {
        loggedIn();
        ((BaseApplication) RuntimeEnvironment.getApplication()).map.put(Jc_Constants.PROJECTSTATUS, "true");
        // Both the total and the real pay are 160 because the single child is 2 tickets at 80.
        OrderInfoModel info = new OrderInfoModel();
        info.setOrderName("阿尔达拉景区门票");
        info.setOrderTotal("160");
        info.setOrderRealPay("160");
        info.setOrdershopGuid("AB0001");
        OrderDetailModel child = new OrderDetailModel();
        child.setOrderchildgoodsGuid("G0001");
        child.setOrderchildNum("2");
        child.setOrderchildPrice("80");
        info.getOrderchildmodel().add(child);
        // A single price keyed by date, together with an inventory of 10 and the unit, builds the
        // online-type show model.
        KeyValue price = new KeyValue();
        price.setKey("2016-12-20");
        price.setValue("80");
        List<KeyValue> prices = new ArrayList<>();
        prices.add(price);
        HashMap<String, Object> values = new HashMap<>();
        values.put(OrderShowModelUtil.KEY_SPECINVENTORY, "10");
        values.put(OrderShowModelUtil.KEY_UNIT, "张");
        // These are set on the control before the screen starts. Later tests reach the same info
        // model through getControl() after the screen is open and change it there.
        OrderPayConfirmControl control = OrderPayConfirmControl.getControl();
        control.setInfoModel(info);
        control.setShowModelUtil(new OrderShowModelUtil(info, prices, OrderShowModelUtil.TYPE_ONLINE, values));

        // The intent is empty because the screen's data comes from the control set up above.
        Order_PayConfirm_Activity a = start(Order_PayConfirm_Activity.class, new Intent());
        LinearLayout options = a.findViewById(R.id.order_common);
        // the server's options, five unless a test adds one: name, count and price, contact, coupon, pay way
        await(() -> options.getChildCount() == count);
        ((CheckBox) a.findViewById(R.id.cb_order_payconfirm_userdeal)).setChecked(true);
        ((EditText) options.findViewById(R.id.et_item_od_contact_name)).setText("张三");
        // Returns with the agreement ticked and a contact name filled in but no phone, so each
        // caller types the phone it is testing.
        return a;
    }

    @Test
    public void placedOrderGoesToThePayPart() {
        Order_PayConfirm_Activity a = confirmScreen();
        // The new order is expected at this index, right after the existing rows.
        int before = Backend.start().store.table("order_orders").size();
        ((EditText) a.findViewById(R.id.et_item_od_contact_number)).setText("13800138000");
        a.findViewById(R.id.order_buy_btn).performClick();
        Button buy = a.findViewById(R.id.order_buy_btn);
        // Placing is judged a success when the buy button turns to 去付款.
        await(() -> "去付款".equals(buy.getText().toString()));

        assertEquals(before + 1, Backend.start().store.table("order_orders").size());
        com.google.gson.JsonObject placed = Backend.start().store.table("order_orders").get(before).getAsJsonObject();
        assertEquals("U0001", placed.get("userId").getAsString());
        // orderRealPay is stored as a string, so it is parsed and compared with a tolerance, which
        // accepts 160, 160.0 or 160.00 alike.
        assertEquals(160.0, Double.parseDouble(placed.get("orderRealPay").getAsString()), 0.001);
        assertNotNull(started(a, PaySelectActivity.class));
    }

    /** Order confirmation entered with an order: the confirmation screen shows it and its total. */
    @Test
    public void orderConfirmationEnteredShowsTheOrders() {
        // A bare activity is enough as the caller, because only the intent it is asked to start is
        // read back.
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        OrderInfoModel order = new OrderInfoModel();
        order.setOrderTotal("222");
        // The intent that enterOrderConfirm starts from the bare activity is reused to launch the
        // confirmation screen.
        new com.aldara.order.controller.OrderController().enterOrderConfirm(from, Collections.singletonList(order));
        Activity confirm = start(com.aldara.aldara_order.activity.Order_Confirmation_Activity.class, shadowOf(from).getNextStartedActivity());
        // One order with a total of "222" is expected to show a count of 1 and the money as 222.0,
        // a parsed number rather than the raw string.
        assertEquals("共1笔订单 ￥222.0", ((TextView) confirm.findViewById(R.id.total_order_num)).getText() + " "
                + ((TextView) confirm.findViewById(R.id.total_money_num)).getText());
    }

    /** A 取票人 picked for a first child without an expand list (as a JSON null leaves it) is kept on it; picked again, it is replaced. */
    @Test
    public void clientIsKeptOnAChildWithoutExpandList() {
        // Adds a 取票人 option row for goods type gc-client before the screen loads. Together with
        // setGoodsType this gives six options, hence confirmScreen(6).
        Backend.start().store.table("order_confirm_options").add(new com.google.gson.Gson().fromJson("{\"optType\": \"12\", \"optSort\": \"3\", "
                + "\"optKeyName\": \"取票人\", \"optKeyValue\": \"orderClient\", \"optIsDisplay\": \"1\", \"optDefaultMsg\": \"取票人\", \"goodsType\": \"gc-client\"}",
                com.google.gson.JsonObject.class));
        OrderPayConfirmControl.getControl().setGoodsType("gc-client");
        Order_PayConfirm_Activity a = confirmScreen(6);
        OrderDetailModel child = OrderPayConfirmControl.getControl().getInfoModel().getOrderchildmodel().get(0);
        // The first child's expand list is nulled only after the screen is open, the state a JSON
        // null would leave.
        child.setOrderchildexpandmodel(null);
        // Picks a contact twice. Each round puts the contact in the application map, taps the add
        // button, and answers the activity that the tap started.
        for (String name : new String[] {"张三", "李四"}) {
            CommonContactBackInfo contact = new CommonContactBackInfo();
            contact.setcName(name);
            contact.setcPassengerType("1");
            contact.setcIDcard("450102199001011234");
            ((BaseApplication) RuntimeEnvironment.getApplication()).map.put("commoncontact", new ArrayList<>(Collections.singletonList(contact)));
            tap(a.findViewById(R.id.od_item_order_visitor_addbtn));
            // getNextStartedActivityForResult gives the intent that the add button started, so the
            // result is delivered as the reply to that request.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("commoncontact", new ArrayList<>(Collections.singletonList(contact))));
        }
        // Two picks leave one entry holding the second contact, because the second pick replaces
        // the first. Its value joins name, passenger type and ID card with '#'.
        assertEquals(1, child.getOrderchildexpandmodel().size());
        assertEquals("李四#1#450102199001011234", child.getOrderchildexpandmodel().get(0).getExpandValue());
    }

    /** A room of the seed's hotel class confirms with its total and 购买, not the travel bar; placed, it is kept as the seeded orders read. */
    @Test
    public void hotelRoomConfirmsWithItsTotalAndIsKeptAsTheSeededOrders() {
        // Sets the class to the gcClassNo stored for goods g-8 before the screen opens, so the
        // confirm screen is built for that class.
        OrderPayConfirmControl.getControl().setGcclassNo(Backend.start().store.where("goods_goods", "gGuid", "g-8").get(0).getAsJsonObject().get("gcClassNo").getAsString());
        Order_PayConfirm_Activity a = confirmScreen();
        // The total with two decimals and whether the buy button is shown are joined into one
        // string and checked together.
        assertEquals("￥160.00 true", ((TextView) a.findViewById(R.id.od_waiting_totalvalue_relpay)).getText() + " " + a.findViewById(R.id.order_buy_btn).isShown());
        // Once the screen is open, the shop and goods guids are switched to ab-2 and gt-8, so the
        // placed order points at those seeded records.
        OrderPayConfirmControl.getControl().getInfoModel().setOrdershopGuid("ab-2"); // 漓江大瀑布饭店's 漓江景观房
        OrderPayConfirmControl.getControl().getInfoModel().getOrderchildmodel().get(0).setOrderchildgoodsGuid("gt-8");
        ((EditText) a.findViewById(R.id.et_item_od_contact_number)).setText("13800138000");
        int before = Backend.start().store.table("order_orders").size();
        a.findViewById(R.id.order_buy_btn).performClick();
        // Waits on the table size growing rather than on the button text.
        await(() -> Backend.start().store.table("order_orders").size() > before);
        com.google.gson.JsonObject placed = Backend.start().store.table("order_orders").get(before).getAsJsonObject();
        // Compares the first ten characters of orderCreateTime, the yyyy-MM-dd date, with today,
        // followed by the total, the first goods' quantityOne unit and the shop name.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 160.00 间 漓江大瀑布饭店",
                placed.get("orderCreateTime").getAsString().substring(0, 10) + " " + placed.get("orderTotal").getAsString() + " "
                + placed.getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonObject("quantityOne").get("unit").getAsString() + " " + placed.get("abName").getAsString());
    }

    @Test
    public void refusedOrderOfNoneTakesPlusThenIsPlaced() {
        Order_PayConfirm_Activity a = confirmScreen();
        // The count is set to 0 on the model after the screen opens. The first submit is refused
        // with 请选择购买数量, one plus click raises the count to 1, and the second submit places the
        // order.
        OrderPayConfirmControl.getControl().getInfoModel().getOrderchildmodel().get(0).setOrderchildNum("0"); // the count's own start
        ((EditText) a.findViewById(R.id.et_item_od_contact_number)).setText("13800138000");
        a.findViewById(R.id.order_buy_btn).performClick();
        await(() -> "请选择购买数量".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.view_compute_addButton).performClick();
        a.findViewById(R.id.order_buy_btn).performClick();
        Button buy = a.findViewById(R.id.order_buy_btn);
        await(() -> "去付款".equals(buy.getText().toString()));
    }

    @Test
    public void aWrongPhoneStopsTheOrder() {
        Order_PayConfirm_Activity a = confirmScreen();
        int before = Backend.start().store.table("order_orders").size();
        ((EditText) a.findViewById(R.id.et_item_od_contact_number)).setText("12345");
        a.findViewById(R.id.order_buy_btn).performClick();
        idle();
        assertEquals("请输入有效的联系人号码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.start().store.table("order_orders").size());
    }

    /** 商务候车 as the home opens it: 确定 goes on to the search for oneself, or for another once a valid phone is typed. */
    private void waitingScreen(String phone) {
        ((BaseApplication) RuntimeEnvironment.getApplication()).map.put("phone_key", "^1[3-9]\\d{9}$");
        // the seed's ad of the screen, as Welcome_Activity keeps it from @Advertising.SqlAdver2
        AdHelper.adContentModels = Collections.singletonList(new com.google.gson.Gson().fromJson("{\"psCodeName\":\"BS_WaitingActivity_01\","
                + "\"cId\":\"c401\",\"cContent\":\"http://server.example/ads/waiting.png\",\"cBTxt\":\"否\"}", AdContentModel.class));
        // The phone pattern placed in the map accepts 11 digits: a 1, then 3 to 9, then nine more.
        // The ad list is set directly, and the test waits for the ad view to show before going on.
        BS_WaitingActivity w = start(BS_WaitingActivity.class, null);
        await(() -> w.findViewById(R.id.bs_wationg_ad).isShown());
        // With a null phone the booking is for oneself and only 确定 is tapped. With a phone,
        // checkBox2 first shows the phone row.
        if (phone != null) {
            tap(w.findViewById(R.id.checkBox2));
            idle(); // the phone row, shown, is laid out
            EditText field = w.findViewById(R.id.bs_waiting_edit);
            tap(field);
            // Nine digits fail the pattern, so 确定 gives a toast and no search is started. The
            // valid phone is then typed and 确定 is tapped again.
            field.setText("139001390");
            tap(w.findViewById(R.id.bs_waiting_btn));
            assertEquals("请输入有效的手机号码！", ShadowToast.getTextOfLatestToast());
            assertNull(started(w, BusinessSearchActivity.class));
            field.setText(phone);
        }
        tap(w.findViewById(R.id.bs_waiting_btn));
        // Either path ends with BusinessSearchActivity started.
        assertNotNull(started(w, BusinessSearchActivity.class));
    }

    /** A goods' specs for a date range come back as its attribute rows, one a spec. */
    @Test
    public void goodsAttrInfoListsTheGoodsSpecs() {
        loggedIn();
        List<List<com.aldara.order.model.AttrNumModel>> back = new ArrayList<>();
        OrderPayConfirmControl control = OrderPayConfirmControl.getControl(RuntimeEnvironment.getApplication());
        // back::add collects each list the callback delivers, and the test waits for the first
        // one.
        control.setOnGoodsAttrBack(back::add);
        // Asks for the specs of goods g-8 from 2016-12-20, with empty strings for the other
        // arguments.
        control.getGoodsAttrInfo("2016-12-20", "", "g-8", "");
        await(() -> back.size() > 0);
        assertNotNull(back.get(0));
        // The first list holds the two type guids in this order.
        assertEquals("gt-8 gt-8b", back.get(0).get(0).getGoodsGuid() + " " + back.get(0).get(1).getGoodsGuid());
    }

    /** The confirm screen as the waiting-room search hands it a room, the 09:30 train on 2016-12-20. */
    private BS_OrderConfrimActivity waitingRoom(String gtGuid) {
        loggedIn();
        App app = (App) RuntimeEnvironment.getApplication();
        // Copies the user model that login left in the map under key_user_token_share into App's
        // userModel field.
        app.userModel = (UserModel) app.map.get("key_user_token_share");
        Bundle b = new Bundle();
        // The bundle carries the fields the waiting-room search hands on, and stationGUID holds
        // the room's gt guid.
        String[][] values = {{"goodsName", "商务候车室"}, {"stationname", "北京站"}, {"time", "09:30"}, {"date", "2016-12-20"},
                {"duration", "08:30 - 09:30"}, {"stationGUID", gtGuid}, {"shopID", "ab-bj"}, {"orderfromNo", "2"},
                {"orderclassCode", "8"}, {"ordergcId", "8"}, {"ordergcGuid", "gc-wait"}, {"trainNum", "G1"}};
        for (String[] v : values) {
            b.putString(v[0], v[1]);
        }
        // phoneNum is added only when the waiting control holds a phone. A booking for oneself
        // therefore has no such key, while one made after waitingScreen with a phone carries it.
        if (BS_WaitingService_Control.getControl().getPhoneNum() != null) {
            b.putString("phoneNum", BS_WaitingService_Control.getControl().getPhoneNum());
        }
        // The bundle travels through the control rather than the intent, so the screen starts with
        // a null intent.
        BS_WaitingOrder_Control.getControl().setWaitingData(b);
        return start(BS_OrderConfrimActivity.class, null);
    }

    @Test
    public void waitingRoomOrderTakesThePlacesLeft() {
        waitingScreen(null);
        BS_OrderConfrimActivity a = waitingRoom("gt-bj");
        TextView limit = a.findViewById(R.id.od_hotel_ordercomfirm_limit);
        // 11 places, 2 taken by the seeded order at that train
        await(() -> "(该时段剩余人数上限为9人)".contentEquals(limit.getText()));
        int before = Backend.start().store.table("order_orders").size();
        // Ticking the agreement comes first, because without it buy is refused with 请阅读并同意用户协议。 as
        // waitingRoomBookedForAnother shows.
        tap(a.findViewById(R.id.tn_orderconfrim_isread));
        tap(a.findViewById(R.id.tn_orderconfrim_buy_btn));
        await(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        com.google.gson.JsonObject placed = Backend.start().store.table("order_orders").get(before).getAsJsonObject();
        // waitingAt joins the bundle's date and time: "2016-12-20" plus " " plus "09:30".
        assertEquals("2016-12-20 09:30", placed.get("waitingAt").getAsString());
        assertEquals("8", placed.get("orderclassCode").getAsString());

        // a full room takes no order
        Backend.start().store.where("order_waiting_rooms", "gtGuid", "gt-jn").get(0).getAsJsonObject().addProperty("places", 0);
        // gt-jn's room had its places set to 0 before opening, so a remaining count of 0 gives the
        // toast and leaves the buy button disabled.
        BS_OrderConfrimActivity full = waitingRoom("gt-jn");
        await(() -> "该时段剩余人数上限为0，已不能预订".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(full.findViewById(R.id.tn_orderconfrim_buy_btn).isEnabled());
    }

    /** An order for another: a wrong phone refused, a valid one shown on the confirm, two places bought. */
    @Test
    public void waitingRoomBookedForAnother() {
        // 13900139000 matches the phone pattern and is expected to appear on the confirm screen.
        waitingScreen("13900139000");
        BS_OrderConfrimActivity a = waitingRoom("gt-tj");
        TextView limit = a.findViewById(R.id.od_hotel_ordercomfirm_limit);
        await(() -> limit.getText().length() > 0);
        assertEquals("13900139000", ((TextView) a.findViewById(R.id.tn_orderconfrim_service_phone_number)).getText().toString());
        // One plus tap raises the count to two places, and the later check expects a total of 180,
        // which works out at 90 each.
        tap(a.findViewById(R.id.od_hotel_orderconfirm_buyView).findViewById(R.id.view_compute_addButton));
        tap(a.findViewById(R.id.tn_orderconfrim_buy_btn));
        // Without the agreement ticked the buy is refused, and the table size is read only after
        // this refusal.
        assertEquals("请阅读并同意用户协议。", ShadowToast.getTextOfLatestToast());
        int before = Backend.start().store.table("order_orders").size();
        tap(a.findViewById(R.id.tn_orderconfrim_isread));
        tap(a.findViewById(R.id.tn_orderconfrim_buy_btn));
        await(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(180.0, Double.parseDouble(Backend.start().store.table("order_orders").get(before).getAsJsonObject().get("orderTotal").getAsString()), 0.001);
    }

    /** A bus ticket: the bus picked from the list is asked again for its seats at submit; sold out, no order. */
    @Test
    public void busTicketIsCheckedForSeatsAtSubmit() {
        loggedIn();
        ((BaseApplication) RuntimeEnvironment.getApplication()).map.put(Jc_Constants.PROJECTSTATUS, "true");
        Bus_StationListActivity buses = start(Bus_StationListActivity.class, new Intent().putExtra("busStation", "NN01")
                .putExtra("siStationName", "桂林").putExtra("carDates", "2016-12-20"));
        ListView lv = buses.findViewById(R.id.lv_bus_station_list);
        // Waits for more than one row in the adapter and more than one child view, so the first
        // data row's view exists before its button is clicked.
        await(() -> rows(lv) > 1 && lv.getChildCount() > 1);
        // With the list unscrolled, the child at the header count is the first data row.
        lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.tv_item_bus_buy).performClick();
        Order_Bus_Confirm_Activity a = start(Order_Bus_Confirm_Activity.class, started(buses, Order_Bus_Confirm_Activity.class));
        // the contact as the contacts screen hands it back, a phone typed, the agreement ticked
        CommonContactBackInfo contact = new CommonContactBackInfo();
        contact.setcName("张三");
        contact.setcIDcard("450102199001011234");
        ((BaseApplication) RuntimeEnvironment.getApplication()).map.put("commoncontact", Collections.singletonList(contact));
        // The contact is put in the map and also handed back as the result of the screen the tap
        // started.
        tap(a.findViewById(R.id.rl_bus_item_od_bus_contact_name));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("commoncontact", new ArrayList<>(Collections.singletonList(contact))));
        ((EditText) a.findViewById(R.id.et_bus_item_od_bus_contact_phone)).setText("13800138000");
        ((CheckBox) a.findViewById(R.id.cb_order_agree)).setChecked(true);

        // sold out since the list was shown
        com.google.gson.JsonObject bus = Backend.start().store.table("goods_bus_lines").get(0).getAsJsonObject();
        // The first bus line is marked as having no tickets after the confirm screen is open. The
        // submit asks again, is refused with 余票已不足, and adds no order.
        bus.addProperty("CanSaleTickets", "0");
        int before = Backend.start().store.table("order_orders").size();
        Button submit = a.findViewById(R.id.btn_view_order_submit_bottom_submit);
        tap(submit);
        await(() -> "余票已不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, Backend.start().store.table("order_orders").size());

        // With 20 tickets restored and the agreement ticked again, a second submit places one
        // order, turns the button to 去付款 and starts the pay picker.
        bus.addProperty("CanSaleTickets", "20");
        ((CheckBox) a.findViewById(R.id.cb_order_agree)).setChecked(false);
        ((CheckBox) a.findViewById(R.id.cb_order_agree)).setChecked(true);
        tap(submit);
        await(() -> "去付款".contentEquals(submit.getText()));
        assertEquals(before + 1, Backend.start().store.table("order_orders").size());
        assertNotNull(started(a, PaySelectActivity.class));
    }
}
