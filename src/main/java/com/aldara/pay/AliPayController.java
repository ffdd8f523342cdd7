/*
 * Starts an Alipay payment from server-made transactions. pay builds the order string from the
 * first transaction and runs AliPay.pay on a new thread. The result string is posted to a Handler,
 * which wraps it in a Result and passes it to iPay. If iPay is not set when the result arrives,
 * the result is dropped.
 */
package com.aldara.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.alipay.android.msp.demo.Keys;
import com.alipay.android.msp.demo.Result;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.pay.model.PayTransactionInfo;
import com.aldara.pay.service.IPayController;

import java.util.List;

/**
 * 支付宝支付,controller：以服务器生成的交易单调起支付宝，结果交给 iPay
 */
public class AliPayController implements IPayController {

    private IPay iPay;

    public void setiPay(IPay iPay) {
        this.iPay = iPay;
    }

    @Override
    public void pay(List<PayOrderInfo> payOrderInfoList, List<PayTransactionInfo> payTransactionInfoList, final Activity context) {
        // Like the other platforms, only the first transaction is paid (all share one pay number).
        if (payTransactionInfoList.size() <= 0) {
            // With no transactions, nothing is paid and iPay is never called.
            return;
        }
        final String orderInfo = getOrderInfo(payTransactionInfoList.get(0));
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (iPay != null) {
                    iPay.onComplete(new Result((String) msg.obj));
                }
            }
        };
        // The SDK call waits for the payment to finish, so it runs off the calling thread. The
        // Handler brings its result back to the thread that created the Handler.
        new Thread() {
            @Override
            public void run() {
                String result = new AliPay(context, handler).pay(orderInfo);
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 支付宝订单信息
     */
    private String getOrderInfo(PayTransactionInfo info) {
        // Joins key="value" pairs with &: partner and seller from Keys, the transaction's pay
        // number as out_trade_no, its title, detail and total fee, and the notify URL from
        // ConfigManager.
        return "partner=\"" + Keys.DEFAULT_PARTNER + "\""
                + "&seller=\"" + Keys.DEFAULT_SELLER + "\""
                + "&out_trade_no=\"" + info.getTiPayNo() + "\""
                + "&subject=\"" + info.getOrderTitle() + "\""
                + "&body=\"" + info.getOrderDetail() + "\""
                + "&total_fee=\"" + info.getTiTotalFee() + "\""
                + "&notify_url=\"" + ConfigManager.getAlipayNotifyUrl() + "\"";
    }
}
