package com.aldara.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.aldara.activity.ResetPasswordSendCodeActivity;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.Mileage_Activity;
import com.aldara.order.controller.BalanceConfirmsController;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.aldara.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: a rental car's start mileage, confirmed by the driver's SMS code. */
@RunWith(RobolectricTestRunner.class)
public class MileageTest {

    @Test
    public void mileageIsRecordedOnceTheDriverConfirms() {
        loggedIn();
        Goods car = new Goods();
        car.setGoodsGuid("OC0003");
        List<Goods> goods = new ArrayList<>();
        goods.add(car);
        OrderDetail order = new OrderDetail();
        order.setGoods(goods);
        BalanceConfirmsController.getController().setDetail(order);
        Mileage_Activity a = start(Mileage_Activity.class, null);

        // no mileage typed: nothing is sent
        a.findViewById(R.id.button).performClick();
        assertEquals("请输入里程数", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edittext)).setText("120");
        // until the driver's phone has come back, the button only asks for it
        await(() -> {
            a.findViewById(R.id.button).performClick();
            idle();
            return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
        });
        Intent codeScreen = started(a, ResetPasswordSendCodeActivity.class);
        shadowOf(a).receiveResult(codeScreen, Activity.RESULT_OK, new Intent().putExtra("result", "0"));
        await(a::isFinishing);
        assertEquals("120", Backend.start().store.where("order_car_mileages", "orderchildGuid", "OC0003")
                .get(0).getAsJsonObject().get("expandValue").getAsString());
    }
}
