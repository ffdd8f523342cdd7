/*
 * Runs a payment in two stages across activity results. payShowPlatform stores the orders and
 * opens PaySelectActivity. After the caller's onActivityResult passes the picked code to pay, the
 * orders become transactions that share one pay number and are posted to the server. Code 4 goes
 * to the WeChat order endpoint and then WXPayController. Other codes go to the common endpoint,
 * whose callback hands the returned transactions to the UnionPay, Alipay or mobile controller.
 * Fields carry the orders, code, context and IPay from the request into its callback. checkOrder
 * separately queries an order's transaction state.
 */
package com.aldara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.alipay.android.msp.demo.Keys;
import com.alipay.android.msp.demo.Result;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.pay.http.PayHttp;
import com.aldara.pay.model.ParamModel;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.pay.model.PayTransactionInfo;
import com.aldara.pay.model.PayWxModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * pay controller
 */
public class PayController {
    /**
     * Request code for the picker. It is public static and not final, so any code can reassign it,
     * and PayActivity compares against whatever value it holds.
     */
    public static int RequestCode_selectedPlatform = 0xFFFF;

    private List<PayOrderInfo> payOrderInfoList;
    private List<PayTransactionInfo> payTransactionInfoList;
    private String selectedPlatform;
    private Context context;
    /**
     * Set only through setiPay and passed on to the Alipay, mobile and WeChat controllers; it
     * stays null if the caller never sets it.
     */
    private IPay iPay;

