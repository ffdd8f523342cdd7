/*
 * Opens the order-class picker and waits until its expandable list has an adapter. It then checks
 * for three groups, the first with one child. Next it clicks the first child of group 2 at its
 * on-screen row and reads back what the activity set as its result: RESULT_OK with the extras
 * gcClassNo, gcName and classCode.
 */
package com.aldara.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.OrderClass_Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the class of orders to list ("全部订单" first, then the server's classes). */
@RunWith(RobolectricTestRunner.class)
public class OrderClassTest {

    @Test
    public void chosenClassGoesBackToTheList() {
        OrderClass_Activity a = start(OrderClass_Activity.class, null);
        ExpandableListView lv = a.findViewById(R.id.orderclass_expandable);
        await(() -> lv.getExpandableListAdapter() != null);
        ExpandableListAdapter classes = lv.getExpandableListAdapter();
        // Three groups: 全部订单 and then the server's two order classes.
        assertEquals(3, classes.getGroupCount());
        assertEquals(1, classes.getChildrenCount(0));

        // 城际租车: the first goods class of the server's second order class, tapped where it shows
        idle();
        // getChildAt counts only the views on screen, so the flat position of (group 2, child 0)
        // is offset by the first visible position. For example, a flat position of 4 with position
        // 1 first on screen gives child 3.
        View row = lv.getChildAt(lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)) - lv.getFirstVisiblePosition());
        // Checks that the row is actually visible before clicking it, not just created.
        assertTrue(row.findViewById(R.id.orderclass_layout).getGlobalVisibleRect(new android.graphics.Rect()));
        row.findViewById(R.id.orderclass_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent chosen = shadowOf(a).getResultIntent();
        assertEquals("3", chosen.getStringExtra("gcClassNo"));
        assertEquals("城际租车", chosen.getStringExtra("gcName"));
        assertEquals("2", chosen.getStringExtra("classCode"));
    }
}
