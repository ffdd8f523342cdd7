package com.aldara.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.OrderDetailTemplateActivity;
import com.aldara.aldara_order.activity.Order_Evaluate_Activity;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.RefundController;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.testing.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 25: evaluating a paid order; an empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    private Order_Evaluate_Activity evaluateScreen() {
        loggedIn();
        Goods ticket = new Goods();
        ticket.setGoodsGuid("G0002");
        ticket.setSubTitle("标准间");
        ticket.setImageUrl("http://server.example/images/hotel1.png");
        List<Goods> goods = new ArrayList<>();
        goods.add(ticket);
        OrderDetail order = new OrderDetail();
        order.setOrderGuid("OG0002");
        order.setGoods(goods);
        RefundController.getControl(RuntimeEnvironment.getApplication()).setOrderDetail(order);
        return start(Order_Evaluate_Activity.class, null);
    }

    @Test
    public void evaluationIsSavedForTheOrder() {
        int before = Backend.start().store.table("order_comments").size();
        Order_Evaluate_Activity a = evaluateScreen();
        ((EditText) a.findViewById(R.id.evaluatecontext)).setText("房间干净，服务周到。");
        a.findViewById(R.id.submit).performClick();
        await(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = Backend.start().store.table("order_comments").get(before).getAsJsonObject();
        assertEquals("G0002", saved.get("cogGoodsGuid").getAsString());
        assertEquals("5", saved.get("cogStarLevel").getAsString());
        assertEquals(java.time.LocalDate.now().toString(), saved.get("cogUserCommentTime").getAsString().substring(0, 10));
        assertFalse(order("OG0002").getAsJsonObject("state").get("orderEvaluateAble").getAsBoolean());
    }

    /** A finished order's detail offers 去评价; four stars and the anonymity switch are stored. */
    @Test
    public void aFinishedOrderIsEvaluatedFromItsDetail() {
        loggedIn();
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setOrderGuid("OG0012");
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setGcClassNo("2");
        OrderDetailTemplateActivity detail = start(OrderDetailTemplateActivity.class, null);
        TextView evaluate = detail.findViewById(R.id.use_order);
        await(() -> evaluate.isShown() && "去评价".contentEquals(evaluate.getText()));
        evaluate.performClick();
        Order_Evaluate_Activity a = start(Order_Evaluate_Activity.class, started(detail, Order_Evaluate_Activity.class));
        ((ViewGroup) a.findViewById(R.id.evalute_addimg_layout)).getChildAt(3).performClick();
        a.findViewById(R.id.anonymity_img_layout).performClick();
        ((EditText) a.findViewById(R.id.evaluatecontext)).setText("海景房很安静。");
        int before = Backend.start().store.table("order_comments").size();
        a.findViewById(R.id.submit).performClick();
        await(a::isFinishing);
        JsonObject saved = Backend.start().store.table("order_comments").get(before).getAsJsonObject();
        assertEquals("OG0012", saved.get("cogOrderGuid").getAsString());
        assertEquals("4", saved.get("cogStarLevel").getAsString());
        assertEquals("0", saved.get("cogNameLess").getAsString());
        // the order's detail shows it
        View shown = start(OrderDetailTemplateActivity.class, null).findViewById(R.id.user_dvaluate_detail);
        await(shown::isShown);
    }

    @Test
    public void emptyTextIsRefused() {
        int before = Backend.start().store.table("order_comments").size();
        Order_Evaluate_Activity a = evaluateScreen();
        a.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.start().store.table("order_comments").size());
    }
}
