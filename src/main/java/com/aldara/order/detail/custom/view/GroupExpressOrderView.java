/*
 * Fills the shared order-list template with the first express entry of a group order: the shop
 * name goes in the header, state and payment text in the footer, and one inflated parcel row in
 * the middle container. The constructor inflates the template into this view, and
 * setGroupExpressOrderView must run after that. Each call clears the middle container before
 * adding the row. A countdown is shown only outside detail mode, when the state code is "1" and
 * the countdown string is non-empty.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.CountDownTimerView;
import com.aldara.aldara_order.R;
import com.aldara.order.model.ExpressModel;
import com.aldara.order.model.GroupOrderInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 包裹寄递详情状态
 *
 */
public class GroupExpressOrderView extends LinearLayout {

    /**
     * Inflating into this view itself lets every findViewById in the setter resolve against this
     * view's own children.
     */
    public GroupExpressOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_order_list_template, this);
    }

    public void setGroupExpressOrderView(Context context, GroupOrderInfo groupOrderInfo, boolean isDetail){
        // Only the first express entry is displayed, and get(0) is called unchecked, so the list
        // must hold at least one entry.
        ExpressModel data = groupOrderInfo.getExpress().get(0);

        //头部
        LinearLayout head = (LinearLayout) findViewById(R.id.head);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the 25 left inset changes physical size with screen
        // density.
        layoutParams.setMargins(25,0,0,0);

        TextView goods_title = (TextView) findViewById(R.id.goods_title);
        goods_title.setText(data.getShopName());
        goods_title.setTextSize(15);
        goods_title.setLayoutParams(layoutParams);
        //隐藏取消
        ImageView cancel_use = (ImageView) findViewById(R.id.cancel_use);
        cancel_use.setVisibility(View.GONE);

        //中部容器
        OrderListItemView mainItem = (OrderListItemView) findViewById(R.id.item_middle);
        // Clearing first means a second call on the same view replaces the parcel row instead of
        // stacking another one under it.
        mainItem.removeAllViews();

        //底部倒计时容器
        LinearLayout remainLayout = (LinearLayout) findViewById(R.id.remain_time_layout);
        // Hidden up front, so only the list-mode branch below can make it visible again.
        remainLayout.setVisibility(View.GONE);

        TextView pay_key = (TextView) findViewById(R.id.pay_key);
        TextView pay_value = (TextView) findViewById(R.id.pay_value);
        TextView orderstate = (TextView) findViewById(R.id.orderstate);

        orderstate.setText(groupOrderInfo.getState().getStateName());
        pay_key.setText(groupOrderInfo.getPay().getKey());
        pay_value.setText(groupOrderInfo.getPay().getValue());

        if(isDetail){
            remainLayout.setVisibility(View.GONE);
        }else{
            // The countdown text must parse as an int, e.g. "3600" starts the timer at 3600. A
            // null countdown would fail at length() before the parse.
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
        }


        // Inflated without a parent; it becomes part of the layout only through the addView at the
        // end of this method.
        View view_groupgoods = inflate(context, R.layout.group_order_express_list_item, null);

        ImageView image = (ImageView) view_groupgoods.findViewById(R.id.express_list_item_imageUrl);
        // An empty URL skips loading, and the image view keeps whatever the layout gives it.
        // Images are cached on disk only, decoded as RGB_565 and drawn with rounded corners of
        // radius 4.
        if(data.getImageUrl().length() > 0){
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new RoundedBitmapDisplayer(4))
                    .build();
            ImageLoader.getInstance().displayImage(data.getImageUrl(),image,options,null);
        }
        TextView order_list_item_layout_subtitle = (TextView) view_groupgoods.findViewById(R.id.orderName);
        order_list_item_layout_subtitle.setText(data.getOrderName());
        order_list_item_layout_subtitle.setTextSize(14);
        TextView itemName = (TextView) view_groupgoods.findViewById(R.id.itemName);
        itemName.setText(data.getItemName());
        TextView weight = (TextView) view_groupgoods.findViewById(R.id.weight);
        weight.setText(data.getWeight());
        mainItem.addView(view_groupgoods);
    }
}
