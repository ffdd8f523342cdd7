/*
 * Shows up to two train legs of one order. Leg 0 fills this view's own inflated
 * group_train_list_item. Leg 1 fills a fresh copy of the same layout nested in second_view, with
 * that copy's pay block hidden. setTrainView is called per leg with its index and the total count,
 * and setPayInfo fills the single pay block through the GroupPayItemInfo cached by the
 * constructor. setview binds the model's texts and picks start, middle or end marker backgrounds.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.State;
import com.aldara.order.model.Pay;
import com.aldara.order.model.TrainInfoModel;

public class GroupTrainItemView extends LinearLayout {

    GroupPayItemInfo groupPayItemInfo;

    public GroupTrainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.group_train_list_item, this);
        // Cached for setPayInfo. It is found in this view's own inflated layout, so it is the one
        // pay block left visible.
        groupPayItemInfo = (GroupPayItemInfo) findViewById(R.id.state_info);
    }

    public void setTrainView(Context context, TrainInfoModel trainInfoModel, int i, int length) {

        // A count of 1 hides the nested leg container, and any other count shows it.
        if (length == 1) {
            LinearLayout second_view = (LinearLayout) findViewById(R.id.second_view);
            second_view.setVisibility(View.GONE);
        } else {
            findViewById(R.id.second_view).setVisibility(View.VISIBLE);
        }
        // Indexes other than 0 and 1 match no case, so at most two legs render.
        switch (i) {
            case 0:
                setview(trainInfoModel, i, length, this);
                break;
            case 1:
                LinearLayout second_view = (LinearLayout) findViewById(R.id.second_view);
                // Cleared so a repeated call for leg 1 replaces the nested copy instead of adding
                // another.
                second_view.removeAllViews();
                View view = inflate(context, R.layout.group_train_list_item, null);
                GroupPayItemInfo state_info = (GroupPayItemInfo) view.findViewById(R.id.state_info);
                // The nested copy has its own pay block, and hiding it keeps the pay info shown
                // once, in the outer view.
                state_info.setVisibility(View.GONE);
                setview(trainInfoModel, i, length, view);
                second_view.addView(view);
                break;
        }
    }

    public void setPayInfo(State state, Pay pay){
        // The state name is always colored blue here.
        groupPayItemInfo.setInfo(state.getStateName(), pay.getKey(), pay.getValue(), GroupPayItemInfo.blue);
    }

    /**
     * view is either this or the nested copy, so every lookup below stays inside that one leg.
     */
    private void setview(TrainInfoModel trainInfoModel, int i, int length, View view) {

        View line = view.findViewById(R.id.dashed);
        ImageView more = (ImageView) view.findViewById(R.id.more_icon);

        TextView view_riding_date = (TextView) view
                .findViewById(R.id.riding_date);
        view_riding_date.setText(trainInfoModel.getBeginDate());

        TextView riding_week = (TextView) view
                .findViewById(R.id.riding_date_week);
        riding_week.setText(trainInfoModel.getBeginWeek());

        TextView view_seat = (TextView) view.findViewById(R.id.seat);
        view_seat.setText(trainInfoModel.getSeat());

        TextView orderchildNum = (TextView) view.findViewById(R.id.orderchildNum);
        orderchildNum.setText(trainInfoModel.getOrderchildNum());

        TextView riding_type = (TextView) view.findViewById(R.id.riding_type);
        if (!TextUtils.isEmpty(trainInfoModel.getTaskMark())) {
            riding_type.setVisibility(View.VISIBLE);
            riding_type.setText(trainInfoModel.getTaskMark());
        } else {
            riding_type.setVisibility(View.GONE);
        }

        TextView orderchildName = (TextView) view.findViewById(R.id.orderchildName);
        orderchildName.setText(trainInfoModel.getOrderchildName());

        TextView view_bus_origin = (TextView) view.findViewById(R.id.train_start_icon);
        // train_start_icon gets the marker text here and its background further down, since both
        // lookups hit the same view.
        view_bus_origin.setText(trainInfoModel.getBeginmarker());

        TextView view_bus_origin_text = (TextView) view.findViewById(R.id.bus_origin_text);
        view_bus_origin_text.setText(trainInfoModel.getDeparture());

        TextView view_time = (TextView) view.findViewById(R.id.time);
        view_time.setText(trainInfoModel.getWhichLasted());

        TextView view_bus_destination = (TextView) view.findViewById(R.id.train_end_icon);
        view_bus_destination.setText(trainInfoModel.getEndmarker());

        TextView view_bus_destination_text = (TextView) view
                .findViewById(R.id.bus_destination_text);
        view_bus_destination_text.setText(trainInfoModel.getDestination());

        TextView view_bus_origin_time = (TextView) view.findViewById(R.id.bus_origin_time);
        view_bus_origin_time.setText(trainInfoModel.getBeginTime());

        TextView view_endTime = (TextView) view.findViewById(R.id.endTime);

        view_endTime.setText(trainInfoModel.getEndTime());

        TextView day_difference = (TextView) view.findViewById(R.id.time_type);
        day_difference.setText(trainInfoModel.getDay_difference());

        TextView train_start_icon = (TextView) view.findViewById(R.id.train_start_icon);
        TextView train_end_icon = (TextView) view.findViewById(R.id.train_end_icon);

        // The literal on the left keeps a null marker safe. "过" picks the middle background, and
        // anything else, including null, picks the start background.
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

        // INVISIBLE keeps the icon's space on leg 1, so both legs stay aligned.
        if (i == 0) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.INVISIBLE);
        }

        // The dashed separator is shown after every leg but the last. With two legs, leg 0 shows
        // it and leg 1 hides it.
        if (i == length - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

}
