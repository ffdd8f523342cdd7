/*
 * Shows the details of one waiting order and lets the user pay for it or cancel it. getData
 * registers a callback on BS_WaitingOrder_Control and asks it for the order, and the callback
 * hands the OrderInfoModel to setViewVelues. setViewVelues fills the views from the first child
 * order and its indexed expand values, and picks the action buttons from the state code and any
 * refund state. Paying is split in two: the pay button builds payOrderInfo and asks PayController
 * to show the platforms, then onActivityResult pays with the chosen platform and calls getData
 * again to refresh. payOrderInfo and the captured default label style are the state shared between
 * these steps.
 */
package com.aldara.aldara_order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderRefundRequestModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.ResultInfo;
import com.zxing.view.CreateQRImageTest;

import java.util.ArrayList;
import java.util.List;

public class BS_WaittingTickteDetail_Activity extends Order_Base_Activity {
    private BS_WaitingOrder_Control control;
    /**
     * Built by the pay button's click handler and read later in onActivityResult, so a platform
     * result is paid against the list from the most recent pay click.
     */
    private List<PayOrderInfo> payOrderInfo = new ArrayList<PayOrderInfo>();
    /**
     * Holds the label's default text colours from the layout, so state "2" can undo the orange
     * button styling that state "1" applies.
     */
    private ColorStateList orderTypeColors;
    private Drawable orderTypeBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.od_activity_orderdetail_waittingtickte);
        // Sets the Alipay and UnionPay enable flags in the static ConfigManager before any payment
        // can start from this screen.
        ConfigManager.setAlipayEnable(true);
        ConfigManager.setUnionpayEnable(true);
        setTitle();

        getData();
    }

    private void setTitle() {
        jrTitleBar.setTitle("订单详情");
    }

    /**
     * Does nothing visible when infoModel is null, and the detail layout keeps its layout
     * visibility. Otherwise it needs at least one child order with at least one expand value and a
     * begin date containing a space, or the get(0) calls and the date splitting throw.
     */
    private void setViewVelues(final OrderInfoModel infoModel) {
        LinearLayout detaiLayout = (LinearLayout) findViewById(R.id.od_activity_waittingtickte_detail_layout);

        TextView name = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_name);
        TextView personNum = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_personnum);
        TextView trainNum = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_trainnum);
        TextView trainDate = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_traindate);
        TextView trainStartTime = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_trainstarttime);
        TextView waittingStartTime = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_waitting_starttime);
        TextView waittingEndTime = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_waitting_endtime);
        TextView wattingPrice = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_waitting_price);
        TextView totalPrice = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_totalprice);
        TextView usingNum = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_usingnum);
        TextView eticket = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_eticket);
        TextView realPrice = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_realprice);
        TextView orderCode = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_ordercode);
        TextView view = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_checkcode);
        TextView orderstatename = (TextView) findViewById(R.id.orderstatename);
        ImageView twoDimensionCode = (ImageView) findViewById(R.id.od_activity_waittingtickte_detail_two_dimension_code);
        final TextView orderType = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_use_type);
        final TextView orderCancle = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_cancle);
        TextView createDate = (TextView) findViewById(R.id.od_activity_waittingtickte_detail_createdate);
        // Captured only on the first fill. When getData runs again after payment, the view may
        // already carry the state "1" styling, and that must not be stored as the default.
        if (orderTypeColors == null) {
            orderTypeColors = orderType.getTextColors();
            orderTypeBackground = orderType.getBackground();
        }

        if (infoModel != null) {
            detaiLayout.setVisibility(View.VISIBLE);

            CreateQRImageTest createQRImageTest = new CreateQRImageTest();
            // The QR image encodes the order number, which is also shown as text further down.
            twoDimensionCode.setImageBitmap(createQRImageTest.createQRImage(infoModel.getOrderNumber()));
            name.setText(infoModel.getOrderName());
            personNum.setText(infoModel.getOrderchildmodel().get(0).getOrderchildNum() + "人");

            String trainString = null;
            // Expand value index 3 is used for the train number only when the list has more than
            // three entries. An empty value leaves the layout's own text in place.
            if (infoModel.getOrderchildmodel().get(0).getOrderchildexpandmodel().size() > 3) {
                trainString = infoModel.getOrderchildmodel().get(0).getOrderchildexpandmodel().get(3).getExpandValue();
            }
            if (trainString != null && !trainString.equals(""))
                trainNum.setText(trainString);

            String typeString = infoModel.getOrderstateNo();
            // A refund state takes precedence over the order state for both the action label and
            // the state name below.
            String refundText = getRefundText(infoModel.getOrderRefundRequest());
            if (refundText != null) {
                orderType.setText("(退款)");
            } else if ("1".equals(typeString)) {
                orderType.setTextColor(getResources().getColor(R.color.white));
                orderType.setBackgroundResource(R.drawable.od_orang_btn_selector);
                orderType.setPadding(10, 0, 10, 0);
                orderType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<OrderInfoModel> orderInfoModelList = new ArrayList<OrderInfoModel>();
                        orderInfoModelList.add(infoModel);
                        PayController payController = new PayController();
                        // Rebuilt on each click, so onActivityResult always pays the latest
                        // single-order list.
                        payOrderInfo = new ArrayList<PayOrderInfo>();
                        payOrderInfo = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
                        // The chosen platform is expected back in onActivityResult, which checks
                        // PayController.RequestCode_selectedPlatform and the "selected" extra.
                        payController.payShowPlatform(payOrderInfo, BS_WaittingTickteDetail_Activity.this);
                    }
                });
                orderType.setText("去付款");

                // A non-cancelable order gets its cancel button disabled and hidden. The styling
                // below does not change visibility, so the button stays gone.
                if(!infoModel.isOrderCancelable()){
                	orderCancle.setEnabled(false);
                	orderCancle.setClickable(false);
                	orderCancle.setVisibility(View.GONE);
                }
                orderCancle.setText("取消订单");
                orderCancle.setTextColor(getResources().getColor(R.color.white));
                orderCancle.setBackgroundResource(R.drawable.od_orang_btn_selector);
                orderCancle.setPadding(10, 0, 10, 0);
                orderCancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        new AlertDialog.Builder(BS_WaittingTickteDetail_Activity.this).setTitle("系统提示").setMessage("确定要取消订单么？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        OrderHttp orderHttp = new OrderHttp(BS_WaittingTickteDetail_Activity.this);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderGuid", infoModel.getOrderGuid());
                                        // Sends the order's orderGuid to the OrderCancel action.
                                        // The buttons are hidden only after the server answers
                                        // "true".
                                        orderHttp.getResultInfo("@OrderController.OrderCancel", bundle, Watting.NULL,
                                                new DataCallBack<ResultInfo>(ResultInfo.class) {

                                                    @Override
                                                    public void onSuccess(ResultInfo result) {
                                                        // The result is compared as the string "true". Any
                                                        // other value, including null, counts as a failure.
                                                        if ("true".equals(result.getResult())) {
                                                            Toast.makeText(BS_WaittingTickteDetail_Activity.this, "操作成功", Toast.LENGTH_LONG).show();
                                                            orderType.setVisibility(View.GONE);
                                                            orderCancle.setVisibility(View.GONE);
                                                            // Reports RESULT_OK to the launching activity before
                                                            // this screen closes.
                                                            setResult(RESULT_OK);
                                                            BS_WaittingTickteDetail_Activity.this.finish();
                                                        } else {
                                                            Toast.makeText(BS_WaittingTickteDetail_Activity.this, "操作失败", Toast.LENGTH_LONG).show();
                                                        }
                                                    }

                                                });
                                        // The dialog is dismissed as soon as the request is sent,
                                        // without waiting for the response.
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();

                            }
                        }).create().show();
                    }
                });
            } else if ("2".equals(typeString)) {
                // Resets the listeners and restores the captured default style, because the same
                // views may have been styled for state "1" in an earlier fill.
                orderType.setOnClickListener(null);
                orderType.setTextColor(orderTypeColors);
                orderType.setBackgroundDrawable(orderTypeBackground);
                orderCancle.setOnClickListener(null);
                orderCancle.setVisibility(View.GONE);
                orderType.setText("(未使用)");
            } else if ("3".equals(typeString)) {
                // For states "3" and "-1" only the label text is set. Any style or listener left
                // by an earlier fill stays as it was.
                orderType.setText("(订单结案)");
            } else if ("-1".equals(typeString)) {
                orderType.setText("(已评价)");
            }

            // Shows the part of the begin date before the first space, that is, the date without
            // its time.
            trainDate.setText(infoModel.getOrderchildmodel().get(0).getOrderchildBeginDate().split(" ")[0]);
            // Expand value index 0 is read without a size check, so the expand list must not be
            // empty.
            trainStartTime.setText(infoModel.getOrderchildmodel().get(0).getOrderchildexpandmodel().get(0).getExpandValue());

            // getTime cuts the begin and end timestamps down to hours and minutes.
            waittingStartTime.setText(getTime(infoModel.getOrderchildmodel().get(0).getOrderchildBeginDate()));
            waittingEndTime.setText(getTime(infoModel.getOrderchildmodel().get(0).getOrderchildEndDate()));

            wattingPrice.setText("￥" + infoModel.getOrderchildmodel().get(0).getOrderchildPrice());

            // Total price (index 2) and usage number (index 1) are set only when the expand list
            // is long enough. Otherwise the layout text stays.
            if (infoModel.getOrderchildmodel().get(0).getOrderchildexpandmodel().size() > 2) {
                totalPrice.setText("￥"
                        + infoModel.getOrderchildmodel().get(0).getOrderchildexpandmodel().get(2).getExpandValue());
            }
            if (infoModel.getOrderchildmodel().get(0).getOrderchildexpandmodel().size() > 1) {
                usingNum.setText(infoModel.getOrderchildmodel().get(0).getOrderchildexpandmodel().get(1).getExpandValue());
            }

            // State "4" and any unlisted code, "-1" included, all show 已取消.
            String no = infoModel.getOrderstateNo();
            String stateName;
            if ("1".equals(no)) {
                stateName = "待付款";
            } else if ("2".equals(no)) {
                stateName = "未使用";
            } else if ("3".equals(no)) {
                stateName = "已使用";
            } else if ("4".equals(no)) {
                stateName = "已取消";
            } else {
                stateName = "已取消";
            }

            // When any refund request exists, its state text replaces the order state name.
            if (refundText != null) {
                orderstatename.setText(refundText);
            } else {
                orderstatename.setText(stateName);
            }

            eticket.setText(infoModel.getOrderchildmodel().get(0).getOrderEticketDetails());
            realPrice.setText(infoModel.getOrderTotal());
            orderCode.setText(infoModel.getOrderNumber());

            createDate.setText(infoModel.getOrderCreateTime());
        }

    }

    /**
     * Returns null for a null or empty list. Only the state of the last request in the list is
     * kept, so for states ["1","5"] the result is "退款成功". A null last state, or any code outside
     * "1" to "5", also gives null.
     */
    private String getRefundText(List<OrderRefundRequestModel> model) {
        if (model == null || model.size() == 0) {
            return null;
        }
        String s = null;
        String state = null;
        for (int i = 0; i < model.size(); i++) {
            state = model.get(i).getOrrRefundState();
        }
        if (state == null) {
            return null;
        }
        if (state.equals("1")) {
            return "退款提交申请";
        } else if (state.equals("2")) {
            return "退款审核未通过";
        } else if (state.equals("3")) {
            return "退款开始受理";
        } else if (state.equals("4")) {
            return "开始退款";
        } else if (state.equals("5")) {
            s = "退款成功";
        }
        return s;
    }

    /**
     * Called from onCreate and again after a payment completes. Each call replaces the control's
     * callback and then asks for the order data, which refills the views.
     */
    private void getData() {
        control = BS_WaitingOrder_Control.getControl(this);
        control.setWaitingTitcketDetailCallBack(new BS_WaitingOrder_Control.WaitingTicketDetailCallBack() {

            @Override
            public void waitingTicketBack(OrderInfoModel infoModel) {
                setViewVelues(infoModel);
            }
        });
        control.getOrderDetialData();
    }

    /**
     * Takes the token after the first space and joins its first two colon-separated parts, so "d
     * 09:30:00" gives "09:30". It needs a space and at least one colon, or the array access
     * throws.
     */
    private String getTime(String time) {
        String[] timeString3 = time.split(" ")[1].split(":");
        return timeString3[0] + ":" + timeString3[1];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the platform chooser that carries a "selected" extra is handled. Any
        // other result is ignored here.
        if (requestCode == PayController.RequestCode_selectedPlatform && data != null && data.hasExtra("selected")) {
            PayController payController = new PayController();
            payController.setiPay(new IPay() {
                @Override
                public void onComplete(Result result) {
                    // The order is reloaded whatever the payment result is, so the shown state
                    // reflects the server.
                    getData();
                }
            });
            // Pays with payOrderInfo from the last pay click and the platform string returned by
            // the chooser.
            payController.pay(payOrderInfo, BS_WaittingTickteDetail_Activity.this, data.getStringExtra("selected"));
        }
    }
}
