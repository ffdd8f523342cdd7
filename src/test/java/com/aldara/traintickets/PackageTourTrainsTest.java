/*
 * Covers one flow: SelectTrainActivity is opened with a tour's extras (guid, departure city,
 * count, date, type false), the test waits until the backend fills its expandable list, then
 * checks the group's date and taps the second train. The chosen train is read back from the
 * OrderConfirmTicketControl controller's shared state, not from the result intent.
 */
package com.aldara.traintickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.aldara.testing.Backend;
import com.aldara.traintickets.activity.SelectTrainActivity;
import com.aldara.traintickets.controller.OrderConfirmTicketControl;
import com.aldara.traintickets.model.TrainDetailSingle;
import com.example.aldara_traintickets_libs.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Package tours: the train back is chosen from the tour's list of trains a day. */
@RunWith(RobolectricTestRunner.class)
public class PackageTourTrainsTest {

    /**
     * Polls the condition for up to 15 s, running the main looper's queued work every 20 ms; if
     * time runs out it throws AssertionError.
     */
    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void chooseTrainBack() {
        // The server must be listening before the activity's setup sends its request.
        Backend.start();
        SelectTrainActivity select = Robolectric.buildActivity(SelectTrainActivity.class, new Intent()
                .putExtra("gGuid", "G1").putExtra("fromAddress", "南宁市").putExtra("count", 2)
                .putExtra("toDate", "2026-12-20 00:00:00").putExtra("type", false)).setup().get();
        // The pull-to-refresh view wraps the list; the inner ExpandableListView holds the adapter.
        ExpandableListView list = ((PullToRefreshExpandableListView) select.findViewById(R.id.train_list)).getRefreshableView();
        // The adapter is set once the response arrives, so the wait checks it for null before
        // asking for the group count.
        await(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // the return trains leave the day after the one-day tour
        assertEquals("2026-12-21", ((android.widget.TextView) list.getExpandableListAdapter()
                .getGroupView(0, true, null, list).findViewById(R.id.date)).getText().toString());

        android.view.View child = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
        // Turns group 0, child 1 into the flat list position the click needs, which places the
        // child after its group row.
        list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The screen finishes with RESULT_OK, and the chosen train is found in the controller's
        // shared state.
        TrainDetailSingle chosen = OrderConfirmTicketControl.getController().getBuyTrainChange();
        assertEquals("返", chosen.getTaskMark());
        assertEquals("D8203", chosen.getTrainTask().getpName());
    }
}
