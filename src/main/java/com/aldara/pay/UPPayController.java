/*
 * Starts a UnionPay payment with the trade number from the first transaction the server returned.
 * If the plugin is missing, it starts the plugin install.
 */
package com.aldara.pay;

import android.app.Activity;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.pay.model.PayTransactionInfo;
import com.aldara.pay.service.IPayController;
import com.unionpay.UPPayAssistEx;

import java.util.List;

/**
 * 银联支付,controller
 */
public class UPPayController implements IPayController {

    public static final String PAY_MODE = "00";

    @Override
    public void pay(List<PayOrderInfo> payOrderInfoList, List<PayTransactionInfo> payTransactionInfoList, Activity context) {
        int len = payTransactionInfoList.size();
        if (len > 0) {
            PayTransactionInfo info = payTransactionInfoList.get(0);
            // Only element 0 is read, and its serial number is passed as the trade number tn. The
            // order list is ignored, and an empty list does nothing.
            String tn = info.getTiPaySerialNumber();
            // 返回-1表示未安装银联支付控件
            if (UPPayAssistEx.startPay(context, null, null, tn, PAY_MODE) == -1) {
                BaseUtil.showToast(context, "请您先安装银联支付控件");
                UPPayAssistEx.installUPPayPlugin(context);
            }
        }
    }

}
