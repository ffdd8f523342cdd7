/*
 * Sets up the two-button bottom bar of an order detail screen from the order's numeric state.
 * setData lets the superclass take the order first, then for states 1 to 4 and 12 it hides,
 * relabels or restyles button1 and button2, and for any other state it hides both. The two inner
 * listeners read stateNo again on each click. Button1 cancels the order in states 1 and 2. Button2
 * pays, refunds or opens evaluation.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.OrderDetail;

public class RentCarsBottomMenu extends SuperBottomMenu {
	
	public RentCarsBottomMenu(Context context) {
		super(context);
		button1Params.putString("action", "");
	}

	@Override
	public void setData(OrderDetail orderDetail) {
		// stateNo and orderGuid are superclass fields, so super.setData runs before anything below
		// reads them.
		super.setData(orderDetail);
		
		// Every setData call registers fresh listeners, replacing the ones from any earlier call.
		button1.setOnClickListener(new Button1ClickListener());
		button2.setOnClickListener(new Button2ClickListener());
		
		// Integer.parseInt throws NumberFormatException when stateNo is not a plain decimal
		// integer, so no button is shown or hidden in that case.
		int no = Integer.parseInt(stateNo);
		switch (no) {
		case 1://待支付
			if(!isCanCancel()){
				button1.setVisibility(View.GONE);
			}else{
				button1.setText("取消订单");
			}
			if (isShopPay()) {
				button2.setVisibility(View.GONE);
			} else {
				button2.setText("付款");
			}
			break;
		case 2://待消费
			if(isShopPay()){
				button1.setVisibility(View.VISIBLE);
			}else{
				button1.setVisibility(View.GONE);
			}
			
			// Refund needs both conditions: an order that is refundable but paid at the shop still
			// hides button2.
			if (isRefundAble() && !isShopPay()) {
				button2.setBackgroundResource(R.drawable.od_menu_bt1);
				button2.setText("退款");
				button2.setTextColor(Color.parseColor("#ff7d00"));
			} else {
				button2.setVisibility(View.GONE);
			}
			break;
		case 3://已消费
			button1.setVisibility(View.GONE);
			button2.setText("去评价");
			break;
		case 4://已评价
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;

		case 12://已取消
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;

		// An unlisted state, for example 5, leaves the bar with no visible button.
		default:
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;
		}
	}
	
	class Button1ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The state is read at click time, so the action follows the latest setData.
			int no = Integer.parseInt(stateNo);
			switch (no) {
			case 1://待支付
				cancalOrder(orderGuid, "OrderController.OrderCancel");
				break;
			case 2://待消费
				cancalOrder(orderGuid, "OrderController.OrderCancel");
				break;
			default:
				break;
			}
		}
	}

	class Button2ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The controller receives the order detail before the switch, even for unlisted states
			// where nothing else happens.
			control.sendOrderDetail(orderDetail);
			int no = Integer.parseInt(stateNo);
			switch (no) {
			case 1://待支付
				payOrder();
				break;
			case 2://待消费
				// Refundability is checked again because the click acts on the state current at
				// click time.
				if (isRefundAble()){
					startRefundActivity();					
				}
				break;
			case 3://已消费
				startEvaluateActivity();			
				break;
			default:
				break;
			}
		}
	}
}
