/*
 * Robolectric tests of two calendar screens. In CalendarCustomActivity's single-date mode only the
 * dates the Backend test server reports can be picked. For CalendarActivity, the tests check a
 * start~end range and the number of open days. Day cells are found by walking the view tree: cell
 * matches dates against WeekLineView's private fields by reflection, while clickableDays keeps
 * views tagged with a TextView that have a click listener. All expected dates are computed from
 * the current local day.
 */
package com.aldara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.aldara.comfig.BaseHttp;
import com.aldara.common.BaseApplication;
import com.aldara.customview.WeekLineView;
import com.aldara.model.CalendarModel;
import com.aldara.testing.Async;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/** A date picked in the calendar comes back to the caller; only the server's usable dates can be picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CalendarTest {

    @Test
    public void pickedUsableDateComesBack() throws Exception {
        Backend.start();
        BaseHttp.url = "http://server.example/Do.ashx"; // as App sets it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarCustomActivity.class);
        intent.putExtra(CalendarCustomActivity.KEY_SINGLE_DATE, "1");
        intent.putExtra(CalendarCustomActivity.KEY_TEXT_START, "出发");
        Bundle where = new Bundle();
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> goods = new HashMap<String, String>();
        goods.put("gcGuid", "c140329a-8abf-4454-8ddd-a5c13c332bdd");
        list.add(goods);
        where.putSerializable("where", list);
        intent.putExtra(CalendarCustomActivity.KEY_BUNDLE, where);
        CalendarCustomActivity a = Robolectric.buildActivity(CalendarCustomActivity.class, intent).setup().get();

        // the seeded usable dates are today+1, +2 and +5: today+3 stays closed
        Async.await(() -> cell(a, 3) != null && !cell(a, 3).isEnabled());
        // Today is not among the usable dates, so its cell stays disabled while today+2 is open.
        assertTrue(cell(a, 2).isEnabled());
        assertFalse(cell(a, 0).isEnabled());

        // In single-date mode one click on a usable day finishes with RESULT_OK and the date as
        // yyyy-MM-dd, the same format day() produces.
        cell(a, 2).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(day(2), shadowOf(a).getResultIntent().getStringExtra("date"));
    }

    @Test
    public void monthCalendarReturnsAStartAndEndRange() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class);
        intent.putExtra("Action", "0");
        intent.putExtra("in", "入住");
        intent.putExtra("out", "离店");
        intent.putExtra("day", 30);
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        List<View> days = new ArrayList<View>();
        clickableDays(a.getWindow().getDecorView(), days);
        // Views are collected in tree order, so indexes 0 and 2 are the first and third open days;
        // the last assertion checks that the first is today.
        View start = days.get(0);
        View end = days.get(2);
        // Each clickable day's tag is a TextView whose tag_first tag holds the date text, from
        // which the expected "from~to" result is built.
        String from = ((View) start.getTag()).getTag(aldara.example.aldara_libs.R.id.tag_first).toString();
        String to = ((View) end.getTag()).getTag(aldara.example.aldara_libs.R.id.tag_first).toString();
        // The first click only sets the start, so the activity must stay open; the second click
        // completes the range and finishes.
        start.performClick();
        assertFalse(a.isFinishing());
        end.performClick();
        assertTrue(a.isFinishing());
        assertEquals(from + "~" + to, shadowOf(a).getResultIntent().getStringExtra("date"));
        // the first open day is today, "yyyy/M/d" unpadded
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DATE), from);
    }

    @Test
    public void aLongRangeOpensExactlyItsDaysFromToday() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class);
        intent.putExtra("day", 200);
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        List<View> days = new ArrayList<View>();
        clickableDays(a.getWindow().getDecorView(), days);
        // today and the 199 days after it
        assertEquals(200, days.size());
    }

    private static void clickableDays(View v, List<View> out) {
        // Closed days fail this filter, so the list holds exactly the open days; the 200-day test
        // depends on that count.
        if (v.getTag() instanceof android.widget.TextView && v.hasOnClickListeners() && v.isClickable()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickableDays(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        // A day crossing midnight between calls would shift every expected date by one.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The day cell of today+fromToday, or null while the month grids are not built. */
    public static View cell(Activity a, int fromToday) {
        List<WeekLineView> weeks = new ArrayList<WeekLineView>();
        collect(a.getWindow().getDecorView(), weeks);
        try {
            // These names must match WeekLineView's private fields; a rename surfaces as
            // NoSuchFieldException, rethrown as AssertionError.
            Field models = WeekLineView.class.getDeclaredField("listModel");
            Field views = WeekLineView.class.getDeclaredField("views");
            models.setAccessible(true);
            views.setAccessible(true);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            for (WeekLineView w : weeks) {
                @SuppressWarnings("unchecked")
                List<CalendarModel> m = (List<CalendarModel>) models.get(w);
                // m is null until a week is built, and null entries are blank cells; model index i
                // pairs with view index i.
                for (int i = 0; m != null && i < m.size(); i++) {
                    if (m.get(i) != null && f.format(m.get(i).getDate()).equals(day(fromToday))) {
                        return ((List<View>) views.get(w)).get(i);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Null lets the Async.await condition keep waiting until the grids exist.
        return null;
    }

    private static void collect(View v, List<WeekLineView> out) {
        if (v instanceof WeekLineView) {
            out.add((WeekLineView) v);
        }
        if (v instanceof ViewGroup) {
            // Recurses into every child, so WeekLineViews at any depth are found.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
