package com.aldara.order;

import android.content.Intent;
import android.widget.ListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.UserEvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.aldara.order.OrderTesting.*;

/** Job 25: the evaluations of a shop's goods. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationListTest {

    @Test
    public void evaluationsOfTheGoodsAreListed() {
        UserEvaluationActivity a = start(UserEvaluationActivity.class,
                new Intent().putExtra("abGuid", "AB0001").putExtra("gGuid", "G0001"));
        ListView lv = a.findViewById(R.id.user_evaluation_list);
        await(() -> rows(lv) == 2);
    }
}
