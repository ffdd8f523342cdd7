/*
 * Checks the home screen's menu functions, which are loaded from the server, kept in SQLite and
 * built into the home rows asynchronously. Most tests start from main() and await until the second
 * row holds six buttons before clicking one. Each click is then followed to the next started
 * activity, or to a toast when the function is disabled or needs login. That activity is often
 * built with its intent to check what it shows. rows counts the stored menu rows for key "1", and
 * the cache test uses that count to show that re-reading an unchanged menu leaves the table as it
 * was. Login state for the member tests is set both in the passport helper and in the App flag.
 */
package com.aldara.aldara_travel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_map_activity.JRBus_Line_Search_Activity;
import com.aldara.aldara_map_activity.Transport_Line_Search_Activity;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.activity.MenuFunctionControl;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.config.MenuFunctionSQLiteHeper;
import com.aldara.aldara_travel.view.TravelPageMenuButton;
import com.aldara.goods.activity.GS_SearchListActivity;
import com.aldara.goods.activity.Products_Search_Activity;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.model.MenuFunctionButtonModel;
import com.aldara.nest.activity.MemberManagementActivity;
import com.aldara.nest.activity.Membership_ApplicationActivity;
import com.aldara.passport.PassportTesting;
import com.aldara.passport.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.aldara.aldara_travel.TravelHomeTesting.*;
import static com.aldara.testing.Async.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home menu functions, kept in SQLite, each opening its function's screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuFunctionTest {

    @Test
    public void menuButtonOpensItsFunctionsScreenWithItsGoodsClass() {
        MainActivity main = main();
        ViewGroup secondLine = main.findViewById(R.id.home_page_second_line);
        // The rows fill in once the menu arrives, so clicking before all six are present could hit
        // a missing child.
        await(() -> secondLine.getChildCount() == 6);
        // 租车, last of the bundled images: its row's goods class (kept in SQLite) titles the search it opens
        secondLine.getChildAt(4).findViewById(R.id.trav_businesswaittingbut_id).performClick();
        // getNextStartedActivity consumes the intent, so it can be read only once per start.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Products_Search_Activity.class.getName(), opened.getComponent().getClassName());
        // The search screen is built from the very intent the menu sent, so it receives the goods
        // class carried by the button.
        Products_Search_Activity search = Robolectric.buildActivity(Products_Search_Activity.class, opened).setup().get();
        TextView title = search.findViewById(R.id.jrtitlebar_tv_title);
        // The title is set only after the class's conditions arrive, so the test waits for the
        // suffix before comparing the full text.
        await(() -> title.getText().toString().endsWith("搜索")); // set when the class's conditions come back
        assertEquals("租车搜索", title.getText().toString());
    }

    /** The route search's row, last of the grid, opens it; two places chosen, it finds the lines between them. */
    @Test
    public void routeSearchRowFindsTheLinesBetweenTwoPlaces() {
        MainActivity main = main();
        ViewGroup secondLine = main.findViewById(R.id.home_page_second_line);
        await(() -> secondLine.getChildCount() == 6);
        View row = secondLine.getChildAt(5).findViewById(R.id.trav_businesswaittingbut_id);
        // With immediate set to true, scrolling happens at once, so the visibility check right
        // after it sees the row in view.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown));
        // A visible width equal to the row's own width means no part of it is clipped at the
        // screen edge.
        assertEquals(row.getWidth(), shown.width()); // whole on the default screen, not cut at its edge
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(JRBus_Line_Search_Activity.class.getName(), opened.getComponent().getClassName());
        JRBus_Line_Search_Activity search = Robolectric.buildActivity(JRBus_Line_Search_Activity.class, opened).setup().get();
        // Fills the start and the destination through the place search each field opens, in that
        // order.
        choose(search, R.id.bus_line_searc_address, "桂林站", new JRPoint(25.2638, 110.2863));
        choose(search, R.id.bus_line_search_address_choose, "桂林北站", new JRPoint(25.2783, 110.3130));
        // The search starts the line list screen, which is built next from that started intent.
        search.findViewById(R.id.activity_rentingcarsearch_btn).performClick();
        Transport_Line_Search_Activity lines = Robolectric.buildActivity(Transport_Line_Search_Activity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = lines.findViewById(R.id.transport_lines_listview);
        // Passes once the list holds more than one line between the two stations.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
    }

    /** A place chosen from the field's place search, as it hands one back. */
    private static void choose(JRBus_Line_Search_Activity search, int field, String name, JRPoint at) {
        // The click starts the place search for a result; that pending request is then answered
        // with RESULT_OK and the name and location extras, as the place search would return them.
        search.findViewById(field).performClick();
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", name).putExtra("location", at));
    }

    @Test
    public void disabledFunctionShowsItsTooltipAndOpensNothing() {
        MainActivity main = main();
        ViewGroup secondLine = main.findViewById(R.id.home_page_second_line);
        await(() -> secondLine.getChildCount() == 6);
        // The third button of the row is one whose function is not open yet.
        secondLine.getChildAt(2).findViewById(R.id.trav_businesswaittingbut_id).performClick();
        assertEquals("即将开通，敬请期待！", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no activity may have been started.
        assertNull(next(main));
    }

    @Test
    public void hotelButtonListsTheHotelsOfTheCityTyped() {
        MainActivity main = main();
        // the hotel class, 6 as the order screens read it
        TravelPageMenuButton hotel = main.findViewById(R.id.two_page_menu).findViewWithTag("6");
        // The button learns its goods class asynchronously, so a click before that could open
        // nothing.
        await(() -> hotel.getGcGoods() != null);
        hotel.performClick();
        Products_Search_Activity search = Robolectric.buildActivity(Products_Search_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the search's rows come with the class's conditions
        await(() -> search.findViewById(R.id.hotelsearch_keyword) != null);
        ((TextView) search.findViewById(R.id.hotelsearch_keyword)).setText("桂林");
        // Confirming the search with the typed city opens the shop list, which must end with
        // exactly one hotel.
        search.findViewById(R.id.products_search_comfirbtn).performClick();
        GS_SearchListActivity list = Robolectric.buildActivity(GS_SearchListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ListView shops = list.findViewById(R.id.goodsshow_s_shoplistview);
        await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 1);
        assertEquals("漓江大瀑布饭店", ((AbAllianceBusiness) shops.getAdapter().getItem(0)).getAbName());
    }

    @Test
    public void menuIsKeptInSqliteAndAnUnchangedMenuKeepsTheCache() {
        // The main activity doubles as the context for the database and for the control.
        Context context = main();
        List<MenuFunctionButtonModel> got = new ArrayList<>();
        // Waits until the home screen's own load has stored all 11 menu rows under key "1".
        await(() -> rows(context) == 11);
        // the cache is as new as the server's menu: the server answers nothing, the cache serves all
        MenuFunctionControl control = new MenuFunctionControl(context, "1");
        control.setBackListener(got::addAll);
        control.select();
        await(() -> !got.isEmpty());
        // All 11 functions come back, served from the cache.
        assertEquals(11, got.size());
        // Still 11 rows in the table, so re-reading the unchanged menu neither dropped rows nor
        // added duplicates.
        assertEquals(11, rows(context));
    }

    @Test
    public void rightMenuOrderEntryAsksForLoginFirst() {
        // No login is set up here, so the order entry must first send the user to log in.
        MainActivity main = main();
        main.findViewById(R.id.trav_my_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_order).performClick();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        // The login screen is started for a result so that the flow can continue after logging in.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void nestMemberButtonOpensTheApplicationForANonMember() {
        // Both the passport helper and the App flag are set; the account in this test is one that
        // is not a member.
        PassportTesting.loggedIn("13800138000");
        ((App) RuntimeEnvironment.getApplication()).setLogin(true);
        MainActivity main = main();
        // Switches to the nest tab before its member button can be clicked.
        main.findViewById(R.id.menu_nestbut_id).performClick();
        main.findViewById(R.id.nest_member_id).performClick();
        assertEquals(Membership_ApplicationActivity.class.getName(), next(main));
    }

    @Test
    public void rightMenuMemberManagementOpensForAMember() {
        // A different account, one that is a member, so the right menu offers member management.
        PassportTesting.loggedIn("13900139000");
        ((App) RuntimeEnvironment.getApplication()).setLogin(true);
        MainActivity main = main();
        main.findViewById(R.id.menu_trlbut_id).performClick();
        main.findViewById(R.id.trav_my_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_membermanage).performClick();
        assertEquals(MemberManagementActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static int rows(Context context) {
        // Opens the same database file at version 3 and counts the stored rows for key "1";
        // try-with-resources closes the cursor.
        try (Cursor c = new MenuFunctionSQLiteHeper(context, "menu_function.db", 3).getReadableDatabase()
                .rawQuery("select * from MenuFunction where amipiNo=?", new String[]{"1"})) {
            return c.getCount();
        }
    }
}
