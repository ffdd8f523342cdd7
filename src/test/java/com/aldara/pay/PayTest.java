/*
 * Tests the payment picker and PayController's WeChat, UnionPay and China Mobile paths, using
 * start, await, urls and table from PpacTesting. The picker tests turn Alipay and WeChat on in
 * ConfigManager and check that the confirm button refuses when no usable choice is made. The path
 * tests call PayController.pay with a one-order list and a platform code, then wait for the SDK
 * hook to record the request. They compare that request with the last row of ppac_transactions.
 */
package com.aldara.pay;

import android.app.Activity;
import android.content.Intent;

import com.aldara.aldara_travel.wxapi.WXPayEntryActivity;
import com.aldara.pay.config.ConfigManager;
import com.alipay.android.msp.demo.Result;
import com.aldara.pay.model.PayOrderInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import aldara.pay.libs.R;

import static com.aldara.cre.PpacTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a way to pay, and the WeChat, UnionPay and China Mobile paths over their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void noWeChat() {
        WXAPIFactory.setWXApp(false, 0);
    }

    private static PaySelectActivity picker() {
        // Both switches are set before the activity is built, so the picker starts with both
        // enabled.
        ConfigManager.setAlipayEnable(true);
        ConfigManager.setWXPayEnable(true);
        return start(PaySelectActivity.class, new Intent());
    }

    @Test
    public void thePickerWantsAChoice() {
        PaySelectActivity a = picker();
        a.findViewById(R.id.btn_Selected).performClick();
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void anUncheckedChoiceIsNoChoice() {
        PaySelectActivity a = picker();
        a.findViewById(R.id.cb_Alipay).performClick();
        // Two clicks check and then uncheck Alipay, leaving nothing chosen.
        a.findViewById(R.id.cb_Alipay).performClick();
        a.findViewById(R.id.btn_Selected).performClick();
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void weChatIsRefusedWithoutTheApp() {
        PaySelectActivity a = picker();
        // WeChat is not marked installed in this test, so choosing it must be refused.
        a.findViewById(R.id.cb_wxpay_layout).performClick();
        a.findViewById(R.id.btn_Selected).performClick();
        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /**
     * Builds a one-item list with a fixed uid, fee and title; only the order id differs, so each
     * test has its own order.
     */
    private static List<PayOrderInfo> order(String id) {
        PayOrderInfo o = new PayOrderInfo();
        o.setUid("U0001");
        o.setOrderFrom("2");
        o.setOrderId(id);
        o.setTotalFee("20.00");
        o.setOrderTitle("高铁快运服务（当日达）");
        o.setOrderDetail("高铁快运服务（当日达）");
        List<PayOrderInfo> list = new ArrayList<PayOrderInfo>();
        list.add(o);
        return list;
    }

    @Test
    public void weChatPaysTheServersPaymentAndItsReplyIsHandedOn() {
        urls();
        WXAPIFactory.setWXApp(true, 570425345);
        final String[] status = new String[1];
        PayController pc = new PayController();
        pc.setiPay(new IPay() {
            @Override
            public void onComplete(Result result) {
                status[0] = result.getResultCode();
            }
        });
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Platform "4" takes the WeChat path, as the tiInPlatform check below confirms.
        pc.pay(order("OGWX01"), a, "4");
        await(() -> WXAPIFactory.lastReq != null);
        assertEquals("4", table("ppac_transactions").get(table("ppac_transactions").size() - 1)
                .getAsJsonObject().get("tiInPlatform").getAsString());
        PayReq req = (PayReq) WXAPIFactory.lastReq;
        // The prepay id sent to WeChat must be "wx" followed by the serial number stored for this
        // transaction.
        assertEquals("wx" + table("ppac_transactions").get(table("ppac_transactions").size() - 1)
                .getAsJsonObject().get("tiPaySerialNumber").getAsString(), req.prepayId);

        // the WeChat app answers paid
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtra("wx_resp_type", 5).putExtra("wx_resp_errcode", 0)).setup();
        // Building WXPayEntryActivity with response type 5 and errcode 0 delivers the reply, and
        // the IPay callback must receive result code 9000.
        assertEquals("9000", status[0]);
    }

    @Test
    public void unionPayWithoutItsPluginAsksToInstallIt() {
        urls();
        // Counts the prompts first, so the wait checks for exactly one new install prompt.
        int prompts = UPPayAssistEx.installPrompts();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Platform "1" takes the UnionPay path, which needs the plugin.
        new PayController().pay(order("OGUP01"), a, "1");
        await(() -> UPPayAssistEx.installPrompts() == prompts + 1);
        assertEquals("请您先安装银联支付控件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chinaMobilePayOpensItsPageWithTheServersPaymentAndTheOrderStaysUnpaid() {
        urls();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new PayController().pay(order("OGCM01"), a, "5");
        // peek leaves the entry queued, so the get call on the next line still returns it.
        await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CMPayController.REQUESTCODE_CMPAY, next.requestCode);
        assertEquals(CmpayActivity.class.getName(), next.intent.getComponent().getClassName());
        com.google.gson.JsonObject t = table("ppac_transactions").get(table("ppac_transactions").size() - 1).getAsJsonObject();
        assertEquals("5", t.get("tiInPlatform").getAsString());
        // The page URL handed to CmpayActivity must equal the serial number stored for the
        // transaction.
        assertEquals(t.get("tiPaySerialNumber").getAsString(), next.intent.getStringExtra("payUrl"));

        // the stand-in answers unpaid, so the order is still to be paid
        final Object[] toPay = new Object[1];
        // checkOrder reports through a Handler; the callback keeps msg.obj, which must be Boolean
        // true, and returns true to mark the message handled.
        new PayController().checkOrder(order("OGCM01").get(0), new android.os.Handler(msg -> {
            toPay[0] = msg.obj;
            return true;
        }), a);
        await(() -> toPay[0] != null);
        assertTrue((Boolean) toPay[0]);
    }
}
