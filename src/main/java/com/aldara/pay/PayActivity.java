/*
 * Base activity for screens that take payment. payShowPlatform stores the order list and opens the
 * platform picker through PayController. onActivityResult then passes the picked code and that
 * stored list to a new PayController. The list field must still hold the orders when the picker
 * returns, because the stored list is all that pay receives.
 */
package com.aldara.pay;

import android.content.Intent;

import com.aldara.common.AldaraActivity;
import com.aldara.pay.model.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends AldaraActivity {
    List<PayOrderInfo> payOrderInfoList = new ArrayList<PayOrderInfo>();

    public List<PayOrderInfo> getPayOrderInfoList() {
        return payOrderInfoList;
    }

    public void setPayOrderInfoList(List<PayOrderInfo> payOrderInfoList) {
        this.payOrderInfoList = payOrderInfoList;
    }

    /**
     * 支付入口
     *
     * @param payOrderInfoList 支付列表
     */
    protected void payShowPlatform(List<PayOrderInfo> payOrderInfoList) {
        this.payOrderInfoList = payOrderInfoList;
        payShowPlatform();
    }

    protected void payShowPlatform() {
        PayController payController = new PayController();
        payController.payShowPlatform(payOrderInfoList, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PayController.RequestCode_selectedPlatform) {
            // When the picker is left by back, it returns the "selected" key holding null.
            // hasExtra still passes, so pay gets a null code and returns without doing anything.
            // The result code is never checked.
            if (data != null && data.hasExtra("selected")) {
                //判断是否为微信支付
                if("4".equals(data.getStringExtra("selected"))){
                    PayController payController = new PayController();
                    payController.pay(payOrderInfoList, this, data.getStringExtra("selected"));
                } else {
                    PayController payController = new PayController();
                    payController.pay(payOrderInfoList, this, data.getStringExtra("selected"));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
