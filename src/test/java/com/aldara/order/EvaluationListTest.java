package com.aldara.order;

import android.content.Intent;
import android.widget.ListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.UserEvaluationActivity;
import com.aldara.testing.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.aldara.order.OrderTesting.*;

/** The evaluations of a shop's goods. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationListTest {

    /** 漓江竹筏漂流's eight, more than a screen: scrolled down, the go-top button brings back the first. */
    @Test
    public void evaluationsOfTheGoodsAreListed() {
        UserEvaluationActivity a = start(UserEvaluationActivity.class,
                new Intent().putExtra("abGuid", "ab-5").putExtra("gGuid", "g-1"));
        ListView lv = a.findViewById(R.id.user_evaluation_list);
        await(() -> rows(lv) == 8);
        lv.setSelection(7);
        await(() -> lv.getFirstVisiblePosition() > 0);
        Tap.tap(a.findViewById(R.id.go_top));
        await(() -> lv.getFirstVisiblePosition() == 0);
    }
}
