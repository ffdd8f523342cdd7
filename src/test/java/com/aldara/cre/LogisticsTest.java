/*
 * Checks that the tracking screen lists the steps it receives in the logistics extra and marks the
 * first row in orange. Two steps are built newest first and passed in an ArrayList. The test
 * inflates rows 0 and 1 from the adapter and compares their text colours.
 */
package com.aldara.cre;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.cre.activity.LogisticsInfomationActivity;
import com.aldara.cre.model.LogisticsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.aldara.cre.PpacTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A parcel's tracking, as the express search hands it on, newest step in orange. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

    /**
     * Sets only the time and text, which are the two fields this test needs.
     */
    private static LogisticsInfo step(String time, String info) {
        LogisticsInfo i = new LogisticsInfo();
        i.setLisCreateTime(time);
        i.setLisInfo(info);
        return i;
    }

    @Test
    public void theNewestStepStandsOut() {
        ArrayList<LogisticsInfo> steps = new ArrayList<LogisticsInfo>();
        // Newest first, so row 0 is the step that should stand out.
        steps.add(step("2016-12-15 16:00", "已到达上海虹桥站"));
        steps.add(step("2016-12-15 09:00", "北京南站已揽件"));
        LogisticsInfomationActivity a = start(LogisticsInfomationActivity.class, new Intent().putExtra("logistics", steps));
        ListView lv = a.findViewById(R.id.logistics_listview);
        // Used only as the parent for inflating rows outside the ListView.
        FrameLayout parent = new FrameLayout(a);
        TextView first = lv.getAdapter().getView(0, null, parent).findViewById(R.id.logisticsinfomation_desc_tv);
        TextView second = lv.getAdapter().getView(1, null, parent).findViewById(R.id.logisticsinfomation_desc_tv);
        assertEquals("已到达上海虹桥站", first.getText().toString());
        // Row 0 must use exactly the logistics_orange colour resource.
        assertEquals(a.getResources().getColor(R.color.logistics_orange), first.getCurrentTextColor());
        // The second row is only required to differ from the first, not to match any particular
        // colour.
        assertFalse(second.getCurrentTextColor() == first.getCurrentTextColor());
    }
}
