/*
 * Drives the two-button bottom menu for hotel orders from the inherited order state number.
 * setData lets the superclass bind the order first, then attaches both click listeners and sets
 * each button's visibility and label per state. The click listeners parse stateNo again at click
 * time and dispatch cancel, pay, refund or evaluate actions through inherited helpers. Only states
 * 1, 2 and 3 leave any button visible.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.OrderDetail;

/**
 * 酒店菜单
 */
public class HotelBottomMenu extends SuperBottomMenu {

    public HotelBottomMenu(Context context) {
        super(context);
        // Stores an empty action entry in the inherited button1Params.
        button1Params.putString("action", "");
    }

    @Override
    public void setData(OrderDetail orderDetail) {
        super.setData(orderDetail);
        // Listeners are attached in every state, even where the switch then hides the button.
        button1.setOnClickListener(new Button1ClickListener());
        button2.setOnClickListener(new Button2ClickListener());
        // stateNo must be a decimal integer string. Otherwise parseInt throws
        // NumberFormatException and no button is configured.
        int tempNo = Integer.parseInt(stateNo);
        switch (tempNo) {
            // 未付款
            case 1:
                // 可取消
                if (!isCanCancel()) {
                    button1.setVisibility(View.GONE);
                } else {
                    button1.setText("取消订单");
                }

                // 线下支付
                if (isShopPay()) {
                    button2.setVisibility(View.GONE);
                } else {
                    button2.setText("付款");
                }
                break;
            // 待订单确认
            case 2:
                // For offline payment, button1 is shown without a new label, so it keeps whatever
                // text it already has.
                if (isShopPay()) {
                    button1.setVisibility(View.VISIBLE);
                } else {
                    button1.setVisibility(View.GONE);
                }
                // Refund is offered only for refundable orders paid online. Shop payment or a
                // non-refundable order hides button2.
                if (!isRefundAble() || isShopPay()) {
                    button2.setVisibility(View.GONE);
                } else {
                    button2.setText("退款");
                    button2.setTextColor(Color.parseColor("#ff7d00"));
                    button2.setBackgroundResource(R.drawable.od_menu_bt1);
                }
                break;
            case 3:
                button1.setVisibility(View.GONE);
                button2.setText("去评价");
                break;
            // States 4, 12 and any unknown number all hide both buttons, the same result as the
            // default branch.
            case 4:
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                break;
            case 12:
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                break;
            default:
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 页面按钮一点击事件
     */
    class Button1ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Parsed at click time, so the action follows the current stateNo, not the value seen
            // in setData.
            int tempNo = Integer.parseInt(stateNo);
            switch (tempNo) {
                case 1:
                    cancalOrder(orderGuid, "OrderController.OrderCancel");
                    break;
                case 2:
                    // 商家确认时，可以取消订单
                    cancalOrder(orderGuid, "OrderController.OrderCancel");
                    break;
                case 3:
                    break;
                case 4:
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 页面按钮二点击事件
     */
    class Button2ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The order is handed to the control before dispatching, even in states where the
            // click then does nothing.
            control.sendOrderDetail(orderDetail);
            int tempNo = Integer.parseInt(stateNo);
            switch (tempNo) {
                // 未付款
                case 1:
                    payOrder();
                    break;
                // The refundable check is repeated here, so a tap is ignored if the order stopped
                // being refundable after setData ran.
                case 2: {
                    // 可以退款
                    if (isRefundAble()) {
                        startRefundActivity();
                    }
                }
                    break;
                case 3:
                    startEvaluateActivity();
                    break;
                case 4:
                    break;
                default:
                    break;
            }
        }

    }

}
