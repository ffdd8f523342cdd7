package com.aldara.pay;

import android.content.Context;

import com.aldara.pay.model.PayWxModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付,controller：以服务器生成的支付单调起微信；微信的回复由 WXPayEntryActivity 交给 iPay
 */
public class WXPayController {
    /**
     * Static, because the WeChat reply arrives in WXPayEntryActivity, which reads it from here.
     */
    public static IPay iPay;

    public void setiPay(IPay iPay) {
        WXPayController.iPay = iPay;
    }

    /**
     * 微信支付
     *
     * @param model   服务器生成的微信支付单
     * @param context
     */
    public void payWX(PayWxModel model, Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, model.getAppid());
        api.registerApp(model.getAppid());
        PayReq req = new PayReq();
        req.appId = model.getAppid();
        req.partnerId = model.getPartnerid();
        req.prepayId = model.getPrepayid();
        req.packageValue = model.getPackageValue();
        req.nonceStr = model.getNoncestr();
        req.timeStamp = model.getTimestamp();
        req.sign = model.getSign();
        api.sendReq(req);
    }
}
