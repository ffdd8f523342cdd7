/*
 * Exercises the station-service controllers directly against the seeded test backend under
 * Robolectric, without opening any screen. Each test gets a controller and registers a callback
 * that copies results into a local list or a one-element array. It then starts the request and
 * waits with Async.await until that holder fills, and only then asserts. One-element arrays are
 * used because anonymous classes and lambdas can only capture effectively final locals, so the
 * callback writes into a slot the test can read back.
 */
package com.aldara.aldara_travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.aldara.aldara_travel.model.BS_StationInfo;
import com.aldara.aldara_travel.model.BS_TrainNumberInfo;
import com.aldara.aldara_travel.model.LateTimeDetailModel;
import com.aldara.aldara_travel.model.LateTimeListModel;
import com.aldara.aldara_travel.model.TickerAgencyModel;
import com.aldara.aldara_travel.model.WiFiScenes;
import com.aldara.http.DataException;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Waiting-room services, delays, ticket agencies and the station guide, through their controls. */
@RunWith(RobolectricTestRunner.class)
public class TravelServicesTest {

    /**
     * The Robolectric application, handed to every controller the tests create.
     */
    private Context context;

    @Before
    public void setUp() {
        Backend.start();
        // The goods server URL is set after the backend starts and before any controller is
        // fetched in a test.
        com.aldara.goods.config.ConfigManager.initGoodsServerUrl("http://server.example/Do.ashx");
        context = RuntimeEnvironment.getApplication();
    }

    /** Choose a station, its trains, and the service window around the chosen train. */
    @Test
    public void waitingRoomStationTrainsAndWindow() {
        BS_WaitingService_Control control = BS_WaitingService_Control.getControl(context);
        List<BS_StationInfo> stations = new ArrayList<>();
        // getStation hands back the station list, and stations::addAll collects it so the await
        // below can tell when it has arrived.
        control.getStation(stations::addAll);
        Async.await(() -> !stations.isEmpty());
        assertEquals("北京站", stations.get(0).getGtdgctdName());

        List<BS_TrainNumberInfo> trains = new ArrayList<>();
        // The train request takes only a date, so the station has to be selected and the callback
        // registered before getTrainNumdData is called.
        control.setSelectStation(stations.get(0));
        control.setTrainNumCallBack(trains::addAll);
        control.getTrainNumdData("2026-12-20");
        Async.await(() -> !trains.isEmpty());
        assertEquals(3, trains.size());

        String[] window = new String[2];
        // durationBack writes start and then end, so once window[1] is set, window[0] is set as
        // well.
        control.setDurationCallBack(new BS_WaitingService_Control.durationCallBack() {
            public void durationBack(String start, String end) {
                window[0] = start;
                window[1] = end;
            }

            // Left empty because this test checks only the service window.
            public void leastTimeBack(String time) {
            }
        });
        // The window is asked for the second train's start time, and the expected answer spans
        // 07:25 to 09:25.
        control.getDuration(trains.get(1).getTime_start_time_s());
        Async.await(() -> window[1] != null);
        assertEquals("07:25", window[0]);
        assertEquals("09:25", window[1]);

        // 济南站, offered in the list, has its own trains too
        trains.clear();
        // The list is cleared first so that the await waits for this station's trains only; the
        // train callback registered earlier stays in place.
        control.setSelectStation(stations.get(2));
        control.getTrainNumdData("2026-12-20");
        Async.await(() -> !trains.isEmpty());
        assertEquals("济南", trains.get(0).getTrstationName());
    }

