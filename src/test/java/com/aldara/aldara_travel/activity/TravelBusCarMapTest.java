/*
 * Tests the bus-line, rental-car, hotel-map, station-map and place-search screens under
 * Robolectric. The device location is fixed through the `stub.location` system property, set
 * before each test and cleared after. Screens are chained by `next`, which asserts the started
 * class and builds it from the started intent. Map centres are read from `JRMap`'s status or
 * `BaiduMap`'s. `idle` runs the main looper half a second ahead, so posted work such as a location
 * fix or a search result has landed before the checks.
 */
package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.service.LocationService;
import com.aldara.aldara_travel.R;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The travel screens: bus lines from a station, rental cars, maps of a place. */
@RunWith(RobolectricTestRunner.class)
public class TravelBusCarMapTest {

    @Before
    public void located() {
        Backend.start();
        // The value is latitude, longitude and city, separated by commas. Latitude 22.8262 is the
        // value the location checks below expect.
        System.setProperty("stub.location", "22.8262,108.3152,南宁市");
    }

    @After
    public void reset() {
        // Clearing the property keeps the fixed location from reaching other tests run in the same
        // JVM.
        System.clearProperty("stub.location");
    }

    private static void idle() {
        // `idleFor` moves the main looper's clock ahead by 500 ms and runs every task that falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Asserting the class first gives a clear failure when a different screen was started,
        // before any build is attempted.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static JRPoint centre(Activity a, int mapId) {
        return ((JRMap) a.findViewById(mapId)).getMapStatus().getJrPoint();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void busLinesOfStationToDestinationThenMap() {
        Bus_Line_Search_Activity search = Robolectric.buildActivity(Bus_Line_Search_Activity.class).setup().get();
        ListView destinations = (ListView) search.findViewById(R.id.bus_line_search_lv);
        assertEquals(4, destinations.getAdapter().getCount()); // six lines, four places
        // Clicks the first destination; the next screen's start 南宁 and end 青秀山 show which one it
        // was.
        shadowOf(destinations).performItemClick(0);

        Bus_Line_List_Activity lines = next(search, Bus_Line_List_Activity.class);
        assertEquals("南宁", text(lines, R.id.bus_line_list_start));
        assertEquals("青秀山", text(lines, R.id.bus_line_list_end));
        ListView roads = (ListView) lines.findViewById(R.id.bus_line_list_lv);
        assertEquals(2, roads.getAdapter().getCount());
        // Of the two roads listed, the second opens the line's map.
        shadowOf(roads).performItemClick(1);

        BusLineLocationActivity map = next(lines, BusLineLocationActivity.class);
        // The map first centres on the line at latitude 22.7896. Pressing locate and idling moves
        // it to the fixed 22.8262 and shows the 正在定位... toast.
        assertEquals(22.7896, centre(map, R.id.map_jrmapview).getLatitude(), 1e-6);
        map.findViewById(R.id.btn_map_location).performClick();
        idle();
        assertEquals("正在定位...", ShadowToast.getTextOfLatestToast());
        assertEquals(22.8262, centre(map, R.id.map_jrmapview).getLatitude(), 1e-6);
    }

    @Test
    public void stationChosenShowsItsBusLines() {
        Bus_Line_Search_Activity search = Robolectric.buildActivity(Bus_Line_Search_Activity.class).setup().get();
        search.findViewById(R.id.bus_line_search_city_choice).performClick();
        Intent choose = shadowOf(search).getNextStartedActivity();
        SelectAddress_Activity stations = Robolectric.buildActivity(SelectAddress_Activity.class, choose).setup().get();
        ListView rows = (ListView) stations.findViewById(R.id.selectaddress_listview);
        shadowOf(rows).performItemClick(2); // 桂林
        // Robolectric records the picker's result but does not deliver it, so the result code and
        // intent are handed back to the search screen by hand.
        shadowOf(search).receiveResult(choose, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());

        assertEquals("桂林", text(search, R.id.bus_line_search_start));
        ListView destinations = (ListView) search.findViewById(R.id.bus_line_search_lv);
        assertEquals(4, destinations.getAdapter().getCount());
        // After 桂林 is chosen the list still has four rows, but it now starts with 象鼻山.
        assertEquals("象鼻山", destinations.getAdapter().getItem(0));
    }

    @Test
    public void rentalCarsBestSellersFirstThenByPrice() {
        RentingCarActivity cars = Robolectric.buildActivity(RentingCarActivity.class).setup().get();
        ListView list = (ListView) cars.findViewById(R.id.activity_rentingcar_listvew);
        // The default order puts 丰田RAV4 first; clicking the price layout reorders the same adapter
        // so that 大众朗逸 leads.
        Async.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("丰田RAV4", ((RentingCarListModel) list.getAdapter().getItem(0)).getgName());

        cars.findViewById(R.id.goodsshow_s_price_layout).performClick();
        Async.await(() -> "大众朗逸".equals(((RentingCarListModel) list.getAdapter().getItem(0)).getgName()));
    }

    @Test
    public void hotelAddressShownOnMap() {
        HotelDetailsActivity hotel = Robolectric.buildActivity(HotelDetailsActivity.class, new Intent()
                .putExtra("shopid", "h-1").putExtra("action", 0)
                .putExtra("inTime", "2026/12/20").putExtra("outTime", "2026/12/21")).setup().get();
        Async.await(() -> "北京站前大酒店".equals(text(hotel, R.id.hotel_name_id)));
        // Clicking the address row starts the map screen for the hotel loaded from h-1.
        hotel.findViewById(R.id.hoel_addrsRealt_id).performClick();

        Traval_Addres_Map_Show_Activity map = next(hotel, Traval_Addres_Map_Show_Activity.class);
        JRPoint at = centre(map, R.id.travel_map);
        // The map centres on the hotel's coordinates, latitude 39.9040 and longitude 116.4270,
        // within 1e-6.
        assertEquals(39.9040, at.getLatitude(), 1e-6);
        assertEquals(116.4270, at.getLongitude(), 1e-6);
    }

    @Test
    public void stationMapFollowsTheDeviceOnlyAfterFollowIsPressed() {
        Map_ShowLocation_Activity map = Robolectric.buildActivity(Map_ShowLocation_Activity.class).setup().get();
        // Opening the map starts `LocationService`. Robolectric only records that start, so the
        // test creates the service from the recorded intent itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, started).create();
        idle();
        // The camera target and the location data are read separately: one gives the map's centre,
        // the other the device's position.
        BaiduMap baidu = ((MapView) map.findViewById(R.id.showlocation_mapView)).getMap();
        assertEquals(25.267358, baidu.getMapStatus().target.latitude, 1e-6); // the fix moves only the dot
        assertEquals(22.8262, baidu.getLocationData().latitude, 1e-6);

        map.findViewById(R.id.showlocation_follow).performClick();
        // Follow is pressed, then six seconds of looper time let another fix arrive, and the
        // camera now moves to 22.8262.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the next fix
        assertEquals(22.8262, baidu.getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void placesSearchedInNanningAndEmptyKeywordFindsNone() {
        SearchInterestActivity search = Robolectric.buildActivity(SearchInterestActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.searchinterest_keytext)).setText("公园");
        search.findViewById(R.id.searchinterest_searchbtn).performClick();
        idle();
        ListView list = (ListView) search.findViewById(R.id.searchinterest_listview);
        // The keyword 公园 finds two places; searching again with an empty keyword leaves the same
        // adapter with none.
        assertEquals(2, list.getAdapter().getCount());

        ((TextView) search.findViewById(R.id.searchinterest_keytext)).setText("");
        search.findViewById(R.id.searchinterest_searchbtn).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }
}
