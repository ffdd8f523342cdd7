/*
 * Covers two date and time pickers. The first test limits a TimeChooseDialog to 09:00–18:30 and
 * sets its hour and minute pickers directly. A time past the limit must give a toast and no
 * callback, and an allowed time must arrive zero-padded. The second test launches the before-date
 * calendar with 10 days and single-date mode. It then uses model() to find the cell for a day
 * offset. model() gathers every WeekLineView under the decor view through collect() and reads each
 * one's private listModel by reflection, matching dates as yyyy-MM-dd strings.
 */
package com.aldara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.aldara.common.BaseApplication;
import com.aldara.customview.WeekLineView;
import com.aldara.model.CalendarModel;
import com.aldara.numberpicker.NumberPicker;
import com.aldara.testing.Async;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import aldara.example.aldara_libs.R;

/** The time dialog keeps to its limits; the before-date calendar opens only the last days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TimeAndRangeTest {

    @Test
    public void timeOutsideTheLimitsIsRefusedAndAnAllowedOneComesBackPadded() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener writes into this array, so it stays null unless the dialog accepts a time,
        // which is what the first assertNull relies on.
        String[] chosen = new String[1];
        TimeChooseDialog dialog = new TimeChooseDialog(a);
        dialog.setMinLimit("09:00");
        dialog.setMaxLimit("18:30");
        dialog.setOnDialogCanleListener(time -> chosen[0] = time);
        dialog.show();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker hours = (NumberPicker) d.findViewById(R.id.timechoose_starthoursPicker);
        NumberPicker minutes = (NumberPicker) d.findViewById(R.id.timechoose_startminPicker);

        hours.setValue(18);
        // 18:31 is one minute past the 18:30 maximum, the smallest step that must be refused.
        minutes.setValue(31);
        d.findViewById(R.id.timechoose_comfirmbtn).performClick();
        assertNull(chosen[0]);
        assertEquals("选择时间不可大于 18:30", ShadowToast.getTextOfLatestToast());

        hours.setValue(9);
        // Hour 9 and minute 5 must come back as "09:05", with each field padded to two digits.
        minutes.setValue(5);
        d.findViewById(R.id.timechoose_comfirmbtn).performClick();
        assertEquals("09:05", chosen[0]);
    }

    @Test
    public void beforeDateCalendarOpensTodayAndTheGivenDaysBackOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarBeforeDateActivity.class);
        intent.putExtra(CalendarBeforeDateActivity.KEY_NUM_DAYS, "10");
        // Both extras are strings: "10" is the number of days back, and "1" selects single-date
        // mode.
        intent.putExtra(CalendarBeforeDateActivity.KEY_SINGLE_DATE, "1");
        CalendarBeforeDateActivity a = Robolectric.buildActivity(CalendarBeforeDateActivity.class, intent).setup().get();
        // The grid may be filled after setup, so the test waits until today's cell can be found
        // before checking any cell.
        Async.await(() -> model(a, 0) != null);
        assertTrue(model(a, 0).isClickable());
        // the limit is an instant, now less 10 days: the cell of that day lies before it
        assertTrue(model(a, -9).isClickable());
        assertFalse(model(a, -10).isClickable());
        if (model(a, 1) != null) { // tomorrow is in the grid unless today ends the month
            assertFalse(model(a, 1).isClickable());
        }
    }

    /** The calendar cell of today+fromToday, or null when not in the grids. */
    private static CalendarModel model(Activity a, int fromToday) {
        // Calendar.add moves across month and year ends. For example, an offset of -9 on the 3rd
        // gives a day late in the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        // Cells are matched by formatted date, so the time of day held in a cell's Date never
        // affects the match.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String day = f.format(c.getTime());
        List<WeekLineView> weeks = new ArrayList<WeekLineView>();
        collect(a.getWindow().getDecorView(), weeks);
        try {
            // listModel is a private field, so it is read by reflection. If the field is missing
            // or unreadable, the test fails with the AssertionError below.
            Field models = WeekLineView.class.getDeclaredField("listModel");
            models.setAccessible(true);
            for (WeekLineView w : weeks) {
                @SuppressWarnings("unchecked")
                List<CalendarModel> m = (List<CalendarModel>) models.get(w);
                // A null list and null entries are skipped, so grids with empty slots do not
                // throw.
                for (int i = 0; m != null && i < m.size(); i++) {
                    if (m.get(i) != null && f.format(m.get(i).getDate()).equals(day)) {
                        return m.get(i);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Null means no grid holds that day, as the caller expects for tomorrow when today is the
        // month's last day.
        return null;
    }

    /**
     * Walks the tree depth first. A WeekLineView is added before its children are searched, so one
     * nested inside another is also found.
     */
    private static void collect(android.view.View v, List<WeekLineView> out) {
        if (v instanceof WeekLineView) {
            out.add((WeekLineView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
