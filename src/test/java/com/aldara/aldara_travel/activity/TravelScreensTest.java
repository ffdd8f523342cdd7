/*
 * Robolectric tests that build the travel-service screens with the intents the app starts them
 * with, and check what they list once the backend's data arrives. Each check waits through
 * Async.await because the screens load asynchronously. Lists are found with listIn, since some
 * screens wrap their ListView, and counted with count, which skips header and footer positions so
 * only data rows are compared. Where one screen starts the next, next takes the started intent and
 * the target activity is built from it.
 */
package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.aldara.aldara_travel.R;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The travel services' screens as the app starts them, answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TravelScreensTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Started before each test so every screen has its backend from setup() on.
        Backend.start();
        // one AlertManage a process, its receiver on the application of the test that made it: each test's own
        java.lang.reflect.Field f = com.aldara.notice.AlertManage.class.getDeclaredField("alertManage");
        // setAccessible lets the static field be written whatever its access; set with a null
        // target writes the static value.
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Fails with "nothing started" instead of a later NullPointerException; each call takes the
     * next intent off the shadow's queue.
     */
    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** A station's delays, then a train's stops with their delays, of today's run; its reminder there. */
    @Test
    public void delaysOfStationThenTrainStops() {
        Robolectric.buildActivity(MainActivity.class).setup();
        LateTimeActivity list = Robolectric.buildActivity(LateTimeActivity.class,
                new Intent().putExtra("city", "北京站")).setup().get();
        ListView rows = listIn(list.findViewById(R.id.lv_time_table));
        Async.await(() -> rows.getAdapter() != null && count(rows.getAdapter()) == 2);
        // Positions count headers, so the first data row sits at getHeaderViewsCount(); that row's
        // view, position and id are what performItemClick takes.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
        Intent detail = next(list);
        assertEquals(LatetimeDetail_activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("K51", detail.getExtras().getString("trainMunber"));

        LatetimeDetail_activity stops = Robolectric.buildActivity(LatetimeDetail_activity.class, detail).setup().get();
        ListView stopRows = listIn(stops.findViewById(R.id.show_train_info_list));
        Async.await(() -> stopRows.getAdapter() != null && count(stopRows.getAdapter()) == 3);
        // The riding date shows today in the yyyy-MM-dd form LocalDate.toString gives.
        assertEquals(java.time.LocalDate.now().toString(), ((android.widget.TextView) stops.findViewById(R.id.riding_date)).getText().toString());
        // K51 leaves 北京 at 21:10 today: its reminder there counts down to that, or says it has left
        ((android.widget.CompoundButton) stops.findViewById(R.id.choose_showLatetime_travel)).setChecked(true);
        // Either outcome ends the wait: a posted countdown notification, or a toast once the train
        // has left; both mention departure.
        Async.await(() -> posted(stops) != null || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        // The notification's text is preferred when both exist.
        String said = posted(stops) != null ? posted(stops) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertTrue(said, said.contains("发车"));
    }

    /** The text of the first notification posted, null when none. */
    private static String posted(Activity a) {
        // Inflates the first notification's custom content view against the activity and reads its
        // notification_content text; the list is fetched twice, once for the empty check.
        android.app.NotificationManager nm = (android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : ((android.widget.TextView) shadowOf(nm).getAllNotifications()
                .get(0).contentView.apply(a, null).findViewById(R.id.notification_content)).getText().toString();
    }

    /** A reminder switched on for a train of 桂林's delays posts its delay there and stays on. */
    @Test
    public void delayReminderOfStationStaysOn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        LateTimeActivity list = Robolectric.buildActivity(LateTimeActivity.class,
                new Intent().putExtra("city", "桂林站")).setup().get();
        ListView rows = listIn(list.findViewById(R.id.lv_time_table));
        // Any number of rows will do here; only the first data row is used.
        Async.await(() -> rows.getAdapter() != null && count(rows.getAdapter()) > 0);
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
        LatetimeDetail_activity detail = Robolectric.buildActivity(LatetimeDetail_activity.class, next(list)).setup().get();
        ListView stops = listIn(detail.findViewById(R.id.show_train_info_list));
        Async.await(() -> stops.getAdapter() != null && count(stops.getAdapter()) > 0);
        ((android.widget.CompoundButton) detail.findViewById(R.id.choose_showLatetime_travel)).setChecked(true);
        Async.await(() -> posted(detail) != null);
        // The posted text names the station's delay.
        assertTrue(posted(detail), posted(detail).contains("桂林站晚点"));
        // Switching the reminder on saves the city in the LatetimeTrain preferences, mode 0 being
        // private; that saved city is what the test checks for the reminder staying on.
        assertEquals("桂林", detail.getSharedPreferences("LatetimeTrain", 0).getString("city", null));
    }

    /** Choose the waiting room's station, then its trains, narrowed by the number typed. */
    @Test
    public void waitingRoomStationThenTrains() {
        BS_StationChooseActivity choose = Robolectric.buildActivity(BS_StationChooseActivity.class).setup().get();
        ListView stations = (ListView) choose.findViewById(R.id.bs_stationchoose_listview);
        Async.await(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 3);
        // Clicking the first station answers the caller with RESULT_OK and the station's name; the
        // train screen below is built on its own with a date.
        stations.performItemClick(stations.getAdapter().getView(0, null, stations), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("北京站", shadowOf(choose).getResultIntent().getStringExtra("stationname"));

        BS_SelectTrainNumActivity trains = Robolectric.buildActivity(BS_SelectTrainNumActivity.class,
                new Intent().putExtra("date", "2026-12-20")).setup().get();
        ListView rows = (ListView) trains.findViewById(R.id.trainnumber_listview);
        Async.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        ((android.widget.EditText) trains.findViewById(R.id.trainnumber_searchkey)).setText("d3");
        // Filtering happens as soon as the text changes and ignores case, as lowercase d3 narrows
        // three trains to D311 alone.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("D311", ((com.aldara.aldara_travel.model.BS_TrainNumberInfo) rows.getAdapter().getItem(0)).getTime_trainNumberCoding());
    }

    /** The guide's station list, a station chosen, its guide pictures shown. */
    @Test
    public void stationGuideFromStationList() {
        Choice_LocationStationActivity choose = Robolectric.buildActivity(Choice_LocationStationActivity.class,
                new Intent().putExtra("Action", "1")).setup().get();
        android.widget.ExpandableListView cities = (android.widget.ExpandableListView) choose.findViewById(R.id.myexpandablelistview);
        Async.await(() -> cities.getExpandableListAdapter() != null && cities.getExpandableListAdapter().getGroupCount() == 2);
        // The group is expanded first so its child has a flat list position.
        cities.expandGroup(1);
        // getFlatListPosition turns the packed position of group 1, child 0 into the list position
        // performItemClick needs.
        int flat = cities.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(1, 0));
        cities.performItemClick(cities.getExpandableListAdapter().getChildView(1, 0, true, null, cities), flat, 0);
        // A one-element array lets the lambda keep the intent it polls for, since a lambda can't
        // assign a local.
        Intent[] started = new Intent[1];
        // The guide screen starts asynchronously after the click, so polling takes and keeps the
        // intent.
        Async.await(() -> (started[0] = shadowOf(choose).getNextStartedActivity()) != null);
        assertEquals(StationGuide_Activity.class.getName(), started[0].getComponent().getClassName());

        StationGuide_Activity guide = Robolectric.buildActivity(StationGuide_Activity.class, started[0]).setup().get();
        assertEquals("天津站引导图", ((android.widget.TextView) guide.findViewById(R.id.station_guide_title)).getText().toString());
        android.view.ViewGroup areas = (android.view.ViewGroup) guide.findViewById(R.id.station_guide_list);
        // The station has one guide area.
        assertEquals(1, areas.getChildCount());
        assertEquals("候车大厅", ((android.widget.TextView) areas.getChildAt(0).findViewById(R.id.station_guide_area_name)).getText().toString());
    }

    /** A station's free Wi-Fi access points, fetched and listed. */
    @Test
    public void stationWifiList() {
        // Action 0 with a wfsGuid and an empty wfsModifyTime opens that station's Wi-Fi list.
        Wifi_state_activity wifi = Robolectric.buildActivity(Wifi_state_activity.class, new Intent()
                .putExtra("Action", "0").putExtra("wfsGuid", "wfs-bj").putExtra("wfsModifyTime", "")).setup().get();
        ListView rows = listIn(wifi.findViewById(R.id.wifi_list));
        // The wait for exactly two access points is the test's only check.
        Async.await(() -> rows.getAdapter() != null && count(rows.getAdapter()) == 2);
    }

    /** The list itself, or the first list inside a wrapping view. */
    static ListView listIn(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Counts positions whose view type isn't header or footer; a HeaderViewListAdapter with one
     * header and two rows gives 2.
     */
    static int count(ListAdapter adapter) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) != android.widget.AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                n++;
            }
        }
        return n;
    }
}
