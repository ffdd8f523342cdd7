/*
 * Runs the order confirmation screen for a station waiting service booking: it shows the booking
 * details taken from the control's waiting data, asks the control for price and seat-limit data,
 * and lets the user pick a ticket count, a use count and coupons. The counts and prices live in
 * the five-slot buyMessage array, which every change passes to control.calculation to refresh the
 * totals and the use-count limits. Confirming fills the control's order model and calls
 * orderComfirm. Its callback either starts payment or goes straight to BusinessWaitingActivity,
 * optionally texting the booking details to the shown phone number first.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.customview.JrComputeView;
import com.aldara.aldara_order.activity.BS_WaitingOrder_Control;
import com.aldara.aldara_order.activity.BusinessWaitingActivity;
import com.aldara.aldara_travel.R;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.model.PayOrderInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BS_OrderComfirmActivity extends BaseActivity {

    private TextView tv_station;
    private TextView tv_date;
    private TextView tv_time;
    private TextView tv_duration;
    private TextView tv_pricea, tv_priceb, tv_total, tv_infact, tv_phone,tv_limit;
    private CheckBox isUse;
    private CheckBox isSend;
    private Button btn_comfirm;
    private JrComputeView buyView,numView;
    private BS_WaitingOrder_Control control;
    private TextView tvServiceTime;
    /**
     * Slots: 0 unit price, 1 coupon price, 2 tickets bought, 3 uses taken (only while isUse is
     * checked), 4 coupons chosen; the whole array is what control.calculation receives.
     */
    private float[] buyMessage = new float[5];
    /**
     * 优惠券总数
     */
    private TextView tvTotalCoupon;
    /**
     * 优惠券选择入口
     */
    private RelativeLayout rlCoupon;
    /**
     * 使用优惠券请求码
     */
    private static final int USE_COUPON_REQUEST_CODE = 22;
    /**
     * Stays null until orderMsgBack runs, and CalulateAction returns early while it is null, so no
     * calculation runs before the price data has arrived.
     */
    private String limitnum;
    private String date;
    private String stationguid;
    private String stationname;
    private String stationid;
    /**
     * Set in orderComfirmBack and later sent as the verification code in the SMS.
     */
    private String OrderNumber;
    private String time;
    private String price;
    /**
     * Lets onResume skip the first resume, because initView has already requested the order data
     * by then.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bs_ordercomfirm);
        // initView must run before initClick, since initClick attaches listeners to btn_comfirm,
        // buyView and numView, which only initView assigns.
        initView();
        initClick();
        setTitle();
    }

    private void initClick() {

        btn_comfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The user id is copied only when a user model exists; every other field is copied
                // on each click.
                if (app.userModel != null)
                    control.getOrderInfoModel().setOrderuserId(
                            app.userModel.getuId());
                control.getOrderInfoModel().setOrderTotal(tv_infact.getText().toString());
                // Writes into the first child order only, so the control's order model must
                // already hold at least one child entry.
                control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildPrice(price);
                control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildNum(buyView.getNum()+"");
                control.getOrderInfoModel().getOrderchildmodel().get(0).setOrderchildSum(tv_infact.getText().toString());
                control.setOrderInfoExpan(isUse.isChecked());
                control.orderComfirm();
            }
        });
        buyView.setCalculateCallBack(new JrComputeView.CalculateCallBack() {

            @Override
            public void reduceButtonBack(int num) {
                // Lowering the count can leave more uses and coupons than tickets, so the paths
                // that may lower it trim them first.
                buyMessage[2] = num;
                resetTicketNum();
                CalulateAction();
            }

            @Override
            public void editTextChange(int num) {
                buyMessage[2] = num;
                resetTicketNum();
                CalulateAction();

            }

            @Override
            public void addButtonBack(int num) {
                // Raising the ticket count can never leave uses and coupons above it, so this path
                // skips resetTicketNum.
                buyMessage[2] = num;
                CalulateAction();
            }
        });
        numView.setCalculateCallBack(new JrComputeView.CalculateCallBack() {

            @Override
            public void reduceButtonBack(int num) {
                // Changes to the use count are ignored while isUse is unchecked, which keeps slot
                // 3 at zero in that state.
                if (isUse.isChecked()) {
                    buyMessage[3] = num;
                    control.setUseNum(buyMessage[3] + "");
                    CalulateAction();
                }
            }

            @Override
            public void editTextChange(int num) {
                if (isUse.isChecked()) {
                    buyMessage[3] = num;
                    control.setUseNum(buyMessage[3] + "");
                    CalulateAction();
                }
            }

            @Override
            public void addButtonBack(int num) {
                if (isUse.isChecked()) {
                    buyMessage[3] = num;
                    control.setUseNum(buyMessage[3] + "");
                    CalulateAction();
                }
            }
        });
    }

    /**
     * Takes any excess of uses plus coupons over tickets out of the use count first, then out of
     * the coupons. Example: 2 tickets, 1 use, 3 coupons gives an excess of 2; uses drop to 0 with
     * 1 still left over, so coupons drop to 2 and one entry leaves the list.
     */
    private void resetTicketNum() {
        float num = 0;
        if (buyMessage[2] < buyMessage[3] + buyMessage[4])
            num = buyMessage[3] + buyMessage[4] - buyMessage[2];
        if (num > 0) {
            if (buyMessage[3] - num >= 0) {
                buyMessage[3] = buyMessage[3] - num;
            } else {
                num = num - buyMessage[3];
                buyMessage[3] = 0;
                if (buyMessage[4] - num > 0) {
                    buyMessage[4] = buyMessage[4] - num;
                    List<String> list = control.getCuponList();
                    // Removes entries from the end of the control's coupon list, one for each
                    // coupon that is dropped.
                    for (int i = 0; i < num; i++) {
                        list.remove(list.size() - 1);
                    }
                    control.setCuponList(list);
                } else {
                    // Reached when the remaining excess equals or exceeds the coupon count, so
                    // every coupon is cleared.
                    buyMessage[4] = 0;
                    control.setCuponList(new ArrayList<String>());
                }
            }
            // Runs only when there was an excess, so the control's use count stays in step with
            // slot 3.
            control.setUseNum(buyMessage[3] + "");
        }
    }

    /**
     * Does nothing until orderMsgBack has set limitnum. The map must hold
     * "num", "total", "infact", "couponNum" and "max". Slot 3 is overwritten with the "num" the
     * control returns, so the control has the final say on the usable count.
     */
    private void CalulateAction() {
        if (limitnum == null) return;
        HashMap<String, String> hashMap = control.calculation(buyMessage);
        buyMessage[3] = Integer.valueOf(hashMap.get("num"));
        tv_total.setText("总价：￥" + hashMap.get("total"));
        tv_infact.setText(hashMap.get("infact"));
        numView.setNum(Integer.valueOf(hashMap.get("num")));
        tvTotalCoupon.setText(hashMap.get("couponNum") + "张");
        // When the limit is zero, numView keeps the max of 1 that orderMsgBack set and ignores the
        // calculated "max".
        if(Integer.valueOf(limitnum)>0)
            numView.setMaxNum(Integer.valueOf(hashMap.get("max")));
    }

    @Override
    public void finish() {
        // Every exit, including the ones after a completed order, empties the coupon list the
        // control holds.
        control.setCuponList(new ArrayList<String>());
        super.finish();
    }
    private void initView() {

        control = BS_WaitingOrder_Control.getControl(this);
        Bundle bundle = control.getWaitingData();
        TextView tv_trainNum = (TextView) findViewById(R.id.bs_ordercomfirm_trainnum);
        tv_station = (TextView) findViewById(R.id.bs_ordercomfirm_station);
        tv_date = (TextView) findViewById(R.id.bs_ordercomfirm_date);
        tv_time = (TextView) findViewById(R.id.bs_ordercomfirm_time);
        tv_duration = (TextView) findViewById(R.id.bs_ordercomfirm_duration);
        tv_total = (TextView) findViewById(R.id.bs_orderconfirm_total);
        tv_pricea = (TextView) findViewById(R.id.bs_ordercomfirm_pricea);
        tv_priceb = (TextView) findViewById(R.id.bs_ordercomfirm_priceb);
        tv_infact = (TextView) findViewById(R.id.bs_order_comfirm_fact);
        tv_phone = (TextView) findViewById(R.id.bs_ordercomfirm_serverobj);
        isUse = (CheckBox) findViewById(R.id.bs_orderconfirm_isuse);
        isSend = (CheckBox) findViewById(R.id.bs_ordercomfirm_sendmsg_ischeck);
        tv_limit = (TextView) findViewById(R.id.bs_ordercomfirm_limit);
        tvServiceTime = (TextView) findViewById(R.id.tv_bs_waiting_order_comfire_service_time);
        tvTotalCoupon = (TextView) findViewById(R.id.tv_bs_waiting_order_comfirm_coupon_total);
        // Requires "trainNum" to be present in the bundle, because length() is called on it; an
        // empty value leaves the train label unset.
        if (bundle.getString("trainNum").length() > 0)
            tv_trainNum.setText("车次：" + bundle.getString("trainNum"));
        tv_station.setText(bundle.getString("stationname"));
        tv_time.setText(bundle.getString("time"));

        /**
         * 设置服务时间显示内容
         */
        tvServiceTime.setText(getServiceTime(bundle));

        tv_date.setText(bundle.getString("date"));
        tv_duration.setText(bundle.getString("duration"));
        stationguid = bundle.getString("stationGUID");
        stationname = bundle.getString("stationname");

        stationid = bundle.getString("stationid");
        date = bundle.getString("date");
        time = bundle.getString("time");
        // The server phone row and the send-message row are shown only when the bundle carries a
        // phone number.
        if (bundle.getString("phoneNum") != null) {
            tv_phone.setText(bundle.getString("phoneNum"));
            findViewById(R.id.bs_ordercomfirm_server).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.bs_orderconfirm_sendmsgdirvier).setVisibility(
                    View.VISIBLE);
        }
        isUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    // Checking the box takes the count already shown in numView; unchecking it
                    // zeroes slot 3. Both paths push the value to the control and recalculate.
                    buyMessage[3] = numView.getNum();
                    control.setUseNum(buyMessage[3] + "");
                    CalulateAction();
                } else {
                    buyMessage[3] = 0;
                    control.setUseNum(buyMessage[3] + "");
                    CalulateAction();
                }
            }
        });
        btn_comfirm = (Button) findViewById(R.id.bs_ordercomfirm_btn);
        buyView = (JrComputeView) findViewById(R.id.bs_orderconfirm_buyView);
      numView = (JrComputeView) findViewById(R.id.bs_orderconfirm_numview);
      // The use count starts at zero; orderMsgBack later caps it at 1 until CalulateAction applies
      // the calculated max.
      numView.setMinNum(0);
      numView.setNum(0);
      // Asks for the price and limit data; `back` is a field initializer, so it is already
      // non-null when it is registered here.
      control.getOrderMsg(stationguid, date+" "+time);
      control.setOrderMsgCallBack(back);
      rlCoupon = (RelativeLayout) findViewById(R.id.rl_bs_waiting_order_comfirm_coupon);
      rlCoupon.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(BS_OrderComfirmActivity.this, BS_Waiting_CouponListActivity.class);
            // The result returns to onActivityResult under USE_COUPON_REQUEST_CODE.
            startActivityForResult(intent, USE_COUPON_REQUEST_CODE);
        }
      });

    }

    /**
     * 获取服务时间
     */
    private String getServiceTime(Bundle bundle) {
        String serviceTime = "服务时间：";
        // "duration" is expected as "start-end" times, and "date" as a yyyy/MM/dd string.
        String duration = bundle.getString("duration");
        Date dateBegin = new Date();
        Date dateEnd = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat sdfTarget = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // If either parse fails, that end keeps its default of the current time.
            dateBegin = sdf.parse(bundle.getString("date") + " " + duration.split("-")[0]);
            dateEnd = sdf.parse(bundle.getString("date") + " " + duration.split("-")[1]);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("BS_OrderComfirmActivity>>>", "getServiceTime  parse");
        }
        // An end time earlier than the start time means the service crosses midnight. Example:
        // "22:00-01:00" puts the end at 01:00 on the following day.
        if (dateEnd.before(dateBegin)) {
            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(dateEnd);
            calendarEnd.add(Calendar.DATE, 1);
            dateEnd = calendarEnd.getTime();
        }
        serviceTime += sdfTarget.format(dateBegin) + "——" + sdfTarget.format(dateEnd);
        return serviceTime;
    }

    private void setTitle () {
        setBlueTitleText("订单确认");
    }

    /**
     * 获取订单信息
     */
    private BS_WaitingOrder_Control.orderMsgCallBack back = new BS_WaitingOrder_Control.orderMsgCallBack() {

        @Override
        public void orderMsgBack(String priceb,String pricea,String limitnums,String max,String couponPrice) {
                // Integer.valueOf throws on text that is not an integer. Any count below 1, for
                // example "-3", becomes "0", which disables booking further down.
                int Count = Integer.valueOf(limitnums);
                if ( Count < 1)
                    limitnums = "0";
                price = pricea;
                tv_pricea.setText("(2小时) ￥" + pricea);
            tv_limit.setText("(该时段剩余人数上限为"+limitnums+"人)");
                tv_total.setText("总价：￥" + pricea);
                limitnum = limitnums;
                tv_infact.setText(pricea);
            ((TextView)findViewById(R.id.bs_orderconfirm_surplus)).setText("(剩余"+max+"张 )");
            // The ticket count can never exceed the remaining limit.
            buyView.setMaxNum(Integer.valueOf(limitnums));

            numView.setMaxNum(1);
                buyMessage[0] = Float.valueOf(pricea);
                buyMessage[1] = Float.valueOf(couponPrice);
            // The default purchase is one ticket; the zero-limit branch below changes it to zero.
            buyMessage[2] = 1;
                if(limitnums.equals("0"))
                {
                    Toast.makeText(BS_OrderComfirmActivity.this,"该时段剩余人数上限为0，已不能预订",Toast.LENGTH_LONG).show();
                    btn_comfirm.setEnabled(false);
                    btn_comfirm.setClickable(false);
                    btn_comfirm.setBackgroundResource(R.drawable.common_rounde_btn_gray_bg);
                    tv_total.setText("总价：￥0");
                    tv_infact.setText("0");
                    buyView.setNum(0);
                    buyMessage[2] = 0;
                }

                // limitnum was set above, so this call is the first one that actually reaches
                // control.calculation.
                CalulateAction();

            if(max.equals("0"))
            {

                numView.setNum(0);
            }
        }

        @Override
        public void orderComfirmBack(OrderInfoModel infoModel) {

            // Kept for the SMS, which may be sent later from onActivityResult.
            OrderNumber = infoModel.getOrderNumber();
            if (app.getProjectStatus())
            {

                // Payment starts only when the project status flag is on and the amount shown is
                // above zero; otherwise the order completes at once.
                if (Float.valueOf(tv_infact.getText().toString()) > 0) {

                    List<OrderInfoModel> orderInfoModelList = new ArrayList<OrderInfoModel>();
                    orderInfoModelList.add(infoModel);
                    PayController payController = new PayController();
                    // The list is stored in the field because onActivityResult passes it to
                    // payController.pay once a platform has been picked.
                    payOrderInfo = new ArrayList<PayOrderInfo>();
                    payOrderInfo = (new OrderPay())
                            .generatePayOrderInfoList(orderInfoModelList);
                    payController.payShowPlatform(payOrderInfo, BS_OrderComfirmActivity.this);
                } else {

                    if (isSend.isChecked()) {
                        set_SMS(tv_phone.getText().toString(), buyView.getNum() + "", OrderNumber);
                    }
                    Intent intent = new Intent();
                    intent.setClass(BS_OrderComfirmActivity.this,BusinessWaitingActivity.class);
                    startActivity(intent);
                    finish();

                }
            } else
            {
                if (isSend.isChecked()) {
                    set_SMS(tv_phone.getText().toString(), buyView.getNum() + "", OrderNumber);
                }
                Intent intent = new Intent();
                intent.setClass(BS_OrderComfirmActivity.this,BusinessWaitingActivity.class);
                startActivity(intent);
                finish();
            }

        }

    };

    /**
     * Requires app.userModel to be set and the station label to be non-empty, because the label
     * loses its last character through substring. The text is split with divideMessage and each
     * part is sent to tel.
     */
    private void set_SMS(String tel, String tickteNum, String orderNumber) {
        String context = String
                .format("我已为您在"
                        + tv_station.getText().toString()
                        .substring(
                                0,
                                tv_station.getText().toString().length() - 1)
                        + "火车站预订了"
                        + tv_date.getText().toString()
                        + "："
                        + tv_time.getText()
                        + ","
                        + buyView.getNum()
                        + "人次的商务候车服务，验证码："
                        + orderNumber
                        + "。更多服务请下载使用[铁旅随行〕APP：http://www.app-download.example/download.aspx",
                        app.userModel.getuPhoneNo(), tickteNum);
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> contents = smsManager.divideMessage(context);

        for (int i = 0; i < contents.size(); i++)
            smsManager.sendTextMessage(tel, null, contents.get(i), null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isfirst)
        {
            isfirst = false;
        }
        else
        {
            // tv_limit is filled in by orderMsgBack, so an empty label means no order data has
            // arrived yet and the request is made again.
            if(tv_limit.getText().toString().length()<1)

                control.getOrderMsg(stationguid, date+" "+time);
        }

    }

    /**
     * 支付相关
     */
    private List<PayOrderInfo> payOrderInfo = new ArrayList<PayOrderInfo>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a coupon result returns here without reaching
        // super.onActivityResult.
        if (-1 == resultCode && USE_COUPON_REQUEST_CODE == requestCode) {
            onCouponDataBack();
            return;
        } else if (requestCode == PayController.RequestCode_selectedPlatform
                && data != null && data.hasExtra("selected")) {

            PayController payController = new PayController();
            payController.setiPay(new IPay() {

                @Override
                public void onComplete(Result result) {

                    if (isSend.isChecked()) {
                        set_SMS(tv_phone.getText().toString(),
                                buyView.getNum() + "", OrderNumber);
                    }
                    Intent intent = new Intent();
                    intent.setClass(BS_OrderComfirmActivity.this,
                            BusinessWaitingActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
            // Pays for the list built in orderComfirmBack through the platform named in the
            // "selected" extra; onComplete then does the same SMS and navigation as a free order.
            payController.pay(payOrderInfo, this,
                    data.getStringExtra("selected"));
        } else if (data != null) {
            // Any other result that carries data is read as a payment result: "success" completes
            // the order, "fail" shows a toast, and "cancel" leaves the screen as it is.
            String str = data.getExtras().getString("pay_result");
            Log.v("zftphone",
                    "2 " + data.getExtras().getString("merchantOrderId"));
            if (str.equalsIgnoreCase("success")) {
                if (isSend.isChecked()) {
                    set_SMS(tv_phone.getText().toString(), buyView.getNum() + "",
                            OrderNumber);
                }
                Intent intent = new Intent();
                intent.setClass(this, BusinessWaitingActivity.class);
                startActivity(intent);
                finish();
            } else if (str.equalsIgnoreCase("fail")) {
                String msg = "支付失败！";
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            } else if (str.equalsIgnoreCase("cancel")) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 优惠券返回
     */
    private void onCouponDataBack() {
        // 优惠券数量
        buyMessage[4] = Float.valueOf(control.getCuponList().size());
        // CalulateAction, called next, rewrites this label from the calculation's "couponNum".
        tvTotalCoupon.setText(control.getCouponNum() + "张");
        CalulateAction();
    }
}
