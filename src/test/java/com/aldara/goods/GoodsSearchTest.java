/*
 * Drives the goods search screens under Robolectric, from the class's search page through the
 * result list, its filter and price order, to the shop lists, the goods list and the category
 * screens. goodsChosenFromMenu fills the shared ProductsSearchControl and
 * GoodsBaseActivity.abpiNo, and datesChosen builds the date condition that tests then set on that
 * control. Most activities start with no extras, so what they show follows from that shared state.
 * Replies are let through with GoodsTesting.await, and results between screens are passed by hand
 * with receiveResult. The @After hook clears the location switch that one test sets.
 */
package com.aldara.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.goods.activity.FilterGoodsActivity;
import com.aldara.goods.activity.GS_SearchListActivity;
import com.aldara.goods.activity.GoodsCategoryFirstActivity;
import com.aldara.goods.activity.GoodsCategorySubFirstActivity;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.GoodsFilterActivity;
import com.aldara.goods.activity.GoodsShowActivity;
import com.aldara.goods.activity.GoodsShowActivity_s;
import com.aldara.goods.activity.HomeActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.goods.activity.Products_Price_Select_Activity;
import com.aldara.goods.activity.Products_Search_Activity;
import com.aldara.goods.activity.ProductsShowControl;
import com.aldara.goods.activity.ShopGoodsShowActivity;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.RentingCarListModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods search built from the class's filters, the result list, and the price choice. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {

    /** What the travel home's goods button hands the search (TravelPageMenuButton). */
    public static ProductsSearchControl goodsChosenFromMenu() {
        // The bundle carries the same class code and gc guid that are set on the control below, so
        // a screen reading either one sees the same class.
        Bundle classData = new Bundle();
        classData.putString("GoodsClassCode", "SPECIAL");
        classData.putString("ocgcclassGuid", "6");
        classData.putString("ocgcgcGuid", "gc-special");
        GoodsBaseActivity.abpiNo = "1"; // the travel home's goods: plain prices
        // getControl hands back one shared instance, so each field is set again here instead of
        // relying on what an earlier test left; callers may still add conditions to the returned
        // control before starting a screen.
        ProductsSearchControl control = ProductsSearchControl.getControl();
        control.setClassData(classData);
        control.setClassTitle("特色旅游");
        control.setGoodsClassCode("SPECIAL");
        control.setGcGuid("gc-special");
        control.setGcClassNo("11");
        control.setClassGuid("ocgc-SPECIAL");
        control.setDateType("2");
        control.setOcgcDisplayType(ProductsSearchControl.OPTION_GOODS);
        control.setTypeUserSelecteds(null); // no type chosen yet, as a list left (onDestroy) leaves it
        return control;
    }

    /** The search's conditions as its date rows leave them: check-in and check-out chosen. */
    static List<GsFilterCondition> datesChosen(String from, String to) {
        // One condition of type "3" under the key "date_two" holds both dates as its user input,
        // check-in first and then check-out; for example ("2026-12-20", "2026-12-21") is one
        // night.
        GsFilterCondition dates = new GsFilterCondition();
        dates.setConditionsKey("date_two");
        dates.setConditionsType("3");
        dates.setConditionsSuffix("入住/离店");
        dates.setUserInputValue(new ArrayList<>(Arrays.asList(from, to)));
        // A new mutable list is returned, so callers such as the shop tests can append further
        // conditions to it.
        List<GsFilterCondition> conditions = new ArrayList<>();
        conditions.add(dates);
        return conditions;
    }

    @Test
    public void searchNeedsACityThenListsTheClassGoods() {
        goodsChosenFromMenu();
        // The cached location is cleared and the location property switched off before the page
        // starts, which keeps the city empty so the first confirm is refused.
        LocationManage.location = null;
        System.setProperty("stub.location", "off"); // no fix, so the city row stays blank
        Products_Search_Activity search = start(Products_Search_Activity.class, null);
        LinearLayout rows = search.findViewById(R.id.products_search_addlayout);
        // The page lays out its rows after it starts; waiting for all four makes sure the row
        // tagged "tag_1" exists before it is looked up.
        await(() -> rows.getChildCount() == 4);

        // With no city chosen, confirm only shows the toast asking for a city and starts nothing,
        // so the next started activity is null.
        click(search, R.id.products_search_comfirbtn);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        View cityRow = rows.findViewWithTag("tag_1");
        cityRow.findViewById(R.id.gd_select_address_item_choosecity).performClick();
        // The picker's answer is delivered by hand: receiveResult gives the search page RESULT_OK
        // with a cityName extra, as if the picker had returned it.
        Intent picker = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(search).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("cityName", "桂林"));
        click(search, R.id.products_search_comfirbtn);

        // next skips any other started intents and starts the list with the intent the search page
        // built, so the list sees what the confirm put in it.
        GS_SearchListActivity list = next(search, GS_SearchListActivity.class);
        ListView goods = ((PullToRefreshListView) list.findViewById(R.id.goodsshow_s_goodslistview)).getRefreshableView();
        await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 3);
        // Rows follow any header views, so the first goods row sits at the header count, not at
        // zero.
        View row = goods.getChildAt(goods.getHeaderViewsCount()); // in stock (20) at a plain price: not 已售罄
        assertFalse(row.findViewById(R.id.tv_item_goods_list_sold_out).isShown() || row.findViewById(R.id.tv_item_goods_list_sold_out_vip).isShown());
    }

    @Test
    public void aCategoryTappedInItsRowOpensThatCategory() {
        // The category screen starts with no extras, so it lists the top classes its reply holds.
        GoodsCategoryFirstActivity categories = start(GoodsCategoryFirstActivity.class, null);
        await(() -> rows(categories, R.id.listview_goods_category_first_item_body) > 0);
        ListView list = categories.findViewById(R.id.listview_goods_category_first_item_body);
        // tap asserts the view is enabled first, so a greyed box fails the test instead of being
        // tapped.
        tap(list.getChildAt(0).findViewById(R.id.box2));
        Intent opened = shadowOf(categories).getNextStartedActivity();
        assertEquals(GoodsCategorySubFirstActivity.class.getName(), opened.getComponent().getClassName());
        // The opened intent must name the sub-category screen and carry the tapped row's gcGuid.
        assertEquals("gc-travel", opened.getStringExtra("gcGuid"));
    }

    @Test
    public void typeChosenInTheFilterNarrowsTheList() {
        // The dates go onto the control before the list starts, since the list gets no extras.
        goodsChosenFromMenu().setConditionList(datesChosen("2026-12-20", "2026-12-21"));
        GS_SearchListActivity list = start(GS_SearchListActivity.class, null);
        ListView goods = ((PullToRefreshListView) list.findViewById(R.id.goodsshow_s_goodslistview)).getRefreshableView();
        await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 3);

        click(list, R.id.goodsshow_s_filtrate_layout);
        // The filter starts with the exact intent the list asked a result for, and its answer is
        // later delivered against that same intent so the list matches it to its request.
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        FilterGoodsActivity filter = start(FilterGoodsActivity.class, asked);
        // The two header tabs show the filter's options have arrived; before that the list item
        // clicked next would not exist.
        await(() -> ((RadioGroup) filter.findViewById(R.id.rg_filter_header)).getChildCount() == 2); // 价格, 规格
        shadowOf((ListView) filter.findViewById(R.id.lv_filter)).performItemClick(1); // 豪华
        click(filter, R.id.btn_comfirm);
        // The filter's result intent makes the list search again with the chosen type, going from
        // three goods to two.
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        await(() -> goods.getAdapter().getCount() == 2); // the rafting and the waterfall tours, not the 标准-only room
    }

    /** Ordered by price after more was pulled up (there was none): the list starts again from the first page, cheapest first. */
    @Test
    public void priceOrderAfterAPullForMoreStartsFromTheFirstPage() {
        goodsChosenFromMenu().setConditionList(datesChosen("2026-12-20", "2026-12-21"));
        GS_SearchListActivity list = start(GS_SearchListActivity.class, null);
        PullToRefreshListView pull = list.findViewById(R.id.goodsshow_s_goodslistview);
        ListView goods = pull.getRefreshableView();
        await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 3); // best sellers first: 银滩海景房
        // Scrolling stops once the list can go no further down, capped at 100 steps so a list that
        // never ends cannot hang the test.
        for (int i = 0; i < 100 && goods.canScrollVertically(1); i++) {
            goods.scrollListBy(50); // scrolled to the end
            idle();
        }
        long t = SystemClock.uptimeMillis();
        // Down at y 80, moves to 60 and -40, then up at -40: an upward drag of 120 pixels at x
        // 100, with events 10 ms apart.
        float[] ys = {80, 60, -40, -40}; // then pulled up past the threshold: the next page, empty
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
        // The page request's reply is let through before ordering by price, so the order click
        // follows a finished, empty load.
        idle();
        click(list, R.id.goodsshow_s_price_layout);
        // Waiting on the first item's name rather than the count tells the price-ordered reply
        // apart from the best-seller one, since both hold three goods.
        await(() -> goods.getAdapter().getCount() > 0 && "漓江竹筏漂流".equals(((RentingCarListModel) goods.getAdapter().getItem(0)).getgName()));
        // Three rows, not zero, show the price order was asked from the first page and not from
        // the empty page after the pull.
        assertEquals(3, goods.getAdapter().getCount());
    }

    /** The shop list, opened once a search has chosen its dates, shows those dates. */
    @Test
    public void shopListShowsTheChosenDates() {
        goodsChosenFromMenu().setConditionList(datesChosen("2026-12-20", "2026-12-21"));
        GoodsShowActivity_s shops = start(GoodsShowActivity_s.class, null);
        // The label takes the day of month of the first chosen date: "2026-12-20" gives 20
        // followed by the check-in suffix.
        assertEquals("20日入住", text(shops, R.id.goodsshow_s_time1));
    }

    /** The goods home's search opens the shop list also before any search has set its conditions: no dates to show, and a shop tapped opens that shop. */
    @Test
    public void goodsHomeSearchOpensTheShopList() {
        // Clearing the conditions means the shop list opens with no dates, so its date label reads
        // empty.
        ProductsSearchControl.getControl().setConditionList(null);
        HomeActivity home = start(HomeActivity.class, null);
        click(home, R.id.top_search_btn);
        GoodsShowActivity_s shops = next(home, GoodsShowActivity_s.class);
        assertEquals("", text(shops, R.id.goodsshow_s_time1));
        await(() -> rows(shops, R.id.goodsshow_s_shoplistview) > 0);
        ListView list = shops.findViewById(R.id.goodsshow_s_shoplistview);
        // Row 0 opens the shop's goods screen, where the date row is clicked before the shared
        // control is checked.
        shadowOf(list).performItemClick(0);
        click(next(shops, ShopGoodsShowActivity.class), R.id.shopshow_choose_date_layout);
        // The control is expected to hold the very row object the list showed, compared with
        // equals against adapter item 0.
        assertEquals(list.getAdapter().getItem(0), ProductsShowControl.getControl().getAllianceBusiness());
    }

    /** The goods list shows the goods the server answers. */
    @Test
    public void goodsListShowsTheReturnedGoods() {
        GoodsShowActivity goods = start(GoodsShowActivity.class, null);
        // Eight rows are expected from the goods list when no class has been set up for it.
        await(() -> rows(goods, R.id.goodsshow_listview) == 8);
    }

    /** The filter's category tab lists the goods classes, and the one chosen goes back with OK. */
    @Test
    public void filterCategoryTabOffersTheClasses() {
        GoodsFilterActivity filter = start(GoodsFilterActivity.class, null);
        click(filter, R.id.rbtn_filter_category);
        // The category tab loads its rows once selected; three classes are expected, and item 1 is
        // expected to carry the class code "02".
        await(() -> rows(filter, R.id.filter_category_lv) == 3);
        shadowOf((ListView) filter.findViewById(R.id.filter_category_lv)).performItemClick(1); // 旅游
        click(filter, R.id.btn_filter_ok);
        assertEquals("02", shadowOf(filter).getResultIntent().getStringExtra("GoodsClassCode"));
    }

    @After
    public void deviceLocatesAgain() {
        // Clearing the property after every test lets later tests locate the device again, since
        // only one test switches it off.
        System.clearProperty("stub.location");
    }
}
