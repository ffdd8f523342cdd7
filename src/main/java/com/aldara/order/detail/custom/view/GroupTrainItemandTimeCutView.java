/*
 * Renders a group order's ticket list in the group_order_adapter_view template. It fills the
 * footer state and payment texts, shows an optional countdown, and adds one inflated
 * group_order_train_list_item per ticket to the middle container. Before binding a ticket, the
 * setter overwrites the model's beginWeek with a weekday label that getWeekText builds from
 * beginDate. setView then copies the model's fields into the row. The order's gcClassNo is passed
 * down so that rows of class "22" show no end time.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.common.SpecialCalendar;
import com.aldara.customview.CountDownTimerView;
import com.aldara.aldara_order.R;
import com.aldara.order.model.GroupOrderInfo;
import com.aldara.order.model.TrainInfoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 团购大客车详情状态
 *
 */
public class GroupTrainItemandTimeCutView extends LinearLayout {

    public GroupTrainItemandTimeCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.group_order_adapter_view, this);
    }

    public void setGroupTrainItemandTimeCutView(Context context, GroupOrderInfo groupOrderInfo) {

        //中部容器
        OrderListItemView mainItem = (OrderListItemView) findViewById(R.id.item_middle);
        // Cleared first so a second call replaces the ticket rows instead of appending to them.
        mainItem.removeAllViews();

        //底部容器
        LinearLayout remainLayout = (LinearLayout) findViewById(R.id.remain_time_layout);
        remainLayout.setVisibility(View.GONE);

        TextView pay_key = (TextView) findViewById(R.id.pay_key);
        TextView pay_value = (TextView) findViewById(R.id.pay_value);
        TextView orderstate = (TextView) findViewById(R.id.orderstate);

        orderstate.setText(groupOrderInfo.getState().getStateName());
        pay_key.setText(groupOrderInfo.getPay().getKey());
        pay_value.setText(groupOrderInfo.getPay().getValue());

        // getCountdown is dereferenced before the state check can short-circuit only if the state
        // is "1", so a null countdown is fine only for other states. A non-empty value must parse
        // as an int.
        if (("1".equals(groupOrderInfo.getState().getStateCode())) && (groupOrderInfo.getCountdown().length() > 0)) {
            remainLayout.setVisibility(View.VISIBLE);
            CountDownTimerView time = (CountDownTimerView) findViewById(R.id.count_down);
            time.setTime(Integer.parseInt(groupOrderInfo.getCountdown()));
            time.setHour(8);
            time.setTextColor(Color.parseColor("#F17421"));
            time.startCountDown();
        } else {
            remainLayout.setVisibility(View.GONE);
        }

        String gcClassNo = groupOrderInfo.getGcClassNo();

        List<TrainInfoModel> mlist = groupOrderInfo.getTickets();

        // A null or empty ticket list leaves the middle container empty while the footer is still
        // filled.
        if (mlist != null) {
            for (int i = 0; i < mlist.size(); i++) {
                TrainInfoModel trainInfoModel = mlist.get(i);
                // Overwrites the model's own beginWeek, so the label persists on the shared ticket
                // object after this call.
                trainInfoModel.setBeginWeek(getWeekText(trainInfoModel.getBeginDate()));
                View trainInfoModelView = inflate(context, R.layout.group_order_train_list_item, null);
                // The position and total are passed so each row knows its place, and gcClassNo
                // decides the end-time text.
                setView(trainInfoModel, i, mlist.size(), trainInfoModelView, gcClassNo);
                mainItem.addView(trainInfoModelView);
            }
        }
    }

    /**
     * Returns "" for a null date or one without '-'. A date with '-' that parses as yyyy-MM-dd
     * yields " 周" plus SpecialCalendar.getWeek, leading space included. A date with '-' that fails
     * to parse comes back unchanged, e.g. "abc-def" returns "abc-def".
     */
    private String getWeekText(String beginDate) {
        String date;
        if (beginDate != null && beginDate.contains("-")) {
            date = beginDate;
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = null;
            try {
                date1 = format1.parse(beginDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date1 != null) {
                date = " 周" + SpecialCalendar.getWeek(beginDate);

            }

        } else {
            date = "";
        }
        return date;
    }

    private void setView(TrainInfoModel trainInfoModel, int i, int length, View itemView, String gcClassNo) {

        View line = itemView.findViewById(R.id.dashed);
        ImageView more = (ImageView) itemView.findViewById(R.id.more_icon);
        // The more icon is visible on every row here, whatever the row's position.
        more.setVisibility(View.VISIBLE);
        TextView view_riding_date = (TextView) itemView.findViewById(R.id.riding_date);
        view_riding_date.setText(trainInfoModel.getBeginDate());

        TextView riding_week = (TextView) itemView.findViewById(R.id.riding_date_week);
        riding_week.setText(trainInfoModel.getBeginWeek());

        TextView view_seat = (TextView) itemView.findViewById(R.id.seat);
        view_seat.setText(trainInfoModel.getSeat());

        TextView orderchildNum = (TextView) itemView.findViewById(R.id.orderchildNum);
        orderchildNum.setText(trainInfoModel.getOrderchildNum());

        TextView riding_type = (TextView) itemView.findViewById(R.id.riding_type);
        if (!TextUtils.isEmpty(trainInfoModel.getTaskMark())) {
            riding_type.setVisibility(View.VISIBLE);
            riding_type.setText(trainInfoModel.getTaskMark());
        } else {
            riding_type.setVisibility(View.GONE);
        }

        TextView orderchildName = (TextView) itemView.findViewById(R.id.orderchildName);
        orderchildName.setText(trainInfoModel.getOrderchildName());

        // The _1 ids name the same views that get their marker backgrounds below.
        TextView view_bus_origin = (TextView) itemView.findViewById(R.id.train_start_icon_1);
        view_bus_origin.setText(trainInfoModel.getBeginmarker());

        TextView view_bus_origin_text = (TextView) itemView.findViewById(R.id.bus_origin_text);
        view_bus_origin_text.setText(trainInfoModel.getDeparture());

        TextView view_time = (TextView) itemView.findViewById(R.id.time);
        view_time.setText(trainInfoModel.getWhichLasted());

        TextView view_bus_destination = (TextView) itemView.findViewById(R.id.train_end_icon_1);
        view_bus_destination.setText(trainInfoModel.getEndmarker());

        TextView view_bus_destination_text = (TextView) itemView.findViewById(R.id.bus_destination_text);
        view_bus_destination_text.setText(trainInfoModel.getDestination());

        TextView view_bus_origin_time = (TextView) itemView.findViewById(R.id.bus_origin_time);
        view_bus_origin_time.setText(trainInfoModel.getBeginTime());

        TextView view_endTime = (TextView) itemView.findViewById(R.id.endTime);
        // Rows of order class "22" show an empty end time. Every other class shows the model's end
        // time.
        if ("22".equals(gcClassNo)) {
            view_endTime.setText("");
        } else {
            view_endTime.setText(trainInfoModel.getEndTime());
        }

        TextView day_difference = (TextView) itemView.findViewById(R.id.time_type);
        day_difference.setText(trainInfoModel.getDay_difference());

        TextView train_start_icon = (TextView) itemView.findViewById(R.id.train_start_icon_1);
        TextView train_end_icon = (TextView) itemView.findViewById(R.id.train_end_icon_1);

        // A null marker falls to the start and end backgrounds, because equals is called on the
        // literal.
        if ("过".equals(trainInfoModel.getBeginmarker())) {
            train_start_icon.setBackgroundResource(R.drawable.rounded_time_table_middle);
        } else {
            train_start_icon.setBackgroundResource(R.drawable.rounded_time_table_start);
        }

        if ("过".equals(trainInfoModel.getEndmarker())) {
            train_end_icon.setBackgroundResource(R.drawable.rounded_time_table_middle);
        } else {
            train_end_icon.setBackgroundResource(R.drawable.rounded_time_table_end);
        }
    }
}