    /** A station's delays filtered by train number, as its train's stops give them, an unknown train. */
    @Test
    public void delaysListDetailAndUnknownTrain() {
        LateTimeControl control = LateTimeControl.getController(context);
        List<LateTimeListModel> list = new ArrayList<>();
        // Shared by both callbacks, but only the detail callback's onFail writes to it, so list
        // failures are ignored.
        DataException[] failed = new DataException[1];
        control.setLateTimeListCallback(new LateTimeControl.LateTimeListCallback() {
            public void getLateTimeList(List<LateTimeListModel> l) {
                list.addAll(l);
            }

            public void onFail(DataException e) {
            }
        });
        // The train filter is given in lower case here, and the single row it finds is then looked
        // up as K51.
        control.getLateTimeList("北京", "k5", "0", "10");
        Async.await(() -> !list.isEmpty());
        assertEquals(1, list.size());

        LateTimeDetailModel[] detail = new LateTimeDetailModel[1];
        control.setLateTimeDetailCallback(new LateTimeControl.LateTimeDetailCallback() {
            public void getLateTimeDetail(LateTimeDetailModel m) {
                detail[0] = m;
            }

            public void onFail(DataException e) {
                failed[0] = e;
            }
        });
        // The detail is requested with the row's initial time, so it describes the same run as the
        // row.
        control.getLateTimeDetail("K51", list.get(0).getTime_Initial_time());
        Async.await(() -> detail[0] != null);
        assertEquals(3, detail[0].getBeingLateList().size());
        // the row's state at 北京 is its run's there, as the detail gives it
        assertEquals(detail[0].getBeingLateList().get(0).getTrainStatic(), list.get(0).getTrainStatic());
        assertEquals("76", detail[0].getBeingLateList().get(2).getLate_timeMinute());

        // An unknown train should come back through onFail, so the test ends only when failed[0]
        // is set.
        control.getLateTimeDetail("Z9999", "2026-12-15");
        Async.await(() -> failed[0] != null);
    }

    /** Agencies nearest first, the end of the list (code 99), and a station's newer guide. */
    @Test
    public void agenciesNearestFirstThenLastPage() {
        TicketAgencyControl control = TicketAgencyControl.getControl(context);
        List<TickerAgencyModel> got = new ArrayList<>();
        boolean[] end = new boolean[1];
        control.setTicketAfency(new TicketAgencyControl.TicketAfency() {
            public void tickerAgencyModelBack(TickerAgencyModel[] models) {
                java.util.Collections.addAll(got, models);
            }

            public void goBackFail() {
                end[0] = true;
            }

            public void onCancel() {
            }
        });
        // beside Xizhimen
        control.getTickerAgencyModelBack("39.9400", "116.3530", 0, 2);
        Async.await(() -> !got.isEmpty());
        assertEquals(2, got.size());
        assertEquals("西直门火车票代售点", got.get(0).getSadiName());
        // A request starting at 5 should return no page and end in goBackFail, which the test
        // takes as the end of the list.
        control.getTickerAgencyModelBack("39.9400", "116.3530", 5, 2);
        Async.await(() -> end[0]);

        WiFiScenes[] scene = new WiFiScenes[1];
        StationGuidControl guide = StationGuidControl.getController(context);
        // An empty answer still fills the slot with a blank WiFiScenes, so the await ends and the
        // name assertion fails instead of waiting forever.
        guide.setOnSceneBack(s -> scene[0] = s.length > 0 ? s[0] : new WiFiScenes());
        guide.getStationScene("wfs-tj", "2026-12-01 00:00:00");
        Async.await(() -> scene[0] != null);
        assertEquals("天津站", scene[0].getWfsName());
        assertNotNull(scene[0].getWiFiScenesArea());
        assertTrue(scene[0].getWiFiScenesArea().get(0).getImghttp().endsWith("tj1.png"));
    }

    /** A station's Wi-Fi is cached locally; a scanned access point's MAC finds its station. */
    @Test
    public void stationWifiCachedAndFoundByMac() {
        // Built with its constructor rather than a static factory.
        Choice_LocationWifi_Control control = new Choice_LocationWifi_Control(context);
        boolean[] done = new boolean[1];
        // Success and failure both set done, so the test goes on either way, and a failed update
        // shows up in the MAC lookups below.
        control.setLocationWifiifce(new Choice_LocationWifi_Control.getWifiInfo() {
            public void updateSuccess() {
                done[0] = true;
            }

            public void updateonFail() {
                done[0] = true;
            }
        });
        control.getLocationWifiInfo("wfs-bj", "");
        Async.await(() -> done[0]);
        // The lookup returns an array whose first element is the station id; a MAC not in the
        // cache gives null.
        String[] scene = control.getWifiWiFiScenes("02:00:00:00:01:02");
        assertNotNull(scene);
        assertEquals("wfs-bj", scene[0]);
        assertEquals(null, control.getWifiWiFiScenes("02:00:00:00:09:09"));
        // A signal of -75 is expected to map to level 2.
        assertEquals(2, control.getWifiLevel(-75));
    }
}
