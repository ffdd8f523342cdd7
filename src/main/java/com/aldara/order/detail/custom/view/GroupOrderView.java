/*
 * Renders a group order as one row of the shared template, with the header hidden, state and
 * payment in the footer, an optional countdown, and a goods block holding a picture, a title and
 * content lines laid out two per row. The contents are first copied to an array and reordered
 * pairwise by name length. Items of class "3" then have "服务" removed from their names, which
 * changes the Contents objects held by the order itself. Holder_GroupOrder caches the goods
 * block's child views and is stored as that block's tag.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.CountDownTimerView;
import com.aldara.aldara_order.R;
import com.aldara.order.model.Contents;
import com.aldara.order.model.GroupOrderInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupOrderView extends LinearLayout {

    public GroupOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_order_list_template, this);
    }

    public void setGroupOrderView(Context context, GroupOrderInfo groupOrderInfo) {

        //中部容器
        OrderListItemView mainItem = (OrderListItemView) findViewById(R.id.item_middle);
        // Cleared so that calling the setter again replaces the goods block instead of adding a
        // second one.
        mainItem.removeAllViews();

        //头部容器
        LinearLayout head = (LinearLayout) findViewById(R.id.head);
        head.setVisibility(View.GONE);
        //头部分割
        View line = findViewById(R.id.head_line);
        line.setVisibility(View.GONE);

        //底部倒计时容器
        LinearLayout remainLayout = (LinearLayout) findViewById(R.id.remain_time_layout);
        remainLayout.setVisibility(View.GONE);

        TextView pay_key = (TextView) findViewById(R.id.pay_key);
        TextView pay_value = (TextView) findViewById(R.id.pay_value);
        TextView orderstate = (TextView) findViewById(R.id.orderstate);

        orderstate.setText(groupOrderInfo.getState().getStateName());
        pay_key.setText(groupOrderInfo.getPay().getKey());
        pay_value.setText(groupOrderInfo.getPay().getValue());

        // Only null is excluded here, so the countdown string must also parse as an int for
        // Integer.parseInt to succeed.
        if (("1".equals(groupOrderInfo.getState().getStateCode())) && (groupOrderInfo.getCountdown() != null)) {
            remainLayout.setVisibility(View.VISIBLE);
            CountDownTimerView time = (CountDownTimerView) findViewById(R.id.count_down);
            time.setTime(Integer.parseInt(groupOrderInfo.getCountdown()));
            time.setHour(8);
            time.setTextColor(Color.parseColor("#F17421"));
            time.startCountDown();
        } else {
            remainLayout.setVisibility(View.GONE);
        }

        View view_groupgoods = inflate(context, R.layout.group_order_adapter_grouporder, null);

        Holder_GroupOrder holder_groupOrder = new Holder_GroupOrder(view_groupgoods);
        view_groupgoods.setTag(holder_groupOrder);
        if (groupOrderInfo.getImageUrl().length() != 0) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new RoundedBitmapDisplayer(4))
                    .build();
            ImageLoader.getInstance().displayImage(groupOrderInfo.getImageUrl(), holder_groupOrder.groupOrder_goodImage, options, null);
        }
        holder_groupOrder.groupOrder_goodName.setText(groupOrderInfo.getTitle());
        holder_groupOrder.groupOrder_goodName.setTextSize(14);
        // Starts the first row. The loop below replaces it each time a row fills with two entries.
        LinearLayout linearLayout = new LinearLayout(context);

        Object[] contentsArray = groupOrderInfo.getContents().toArray();
        int temp = contentsArray.length;
        // x is incremented before each check, so it is even exactly when i is 0, 2, 4 and so on.
        // Only the pairs (0,1), (2,3) and so on are compared, and these are the same pairs that
        // later share a row. Each swap puts the shorter name first in its row. With name lengths
        // [5,2,3], i=0 swaps to [2,5,3], and i=1 has odd x, so nothing more changes.
        int x = 1;
        if (temp > 1) {
            for (int i = 0; i < temp - 1; i++) {
                x++;
                if (i + 1 != 0 && ((Contents) contentsArray[i]).getGoodsName().length() > ((Contents) contentsArray[i + 1]).getGoodsName().length() && (x % 2) == 0) {
                    Object cd = contentsArray[i];
                    contentsArray[i] = contentsArray[i + 1];
                    contentsArray[i + 1] = cd;
                }
            }
        }

        List<Object> contents = new ArrayList<>(Arrays.asList(contentsArray));

        for (int i = 0; i < contents.size(); i++) {
            Contents groupgoods = (Contents) contents.get(i);
            // String.replace removes every occurrence. Because the list holds the order's own
            // Contents objects, the stripped name persists for later calls.
            if ("3".equals(groupgoods.getGcClassNo())) {
                String name = groupgoods.getGoodsName().replace("服务", "");
                groupgoods.setGoodsName(name);
            }
        }

        for (int i = 0; i < contents.size(); i++) {
            Contents groupgoods = (Contents) contents.get(i);
            View view3 = inflate(context, R.layout.grouporderlayout, null);
            TextView groupordergoods_1_name = (TextView) view3.findViewById(R.id.groupordergoods_1_name);
            groupordergoods_1_name.setTextSize(13);
            // Each entry reads as name plus " x" plus its value, e.g. "Tea x2".
            groupordergoods_1_name.setText(groupgoods.getGoodsName() + " x" + groupgoods.getGoodsValue());

            linearLayout.addView(view3);

            // Rows fill left to right in a horizontal LinearLayout. After the second entry of a
            // row, the row is attached and a fresh one begins. With three entries, rows [a,b] and
            // [c] result. With zero entries, no row is attached.
            if (linearLayout.getChildCount() == 2 && (i + 1) % 2 == 0) {
                holder_groupOrder.groupOrder.addView(linearLayout);
                linearLayout = new LinearLayout(context);
            }
            // Attaches a last row that holds a single entry. With an even count, the empty fresh
            // row is never attached.
            if (linearLayout.getChildCount() == 1 && i == contents.size() - 1) {
                holder_groupOrder.groupOrder.addView(linearLayout);
            }

        }
        mainItem.addView(view_groupgoods);
    }

    /**
     * Caches the child views of the inflated goods block so they are looked up once per bind.
     */
    class Holder_GroupOrder {
        private ImageView groupOrder_goodImage;
        private LinearLayout groupOrder;
        private TextView groupOrder_goodName;

        public Holder_GroupOrder(View view) {
            groupOrder_goodImage = (ImageView) view.findViewById(R.id.groupOrder_goodImage);
            groupOrder = (LinearLayout) view.findViewById(R.id.groupOrder);
            groupOrder_goodName = (TextView) view.findViewById(R.id.groupOrder_goodName);
        }
    }
}
