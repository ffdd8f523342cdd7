/*
 * Starts mobile payment by opening CmpayActivity for a result, with a pay URL taken from the first
 * transaction returned by the server. PayController sets the shared static IPay callback and then
 * calls pay on a new instance.
 */
package com.aldara.pay;

import android.app.Activity;
import android.content.Intent;

import com.aldara.pay.model.PayOrderInfo;
import com.aldara.pay.model.PayTransactionInfo;

import java.util.List;

/**
 * 移动支付,controller
 */
public class CMPayController {
    public static final int REQUESTCODE_CMPAY = 2016032117;
    /**
     * Static, so setiPay affects every instance; PayController.cmpay sets it right before calling
     * pay.
     */
    private static IPay iPay;

    public static IPay getiPay() {
        return CMPayController.iPay;
    }

    public static void setiPay(IPay iPay) {
        CMPayController.iPay = iPay;
    }

    /**
     * 移动支付
     *
     * @param payOrderInfoList
     * @param payTransactionInfoList
     * @param context
     */
    public void pay(List<PayOrderInfo> payOrderInfoList, List<PayTransactionInfo> payTransactionInfoList, Activity context) {
        // Only element 0 is used, and its serial number field carries the URL. An empty list
        // starts nothing and reports nothing.
        int len = payTransactionInfoList.size();
        if (len > 0) {
            PayTransactionInfo info = payTransactionInfoList.get(0);
            String payUrl = info.getTiPaySerialNumber();
            Intent intent = new Intent();
            intent.setClass(context, CmpayActivity.class);
            intent.putExtra("payUrl", payUrl);
            context.startActivityForResult(intent, REQUESTCODE_CMPAY);
        }
    }
}
