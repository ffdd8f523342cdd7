/*
 * Exercises the offline map manager directly, without any screen. The province's city list must
 * hold more than one city, and the test finds Guilin's id by name. It then starts, pauses, resumes
 * and removes that city's download, advancing looper time between the steps so the simulated
 * progress runs. The listener records the second value of each report, and the test expects the
 * city id among those values. After each test, every city of the province is removed and the
 * manager destroyed.
 */
package com.aldara.aldara_map_libs;

import android.os.Looper;

import com.aldara.aldara_map_libs.model.JROfflineMapRecordInfo;
import com.aldara.aldara_map_libs.model.JROfflineMapUpdateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline maps listed by province; a download started, paused, resumed and removed keeps its state. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
    /**
     * A single instance serves both the test and cleanUp, so the listener and the downloads belong
     * to it.
     */
    private final JROfflineMapManage manage = new JROfflineMapManage();

    @After
    public void cleanUp() {
        // Removing every city of the province, not only the one the test used, clears whatever
        // state a failed test left behind.
        for (JROfflineMapRecordInfo city : manage.getCitybyProvince("广西")) {
            manage.remove(city.getCityID());
        }
        manage.destroy();
    }

    private static void wait(int ms) {
        // Advances the main looper's clock by ms and runs each delayed task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void downloadStartsPausesResumesAndIsRemoved() {
        final List<Integer> reported = new ArrayList<>();
        manage.setJROfflineMapLitener((type, state) -> reported.add(state));
        List<JROfflineMapRecordInfo> cities = manage.getCitybyProvince("广西");
        assertTrue(cities.size() > 1);
        // -1 marks the city as not found until the loop matches its name.
        int guilin = -1;
        for (JROfflineMapRecordInfo c : cities) {
            if (c.getCityName().equals("桂林市")) guilin = c.getCityID();
        }

        manage.start(guilin);
        // 950 ms gives a DOWNLOADING status at exactly 30%.
        wait(950);
        JROfflineMapUpdateInfo info = manage.getUpdateInfo(guilin);
        assertEquals(JROfflineMapUpdateInfo.DOWNLOADING, info.getStatus());
        assertEquals(30, info.getRatio());
        assertTrue(reported.contains(guilin));

        manage.pause(guilin);
        wait(2000);
        // A fresh manager reads the same SUSPENDED status and ratio, so the paused state is kept
        // outside the instance that paused it.
        info = new JROfflineMapManage().getUpdateInfo(guilin);
        assertEquals(JROfflineMapUpdateInfo.SUSPENDED, info.getStatus());
        assertEquals(30, info.getRatio());

        manage.start(guilin);
        // Three more seconds let the resumed download reach FINISHED, with its size equal to the
        // server's size.
        wait(3000);
        info = manage.getUpdateInfo(guilin);
        assertEquals(JROfflineMapUpdateInfo.FINISHED, info.getStatus());
        assertEquals(info.getServersize(), info.getSize());
        assertEquals(1, manage.getAllUpdateInfo().size());

        manage.remove(guilin);
        assertNull(manage.getUpdateInfo(guilin));
        // After the last removal the whole-list query returns null, not an empty list.
        assertNull(manage.getAllUpdateInfo());
    }

    @Test
    public void unknownProvinceHasNoCities() {
        // An unknown province gives null from the province query, but an empty list from the city
        // search.
        assertNull(manage.getCitybyProvince("火星"));
        assertTrue(manage.searchCity("火星").isEmpty());
    }
}
