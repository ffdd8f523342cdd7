/*
 * Holds the helpers shared by this package's map tests, along with its own tests. open() builds an
 * activity with the intent's class set to it, then advances the main looper. idle() advances the
 * looper by a given span. await() rechecks a condition in 20 ms looper steps until it holds or 15
 * s of real time pass. tapMapCentre() sends a down/up pair to the middle of the map's first child.
 * Each test starts the backend with the static location cleared before and after, then drives the
 * address chooser, the map pick and the keyword search.
 */
package com.aldara.aldara_map_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_map_libs.JRMap;
import com.aldara.aldara_map_libs.R;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map screens: an address chosen on the map, a place searched, a bus route planned. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    @Before
    public void located() {
        Backend.start();
        LocationManage.location = null;
    }

    @After
    public void reset() {
        // Cleared after each test too, so a fix set during this test does not reach a test class
        // that does not reset it.
        LocationManage.location = null;
    }

    /**
     * idleFor moves the looper's clock forward and runs the tasks due within that span, so delayed
     * posts run without real waiting.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void await(BooleanSupplier cond) {
        // The deadline is real time. Each loop advances the looper only 20 ms, so background
        // threads get up to 15 s of real time to answer.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The last toast is in the message because a failing screen often reports its
                // error that way.
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle(20);
        }
    }

    static <A extends Activity> A open(Class<A> c, Intent i) {
        // setClass replaces any component already in the intent, so an intent taken from
        // getNextStartedActivity can be passed in directly.
        A a = Robolectric.buildActivity(c, i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), c))
                .setup().get();
        // The 10 ms run lets work posted during setup finish before the caller reads any view.
        idle(10);
        return a;
    }

    /** A tap in the middle of the map, as a finger would. */
    static void tapMapCentre(JRMap map) {
        View mapView = map.getChildAt(0);
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events use the same point, 50 ms apart, well under the long-press timeout, so the
        // pair reads as a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms of looper time lets the map handle the tap and show its dialog before the caller
        // looks for it.
        idle(500);
    }

    @Test
    public void addressChosenOnTheMapReachesTheCaller() {
        AddressChooseActivity choose = open(AddressChooseActivity.class,
                new Intent().putExtra("Action", "ACTION_ACTIVITY"));
        // No stub.location is set here, so this city is what the location source reports by
        // default.
        assertEquals("桂林市", ((TextView) choose.findViewById(R.id.citychoose_locationcity)).getText().toString());
        ExpandableListView cities = choose.findViewById(R.id.citychoose_citylist);
        shadowOf(cities).populateItems();
        // Tapping the first row's city layout must start the map screen rather than return a
        // result.
        cities.getChildAt(0).findViewById(R.id.item_citychoose_citylayout).performClick();
        Intent toMap = shadowOf(choose).getNextStartedActivity();
        assertEquals(JRShow_Location_Activity.class.getName(), toMap.getComponent().getClassName());

        JRShow_Location_Activity map = open(JRShow_Location_Activity.class, toMap);
        tapMapCentre((JRMap) map.findViewById(R.id.map_jrmapview));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.dialog_alert_message);
        assertEquals("选择地址为：广西壮族自治区桂林市象山区中山南路65号", message.getText().toString());
        dialog.findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());

        // receiveResult hands the map's result back to the chooser as if it came from the intent
        // the chooser started.
        shadowOf(choose).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("桂林市", result.getStringExtra("cityName"));
        // "detial" is the action value as the screen writes it.
        assertEquals("detial", result.getStringExtra("action"));
        assertTrue(result.getStringExtra("address").endsWith("中山南路65号"));
    }

    @Test
    public void nextWithoutACityAsksForOne() {
        AddressChooseActivity choose = open(AddressChooseActivity.class, new Intent());
        choose.findViewById(R.id.citychoose_btn_next).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertTrue(!choose.isFinishing());
    }

    @Test
    public void aCityRowTappedAfterTheLocatedCityIsTheOneReturned() {
        AddressChooseActivity choose = open(AddressChooseActivity.class, new Intent());
        assertEquals("桂林市", ((TextView) choose.findViewById(R.id.citychoose_locationcity)).getText().toString());
        // The located city is chosen first, then a list row; the later pick must win when next is
        // pressed.
        choose.findViewById(R.id.citychoose_mylocation).performClick();
        ExpandableListView cities = choose.findViewById(R.id.citychoose_citylist);
        shadowOf(cities).populateItems();
        cities.getChildAt(1).findViewById(R.id.item_citychoose_layout).performClick();
        choose.findViewById(R.id.citychoose_btn_next).performClick();
        assertEquals("南宁市", shadowOf(choose).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void aCountyOpenedUnderItsCityIsReturnedWithIt() {
        AddressChooseActivity choose = open(AddressChooseActivity.class,
                new Intent().putExtra("Action", "ACTION_ACTIVITY"));
        ExpandableListView cities = choose.findViewById(R.id.citychoose_citylist);
        shadowOf(cities).populateItems();
        // The right arrow expands the first city. populateItems runs again so the new child rows
        // exist, making index 2 a county under it.
        cities.getChildAt(0).findViewById(R.id.item_citychoose_right).performClick();
        shadowOf(cities).populateItems();
        View county = cities.getChildAt(2);
        // A real touch is used instead of performItemClick: x is the row's middle, and y is the
        // row's top plus half its height, in list coordinates.
        float x = county.getWidth() / 2f, y = county.getTop() + county.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cities.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cities.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
        // The result joins the city and the county into one name.
        assertEquals("桂林市叠彩区", shadowOf(choose).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void placeSearchedOpensTheMapAtItsPoint() {
        JRMap_Search_Activity search = open(JRMap_Search_Activity.class, new Intent().putExtra("cityName", "桂林"));
        ((EditText) search.findViewById(R.id.map_search_keyview)).setText("公园");
        // The 10 ms run lets the search started by the text change post its results before the
        // list is read.
        idle(10);
        ListView list = search.findViewById(R.id.map_search_listview);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent toMap = shadowOf(search).getNextStartedActivity();
        // The point travels as strings in "lat" and "keyName".
        assertEquals("25.2783", toMap.getStringExtra("lat"));
        assertEquals("七星公园", toMap.getStringExtra("keyName"));
    }

}
