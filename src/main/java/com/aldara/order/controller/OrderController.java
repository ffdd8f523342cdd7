package com.aldara.order.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aldara.aldara_order.activity.Order_Confirmation_Activity;
import com.aldara.order.model.OrderInfoModel;

import java.util.ArrayList;
import java.util.List;

public class OrderController {
    /**
     * 上下文
     */
    private Context context = null;

    //订单数据
    private List<OrderInfoModel> orderInfoModelList = null;

    /**
     * 进入订单确认
     *
     * @param context
     * @param orderInfoModelList
     */
    public void enterOrderConfirm(Context context, List<OrderInfoModel> orderInfoModelList) {
        this.context = context;
        this.orderInfoModelList = orderInfoModelList;

        // Nothing starts without a context and a non-empty list; the context must be an Activity
        // or the cast throws. The list goes to the confirmation screen under "orderInfoModel".
        if (context != null && orderInfoModelList != null && orderInfoModelList.size() > 0) {
            ((Activity) context).startActivity(new Intent(context, Order_Confirmation_Activity.class)
                    .putParcelableArrayListExtra("orderInfoModel", new ArrayList<OrderInfoModel>(orderInfoModelList)));
        }
    }

    /**
     * 进入订单管理
     *
     * @param context
     */
    public void enterOrderManage(Context context) {
        // A null orderType stands for no type filter.
        enterOrderManage(context, null);
    }

    /**
     * 进入订单管理
     *
     * @param context
     * @param orderType 订单类型
     */
    public void enterOrderManage(final Context context, String orderType) {
        this.context = context;
    }
}
