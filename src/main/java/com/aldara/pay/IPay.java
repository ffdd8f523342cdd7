/*
 * Callback that receives a payment Result, with three string constants for success, fail and
 * cancel.
 */
package com.aldara.pay;

import com.alipay.android.msp.demo.Result;

/**
 * 支付结果接口
 */
public interface IPay {
    public static final String R_SUCCESS = "success";
    public static final String R_FAIL = "fail";
    public static final String R_CANCEL = "cancel";

    public void onComplete(Result result);
}