    Handler alipayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Result rst = (Result) msg.obj;
        }
    };


    /**
     * Wraps one order in a list. A null order yields a one-element list holding null, which passes
     * the emptiness check.
     */
    @Deprecated
    public void payShowPlatform(PayOrderInfo payOrderInfo, Context context) {
        List<PayOrderInfo> payOrderInfoList = new ArrayList<PayOrderInfo>();
        payOrderInfoList.add(payOrderInfo);
        payShowPlatform(payOrderInfoList, context);
    }

    /**
     * 支付入口
     *
     * @param payOrderInfoList
     * @param context
     */
    public void payShowPlatform(List<PayOrderInfo> payOrderInfoList, Context context) {
        // A null or empty list stops here: no field is set and no picker opens.
        if (payOrderInfoList == null || payOrderInfoList.size() <= 0) {
            return;
        }
        this.payOrderInfoList = payOrderInfoList;
        this.context = context;
        //step 1: 选择支付方式
        showPaymentPlatform(this.context);
        //注：
        // 1、选择支付方式方法以回调onActivityResult的形式返回
        // 2、在onActivityResult中获得所选的支付方式，调用pay()方法完成支付。(onActivityResult 在PayActivity中实现)
    }

    @Deprecated
    public void pay(PayOrderInfo payOrderInfo, Context context, String selectedPlatform){
        List<PayOrderInfo> payOrderInfoList = new ArrayList<PayOrderInfo>();
        payOrderInfoList.add(payOrderInfo);
        pay(payOrderInfoList, context, selectedPlatform);
    }

    /**
     * Returns without action for a null or empty code or order list. The code is compared exactly,
     * so only "4" selects WeChat and any other non-empty code takes the common path. There, an
     * unknown code sets no platform and the success callback calls no payment controller.
     */
    public void pay(List<PayOrderInfo> payOrderInfoList, Context context, String selectedPlatform) {
        if (selectedPlatform == null || "".equals(selectedPlatform) ||
                payOrderInfoList == null || payOrderInfoList.size() <= 0) {
            return;
        }
        // The HTTP callbacks read these fields rather than the arguments, so they must be set
        // before either submit call.
        this.payOrderInfoList = payOrderInfoList;
        this.selectedPlatform = selectedPlatform;
        this.context = context;
        //create PayTransactionInfo
        payTransactionInfoList = createPayTransactionInfoList(payOrderInfoList);
        //set payPlatform
        if (selectedPlatform.equals("4")) {
            //为微信支付
            submitTransactionToServerWX(payTransactionInfoList, context);
        } else {
            //其余支付方式
            submitTransactionToServer(payTransactionInfoList, context);
        }
        //Step 1: 提交参数给平台后台，生成支付单
        //Step 2: 调用支付
        //注：
        // 进行支付的方法由submitTransactionToServer中的回调触发
    }

    private void alipay(List<PayOrderInfo> payOrderInfoList, List<PayTransactionInfo> payTransactionInfoList) {
        AliPayController aliPayController = new AliPayController();
        aliPayController.setiPay(iPay);
        aliPayController.pay(payOrderInfoList, payTransactionInfoList, (Activity) context);
    }

    private void unionpay(List<PayOrderInfo> payOrderInfoList, List<PayTransactionInfo> payTransactionInfoList) {
        UPPayController upPayController = new UPPayController();
        // Passes null in place of the order list, so only the transactions reach UPPayController;
        // no IPay is given.
        upPayController.pay(null, payTransactionInfoList, (Activity) context);
    }

    private void cmpay(List<PayOrderInfo> payOrderInfoList, List<PayTransactionInfo> payTransactionInfoList) {
        CMPayController cmPayController = new CMPayController();
        // Static setter: the callback is stored on the class and replaces whatever an earlier
        // payment set.
        CMPayController.setiPay(iPay);
        cmPayController.pay(payOrderInfoList, payTransactionInfoList, (Activity) context);
    }

    /**
     * Copies one order into an unpaid pay-category transaction with its own fresh pay number,
     * which createPayTransactionInfoList then overwrites.
     */
    protected PayTransactionInfo createPayTransactionInfo(PayOrderInfo payOrderInfo) {
        PayTransactionInfo payTransactionInfo = new PayTransactionInfo();
        payTransactionInfo.setTiPayNo(this.generatePayNo());
        payTransactionInfo.setTiOrderFrom(payOrderInfo.getOrderFrom());
        payTransactionInfo.setTiOrderId(payOrderInfo.getOrderId());
        payTransactionInfo.setTiUid(payOrderInfo.getUid());
        payTransactionInfo.setTiTotalFee(payOrderInfo.getTotalFee());
        payTransactionInfo.setTiCategory(PayTransactionInfo.Category_Pay);
        payTransactionInfo.setOrderTitle(payOrderInfo.getOrderTitle());
        payTransactionInfo.setOrderDetail(payOrderInfo.getOrderDetail());
        payTransactionInfo.setTiState(PayTransactionInfo.State_Un_Pay);
        return payTransactionInfo;
    }

    protected List<PayTransactionInfo> createPayTransactionInfoList(List<PayOrderInfo> payOrderInfoList) {
        // One pay number for the whole batch. For example, three orders give three transactions
        // that all carry the same 32-character id.
        String payNo = this.generatePayNo();
        List<PayTransactionInfo> payTransactionInfoList = new ArrayList<PayTransactionInfo>();
        for (int i = 0; i < payOrderInfoList.size(); i++) {
            PayOrderInfo payOrderInfo = payOrderInfoList.get(i);
            PayTransactionInfo payTransactionInfo = createPayTransactionInfo(payOrderInfo);
            payTransactionInfo.setTiPayNo(payNo);
            payTransactionInfoList.add(payTransactionInfo);
        }
        return payTransactionInfoList;
    }

    /**
     * 提交支付参数给后台,生成服务器端支付单。
     * 该方法为普通服务器端支付方式：即:支付宝/银联/移动
     *
     * @param payTransactionInfoList
     */
    private void submitTransactionToServer(List<PayTransactionInfo> payTransactionInfoList, Context context) {
        //判断支付方式，银联：appId=1, 阿里：appId=2, 移动：appId=5，微信：appId=4 设置tiOutPlatform、tiInPlatform值
        //设置支付方式
        for (int i = 0; i < payTransactionInfoList.size(); i++) {
            // For codes 1, 2, 4 and 5, sets both the out and in platform to the picked code; code
            // 2 also gets the seller account from Keys. Any other code leaves the platform fields
            // unset.
            PayTransactionInfo payTransactionInfo = payTransactionInfoList.get(i);
            if ("2".equals(selectedPlatform)) {
                payTransactionInfo.setTiOutPlatform("2");
                payTransactionInfo.setTiInPlatform("2");
                payTransactionInfo.setTiInAccount(Keys.DEFAULT_SELLER);
            } else if ("1".equals(selectedPlatform)) {
                payTransactionInfo.setTiOutPlatform("1");
                payTransactionInfo.setTiInPlatform("1");
            } else if ("4".equals(selectedPlatform)) {
                //微信支付
                payTransactionInfo.setTiOutPlatform("4");
                payTransactionInfo.setTiInPlatform("4");
            } else if ("5".equals(selectedPlatform)) {
                //移动支付
                payTransactionInfo.setTiOutPlatform("5");
                payTransactionInfo.setTiInPlatform("5");
            }
        }
        // The transaction list is sent inside a ParamModel to the list-add endpoint with
        // Watting.LOCK as the wait mode, whereas checkOrder passes Watting.NULL.
        ParamModel param = new ParamModel();
        param.setTranscationinfomodel(payTransactionInfoList);
        PayHttp payHttp = new PayHttp(context);
        payHttp.getData("@TransactionInfoController.TransactionListAdd", param, Watting.LOCK, new DataCallBack<PayTransactionInfo[]>(PayTransactionInfo[].class) {
            @Override
            public void onFail(DataException exception) {
                // Failure only shows a toast and logs a line; iPay is not called.
                Toast.makeText(context, "生成支付单出错！\n" + exception.getMsg(), Toast.LENGTH_SHORT).show();
                Log.d("aa", "onFail 生成支付单出错！ " + exception.getMsg());
            }

            @Override
            public void onSuccess(PayTransactionInfo[] result) {
                Log.d("aa", "onSuccess 生成支付单成功!");
                //step 2: 支付
                List<PayTransactionInfo> payTransactionInfoList = Arrays.asList(result);
                if ("2".equals(selectedPlatform)) {
                    alipay(payOrderInfoList, payTransactionInfoList);
                } else if ("1".equals(selectedPlatform)) {
                    unionpay(null, payTransactionInfoList);
                } else if ("5".equals(selectedPlatform)) {
                    //移动支付
                    cmpay(payOrderInfoList, payTransactionInfoList);
                }
            }
        });
        Log.d("aa", "提交支付单");
    }

    /**
     * 提交支付参数给后台
     * 该方法为微信支付专属
     *
     * @param transactionInfoList
     * @param context
     */
    private void submitTransactionToServerWX(List<PayTransactionInfo> transactionInfoList, Context context) {
        // Iterates the field list, which pay() has just set to the same list it passes as
        // transactionInfoList, and tags each transaction with platform 4.
        for (int i = 0; i < payTransactionInfoList.size(); i++) {
            PayTransactionInfo payTransactionInfo = payTransactionInfoList.get(i);
            payTransactionInfo.setTiOutPlatform("4");
            payTransactionInfo.setTiInPlatform("4");
        }
        Bundle bundle = new Bundle();
        // The cast holds because createPayTransactionInfoList builds an ArrayList. The
        // transactions go under transModel as a parcelable list, together with type APP.
        bundle.putParcelableArrayList("transModel", (ArrayList) payTransactionInfoList);
        bundle.putString("type", "APP");
        PayHttp http = new PayHttp(context);
        http.getData("@TransactionInfoController.OrderAddWx", bundle, Watting.LOCK, new DataCallBack<PayWxModel>(PayWxModel.class) {
            @Override
            public void onSuccess(PayWxModel result) {
                // A null model ends the flow silently. Otherwise WXPayController receives iPay and
                // the stored context.
                if (result != null) {
                    WXPayController wxPayController = new WXPayController();
                    wxPayController.setiPay(iPay);
                    wxPayController.payWX(result, PayController.this.context);
                }
            }

            @Override
            public void onFail(DataException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * 查询当前订单支付状态
     *
     * @param payOrderInfo
     * @param mHandler
     * @param context
     */
    public void checkOrder(PayOrderInfo payOrderInfo, final Handler mHandler, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("tiOrderFrom", payOrderInfo.getOrderFrom());
        bundle.putString("tiOrderId", payOrderInfo.getOrderId());
        bundle.putString("tiCategory", PayTransactionInfo.Category_Pay);

        PayHttp payHttp = new PayHttp(context);
        payHttp.getData("@TransactionInfoController.TransactionList", bundle, Watting.NULL, new DataCallBack<PayTransactionInfo>(PayTransactionInfo.class) {
            @Override
            public void onFail(DataException exception) {
                Message msg = new Message();
                msg.obj = false;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(PayTransactionInfo result) {
                // mHandler gets a Boolean in msg.obj. It is true only when a transaction comes
                // back in the pay category with state un-pay or wait-pay. It is false for any
                // other state, for a null result and, through onFail, for a request failure.
                Message msg = new Message();
                if (result != null && PayTransactionInfo.Category_Pay.equals(result.getTiCategory()) &&
                        (PayTransactionInfo.State_Un_Pay.equals(result.getTiState()) ||
                                PayTransactionInfo.State_wait_Pay.equals(result.getTiState())
                        )) {
                    msg.obj = true;
                } else {
                    msg.obj = false;
                }
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Casts the context to Activity. The choice comes back through that activity's
     * onActivityResult under RequestCode_selectedPlatform.
     */
    private void showPaymentPlatform(Context context) {
        //调起支付方式选择框
        Intent intent = new Intent(context, PaySelectActivity.class);
        ((Activity) context).startActivityForResult(intent, RequestCode_selectedPlatform);
    }

    private String generatePayNo() {
        // A random UUID with its hyphens removed: 36 characters become 32 hex digits.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public IPay getiPay() {
        return iPay;
    }

    public void setiPay(IPay iPay) {
        this.iPay = iPay;
    }
}
