package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_map_activity.AddressTouristChooseActivity;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.customview.JrComputeView;
import com.aldara.goods.activity.Ad_SpecialTrevalDetailsActivity;
import com.aldara.goods.activity.DestinationCity_Activity;
import com.aldara.goods.activity.GS_GoodsDetialActivity;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.GS_SearchListActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.goods.activity.ProductsShowControl;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.model.CalendarUsefulDateModel;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.model.OrderInfoExpandModel;
import com.aldara.order.tools.HeaderRadioGroup;
import com.aldara.passport.PassportTesting;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.traintickets.activity.OrderBuyTicketsConfirmActivity;
import com.aldara.testing.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.format.DateTimeFormatter;

import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail: its specs and prices, and the count held within the stock; a travel goods booked. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Test
    public void countAboveTheStockIsCutBackToIt() {
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        search.setConditionList(GoodsSearchTest.datesChosen("2026-12-20", "2026-12-21"));
        GS_GoodsDetialActivity detail = waterfallTourDetail(search);
        assertEquals(2, rows(detail, R.id.gs_goodsdetial_spec_list));

        shadowOf((ListView) detail.findViewById(R.id.gs_goodsdetial_spec_list)).performItemClick(0);
        EditText count = ((JrComputeView) detail.findViewById(R.id.gs_goodsdetial_popupwindow_buyView)).getEditText();
        count.setText("25");
        idle();
        assertEquals("20", count.getText().toString());
        assertEquals("5360.00", text(detail, R.id.tv_gs_shop_detail_total));
    }

    /** The detail of 德天瀑布一日游 (g-2) as the search's result list opens it on a row tap, for the search's conditions. */
    private static GS_GoodsDetialActivity waterfallTourDetail(ProductsSearchControl search) {
        // what the result list hands on when a goods row is tapped (GS_SearchListActivity)
        RentingCarListModel row = new Gson().fromJson(
                Backend.start().store.where("goods_list", "gGuid", "g-2").get(0), RentingCarListModel.class);
        ProductsShowControl.getControl().setConditionList(search.getConditionList());
        ProductsShowControl.getControl().setClassTitle(search.getClassTitle());
        search.sendGoodsInfotoShow(row);

        GS_GoodsDetialActivity detail = start(GS_GoodsDetialActivity.class, null);
        await(() -> "德天瀑布一日游".equals(text(detail, R.id.tv_shop_detail_goods_name)));
        return detail;
    }

    /** A 特价 hotel goods ordered from its activity's detail: its four travel entries go to the confirm, each under its own name. */
    @Test
    public void specialGoodsOrderNamesItsEndTime() {
        Intent shown = new Intent().putExtra("gGuid", "g-1").putExtra("classCode", "SPECIAL").putExtra("classGuid", "ocgc-SPECIAL");
        Ad_SpecialTrevalDetailsActivity special = start(Ad_SpecialTrevalDetailsActivity.class, shown);
        await(() -> special.findViewById(R.id.wv_ad_wx).getVisibility() == View.GONE); // the goods came, with no WeChat page
        click(special, R.id.special_confirm_tv); // a page loaded enables it; no page loads under the test
        await(() -> shadowOf(special).peekNextStartedActivity() != null);
        StringBuilder names = new StringBuilder();
        for (OrderInfoExpandModel m : OrderPayConfirmControl.getControl().getInfoModel().getOrderexpandmodel()) {
            if (m.getOrderexpandName().startsWith("tbet")) {
                names.append(m.getOrderexpandName()).append(' ');
            }
        }
        assertEquals("tbetBeginTime tbetBeginPlace tbetEndTime tbetEndPlace ", names.toString());
    }

    /** A half-day goods (date type 3) for the one day chosen: the total counts that day. */
    @Test
    public void aHalfDayGoodsIsPricedForItsDay() {
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        search.setDateType(ProductsSearchControl.OPTION_ONE);
        GsFilterCondition day = new GsFilterCondition();
        day.setConditionsKey("date_one");
        day.setUserInputValue(new ArrayList<>(Arrays.asList("2026-12-20")));
        search.setConditionList(new ArrayList<>(Arrays.asList(day)));
        GS_GoodsDetialActivity detail = waterfallTourDetail(search);
        shadowOf((ListView) detail.findViewById(R.id.gs_goodsdetial_spec_list)).performItemClick(0);
        assertEquals("268.00", text(detail, R.id.tv_gs_shop_detail_total)); // 标准, one for the day
    }

    /** The 久邻 business (abpiNo 2) shows a member the spec's member price, as the row tap prices it. */
    @Test
    public void aMemberIsShownTheMemberPrice() {
        PassportTesting.loggedIn("13900139000"); // memberInfo 1
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        GoodsBaseActivity.abpiNo = "2";
        try {
            search.setConditionList(GoodsSearchTest.datesChosen("2026-12-20", "2026-12-21"));
            GS_GoodsDetialActivity detail = waterfallTourDetail(search);
            assertEquals("248.00", text(detail, R.id.tv_gs_shop_detail_price)); // 268 to all, 248 to members
        } finally {
            GoodsBaseActivity.abpiNo = "1";
        }
    }

    /** 特色旅游 (the travel class as the seed gives it): a destination city's goods, booked per spec for a day from today on; the confirm counts each spec as chosen, a 出游人 a ticket; 待付款 lists each spec's count. */
    @Test
    public void aCitysTravelGoodsAreBookedForADayFromToday() {
        Order_PayConfirm_Activity confirm = tourConfirm(0); // 桂林站, where the tour is: no train tickets booked with it
        int before = Backend.start().store.table("order_orders").size();
        ((com.aldara.common.BaseApplication) confirm.getApplication()).map.put(com.aldara.comfig.Jc_Constants.PROJECTSTATUS, "false"); // placed, the order list opens
        click(confirm, R.id.btn_view_order_submit_bottom_submit);
        await(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject placed = Backend.start().store.table("order_orders").get(before).getAsJsonObject();
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + " " + day + " 豪华",
                placed.get("orderNumber").getAsString().substring(0, 8) + " " + placed.get("beginDate").getAsString() + " "
                + placed.getAsJsonArray("goods").get(1).getAsJsonObject().get("subTitle").getAsString());
        // 待付款 lists it (its row reads each spec's count)
        GroupOrderActivity orders = next(confirm, GroupOrderActivity.class);
        ((HeaderRadioGroup) orders.findViewById(com.aldara.aldara_order.R.id.GroupOrderActivity_header_group)).check(1);
        ListView lv = orders.findViewById(com.aldara.aldara_order.R.id.GroupOrderActivity_list_view);
        String guid = placed.get("orderGuid").getAsString();
        await(() -> lv.getAdapter() != null && row(lv, guid) >= 0);
        ViewGroup specRows = lv.getAdapter().getView(row(lv, guid), null, lv).findViewById(com.aldara.aldara_order.R.id.order_list_item_layout_standard_layout);
        assertEquals("标准 x1 豪华 x1", spec(specRows, 0) + " " + spec(specRows, 1));
    }

    /** The tour from 南宁东站, where the seeded trains leave, books its train tickets in 高铁服务; the tour and its ticket order together come to the 实付 shown, each ticket line named on screen by its train, the way back the day after. */
    @Test
    public void aTourFromAStationWithTrainsIsPlacedWithItsTickets() {
        Order_PayConfirm_Activity confirm = tourConfirm(2); // 南宁东站
        int before = Backend.start().store.table("order_orders").size();
        ((com.aldara.common.BaseApplication) confirm.getApplication()).map.put(com.aldara.comfig.Jc_Constants.PROJECTSTATUS, "false"); // placed, the order list opens
        click(confirm, R.id.btn_view_order_submit_bottom_submit);
        OrderBuyTicketsConfirmActivity trains = next(confirm, OrderBuyTicketsConfirmActivity.class);
        ListView legs = trains.findViewById(R.id.lv_tickets_confirm_train);
        await(() -> legs.getAdapter() != null && legs.getAdapter().getCount() == 2);
        click(trains, R.id.tv_send_ticket_station); // 服务站领取
        ListView services = trains.findViewById(R.id.lv_service_mode);
        await(() -> services.getAdapter() != null && services.getAdapter().getCount() == 2);
        services.performItemClick(services.getAdapter().getView(1, null, services), 1, 1); // 加急送票, ¥20 a 2 tickets
        String shown = text(trains, R.id.tv_real_pay);
        click(trains, R.id.btn_tickets_confirm_submit);
        await(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        java.util.List<com.google.gson.JsonElement> placed = Backend.start().store.table("order_orders").asList().subList(before, before + 2);
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (com.google.gson.JsonElement o : placed) {
            sum = sum.add(new java.math.BigDecimal(o.getAsJsonObject().get("orderRealPay").getAsString()));
        }
        assertEquals(shown, "¥" + sum);
        // 待付款 lists the ticket order, its lines read by train, route and day: back the day after the one-day tour
        GroupOrderActivity orders = next(trains, GroupOrderActivity.class);
        ((HeaderRadioGroup) orders.findViewById(com.aldara.aldara_order.R.id.GroupOrderActivity_header_group)).check(1);
        ListView lv = orders.findViewById(com.aldara.aldara_order.R.id.GroupOrderActivity_list_view);
        String guid = placed.get(1).getAsJsonObject().get("orderGuid").getAsString();
        await(() -> lv.getAdapter() != null && row(lv, guid) >= 0);
        ViewGroup specRows = lv.getAdapter().getView(row(lv, guid), null, lv).findViewById(com.aldara.aldara_order.R.id.order_list_item_layout_standard_layout);
        assertEquals("D8202/南宁市-桂林/" + day + " x2 D8201/桂林市-南宁/" + LocalDate.parse(day).plusDays(1) + " x2",
                spec(specRows, 0) + " " + spec(specRows, 1));
    }

    private String day;

    /** 漓江竹筏漂流 (a 桂林 goods), one 标准 and one 豪华 for two travellers from the station (departure list row) given, on its first day, with its contact. */
    private Order_PayConfirm_Activity tourConfirm(int station) {
        PassportTesting.loggedIn("13800138000");
        String travel = Backend.start().store.where("goods_class_codes", "classCode", "6").get(0).getAsJsonObject()
                .getAsJsonArray("gsGoodsClass").get(0).getAsJsonObject().get("gcClassNo").getAsString();
        GoodsSearchTest.goodsChosenFromMenu().setGcClassNo(travel); // as the 久邻生活 cell hands it on
        OrderPayConfirmControl.getControl().setGcclassNo(travel);
        DestinationCity_Activity city = start(DestinationCity_Activity.class, null);
        ViewGroup cities = city.findViewById(R.id.hot_city_layout);
        await(() -> cities.getChildCount() > 0);
        TextView guilin = ((ViewGroup) cities.getChildAt(0)).getChildAt(1).findViewById(R.id.commontv);
        assertEquals("桂林", guilin.getText().toString());
        guilin.performClick();
        GS_SearchListActivity list = next(city, GS_SearchListActivity.class);
        ListView goods = ((PullToRefreshListView) list.findViewById(R.id.goodsshow_s_goodslistview)).getRefreshableView();
        await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1); // 漓江竹筏漂流, a 桂林 goods
        goods.performItemClick(null, goods.getHeaderViewsCount(), 0);

        GS_GoodsDetialActivity detail = next(list, GS_GoodsDetialActivity.class);
        ViewGroup specs = detail.findViewById(R.id.gs_goodsdetial_select_traver_attr);
        await(() -> specs.findViewById(R.id.od_hotel_orderconfirm_buyView) != null);
        ViewGroup perSpec = (ViewGroup) specs.findViewById(R.id.od_hotel_orderconfirm_buyView).getParent().getParent(); // 标准's row, then 豪华's
        tap(perSpec.getChildAt(0).findViewById(R.id.view_compute_addButton)); // one of 标准
        tap(perSpec.getChildAt(1).findViewById(R.id.view_compute_addButton)); // one of 豪华
        click(detail, R.id.btn_gs_shop_detail_buy);
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Order_PayConfirm_Activity confirm = next(detail, Order_PayConfirm_Activity.class);
        await(() -> confirm.findViewById(R.id.rl_od_item_from_city_parent) != null);
        ViewGroup counts = confirm.findViewById(R.id.anv_attr_buynum_view); // the confirm's count a spec
        assertEquals("1 1 ¥496.00", count(counts, 0) + " " + count(counts, 1) + " " + text(confirm, R.id.tv_attr_buynum_view_total_pay));
        click(confirm, R.id.rl_od_item_from_date_parent); // a day asked before the departure is refused
        assertEquals("请先选择出发地", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.rl_od_item_from_city_parent);
        Intent asked = shadowOf(confirm).getNextStartedActivityForResult().intent;
        AddressTouristChooseActivity from = start(AddressTouristChooseActivity.class, asked);
        ListView stations = from.findViewById(R.id.lv_address_choose_city_common);
        await(() -> stations.getAdapter() != null);
        shadowOf(stations).performItemClick(station);
        shadowOf(confirm).receiveResult(asked, Activity.RESULT_OK, shadowOf(from).getResultIntent());
        click(confirm, R.id.rl_od_item_from_date_parent); // asks the days the goods can be booked
        await(() -> text(confirm, R.id.tv_od_item_from_date_list).length() > 0);
        click(confirm, R.id.rl_od_item_from_date_parent); // opens the calendar on them
        Intent calendar = shadowOf(confirm).getNextStartedActivityForResult().intent;
        day = ((CalendarUsefulDateModel) calendar.getSerializableExtra("usefulDate")).getDates().get(0);
        assertTrue(day.compareTo(LocalDate.now().toString()) >= 0);
        shadowOf(confirm).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("start", day));
        click(confirm, R.id.od_item_order_visitor_addbtn); // 出游人, one a ticket
        Intent travellers = shadowOf(confirm).getNextStartedActivityForResult().intent;
        CommonContact_Activity contacts = start(CommonContact_Activity.class, travellers);
        ListView people = contacts.findViewById(R.id.contact_listview);
        await(() -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        people.performItemClick(people.getAdapter().getView(1, null, people), 1, 0);
        click(contacts, R.id.contact_ok);
        shadowOf(confirm).receiveResult(travellers, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        type(confirm, R.id.et_item_od_contact_name, "张三");
        type(confirm, R.id.et_item_od_contact_number, "13800138000");
        ((CheckBox) confirm.findViewById(R.id.cb_order_payconfirm_userdeal)).setChecked(true);
        return confirm;
    }

    private static int row(ListView lv, String guid) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getItemAtPosition(i) instanceof GroupOrderInfo && guid.equals(((GroupOrderInfo) lv.getItemAtPosition(i)).getOrderGuid())) {
                return i;
            }
        }
        return -1;
    }

    private static String spec(ViewGroup rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(com.aldara.aldara_order.R.id.group_order_specification_name)).getText() + " "
                + ((TextView) rows.getChildAt(row).findViewById(com.aldara.aldara_order.R.id.group_order_specification_number)).getText();
    }

    private static String count(ViewGroup rows, int row) {
        return ((JrComputeView) rows.getChildAt(row).findViewById(R.id.od_hotel_orderconfirm_buyView)).getEditText().getText().toString();
    }

    /** The confirm's class and goods class, as the next confirm in another test expects them: none. */
    @After
    public void noClassLeftForTheNextConfirm() {
        OrderPayConfirmControl.getControl().setGcclassNo(null);
        OrderPayConfirmControl.getControl().setGoodsType(null);
        com.aldara.goods.tools.ClickFilterUtil.lastClickTime = 0; // each test's clock starts again: its first tap is no double tap
    }
}
