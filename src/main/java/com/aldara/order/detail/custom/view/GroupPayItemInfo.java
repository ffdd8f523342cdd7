/*
 * Compound view showing an order state name, a payment label and an amount from the
 * group_pay_item_info layout. setInfo writes all three texts and colors the state name by the blue
 * or orange constant, leaving the color unchanged for any other value.
 */
package com.aldara.order.detail.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;

@SuppressLint("ResourceAsColor") public class GroupPayItemInfo extends LinearLayout {

    /**
     * Values for setInfo's color argument. Any other int keeps the layout's own text color.
     */
    public static final int blue = 0;
    public static final int orange = 1;

    public GroupPayItemInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.group_pay_item_info, this);
    }


    /**
     * key is written to the reality view and money to the money view, not in parameter order.
     */
    public void setInfo(String state_name, String key, String money, int color){
        ((TextView)findViewById(R.id.order_state_name)).setText(state_name);
        if (color == blue) {
            ((TextView)findViewById(R.id.order_state_name)).setTextColor(getResources().getColor(R.color.send_ticket_bule));
        } else if (color == orange) {
            ((TextView)findViewById(R.id.order_state_name)).setTextColor(Color.parseColor("#fc7d01"));
        }
		((TextView)findViewById(R.id.money)).setText(money);
        ((TextView)findViewById(R.id.reality)).setText(key);
    }

}
