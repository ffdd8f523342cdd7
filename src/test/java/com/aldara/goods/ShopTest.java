/*
 * Opens GS_ShopActivity for a shop chosen in the search and checks what it shows and books: its
 * nights, address and introduction, its goods rows and the totals on the order confirm, the goods
 * filter's price range, and a hotel searched by city through to the order list. shopFor and
 * hotelFor fill the shared ProductsSearchControl through GoodsSearchTest's helpers, and shopOf
 * hands the picked shop to that control before the shop starts with no extras. Each shop screen
 * therefore reads the search as these helpers leave it. Order totals are read from
 * OrderPayConfirmControl or from the backend's "order_orders" table.
 */
package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldara.activity.CalendarCustomActivity;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.aldara_order.activity.Order_PayConfirm_Activity;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.BaseApplication;
import com.aldara.goods.activity.DestinationCity_Activity;
import com.aldara.goods.activity.DetailIntroduActivity;
import com.aldara.goods.activity.DetileActivity;
import com.aldara.goods.activity.FilterGoodsActivity;
import com.aldara.goods.activity.GS_SearchListActivity;
import com.aldara.goods.activity.GS_ShopActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.goods.activity.Products_Search_Activity;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.passport.PassportTesting;
import com.aldara.testing.Backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static com.aldara.activity.CalendarTest.cell;
import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop picked from the search results, its goods for the chosen nights, its introduction. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /** The shop ab-1 as the search hands it on, for the nights chosen there and no price. */
    static GS_ShopActivity shopFor(String from, String to) {
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        List<GsFilterCondition> conditions = GoodsSearchTest.datesChosen(from, to);
        // An empty price condition follows the dates, so the shop sees a price key with no range
        // chosen.
        GsFilterCondition price = new GsFilterCondition();
        price.setConditionsKey("price");
        price.setUserInputValue(new ArrayList<>());
        conditions.add(price);
        search.setConditionList(conditions);
        return shopOf(search, "ab-1");
    }

    /** The hotel shop abGuid for the nights chosen: its rooms, booked as their class (gc-hotel) books them (the confirm's rows). */
    static GS_ShopActivity hotelFor(String abGuid, String from, String to) {
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        // Only the gc guid changes from the menu's class, to gc-hotel, and no price condition is
        // added.
        search.setGcGuid("gc-hotel");
        search.setConditionList(GoodsSearchTest.datesChosen(from, to));
        return shopOf(search, abGuid);
    }

    static GS_ShopActivity shopOf(ProductsSearchControl search, String abGuid) {
        // Only the abGuid is set on the picked shop; the shop screen loads everything else.
        AbAllianceBusiness picked = new AbAllianceBusiness();
        picked.setAbGuid(abGuid);
        // The shop is handed over through the search control before the start, since the shop gets
        // no extras.
        search.sendShopInfotoShow(picked);
        GS_ShopActivity shop = start(GS_ShopActivity.class, null);
        LinearLayout goods = shop.findViewById(R.id.goodsshow_shop_addlayout);
        // Rows are added only when the goods reply arrives, so returning earlier would race the
        // callers' assertions.
        await(() -> goods.getChildCount() > 0);
        return shop;
    }

    @Test
    public void shopShowsItsGoodsForTheNightsAndItsIntroduction() {
        GS_ShopActivity shop = shopFor("2026-12-20", "2026-12-22");
        // From the 20th to the 22nd is two nights.
        assertEquals("共2晚", text(shop, R.id.shopshow_choose_date_night));
        // The address comes back apart from the goods rows, so it is awaited before being
        // compared.
        await(() -> text(shop, R.id.shopshow_address).length() > 0);
        assertEquals("南宁青秀区民族大道10号", text(shop, R.id.shopshow_address)); // its city, then its street once
        assertEquals(2, ((LinearLayout) shop.findViewById(R.id.goodsshow_shop_addlayout)).getChildCount());

        // getGlobalVisibleRect returns true only when part of the name row is on screen, which
        // must hold for the click below to stand for a user's tap.
        assertTrue(shop.findViewById(R.id.shopshow_detail).getGlobalVisibleRect(new android.graphics.Rect())); // the name row shows
        click(shop, R.id.shopshow_detail);
        DetailIntroduActivity intro = next(shop, DetailIntroduActivity.class);
        // The phone number loads after the introduction screen starts; once it is there the
        // content is compared with its surrounding whitespace trimmed.
        await(() -> text(intro, R.id.shop_detail_phone_number).length() > 0);
        assertEquals("0771-555000", text(intro, R.id.shop_detail_phone_number));
        assertEquals("邕江宾馆，交通便利，设施齐全。", text(intro, R.id.introduction_content).trim());
    }

    @Test
    public void reserveBooksTheRowsGoodsForTheNights() {
        GS_ShopActivity shop = hotelFor("ab-1", "2026-12-20", "2026-12-22");
        LinearLayout goods = shop.findViewById(R.id.goodsshow_shop_addlayout);
        // The confirm starts only after a reply to the order click, hence the wait on
        // peekNextStartedActivity before next.
        goods.getChildAt(0).findViewById(R.id.tv_item_goods_list_order).performClick();
        await(() -> shadowOf(shop).peekNextStartedActivity() != null);
        next(shop, Order_PayConfirm_Activity.class);
        assertEquals("536.0", OrderPayConfirmControl.getControl().getInfoModel().getOrderTotal()); // 268 × 2 nights
    }

    /** 漓江景观房 for two nights, a second room added on the confirm: four nights' price, shown and stored. */
    @Test
    public void twoRoomsForTwoNightsCostFourNights() {
        // A logged-in user is set first, since this test places the order at the end.
        PassportTesting.loggedIn("13800138000");
        GS_ShopActivity hotel = hotelFor("ab-2", "2026-12-26", "2026-12-28");
        tap(((LinearLayout) hotel.findViewById(R.id.goodsshow_shop_addlayout)).getChildAt(0).findViewById(R.id.tv_item_goods_list_order));
        await(() -> shadowOf(hotel).peekNextStartedActivity() != null);
        Order_PayConfirm_Activity confirm = next(hotel, Order_PayConfirm_Activity.class);
        // Both the total and the contact field are awaited, because the confirm's rows arrive
        // after it starts.
        await(() -> confirm.findViewById(R.id.od_hotel_total_pay) != null && confirm.findViewById(R.id.et_item_od_contact_name) != null);
        assertEquals("¥576.00", text(confirm, R.id.od_hotel_total_pay)); // 288 a night, one room
        // The add button raises the room count to two and doubles the total: 288 × 2 nights × 2
        // rooms = 1152.
        tap(confirm.findViewById(R.id.od_hotel_orderconfirm_buyView).findViewById(R.id.view_compute_addButton));
        assertEquals("¥1152.00", text(confirm, R.id.od_hotel_total_pay));
        tap(confirm.findViewById(R.id.cb_order_payconfirm_userdeal));
        type(confirm, R.id.et_item_od_contact_name, "张三");
        type(confirm, R.id.et_item_od_contact_number, "13800138000");
        // The table size before booking marks where the new order lands, so get(before) reads
        // exactly the row this booking added.
        int before = Backend.start().store.table("order_orders").size();
        tap(confirm.findViewById(R.id.order_buy_btn));
        await(() -> Backend.start().store.table("order_orders").size() > before);
        assertEquals("1152.00", Backend.start().store.table("order_orders").get(before).getAsJsonObject().get("orderTotal").getAsString());
    }

    @Test
    public void goodsRowsDetailShowsBothSpecsAndBuysTheOneChosen() {
        GS_ShopActivity hotel = hotelFor("ab-2", "2026-12-20", "2026-12-22"); // 漓江大瀑布饭店, its rooms
        LinearLayout goods = hotel.findViewById(R.id.goodsshow_shop_addlayout);
        // Clicking the row's body rather than its order button opens the detail screen instead of
        // the confirm.
        goods.getChildAt(0).findViewById(R.id.hotgoods_itemlayout).performClick();
        DetileActivity detail = next(hotel, DetileActivity.class);
        ListView specs = detail.findViewById(R.id.popupwindow_attr_lv);
        // getChildCount counts laid-out rows, so two means both specs are on screen, not only in
        // the adapter.
        await(() -> specs.getChildCount() == 2); // 标准 and 豪华 both laid out
        // Item 1 is the second spec; the confirm's total follows its price rather than the first
        // spec's.
        shadowOf(specs).performItemClick(1);
        click(detail, R.id.shop_detail_buy_btn);
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        next(detail, Order_PayConfirm_Activity.class);
        assertEquals("776.0", OrderPayConfirmControl.getControl().getShowModelUtil().getInfoModel().getOrderTotal()); // 豪华 388 × 2 nights
    }

    @Test
    public void filterRefusesAReversedPriceRangeAndItsRangeNarrowsTheGoods() {
        GS_ShopActivity shop = shopFor("2026-12-20", "2026-12-22");
        FilterGoodsActivity filter = filterOf(shop);

        // Min 300 over max 200 is refused with a toast and the filter stays open.
        type(filter, R.id.et_filter_min_price, "300");
        type(filter, R.id.et_filter_max_price, "200");
        click(filter, R.id.btn_comfirm);
        assertEquals("最高价格要大于最低价格", ShadowToast.getTextOfLatestToast());
        assertTrue(!filter.isFinishing());

        // Only the maximum is typed again; the minimum stays 300, so the range is 300 to 400,
        // which keeps the 368 row and drops the 268 one.
        type(filter, R.id.et_filter_max_price, "400");
        click(filter, R.id.btn_comfirm);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The filter's result is delivered against the filter's own intent, the one the shop
        // started it with.
        shadowOf(shop).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        LinearLayout goods = shop.findViewById(R.id.goodsshow_shop_addlayout);
        await(() -> goods.getChildCount() == 1); // 368 of 268 and 368
    }

    /** The shop's filter as its 筛选 tap opens it, once its 价格 and 规格 headers are there. */
    private static FilterGoodsActivity filterOf(GS_ShopActivity shop) {
        // The filter starts with the intent the shop asked a result for, so its answer can be
        // matched to the shop's request.
        click(shop, R.id.goodsshow_s_filtrate_layout);
        FilterGoodsActivity filter = start(FilterGoodsActivity.class, shadowOf(shop).getNextStartedActivityForResult().intent);
        // The two header tabs mark the filter's options as loaded.
        await(() -> ((RadioGroup) filter.findViewById(R.id.rg_filter_header)).getChildCount() == 2);
        return filter;
    }

    /** A price range none of the shop's goods fall in leaves no row to book. */
    @Test
    public void filterRangeWithNoGoodsLeavesNoRows() {
        GS_ShopActivity shop = shopFor("2026-12-20", "2026-12-22");
        FilterGoodsActivity filter = filterOf(shop);
        // A range of 500 to 600 lies above both rows' prices.
        type(filter, R.id.et_filter_min_price, "500");
        type(filter, R.id.et_filter_max_price, "600");
        click(filter, R.id.btn_comfirm);
        shadowOf(shop).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        LinearLayout goods = shop.findViewById(R.id.goodsshow_shop_addlayout);
        await(() -> goods.getChildCount() == 0); // neither 268 nor 368
    }

    @Test
    public void shopOpensForTheSearchsDefaultNightWhenNoDateWasChosen() {
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        // With the conditions cleared, the search page supplies its own default dates.
        search.setConditionList(null);
        Products_Search_Activity page = start(Products_Search_Activity.class, null);
        LinearLayout rows = page.findViewById(R.id.products_search_addlayout);
        // The out-time field of the row tagged "tag_1" filling in shows the default date is set;
        // the location property is not switched off here, so the device's city is used.
        await(() -> rows.getChildCount() == 4
                && ((TextView) rows.findViewWithTag("tag_1").findViewById(R.id.hotelsearch_outtime)).length() > 0);
        click(page, R.id.products_search_comfirbtn); // the located city, no date chosen
        // The list is started so the search's confirm has finished before the shop is opened.
        next(page, GS_SearchListActivity.class);

        GS_ShopActivity shop = shopOf(search, "ab-1");
        // With no date picked, the stay defaults to one night.
        assertEquals("共1晚", text(shop, R.id.shopshow_choose_date_night));
    }

    /** 酒店预订 searched by city: its list opens from today, the nights changed in the hotel calendar; booked, the order list's row names its spec. */
    @Test
    public void hotelSearchedByCityIsBookedForTheNightsOfItsCalendar() {
        PassportTesting.loggedIn("13800138000");
        ((BaseApplication) RuntimeEnvironment.getApplication()).map.put(Jc_Constants.PROJECTSTATUS, "true");
        // The menu's class is reused and turned into a hotel search by city: a hotel bundle, class
        // code, gc guid, class number and the shop display type.
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        Bundle hotels = new Bundle(); // a hotel search by city, as the menu's 酒店预订 hands it on
        hotels.putString("GoodsClassCode", "HOTEL");
        search.setClassData(hotels);
        search.setGoodsClassCode("HOTEL");
        search.setGcGuid("gc-hotel");
        search.setGcClassNo("6");
        search.setOcgcDisplayType(ProductsSearchControl.OPTION_SHOP);
        DestinationCity_Activity city = start(DestinationCity_Activity.class, null);
        type(city, R.id.selectaddress_keyword, "桂林");
        // The search button is clicked again on each wait step until the keyword search starts a
        // screen, since the city list may not be ready at the first click.
        await(() -> { click(city, R.id.keyword_searchBtn); return shadowOf(city).peekNextStartedActivity() != null; });
        GS_SearchListActivity list = next(city, GS_SearchListActivity.class);
        await(() -> rows(list, R.id.goodsshow_s_shoplistview) == 1); // 漓江大瀑布饭店
        // The list's date label opens on today, written as month-day.
        assertTrue(text(list, R.id.goodsshow_s_time1).startsWith(new SimpleDateFormat("MM-dd").format(new Date())));
        tap(list.findViewById(R.id.goodsshow_s_choose_date));
        Intent asked = shadowOf(list).getNextStartedActivity();
        CalendarCustomActivity calendar = start(CalendarCustomActivity.class, asked);
        // Cell 60 turning disabled shows the class's bookable days have come back; cells count
        // days from today, so 1 is tomorrow and 2 the day after.
        await(() -> cell(calendar, 60) != null && !cell(calendar, 60).isEnabled()); // the class's days answered: 60 from today
        tap(cell(calendar, 1)); // 入住 tomorrow
        tap(cell(calendar, 2)); // 离店 the day after
        // The calendar's result goes back against the intent the list started it with; tomorrow to
        // the day after is one night.
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        shadowOf((ListView) list.findViewById(R.id.goodsshow_s_shoplistview)).performItemClick(0);
        GS_ShopActivity shop = next(list, GS_ShopActivity.class);
        assertEquals("共1晚", text(shop, R.id.shopshow_choose_date_night));
        LinearLayout goods = shop.findViewById(R.id.goodsshow_shop_addlayout);
        await(() -> goods.getChildCount() > 0 && text(shop, R.id.shopshow_tel).length() > 0); // the shop shown, as a user sees it before booking
        goods.getChildAt(0).findViewById(R.id.tv_item_goods_list_order).performClick();
        await(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Order_PayConfirm_Activity confirm = next(shop, Order_PayConfirm_Activity.class);
        assertEquals("288.0", OrderPayConfirmControl.getControl().getInfoModel().getOrderTotal()); // one night
        // The first order child's begin date must be tomorrow in ISO form, the check-in picked in
        // the calendar.
        assertEquals(java.time.LocalDate.now().plusDays(1).toString(), OrderPayConfirmControl.getControl().getInfoModel().getOrderchildmodel().get(0).getOrderchildBeginDate());
        assertTrue(confirm.findViewById(R.id.order_buy_btn).isShown()); // a hotel's bar, not the travel one

        await(() -> confirm.findViewById(R.id.et_item_od_contact_name) != null); // the confirm's rows answered
        ((CheckBox) confirm.findViewById(R.id.cb_order_payconfirm_userdeal)).setChecked(true);
        type(confirm, R.id.et_item_od_contact_name, "张三");
        type(confirm, R.id.et_item_od_contact_number, "13800138000");
        // The size before placing the order means only a new row in the table ends the wait below.
        int before = Backend.start().store.table("order_orders").size();
        click(confirm, R.id.order_buy_btn);
        await(() -> Backend.start().store.table("order_orders").size() > before);
        GroupOrderActivity orders = start(GroupOrderActivity.class, null);
        ListView lv = orders.findViewById(R.id.GroupOrderActivity_list_view);
        // More than two rows means items sit between the list's header and footer.
        await(() -> lv.getCount() > 2); // 全部, between its header and footer
        ((RadioGroup) orders.findViewById(R.id.GroupOrderActivity_header_group)).check(1); // 待付款
        await(() -> lv.getCount() == 6); // three seeded and this one
        // Header count plus three picks the fourth item, which the test reads as the order just
        // placed.
        View placed = lv.getAdapter().getView(lv.getHeaderViewsCount() + 3, null, lv);
        assertEquals("标准", ((TextView) placed.findViewById(R.id.group_order_specification_name)).getText().toString()); // as a seeded row reads 标准间
    }

    @Test
    public void shopShowsTheShopPickedInTheSearch() {
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        search.setConditionList(GoodsSearchTest.datesChosen("2026-12-20", "2026-12-22"));
        // The shop picked as ab-2 in the search must be the one whose phone the screen shows.
        GS_ShopActivity shop = shopOf(search, "ab-2");
        await(() -> text(shop, R.id.shopshow_tel).length() > 0);
        assertEquals("0771-555001", text(shop, R.id.shopshow_tel));
    }
}
