package com.aldara.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldara.activity.ResetPasswordSendCodeActivity;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.Balance_Activity;
import com.aldara.aldara_order.activity.Balance_Confirms_Activity;
import com.aldara.aldara_order.activity.Mileage_Activity;
import com.aldara.aldara_order.activity.OrderDetailTemplateActivity;
import com.aldara.order.controller.BalanceConfirmsController;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.testing.Backend;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A rental car's start mileage and its bill, each confirmed by the driver's SMS code. */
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

        // no mileage typed (a slip taken back with the field's clear button): nothing is sent
        ((EditText) a.findViewById(R.id.edittext)).setText("12");
        com.aldara.testing.Tap.tap(a.findViewById(R.id.iv_delete));
        a.findViewById(R.id.button).performClick();
        assertEquals("请输入里程数", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edittext)).setText("120");
        confirmedByDriver(a, R.id.button);
        assertEquals("120", Backend.start().store.where("order_car_mileages", "orderchildGuid", "OC0003")
                .get(0).getAsJsonObject().get("expandValue").getAsString());
    }

    /** 去结算 on the car awaiting settlement (OG0014, started at 12320 km): the bill follows the end mileage entered; confirmed, the order is settled. */
    @Test
    public void theBillFollowsTheEndMileageEntered() {
        loggedIn();
        // 260 km at 1.00, 2 hours at 30.00, 30 other costs: the total, and the deposit of 500 less it
        assertEquals("350.00 150.00", bill("12580"));
        // paid from the deposit: 已完成, no 去结算 again
        OrderDetailTemplateActivity detail = start(OrderDetailTemplateActivity.class, null);
        await(() -> "已完成".contentEquals(((TextView) detail.findViewById(R.id.whether_pay)).getText()));
        assertFalse(detail.findViewById(R.id.use_order).isShown());
    }

    /** The bill of OG0014 settled at this end mileage: its total and the deposit refunded. */
    static String bill(String endMileage) {
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setOrderGuid("OG0014");
        OrderDetailControl.getControl(RuntimeEnvironment.getApplication()).setGcClassNo("7");
        OrderDetailTemplateActivity detail = start(OrderDetailTemplateActivity.class, null);
        TextView settle = detail.findViewById(R.id.use_order);
        await(() -> settle.isShown() && "去结算".contentEquals(settle.getText()));
        settle.performClick();
        Balance_Activity a = start(Balance_Activity.class, started(detail, Balance_Activity.class));
        EditText mileage = a.findViewById(R.id.edit_mileage);
        mileage.setText("1258"); // a slip, taken back with the field's clear button
        com.aldara.testing.Tap.tap(a.findViewById(R.id.btn_clear_mileage));
        assertEquals("", mileage.getText().toString());
        mileage.setText(endMileage);
        ((EditText) a.findViewById(R.id.edit_time)).setText("2");
        ((EditText) a.findViewById(R.id.edit_extra)).setText("30");
        confirmedByDriver(a, R.id.btn_code);
        Balance_Confirms_Activity confirms = start(Balance_Confirms_Activity.class, started(a, Balance_Confirms_Activity.class));
        ViewGroup last = confirms.findViewById(R.id.balance_confims_layout4);
        await(() -> last.getChildCount() == 3);
        String bill = ((TextView) last.getChildAt(0).findViewById(R.id.item_text_three)).getText() + " "
                + ((TextView) last.getChildAt(2).findViewById(R.id.item_text_three)).getText();
        // 确定 under the filled bill, tapped where it shows
        View ok = confirms.findViewById(R.id.balance_comfim_btn);
        com.aldara.testing.Tap.tap(ok);
        assertTrue(confirms.isFinishing());
        return bill;
    }

    /** Until the driver's phone has come back, the button only asks for it; then the code screen answers it checked. */
    private static void confirmedByDriver(Activity a, int button) {
        do {
            ShadowToast.reset();
            a.findViewById(button).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            idle();
        } while (!"验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        Intent codeScreen = started(a, ResetPasswordSendCodeActivity.class);
        shadowOf(a).receiveResult(codeScreen, Activity.RESULT_OK, new Intent().putExtra("result", "0"));
        await(a::isFinishing);
    }
}
