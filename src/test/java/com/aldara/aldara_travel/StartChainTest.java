package com.aldara.aldara_travel;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.activity.Advertisement_Activity;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.activity.RaffleControl;
import com.aldara.aldara_travel.activity.Welcome_Activity;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.fragment.AldaraFragment;
import com.aldara.aldara_travel.fragment.CREFragment;
import com.aldara.aldara_travel.fragment.NestFragment;
import com.aldara.aldara_travel.fragment.RaffleFragment;
import com.aldara.aldara_travel.fragment.TravelPageFragment;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.goods.activity.Bus_Activity;
import com.aldara.goods.activity.DestinationCity_Activity;
import com.aldara.goods.activity.GS_SearchListActivity;
import com.aldara.goods.model.GsGoods;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.testing.Backend;
import com.aldara.testing.Tap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.aldara.aldara_travel.TravelHomeTesting.*;
import static com.aldara.testing.Async.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** App and the splash load the configuration, the splash ad comes next, then the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void splashLoadsConfigAndHandsOverToTheCachedAd() {
        Backend.start();
        Welcome_Activity welcome = Robolectric.buildActivity(Welcome_Activity.class).setup().get();
        App app = (App) welcome.getApplication();
        await(() -> app.map.containsKey("SystemConfig_orderCancelTime") && app.map.containsKey("key_train_time_scope")
                && app.map.containsKey("key_train_date_scope") && app.getProjectStatus());
        assertEquals("30", app.map.get("SystemConfig_orderCancelTime"));
        assertEquals(120L, app.map.get("key_train_time_scope"));
        assertEquals("60", app.map.get("key_train_date_scope"));

        // after its 3 s the splash goes to the splash ad it cached from @Advertising.SqlAdver2
        await(welcome::isFinishing);
        Intent ad = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Advertisement_Activity.class.getName(), ad.getComponent().getClassName());
        Advertisement_Activity adScreen = Robolectric.buildActivity(Advertisement_Activity.class, ad).setup().get();
        adScreen.findViewById(R.id.ad_pass_layout).performClick();
        assertEquals(MainActivity.class.getName(), next(adScreen));

        // a tap on the ad's picture during the countdown opens its page in a browser and logs the
        // click; back from the page, the countdown goes on to the main screen
        com.aldara.testing.Browser.install(welcome, "http://server.example/ads/splash.html");
        ActivityController<Advertisement_Activity> tapped = Robolectric.buildActivity(Advertisement_Activity.class, ad).setup();
        ViewGroup pager = tapped.get().findViewById(R.id.vp_ad_multi_view);
        await(() -> pager.getChildCount() > 0);
        int clicks = Backend.start().store.where("ppac_ad_click_log", "cId", "c301").size();
        pager.getChildAt(0).performClick();
        assertEquals("http://server.example/ads/splash.html", shadowOf(tapped.get()).getNextStartedActivity().getDataString());
        await(() -> Backend.start().store.where("ppac_ad_click_log", "cId", "c301").size() == clicks + 1);
        tapped.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), next(tapped.get()));
    }

    @Test
    public void tabsShowTheirDataAndBackTwiceExits() {
        MainActivity main = main();
        TextView title = main.findViewById(R.id.home_jrong_tv_id);
        assertTrue(shown(main, TravelPageFragment.TAG));
        // the home menu from @CommonAddressController.MenuFunctionButton: 5 buttons in the first row, the rest in the second
        ViewGroup firstLine = main.findViewById(R.id.home_page_fisrt_line);
        await(() -> ((ViewGroup) main.findViewById(R.id.home_page_second_line)).getChildCount() == 6);
        assertEquals(5, firstLine.getChildCount());

        main.findViewById(R.id.menu_jroybut_id).performClick();
        assertTrue(shown(main, AldaraFragment.TAG));
        assertEquals("久邻生活", title.getText().toString());
        await(() -> ((ViewGroup) main.findViewById(R.id.aldara_frag_layout_bodylayout)).getChildCount() > 1);

        main.findViewById(R.id.menu_express_id).performClick();
        assertTrue(shown(main, CREFragment.TAG));
        // three express functions: two in the first row, one in the second
        await(() -> ((ViewGroup) main.findViewById(R.id.express_btn_second)).getChildCount() == 1);
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.express_btn_first)).getChildCount());
        // a row's last cell hides only its divider, not itself
        assertTrue(((ViewGroup) main.findViewById(R.id.express_btn_first)).getChildAt(1).findViewById(R.id.express_btn).isShown());

        main.findViewById(R.id.menu_nestbut_id).performClick();
        assertTrue(shown(main, NestFragment.TAG));
        assertEquals("宁企聚合", title.getText().toString());

        // the app has been up a while: a single back only warns
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        main.onBackPressed();
        assertEquals("再按一次返回键退出铁旅随行", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aldaraTabsBusCellOpensTheBusSearch() {
        MainActivity main = main();
        // 票务: 火车票 and 飞机票, then 汽车票 and 船票; the bus cell needs the goods classes of class code "1"
        TextView bus = aldaraCell(main, 0, R.id.item_classify_classlayout2, 0);
        assertEquals("汽车票", bus.getText().toString());
        bus.performClick();
        assertEquals(Bus_Activity.class.getName(), next(main));
    }

    @Test
    public void aldaraTabsTravelCellOpensTheDestinationCities() {
        MainActivity main = main();
        // 预定: after its logo and name, 特色旅游, the travel class (11) of class code "6"
        TextView travel = aldaraCell(main, 1, R.id.item_classify_classlayout1, 2);
        assertEquals("特色旅游", travel.getText().toString());
        travel.performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DestinationCity_Activity.class.getName(), opened.getComponent().getClassName());
        // 线路查询: a place found by a keyword typed in the field shown above the hot goods
        DestinationCity_Activity city = Robolectric.buildActivity(DestinationCity_Activity.class, opened).setup().get();
        await(() -> ((ViewGroup) city.findViewById(R.id.hot_city_layout)).getChildCount() > 0);
        // every hot keyword's tag, then every hot city's, each set apart from the one before it: a tap searches its word, which finds goods
        String[] found = {"漓江 漓江竹筏漂流", "德天瀑布 德天瀑布一日游", "银滩 银滩海景房", "南宁 德天瀑布一日游", "桂林 漓江竹筏漂流", "北海 银滩海景房"};
        int n = 0;
        for (int layout : new int[] {R.id.hot_search_layout, R.id.hot_city_layout}) {
            ViewGroup lines = city.findViewById(layout);
            for (int l = 0; l < lines.getChildCount(); l++) {
                ViewGroup line = (ViewGroup) lines.getChildAt(l);
                for (int i = 0; i < line.getChildCount(); i++) {
                    TextView tag = line.getChildAt(i).findViewById(R.id.commontv);
                    assertTrue(tag.getLeft() > 0); // its margin
                    Tap.tap(tag);
                    GS_SearchListActivity result = Robolectric.buildActivity(GS_SearchListActivity.class, shadowOf(city).getNextStartedActivity()).setup().get();
                    ListView rows = ((PullToRefreshListView) result.findViewById(R.id.goodsshow_s_goodslistview)).getRefreshableView();
                    await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
                    assertEquals(found[n++], tag.getText() + " " + ((RentingCarListModel) rows.getAdapter().getItem(0)).getgName());
                }
            }
        }
        assertEquals(found.length, n);
        TextView field = city.findViewById(R.id.selectaddress_keyword);
        Tap.tap(field);
        field.setText("漓江");
        ListView suggested = city.findViewById(R.id.keyword_list); // the special travel goods named so, not 漓江景观房, a hotel room
        await(() -> suggested.getCount() == 1 && "漓江竹筏漂流".equals(((GsGoods) suggested.getItemAtPosition(0)).getgName()));
        Tap.tap(city.findViewById(R.id.keyword_searchBtn));
        GS_SearchListActivity list = Robolectric.buildActivity(GS_SearchListActivity.class, shadowOf(city).getNextStartedActivity()).setup().get();
        ListView goods = ((PullToRefreshListView) list.findViewById(R.id.goodsshow_s_goodslistview)).getRefreshableView();
        await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1); // 漓江竹筏漂流
    }

    @Test
    public void aldaraTabDrawsAClassWithoutGoodsClassesAsBlankCells() {
        // the server has no goods classes under class code "2" (团购) for now
        JsonObject groupBuy = Backend.start().store.where("goods_class_codes", "classCode", "2").get(0).getAsJsonObject();
        JsonElement classes = groupBuy.get("gsGoodsClass");
        groupBuy.add("gsGoodsClass", new JsonArray());
        try {
            TextView bus = aldaraCell(main(), 0, R.id.item_classify_classlayout2, 0);
            assertEquals("汽车票", bus.getText().toString());
        } finally {
            groupBuy.add("gsGoodsClass", classes);
        }
    }

    /** The 久邻生活 tab's cell at that place: its section, the row layout in it, the index in the row. */
    private static TextView aldaraCell(MainActivity main, int section, int row, int index) {
        main.findViewById(R.id.menu_jroybut_id).performClick();
        ViewGroup sections = main.findViewById(R.id.aldara_frag_layout_bodylayout);
        await(() -> sections.getChildCount() == 3);
        return (TextView) ((ViewGroup) sections.getChildAt(section).findViewById(row)).getChildAt(index);
    }

    @Test
    public void aRaffleWithAPageOpensTheRaffleTab() {
        RaffleInfo info = new RaffleInfo();
        info.setLaPageUrl("http://raffle.example/draw.html");
        info.setLaGuid("LA001");
        RaffleControl.getController().setRaffleInfo(info);
        MainActivity main = main();
        assertTrue(shown(main, RaffleFragment.TAG));
        // once the raffle page has loaded, it is handed the raffle's guid (and the user, none here)
        WebView page = main.findViewById(R.id.raffle_home_page);
        assertEquals("javascript:setData('LA001','null')", shadowOf(page).getLastLoadedUrl());
    }

    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && !f.isHidden();
    }
}
