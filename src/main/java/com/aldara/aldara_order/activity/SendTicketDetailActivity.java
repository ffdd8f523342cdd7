/*
 * Shows one ticket-delivery order: onCreate takes the TrainInfoModel held by SendTicketlControl,
 * initView looks up every widget and hides the forward arrow and dashed divider, initTitle sets
 * the heading, and initValue copies the model into the widgets and fills a non-refreshing
 * passenger list. The widget fields stay null until initView runs, so onCreate must call it before
 * initValue.
 */
package com.aldara.aldara_order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.customview.JrListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.SendTicketlControl;
import com.aldara.order.model.TiketOrderPassengerInfo;
import com.aldara.order.model.TrainInfoModel;
import com.aldara.passport.activity.CommonContact_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 送票订单详情页
 */

public class SendTicketDetailActivity extends Order_Base_Activity {

    private TextView trainNo;//车次
    private TextView ticketDate;//日期
    private TextView ticketWeek;//周
    private TextView seatType;//坐席
    private TextView totalPeople;//总人数
    private TextView trainStartAddress;//出发地
    private TextView trainStartTime;//出发时间
    private TextView trainTakeTime;//路程耗时
    private TextView trainEndAddress;//目的地
    private TextView trainEndTime;//到达时间
    private TextView trainNextDate;//次日
    private ImageView goAhead;//前进无用
    private JrListView listView;//联系人列表
    private TextView trainStartIcon;//出发站标识符
    private TextView trainEndIcon;//到达站标识符
    private TextView trainPay;//支付金额总数

    /**
     * Replaced in initValue by the model's own passenger list, so the empty list created here only
     * matters before that call.
     */
    private List<TiketOrderPassengerInfo> list = new ArrayList<TiketOrderPassengerInfo>();

    private MListAdapter adapter;

    private SendTicketlControl control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_ticket_detail);
        // The order shown comes from the controller's TrainInfoModel rather than from Intent
        // extras.
        control = SendTicketlControl.getControl(this);
        TrainInfoModel model = control.getTrainInfoModel();
        initView();
        initTitle();
        initValue(model);
    }

    private void initTitle() {
        jrTitleBar.setTitle("订单详情");
    }

    //初始化界面显示数据: 以及修改车站图标背景图片
    private void initValue(TrainInfoModel model) {
        // Each value goes to setText exactly as the model returns it; no formatting, date
        // arithmetic or currency handling happens on this screen.
        trainNo.setText(model.getOrderchildName());
        ticketDate.setText(model.getBeginDate());
        ticketWeek.setText(model.getBeginWeek());
        seatType.setText(model.getSeat());
        totalPeople.setText(model.getOrderchildNum());
        trainStartAddress.setText(model.getDeparture());
        trainStartTime.setText(model.getBeginTime());
        trainTakeTime.setText(model.getWhichLasted());
        trainEndAddress.setText(model.getDestination());
        trainEndTime.setText(model.getEndTime());
        trainNextDate.setText(model.getDay_difference());
        trainStartIcon.setText(model.getBeginmarker());
        // The markers are shown as text and also pick the icon backgrounds below: 过 selects the
        // middle-station style, and any other marker, including null, keeps the start or end
        // style. equals is called on the literal, so a null marker does not throw.
        trainEndIcon.setText(model.getEndmarker());
        trainPay.setText(model.getTicketFee());

        //车站图标背景: 途经站使用中间站样式
        if ("过".equals(model.getBeginmarker())) {
            trainStartIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
        } else {
            trainStartIcon.setBackgroundResource(R.drawable.rounded_time_table_start);
        }
        if ("过".equals(model.getEndmarker())) {
            trainEndIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
        } else {
            trainEndIcon.setBackgroundResource(R.drawable.rounded_time_table_end);
        }

        //证件号转换为显示文本
        for (TiketOrderPassengerInfo passengerInfo : model.getPassenger()) {
            // The ID number is overwritten in place on the model's passenger objects with the text
            // from CommonContact_Activity.getIDCardText, so the model itself now holds the display
            // form the row layout shows.
            passengerInfo.setOgcIdCard(CommonContact_Activity.getIDCardText(passengerInfo.getOgcIdCard()));
        }

        // list now refers to the model's passenger list itself, holding the objects just
        // converted.
        list = model.getPassenger();
        adapter = new MListAdapter(this, list, R.layout.send_ticket_people_item);

        listView.setAdapter(adapter);
        // Pull-to-refresh is disabled, so the rows shown are only the passengers in this model.
        listView.setRefreshEnable(false);
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        trainNo = (TextView) findViewById(R.id.train_no);
        ticketDate = (TextView) findViewById(R.id.ticket_date);
        ticketWeek = (TextView) findViewById(R.id.ticket_week);
        seatType = (TextView) findViewById(R.id.seat_type);
        totalPeople = (TextView) findViewById(R.id.total_people);
        trainStartAddress = (TextView) findViewById(R.id.train_start_address);
        trainStartTime = (TextView) findViewById(R.id.train_start_time);
        trainTakeTime = (TextView) findViewById(R.id.train_take_time);
        trainEndAddress = (TextView) findViewById(R.id.train_end_address);
        trainEndTime = (TextView) findViewById(R.id.train_end_time);
        trainNextDate = (TextView) findViewById(R.id.train_next_date);
        goAhead = (ImageView) findViewById(R.id.go_ahead);
        listView = (JrListView) findViewById(R.id.send_ticket_people_list);
        trainStartIcon = (TextView) findViewById(R.id.train_start_icon);
        trainEndIcon = (TextView) findViewById(R.id.train_end_icon);
        trainPay = (TextView) findViewById(R.id.train_pay);

        // The forward arrow and the dashed divider in this layout are hidden; goAhead is looked up
        // only to hide it.
        goAhead.setVisibility(View.GONE);
        View dashed = findViewById(R.id.dashed);
        dashed.setVisibility(View.GONE);

    }

}
