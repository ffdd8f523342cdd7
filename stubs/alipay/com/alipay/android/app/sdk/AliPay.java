// Stand-in for the Alipay SDK's pay entry (com.alipay.android.app.sdk.AliPay), written from this
// app's caller (AliPayController). A billing stand-in: no Alipay can be reached, so pay answers
// unpaid ("resultStatus={6001}", cancelled) and keeps the order string. Only a test's own call
// (setPaidForTest) makes it answer paid ("resultStatus={9000}").
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    private static boolean paid;
    private static String lastOrderInfo;

    /** For tests: whether the next payments succeed. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** For tests: the order string of the last payment started, or null. */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }

    public AliPay(Activity activity, Handler handler) {
    }

    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        return paid ? "resultStatus={9000};memo={};result={}" : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
