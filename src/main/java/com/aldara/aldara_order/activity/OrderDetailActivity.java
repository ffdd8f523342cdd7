/*
 * Shows the details of one order and offers the actions its state allows. onCreate finds the views
 * through initViews, which also builds the bottom OrderUseMenu, then registers a callback on
 * OrderDetailControl and requests goods attributes for the order the control has selected. When
 * that callback delivers a model, initValues fills each section and checkOrder sets the menu
 * labels and the params map. Clicks on the menu buttons read params to open another activity,
 * start payment through PayController or cancel the order. Payment results and child-activity
 * results come back through onActivityResult, which may pay on the chosen platform or finish the
 * screen.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.google.zxing.WriterException;
import com.aldara.comfig.Jc_Constants;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.OrderCarModel;
import com.aldara.order.model.OrderGoodsDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.order.view.GoodsAttribute;
import com.aldara.order.view.KeyValueLayout;
import com.aldara.order.view.OrderUseMenu;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.imgTask;
import com.zxing.encoding.EncodingHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 物品详情界面
 *
 */
@SuppressLint("ResourceAsColor")
public class OrderDetailActivity extends Order_Base_Activity {

    private static final int HOTEL_ORDER = 0;
    private static final int BUSINESS_WRITING_ORDER = 1;
    private static final int RENT_CAR_ORDER = 2;

    /**
     * Server order state numbers (1, 2, 3 and 12); checkOrder maps them to menu labels, and
     * OrderUseListener switches on them again through the stored "value" entry.
     */
    private static final int ORDER_HAVD_PAY = 2;
    private static final int ORDER_OVER = 3;
    private static final int ORDER_WATING_PAY = 1;
    private static final int ORDER_PRE_OVER = 12;
    /**
     * Written by checkOrder and read by both menu listeners. The keys used are toActivity, value,
     * pay, cancalorder and isserver. Entries are put and never cleared here.
     */
    private HashMap<String,Object> params = new HashMap<String,Object>();

    private OrderDetailControl control;

    /**
     * Built in the pay branch of OrderUseListener once the order totals return, and read again in
     * onActivityResult when the platform chooser answers, so the chooser result is only useful
     * after this is set.
     */
    private List<PayOrderInfo> payOrderInfoList;

    private IPay iPay;
    private Bundle bundle = new Bundle();

    /**
     * Taken from the loaded detail model; the pay branch skips the totals request when it is null
     * or empty.
     */
    private String orderGuid;
    /**
     * Taken from the order selected on the control and sent as the key of the attributes request.
     */
    private String orderNumber = null;
    private OrderUseMenu menu;

    //商品属性以及价格共享
    private GoodsAttribute goodsAttribute;

    //商品属性
    private LinearLayout goodsTitlelayout;
    private TextView topGoodsTitle;

    //预订日期
    private LinearLayout orderTimeLayout;
    private KeyValueLayout orderTime;

    //已支付
    private LinearLayout orderHavePayLayout;
    private KeyValueLayout orderHavePay;

    //待支付
    private LinearLayout orderNeedPayLayout;
    private KeyValueLayout orderNeedPay;

    //门店名称，电话，地址
    private LinearLayout storeInfoLayout;
    private LinearLayout storeInfo;
    private LinearLayout storeAddressLayout;
    private TextView storeName;
    private TextView storePhone;
    private TextView storeAddress;

    //验证码，二维码
    private LinearLayout verifyInfoLayout;
    private LinearLayout verifyInfo;
    private TextView verifyCode;
    private ImageView twoDimensionCode;

    //订单信息，支付途径，订单时间,订单编号
    private LinearLayout orderInfoLayout;
    private LinearLayout orderInfo;
    private TextView orderFrom;
    private TextView orderStatus;
    private TextView orderNum;
    private TextView orderDate;
    /**
     * Copies of getAbLat and getAbLng, stored by initOrderValues.
     */
    private String abtat;
    private String ablng;

    private ImageView imageView;

    private KeyValueLayout kLayout;

