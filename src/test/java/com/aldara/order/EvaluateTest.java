/*
 * Evaluates orders and checks what is stored. evaluateScreen sets up a one-goods order on the
 * RefundController control before the evaluate screen opens. The tests check the saved comment row
 * and the order's evaluable flag, the photo upload, a four-star anonymous evaluation made from a
 * finished order's detail, and the refusal of empty text. commentsOfTheGoods reads the comment
 * count shown on a goods' detail and saves the first listed comment in firstComment.
 */
package com.aldara.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.OrderDetailTemplateActivity;
import com.aldara.aldara_order.activity.Order_Evaluate_Activity;
import com.aldara.aldara_order.activity.UserEvaluationActivity;
import com.aldara.goods.GoodsSearchTest;
import com.aldara.goods.activity.GS_GoodsDetialActivity;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.RefundController;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.model.UserEvaluationModel;
import com.aldara.testing.Backend;
import com.aldara.testing.Tap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Evaluating a paid order; an empty text is refused. */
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
        // The evaluate screen takes its order from this control, so the order must be set before
        // the screen starts.
        RefundController.getControl(RuntimeEnvironment.getApplication()).setOrderDetail(order);
        return start(Order_Evaluate_Activity.class, null);
    }

    @Test
    public void evaluationIsSavedForTheOrder() {
        // The row count from before marks where the saved comment will sit.
        int before = Backend.start().store.table("order_comments").size();
        Order_Evaluate_Activity a = evaluateScreen();
        ((EditText) a.findViewById(R.id.evaluatecontext)).setText("房间干净，服务周到。");
        a.findViewById(R.id.submit).performClick();
        await(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = Backend.start().store.table("order_comments").get(before).getAsJsonObject();
        assertEquals("G0002", saved.get("cogGoodsGuid").getAsString());
        // No star is tapped, and the saved level is "5".
        assertEquals("5", saved.get("cogStarLevel").getAsString());
        // Only the first 10 characters, the yyyy-MM-dd date, are compared with today.
        assertEquals(java.time.LocalDate.now().toString(), saved.get("cogUserCommentTime").getAsString().substring(0, 10));
        // After evaluating, the order is no longer open to evaluation.
        assertFalse(order("OG0002").getAsJsonObject("state").get("orderEvaluateAble").getAsBoolean());
    }

    /** A photo from the album goes up with the evaluation, under the order evaluated. */
    @Test
    public void attachedPhotoIsUploaded() throws Exception {
        List<JsonObject> sent = new ArrayList<>();
        Backend.start().on("@CommentController.UploadCommentImgs", (p, st) -> {
            sent.add(p);
            // Records each upload's parameters and answers "0".
            return new JsonPrimitive("0");
        });
        Order_Evaluate_Activity a = evaluateScreen();
        File photo = attachPicture(a, "room.png");
        ((EditText) a.findViewById(R.id.evaluatecontext)).setText("房间干净。");
        a.findViewById(R.id.submit).performClick();
        await(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent.size());
        assertEquals("OG0002", sent.get(0).get("cogiCogGuid").getAsString());
        // The size sent for the first file matches the photo's length on disk.
        assertEquals(photo.length(), sent.get(0).getAsJsonObject("whatFile0").get("Size").getAsLong());
    }

    /** A finished order's detail offers 去评价; four stars and the anonymity switch are stored, and its goods counts one comment more, listed first. */
    @Test
    public void aFinishedOrderIsEvaluatedFromItsDetail() {
        loggedIn();
        int comments = commentsOfTheGoods("g-3"); // OG0012's 银滩海景房
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setOrderGuid("OG0012");
        // Order guid and class number are set on the control before the detail screen starts,
        // since the screen reads them from there.
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setGcClassNo("11");
        OrderDetailTemplateActivity detail = start(OrderDetailTemplateActivity.class, null);
        TextView evaluate = detail.findViewById(R.id.use_order);
        await(() -> evaluate.isShown() && "去评价".contentEquals(evaluate.getText()));
        evaluate.performClick();
        Order_Evaluate_Activity a = start(Order_Evaluate_Activity.class, started(detail, Order_Evaluate_Activity.class));
        ((ViewGroup) a.findViewById(R.id.evalute_addimg_layout)).getChildAt(3).performClick();
        // The anonymity switch changes cogNameLess to "0".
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
        assertEquals(comments + 1, commentsOfTheGoods("g-3"));
        assertEquals("海景房很安静。", firstComment); // 用户评价 lists newest first
    }

    /**
     * Written as a side result by commentsOfTheGoods and read after it returns.
     */
    private static String firstComment; // the comment 用户评价 listed first

    /** The comment count the goods' detail shows, checked against the rows its 用户评价 lists. */
    private static int commentsOfTheGoods(String gGuid) {
        // Hands over the goods row from goods_list, read as a RentingCarListModel, so the detail
        // screen opens on that goods.
        GoodsSearchTest.goodsChosenFromMenu().sendGoodsInfotoShow(new Gson().fromJson(
                Backend.start().store.where("goods_list", "gGuid", gGuid).get(0), RentingCarListModel.class)); // as its list row hands it on
        GS_GoodsDetialActivity detail = start(GS_GoodsDetialActivity.class, null);
        TextView count = detail.findViewById(com.aldara.goods.libs.R.id.gs_goodsdetial_shop_detail_evaulation_num);
        await(() -> count.getText().length() > 0);
        Tap.tap(detail.findViewById(com.aldara.goods.libs.R.id.ll_gs_detail_vaulation));
        UserEvaluationActivity list = start(UserEvaluationActivity.class, started(detail, UserEvaluationActivity.class));
        ListView lv = list.findViewById(R.id.user_evaluation_list);
        await(() -> rows(lv) > 0);
        // The count label must read "(n)", where n is the number of rows the list shows.
        assertEquals("(" + rows(lv) + ")", count.getText().toString());
        // The first comment is at the position just after the header views.
        firstComment = ((UserEvaluationModel) lv.getItemAtPosition(lv.getHeaderViewsCount())).getCogUserComment();
        list.onBackPressed();
        return rows(lv);
    }

    @Test
    public void emptyTextIsRefused() {
        int before = Backend.start().store.table("order_comments").size();
        Order_Evaluate_Activity a = evaluateScreen();
        a.findViewById(R.id.submit).performClick();
        // The screen stays open here, so the test only lets pending work run instead of waiting
        // for it to finish.
        idle();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // No comment row was added.
        assertEquals(before, Backend.start().store.table("order_comments").size());
    }
}
