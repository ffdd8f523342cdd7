/*
 * Drives a free-walker order's two bottom-menu buttons from the numeric state code stateNo set by
 * SuperBottomMenu.setData, using the same state rules as DefaultBottomMenu. setData labels, shows
 * or hides the buttons, and the listeners act on the same code when tapped. Button1 cancels in
 * states 1 and 2. Button2 pays in state 1, refunds in state 2 and opens evaluation in state 3. A
 * non-numeric stateNo makes Integer.parseInt throw, both in setData and on a tap.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.OrderDetail;

public class FreeWalkerBottomMenu extends SuperBottomMenu {
	
	public FreeWalkerBottomMenu(Context context) {
		super(context);
		// Button1's "action" parameter starts as an empty string.
		button1Params.putString("action", "");
	}
	
	public void setData(OrderDetail orderDetail) {
		// The superclass call comes first because it sets stateNo, orderGuid and the flags used
		// below. New listeners replace the old ones on every call.
		super.setData(orderDetail);
		
		button1.setOnClickListener(new Button1ClickListener());
		button2.setOnClickListener(new Button2ClickListener());
		
		int no = Integer.parseInt(stateNo);
		switch (no) {
		case 1://待付款
			// State 1: cancel is offered only when isCanCancel is true, and payment is offered
			// only when the order is not shop-paid.
			if ( !isCanCancel()  ){
				button1.setVisibility( View.GONE );
			}else{
				button1.setText("取消订单");
			}
			
			if ( isShopPay() ){
				button2.setVisibility( View.GONE );
			}else{
				button2.setText("付款");
			}
			
			break;
		case 2://待服务
			// State 2: button1 becomes visible for shop-paid orders and keeps its existing text.
			// Button2 turns into the refund button when refundable and not shop-paid, and is
			// hidden otherwise.
			if ( isShopPay() ){
				button1.setVisibility(View.VISIBLE);
			}else{
				button1.setVisibility(View.GONE);
			}
			
			if (isRefundAble() && !isShopPay() ) {
				button2.setText("退款");
				button2.setTextColor(Color.parseColor("#ff7d00"));
				button2.setBackgroundResource(R.drawable.od_menu_bt1);
			}else{
				button2.setVisibility( View.GONE );
			}
			
			break;
		case 3://待评价
			button1.setVisibility(View.GONE);
			button2.setText("去评价");
			break;
		// State 4, state 12 and any other state hide both buttons.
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
	
	class Button1ClickListener implements View.OnClickListener {

		public void onClick(View v) {
			int no = Integer.parseInt(stateNo);
			switch (no) {
			case 1://待付款 取消订单 (是否可以取消订单)
				// Cancels through "OrderController.OrderCancel" using orderGuid.
				cancalOrder(orderGuid, "OrderController.OrderCancel");
				break;
			case 2://待服务 取消
				cancalOrder(orderGuid, "OrderController.OrderCancel");
			default:
				break;
			}
		}

	}
	
	class Button2ClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// control receives the order detail before dispatch, whatever the state.
			control.sendOrderDetail( orderDetail );
			
			int no = Integer.parseInt(stateNo);
			
			switch (no) {
			case 1://待付款
				payOrder();
				break;
			case 2://待服务 退款
				// Refunding still requires isRefundAble at the moment of the tap.
				if (isRefundAble()) {
					startRefundActivity();
				}
				break;
			case 3://待评价
				startEvaluateActivity();
				break;
			default:
				break;
			}
		}

	}

}