    //商品Detail数据模型
    private OrderGoodsDetailModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_detail_layout);

        goodsAttribute = (GoodsAttribute) findViewById(R.id.goods_attrs);

        this.jrTitleBar.setTitle("订单详情");

        // Views and the menu must exist before the request below goes out, because checkOrder
        // writes to menu when the reply is handled.
        initViews();

        // The callback is registered before getGoodsAttrs is called so that the reply always has a
        // handler.
        control = OrderDetailControl.getControl(this);
        control.setGoodsAttrsCallBack(new OrderDetailControl.GoodsAttrsCallBack(){
            @Override
            public void goodsAttrsBack(OrderGoodsDetailModel[] model) {
                // Any exception while filling the views is caught, logged and reported with a toast.
                // The screen can stay half filled.
                try{
                    if(model != null && model.length>0) {
                        detailModel = model[0];
                        orderGuid = detailModel.getOrderGuid();
                        initValues();
                    } else {
                        Toast.makeText(OrderDetailActivity.this, "订单信息有误或订单不存在！", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(OrderDetailActivity.this, "订单信息有误或订单不存在！", Toast.LENGTH_LONG).show();
                }

            }
        });
        // The order to show comes from the control's current selection, not from the starting
        // intent; without a selection only a toast is shown and nothing is requested.
        OrderCarModel orderCarModel = control.getSelectOrder();
        if(orderCarModel != null) {
            orderNumber = orderCarModel.getOrderNumber();
            control.getGoodsAttrs(orderNumber);
        } else {
            Toast.makeText(OrderDetailActivity.this, "订单信息有误或订单不存在！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 初始化数据
     */
    public void initValues() {
        // Hides the goods title row when the child goods message is null or empty; nothing here
        // makes it visible again.
        if(detailModel.getOrderchildGoodsMsg() == null || "".equals(detailModel.getOrderchildGoodsMsg())) {
            this.goodsTitlelayout.setVisibility(View.GONE);
        }
        // order_status is the view wrapped by OrderUseMenu in initBottomMenu; it becomes visible
        // only once data has arrived.
        findViewById(R.id.order_status).setVisibility(View.VISIBLE);
        // Runs before the sections are filled; its state 2 branch reads detailModel, which the
        // callback has already set.
        checkOrder(detailModel.getOrderstateNo());
        initGoodsAttrsValues();
        initServerValues();
        initSepositValues();
        initOtherCostValues();
        initStoreValues();
        initVerifyValues();
        initOrderValues();
    }

    /**
     * 初始化商品属性数据
     */
    public void initGoodsAttrsValues() {
        goodsAttribute.setGoodName(detailModel.getgName());
        goodsAttribute.setGoodPay(detailModel.getGtPrice());
        goodsAttribute.setGoodUseTime(detailModel.getDays());
        List<OrderGoodsDetailModel.OrderBaseModel> goodstypes= detailModel.getGoodstype();
        goodsAttribute.setUseNum(detailModel.getOrderchildNum());
        goodsAttribute.addGoodsAttributes(goodstypes);
        // The goods photo is loaded off the main thread by imgTask into the picture view of
        // goodsAttribute.
        AsyncTaskTools.execute(new imgTask(goodsAttribute.getGoodPic(),detailModel.getGsGoodsPhoto(), "/"));
    }

    /**
     * 初始化预定日期数据
     */
    public void initServerValues() {
        // A null or empty server list hides the booking date section; otherwise its entries are
        // handed to the KeyValueLayout.
        if(detailModel.getServer() != null && detailModel.getServer().size() != 0) {
            orderTimeLayout.setVisibility(View.VISIBLE);
            orderTime.addContent(detailModel.getServer());
        } else {
            orderTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化已支付数据
     */
    public void initSepositValues() {
        // Same pattern as the booking dates: a null or empty deposit list hides the paid section.
        if(detailModel.getSeposit() != null && detailModel.getSeposit().size() != 0) {
            orderHavePayLayout.setVisibility(View.VISIBLE);
            List<OrderGoodsDetailModel.OrderBaseModel> seposits = detailModel.getSeposit();
            orderHavePay.setValueColor(R.color.black);
            orderHavePay.addContent(seposits);
        } else {
            orderHavePayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化待支付数据
     */
    public void initOtherCostValues() {
        // A null or empty other-cost list hides the amount-due section.
        if(detailModel.getOtherCost() != null && detailModel.getOtherCost().size() != 0) {
            orderNeedPayLayout.setVisibility(View.VISIBLE);
            List<OrderGoodsDetailModel.OrderBaseModel> otherCosts= detailModel.getOtherCost();
            orderNeedPay.setValueColor(R.color.black);
            orderNeedPay.addContent(otherCosts);
        } else {
            orderNeedPayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化门店信息数据
     */
    public void initStoreValues() {
        // The section is hidden only when all three fields are null. Empty strings still count as
        // present. storeInfoLayout is the whole store section.
        if(detailModel.getAbName() == null && detailModel.getAbTel() == null && detailModel.getAbAddress() == null) {
            this.storeInfoLayout.setVisibility(View.GONE);
        } else {
            storeName.setText(detailModel.getAbName());
            storePhone.setText(detailModel.getAbTel());
            storeAddress.setText(detailModel.getAbAddress());
        }
    }

    /**
     * 初始化验证信息数据
     */
    public void initVerifyValues() {
        // A null or empty identity code hides the verification section; otherwise the code is
        // shown as text and as a QR image.
        if(detailModel.getIdentityCode() == null || "".equals(detailModel.getIdentityCode())) {
            verifyInfoLayout.setVisibility(View.GONE);
        } else {
            verifyInfoLayout.setVisibility(View.VISIBLE);
            verifyCode.setText(detailModel.getIdentityCode());
            try {
                // The QR image is encoded from the text just set, at size 1000. On WriterException
                // only the stack trace is printed, so the code text shows without an image.
                twoDimensionCode.setImageBitmap(EncodingHandler.createQRCode(verifyCode.getText().toString(), 1000));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化订单信息数据
     */
    public void initOrderValues() {
        // Fills the order source, creation time and number, and stores the store coordinates for
        // later use.
        orderFrom.setText(detailModel.getTarget());
        orderDate.setText(detailModel.getOrderCreateTime());
        orderNum.setText(detailModel.getOrderNumber());
        abtat = detailModel.getAbLat();
        ablng = detailModel.getAbLng();
    }

    public void initViews() {
        //商品详情
        goodsTitlelayout = (LinearLayout) findViewById(R.id.goods_title_layout_out);
        topGoodsTitle = (TextView) goodsTitlelayout.findViewById(R.id.top_goods_title);

        //goodAttribute
        initGoodsAttrs();

        //预计使用时间
        initOrderTime();

        //已付款项
        initOrderHavePay();


        //待支付项
        initOrderNeedPay();

        //门店信息
        initStoreInfo();

        //验证信息
        initVerifyInfo();

        //订单信息
        initOrderInfo();

        //底部菜单
        initBottomMenu();
    }

    /**
     * Both buttons of the menu get listeners here; the labels and visibility come later from
     * checkOrder.
     */
    public void initBottomMenu() {
        menu = new OrderUseMenu(this, this.findViewById(R.id.order_status));

        menu.setCancalButOnClickListener(new OrderCancelListener());

        menu.setUserOrderOnClickListener(new OrderUseListener());
    }

    public void initGoodsAttrs() {
        goodsAttribute = (GoodsAttribute) findViewById(R.id.goods_attrs);
    }

    public void initOrderTime() {
        orderTimeLayout = (LinearLayout) findViewById(R.id.order_time_info_layout);
        orderTime = (KeyValueLayout) findViewById(R.id.order_time_info);
    }

    public void initOrderHavePay() {
        orderHavePayLayout = (LinearLayout) findViewById(R.id.order_have_pay_layout);
        orderHavePay = (KeyValueLayout) findViewById(R.id.order_have_pay);
    }

    public void initOrderNeedPay() {
        orderNeedPayLayout = (LinearLayout) findViewById(R.id.order_need_pay_layout);
        orderNeedPay = (KeyValueLayout) findViewById(R.id.order_need_pay);
    }

    public void initStoreInfo() {
        storeInfoLayout = (LinearLayout) findViewById(R.id.status_info_layout);
        storeInfo = (LinearLayout) findViewById(R.id.status_info);

        // The store subviews are looked up inside storeInfo rather than the whole layout.
        storeAddressLayout = (LinearLayout) storeInfo.findViewById(R.id.order_address_layout);
        storeName = (TextView) storeInfo.findViewById(R.id.order_storename);
        storePhone = (TextView) storeInfo.findViewById(R.id.order_phone);
        storeAddress = (TextView) storeInfo.findViewById(R.id.order_address);

        // The phone row is held in a local, so storeInfoLayout keeps pointing at the whole
        // store section.
        LinearLayout storePhoneLayout = (LinearLayout) storeInfo.findViewById(R.id.order_store_phone_layout);
        storePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = storePhone.getText().toString();
                if(phone != null && !"".equals(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in, so no call is placed
                    // without the user; an empty phone text does nothing.
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:"+phone)));
                }
            }
        });
        storeAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = storeAddress.getText().toString();
                if(address != null && !"".equals(address)) {
                }
            }
        });
    }

    public void initVerifyInfo() {
        verifyInfoLayout = (LinearLayout) findViewById(R.id.verify_info_layout);
        verifyInfo = (LinearLayout) findViewById(R.id.verify_info);
        verifyCode = (TextView) verifyInfo.findViewById(R.id.verify_code);
        twoDimensionCode = (ImageView) verifyInfo.findViewById(R.id.twodimension_code);
    }

    public void initOrderInfo() {
        orderInfoLayout = (LinearLayout) findViewById(R.id.order_info_layout);
        orderInfo = (LinearLayout) findViewById(R.id.order_info);
        orderFrom = (TextView) orderInfo.findViewById(R.id.order_from);
        orderNum = (TextView) orderInfo.findViewById(R.id.order_num);
        orderDate = (TextView) orderInfo.findViewById(R.id.order_date);
    }

    /**
     * 订单状态检查，主要是设置按钮
     */
    public void checkOrder(int orderstateNo) {
        // Maps the server state number to the menu labels and params. Case ORDER_HAVD_PAY reads
        // detailModel, so this must run after it is set. An unknown state shows "已过期" and
        // stores -1, and clicking then shows "订单异常".
        switch(orderstateNo) {
            // Example: state 1 shows "待付款" with "取消订单" and "付款" buttons and stores value 1, pay
            // true and cancalorder true. Only this case sets cancalorder, so the cancel dialog can
            // appear only for orders awaiting payment.
            case ORDER_WATING_PAY:
                //订单待付款
                menu.setOrderStatus("待付款");
                menu.setCancelUseBut("取消订单");
                menu.setUseOrderBut("付款");

                params.put("toActivity", Order_Car_Manage_Activity.class);
                params.put("value", ORDER_WATING_PAY);
                params.put("pay", true);
                params.put("cancalorder",true);
                break;
            case ORDER_HAVD_PAY:
                //已预定
                menu.setOrderStatus("已预定");
                menu.setCancelUseButVisibility(View.GONE);
                // Stored as the model returns it; OrderUseListener casts it to String and allows
                // the service to start only when it equals "1".
                params.put("isserver", detailModel.getIsServer());
                menu.setUseOrderBut("开始服务");
                params.put("toActivity", Mileage_Activity.class);
                params.put("value", ORDER_HAVD_PAY);
                break;
            case ORDER_OVER:
                //订单结算
                menu.setOrderStatus("已结算");
                menu.setCancelUseButVisibility(View.GONE);
                menu.setUseOrderButVisibility(View.GONE);
                params.put("value", ORDER_OVER);
                break;
            // State 12 keeps only the use button, labelled "结算", which opens Balance_Activity.
            case ORDER_PRE_OVER:
                //订单待结算
                menu.setOrderStatus("待结算");
                menu.setCancelUseButVisibility(View.GONE);
                menu.setUseOrderBut("结算");
                params.put("toActivity", Balance_Activity.class);
                params.put("value", ORDER_PRE_OVER);
                break;
            default:
                menu.setOrderStatus("已过期");
                menu.setCancelUseButVisibility(View.GONE);
                menu.setUseOrderButVisibility(View.GONE);
                params.put("value", -1);
        }
    }

    private void cancalOrder() {
        // The callback is set before the cancel request is sent. Success also sends select title
        // "4" to the control; either outcome sets the pay-confirm title to "1" and closes this
        // screen.
        control.setCancalOrderCallBack(new OrderDetailControl.CancalOrderCallBack() {
            @Override
            public void cancalOrderBack(ResultInfo result) {
                String flag = result.getResult();
                if(flag != null && flag.equals("true")) {
                    control.sendOrderSelectTitle("4");
                    Toast.makeText(OrderDetailActivity.this, "取消订单成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(OrderDetailActivity.this, "取消订单失败", Toast.LENGTH_LONG).show();
                }

                // 订单付款界面
                OrderPayConfirmControl.getControl().setSelectTitle("1");
                OrderDetailActivity.this.finish();
            }
        });
        control.cancalOrder(detailModel.getOrderGuid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two paths: a platform-chooser result with a "selected" extra pays payOrderInfoList on
        // that platform and finishes when payment completes; any other result with data is read
        // for a "pay_result" string.
        if(requestCode == PayController.RequestCode_selectedPlatform && data != null && data.hasExtra("selected")) {
            PayController payController = new PayController();
            payController.setiPay(new IPay() {
                @Override
                public void onComplete(Result result) {
                    // 订单付款界面
                    OrderPayConfirmControl.getControl().setSelectTitle("1");
                    OrderDetailActivity.this.finish();
                }
            });
            payController.pay(payOrderInfoList, this, data.getStringExtra("selected"));
        } else {
            if (data != null) {
                String str = data.getExtras().getString("pay_result");
                if(str != null) {
                    // The result string is compared ignoring case: "success" sends select title
                    // "2" and finishes, "fail" shows a toast, and "cancel" does nothing.
                    if (str.equalsIgnoreCase("success")) {
                        Toast.makeText(this, "完成订单", Toast.LENGTH_LONG).show();
                        control.sendOrderSelectTitle("2");
                        finish();
                    } else if (str.equalsIgnoreCase("fail")) {
                        Toast.makeText(this, "支付失败！", Toast.LENGTH_LONG).show();
                    } else if (str.equalsIgnoreCase("cancel")) {

                    }
                }
            }
        }

        // Any RESULT_OK finishes this screen whatever the request code, for example when
        // Balance_Activity or Mileage_Activity, started with code 99, returns OK.
        if(resultCode== Activity.RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class OrderCancelListener implements OrderUseMenu.CancalButOnClickListener {
        @Override
        public void onClick(View v) {
            // The stored value is cast to Boolean; a missing key or a state other than 1 shows the
            // cancel-failed toast without asking.
            if(params.get("cancalorder") != null && (Boolean)params.get("cancalorder")) {
                new AlertDialog.Builder(OrderDetailActivity.this).setTitle("提示")
                        .setMessage("确定取消订单吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        cancalOrder();
                                    }
                                }).setNegativeButton("取消", null)
                        .setCancelable(false).show();
            } else {
                Toast.makeText(OrderDetailActivity.this, "取消订单失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    class OrderUseListener implements OrderUseMenu.UserOrderOnClickListener {
        @Override
        public void onClick(View v) {
            // Null for states 3 and 12's neighbours that never store toActivity, but the branches
            // that read cls are only those that stored it.
            Class<?> cls = (Class<?>) params.get("toActivity");
            Intent intent = new Intent();
            // Stays -1 when no value was stored, which falls to the "订单异常" toast; checkOrder also
            // stores -1 for unknown states.
            int value = -1;
            if(params.get("value") != null) {
                value = Integer.parseInt(params.get("value").toString());
            }

            // The model is handed to the control before the switch, in every state, including
            // those that open nothing.
            control.setOrderGoodsDetailModel(detailModel);
            control.sendOrderGoodsDetailModel();
            switch(value) {
                case ORDER_PRE_OVER:
                    intent.setClass(OrderDetailActivity.this, cls);
                    startActivityForResult(intent, 99);
                    break;
                case ORDER_WATING_PAY:
                    control.setOrderModerCallBack(new OrderDetailControl.OrderModerCallBack(){
                        @Override
                        public void orderModelBack(OrderInfoModel[] model) {
                            // Payment is offered only when the PROJECTSTATUS entry of app.map
                            // reads as "true" ignoring case; Boolean.valueOf gives false for any
                            // other text.
                            if(Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS).toString())) {
                                PayController payController = new PayController();
                                // The totals array becomes a list, OrderPay converts it to
                                // PayOrderInfo entries, and payShowPlatform is given that list;
                                // the chosen platform is handled in onActivityResult under
                                // PayController.RequestCode_selectedPlatform.
                                List<OrderInfoModel> orderInfoModelList = Arrays.asList(model);

                                OrderPay orderPay = new OrderPay();
                                payOrderInfoList = orderPay.generatePayOrderInfoList(orderInfoModelList);
                                payController.payShowPlatform(payOrderInfoList, OrderDetailActivity.this);
                            }
                        }
                    });
                    // Totals are requested only with a non-empty guid; otherwise the click has no
                    // effect beyond handing over the model.
                    if(orderGuid != null && !"".equals(orderGuid)) {
                        control.getOrderListTotal(orderGuid);
                    }
                    break;
                case ORDER_HAVD_PAY:
                    // Only the text "1" opens Mileage_Activity with request code 99; null or any
                    // other value shows the no-driver toast.
                    String isServer = (String) params.get("isserver");
                    if(isServer != null && "1".equals(isServer)) {
                        intent.setClass(OrderDetailActivity.this, cls);
                        startActivityForResult(intent, 99);
                    } else {
                        Toast.makeText(OrderDetailActivity.this, "未分配司机，暂时不能开始服务，请耐心等待", Toast.LENGTH_LONG).show();
                    }
                    break;
                // Settled orders have both buttons hidden by checkOrder, so this case does
                // nothing.
                case ORDER_OVER:
                    break;
                default:
                    Toast.makeText(OrderDetailActivity.this, "订单异常", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
