/*
 * Shows one order's detail screen and reports evaluate and refund outcomes back to the screen that
 * opened it. onCreate registers the activity as the callback of the OrderDetailControl obtained
 * for mActivity, binds every view, then asks the controller for the order. The order arrives in
 * onOrderDetailBack, which keeps it in detail and pushes each part into its own custom view. The
 * state's display code chooses between a goods layout and a train-ticket card built by initItem.
 * onActivityResult turns evaluate and refund results into a result Intent, and hands
 * payment-platform results to the bottom menu.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.BottomMenu;
import com.aldara.order.detail.custom.view.KeyValueView;
import com.aldara.order.detail.custom.view.OrderDetailPayView;
import com.aldara.order.detail.custom.view.OrderDetailQRView;
import com.aldara.order.detail.custom.view.OrderDetailSumView;
import com.aldara.order.detail.custom.view.OrderExtraInfoView;
import com.aldara.order.detail.custom.view.OrderGoodsView;
import com.aldara.order.detail.custom.view.OrderTitle;
import com.aldara.order.detail.custom.view.ShopInfoView;
import com.aldara.order.detail.custom.view.SuperBottomMenu;
import com.aldara.order.detail.custom.view.model.CarTicket;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.detail.custom.view.model.State;
import com.aldara.order.tools.MyTools;
import com.aldara.order.view.EvaluateDetailView;
import com.aldara.pay.PayController;

import java.util.List;

public class OrderDetailTemplateActivity extends Order_Base_Activity implements OrderDetailControl.OrderDetailBack {
    /**
     * Compared as the string "7" against the controller's class number; the extra section is
     * filled only for that class.
     */
    private static final int RENT_CAR_ORDER = 7;
    private int index = -1;
    private KeyValueView orderEticketDetails;
    private KeyValueView orderReceipt;
    private LinearLayout otherModule;
    BottomMenu bottomMenu;
    OrderDetailControl control;
    OrderDetailQRView qrView;
    OrderDetailPayView payView;
    OrderDetailSumView sumView;
    OrderTitle orderTitle;
    ShopInfoView shopInfoView;
    LinearLayout outLayout;
    OrderGoodsView goodsView;
    OrderExtraInfoView orderExtraInfoView;
    private KeyValueView quantitydetail, extra, servicTime, standard, deposits;
    private KeyValueView roomDiffer, roomNum, knockRoom, needToKnow, totalTicket;
    private EvaluateDetailView userEvaluate;
    /**
     * Latest order from the controller, set first thing in onOrderDetailBack; initOtherTicket and
     * onActivityResult read it, and it is null until the first callback.
     */
    private OrderDetail detail;
    private Context context;
    private LinearLayout other_ticket_layout;
    /**
     * Payment-method row, hidden when the order has no state or an empty pay-type string.
     */
    OrderDetailSumView pay_type;

    /**
     * The callback is registered and the views are bound before requestOrderDetail, so a reply
     * from the controller finds every field already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_template);
        control = OrderDetailControl.getControl(mActivity);
        control.setOrderDetailBack(this);
        initViews();
        control.requestOrderDetail();
    }

    /**
     * Casts each view found by id to the type the rest of the class uses; jrTitleBar comes from
     * Order_Base_Activity.
     */
    private void initViews() {
        jrTitleBar.setTitle("订单详情");
        pay_type=(OrderDetailSumView) findViewById(R.id.pay_type);
        orderTitle = (OrderTitle) findViewById(R.id.ordet_title);
        orderExtraInfoView = (OrderExtraInfoView) findViewById(R.id.order_extra_info);
        shopInfoView = (ShopInfoView) findViewById(R.id.shop_info);
        sumView = (OrderDetailSumView) findViewById(R.id.sum);
        payView = (OrderDetailPayView) findViewById(R.id.pay);
        goodsView = (OrderGoodsView) findViewById(R.id.goods);
        bottomMenu = (BottomMenu) findViewById(R.id.bottom_menu);
        outLayout = (LinearLayout) findViewById(R.id.order_detail_template);
        qrView = (OrderDetailQRView) findViewById(R.id.qr);
        servicTime = (KeyValueView) findViewById(R.id.servicetime);
        quantitydetail = (KeyValueView) findViewById(R.id.quantitydetail);
        extra = (KeyValueView) findViewById(R.id.extra);
        deposits = (KeyValueView) findViewById(R.id.deposit);
        standard = (KeyValueView) findViewById(R.id.standard);
        userEvaluate = (EvaluateDetailView) findViewById(R.id.user_dvaluate_detail);
        roomNum = (KeyValueView) findViewById(R.id.room_num);
        knockRoom = (KeyValueView) findViewById(R.id.knock_room);
        needToKnow = (KeyValueView) findViewById(R.id.need_to_know);
        totalTicket = (KeyValueView) findViewById(R.id.rooms);
        roomDiffer = (KeyValueView) findViewById(R.id.room_differ);
        orderReceipt = (KeyValueView) findViewById(R.id.order_receipt);
        orderEticketDetails = (KeyValueView) findViewById(R.id.ordereticketdetails);
        otherModule = (LinearLayout) findViewById(R.id.other_module);
        other_ticket_layout = (LinearLayout) findViewById(R.id.other_ticket_layout);
    }
    /**
     * Maps a numeric pay-type code to its label: 1 means no payment needed, 2 online payment, 3
     * offline payment. Any other code, such as 4, falls through the switch and returns null, which
     * is then passed to the row.
     */
    private String OrderPayType(int type){
        String orderPayType=null;
        switch (type) {
            case 1:
                orderPayType="不用付款";
                break;
            case 2:
                orderPayType="在线支付";
                break;
            case 3:
                orderPayType="线下支付";
                break;
        }
        return orderPayType;
    }

    @Override
    @SuppressLint("NewApi")
    public void onOrderDetailBack(OrderDetail orderDetail) {
        this.detail = orderDetail;
        // The pay-type string is parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException here.
        if (detail.getState() != null && !detail.getState().getOrderPayType().isEmpty()) {
            KeyValue keyValue=new KeyValue();
            keyValue.setKey("支付方式:");
            keyValue.setValue(OrderPayType(Integer.parseInt(detail.getState().getOrderPayType())));
            pay_type.setValue(keyValue);
        } else {
            pay_type.setVisibility(View.GONE);
        }
        outLayout.setVisibility(View.VISIBLE);
        // Both launch flags are copied into public fields of bottomMenu before setModel runs
        // further down, so the menu can see them when it builds its buttons.
        Intent intent=getIntent();
        boolean flag = intent.getBooleanExtra("isGroupChildren",false);
        if(flag){
            bottomMenu.isGroupChildren=true;
        }
        boolean BottomViewflag = intent.getBooleanExtra("setBottomViewGone",false);
        if(BottomViewflag){
            bottomMenu.isGroup=true;
        }
        // gcClassNo from the launching Intent is given to goodsView before setOrderGoods, so the
        // goods rows are built with it; when absent, the view keeps its own value.
        String gcClassNo=getIntent().getStringExtra("gcClassNo");
        if(gcClassNo!=null){
            goodsView.gcClassNo = gcClassNo;
        }
        goodsView.setOrderGoods(orderDetail.getGoods());//service
        bottomMenu.setModel(orderDetail);//bottomview
        orderExtraInfoView.setOrderExtraInfo(orderDetail.getOrderExtraInfo());//top userview
        shopInfoView.setShopInfo(orderDetail.getShopInfo());//place
        orderTitle.setTitle(orderDetail);//titleview
        sumView.setValue(orderDetail.getSum());//price view
        payView.setValue(orderDetail.getPay());//pay view
        // Must follow the assignment of detail above, because initOtherTicket reads the field
        // rather than the parameter.
        initOtherTicket();
        List<KeyValue> serviceTimeList = orderDetail.getServiceTime();
        quantitydetail.setKeyValueList(orderDetail.getQuantityDetail());//购买详情
        // The class number comes from the controller, not from the order, and only "7" fills the
        // extra rows.
        String classno = control.getGcClassNo();
        if (classno != null && !TextUtils.isEmpty(classno) && String.valueOf(RENT_CAR_ORDER).equals(classno)) {

            extra.setKeyValueList(orderDetail.getExtra());
        }
        standard.setKeyValueList(orderDetail.getStandard());//standard
        deposits.setKeyValueList(orderDetail.getDeposits());
        userEvaluate.setDate(orderDetail.getEvaluate());
        roomDiffer.setKeyValue(orderDetail.getRoomDiffer());//房间差异
        totalTicket.setKeyValueList(orderDetail.getTotalTicket());
        roomNum.setKeyValue(orderDetail.getRooms());//房间数量 

        orderReceipt.setKeyValueList(orderDetail.getContacts());//订单联系人
        orderEticketDetails.setKeyValue(orderDetail.getOrderEticketDetails());
        knockRoom.setKeyValue(orderDetail.getKnockRoom());
        needToKnow.setKeyValueList(orderDetail.getNeedToKnow());
        // Display code "1" shows goods, the QR view and service time and hides otherModule; the
        // title is also hidden when the order's class is "3". Code "2" hides goods and title and
        // shows the train card. A null state or any other code leaves these views as the layout
        // set them.
        State state = orderDetail.getState();
        if (state != null) {
            if ("1".equals(state.getOrderDisplay())) {
                otherModule.setVisibility(View.GONE);
                goodsView.setVisibility(View.VISIBLE);
                if ("3".equals(orderDetail.getGcClassNo())) {
                    orderTitle.setVisibility(View.GONE);
                } else {
                    orderTitle.setVisibility(View.VISIBLE);
                }
                qrView.setOrderDetail(orderDetail);//code view
                servicTime.setKeyValueList(serviceTimeList);
            } else if ("2".equals(state.getOrderDisplay())) {
                otherModule.setVisibility(View.VISIBLE);
                goodsView.setVisibility(View.GONE);
                orderTitle.setVisibility(View.GONE);
                // otherModule is not cleared first, so each callback with code "2" appends one
                // more card.
                otherModule.addView(initItem(orderDetail.getCarTicket()));
            }
        }


    }

    /**
     * Rebuilds the coupon rows from detail, clearing old rows first so repeated callbacks do not
     * stack them. A null order or null list hides the container. An empty list leaves it visible
     * with no rows. Otherwise one full-width OrderDetailSumView is added per entry, e.g. three
     * coupons give three rows in list order.
     */
    private void initOtherTicket() {
        other_ticket_layout.removeAllViews();
        if (detail == null || detail.getCouponDetailsList() == null) {
            other_ticket_layout.setVisibility(View.GONE);
        } else {
            other_ticket_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < detail.getCouponDetailsList().size(); i++) {
                OrderDetailSumView otherView = new OrderDetailSumView(this, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                otherView.setLayoutParams(layoutParams);
                otherView.setValue(detail.getCouponDetailsList().get(i));
                other_ticket_layout.addView(otherView);

            }
        }

    }

    /**
     * Builds the train-ticket card from a CarTicket, and also makes sum_view in the activity
     * layout visible as a side effect.
     */
    @SuppressLint("NewApi")
    private View initItem(final CarTicket carTicket) {
        View sum_view = findViewById(R.id.sum_view);
        sum_view.setVisibility(View.VISIBLE);
        // Inflated without a parent; the caller attaches the returned view to otherModule.
        View view = getLayoutInflater().inflate(R.layout.tl_send_ticket_train_info2, null);
        View line = view.findViewById(R.id.dashed);
        View line2 = view.findViewById(R.id.dashed2);
        LinearLayout signLayout = (LinearLayout) view.findViewById(R.id.sign_layout);
        TextView view1 = (TextView) view.findViewById(R.id.sign);
        TextView trainNo = (TextView) view.findViewById(R.id.train_no);
        TextView train_start_icon = (TextView) view.findViewById(R.id.train_start_icon);
        TextView train_end_icon = (TextView) view.findViewById(R.id.train_end_icon);
        TextView ticket_date = (TextView) view.findViewById(R.id.ticket_date);
        TextView cartClass = (TextView) view.findViewById(R.id.cartClass);
        TextView ticket_week = (TextView) view.findViewById(R.id.ticket_week);
        TextView seat_type = (TextView) view.findViewById(R.id.seat_type);
        TextView total_people = (TextView) view.findViewById(R.id.total_people);
        TextView train_start_address = (TextView) view.findViewById(R.id.train_start_address);
        TextView train_start_time = (TextView) view.findViewById(R.id.train_start_time);
        TextView train_take_time = (TextView) view.findViewById(R.id.train_take_time);
        TextView train_end_address = (TextView) view.findViewById(R.id.train_end_address);
        TextView train_end_time = (TextView) view.findViewById(R.id.train_end_time);
        TextView train_next_date = (TextView) view.findViewById(R.id.train_next_date);
        ImageView go_ahead = (ImageView) view.findViewById(R.id.go_ahead);
        // Derives the weekday from the begin date and writes it back into the passed CarTicket, so
        // the object is changed before getBeginWeek is read below.
        carTicket.setBeginWeek(MyTools.getWeekOfDate(carTicket.getBeginDate()));
        trainNo.setText(carTicket.getOrderchildName());
        ticket_date.setText(carTicket.getBeginDate());
        ticket_week.setText(carTicket.getBeginWeek());
        seat_type.setText(carTicket.getSeat());
        total_people.setText(carTicket.getOrderchildNum());
        train_start_address.setText(carTicket.getDeparture());
        train_start_time.setText(carTicket.getBeginTime());
        train_take_time.setText(carTicket.getWhichLasted());
        train_end_address.setText(carTicket.getDestination());
        train_end_time.setText(carTicket.getEndTime());
        train_next_date.setText(carTicket.getDay_difference());
        train_start_icon.setText(carTicket.getBeginmarker());
        train_end_icon.setText(carTicket.getEndmarker());
        // An empty class string hides the label instead of showing a blank one.
        if (!carTicket.getCartClass().isEmpty()) {
            cartClass.setVisibility(View.VISIBLE);
            cartClass.setText(carTicket.getCartClass());
        } else {
            cartClass.setVisibility(View.GONE);
        }
        // A marker equal to "过" gets the middle-station background on either end; any other marker
        // gets the start or end background.
        if ("过".equals(carTicket.getBeginmarker())) {
            train_start_icon.setBackgroundResource(R.drawable.rounded_time_table_middle);
        } else {
            train_start_icon.setBackgroundResource(R.drawable.rounded_time_table_start);
        }
        if ("过".equals(carTicket.getEndmarker())) {
            train_end_icon.setBackgroundResource(R.drawable.rounded_time_table_middle);
        } else {
            train_end_icon.setBackgroundResource(R.drawable.rounded_time_table_end);
        }
        // Sign row, dashed lines and arrow from the inflated layout are always hidden on this
        // card.
        signLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        go_ahead.setVisibility(View.GONE);

        return view;
    }


    /**
     * Evaluate and refund results are handled only when the controller exists and the result is
     * RESULT_OK. Each returns the order GUID with index and type codes: evaluate gives index 0,
     * type 3, and refund gives index 4, type 4. Then the activity finishes. The payment-platform
     * request goes to bottomMenu.payBack whatever the result code. super is called on every path.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        Intent i = new Intent();
        if (this.control != null && requestCode == SuperBottomMenu.EVALUATE_CODE && resultCode == RESULT_OK) {
            i.putExtra("index", 0);
            // Relies on detail having been set by a prior callback; the GUID lets the caller find
            // the order.
            i.putExtra("guid", detail.getOrderGuid());
            i.putExtra("type", 3);
            setResult(RESULT_OK, i);
            finish();
        } else if (this.control != null && requestCode == SuperBottomMenu.REFUND_CODE && resultCode == RESULT_OK) {
            i.putExtra("index", 4);
            i.putExtra("type", 4);
            i.putExtra("guid", detail.getOrderGuid());
            setResult(RESULT_OK, i);
            finish();
        } else if (requestCode == PayController.RequestCode_selectedPlatform) {
            // data may be null here when the payment screen returns without a result Intent;
            // payBack receives it unchanged.
            this.bottomMenu.payBack(data, requestCode, resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
