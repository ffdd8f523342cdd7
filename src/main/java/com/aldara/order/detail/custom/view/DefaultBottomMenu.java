/*
 * Configures the two buttons of an order-detail bottom menu from the order state code stateNo,
 * which SuperBottomMenu fills in. setData sets each button's label and visibility for the state
 * and attaches listeners that act on the same state. Those listeners cancel, pay, refund or open
 * evaluation. stateNo is parsed again on every setData call and every tap, so a non-numeric code
 * throws NumberFormatException there.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.OrderDetail;

public class DefaultBottomMenu extends SuperBottomMenu {

	
	public DefaultBottomMenu(Context context) {
		super(context);
		// Sets button1's "action" parameter to an empty string when the menu is created.
		button1Params.putString("action", "");
	}


	public void setData(OrderDetail orderDetail) {
		// This runs first so that stateNo, orderGuid and the flags read below belong to the new
		// order.
		super.setData(orderDetail);
		
		button1.setOnClickListener(new Button1ClickListener());
		button2.setOnClickListener(new Button2ClickListener());
		
		
		int no = Integer.parseInt(stateNo);
		switch (no) {
		case 1://待付款
			// In state 1 the cancel button shows only when isCanCancel is true, and the pay button
			// is hidden for shop-paid orders.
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
			// In state 2, button1 is shown only for shop-paid orders and its label is not changed
			// here. Button2 becomes the refund button only when the order is refundable and not
			// shop-paid.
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
		// State 4, state 12 and every code not listed hide both buttons.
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
				// States 1 and 2 both cancel through the "OrderController.OrderCancel" call, and
				// any other state does nothing.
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
			// This is sent before the state is checked, so control receives the order detail on
			// every tap of button2.
			control.sendOrderDetail( orderDetail );
			
			int no = Integer.parseInt(stateNo);
			
			switch (no) {
			case 1://待付款
				payOrder();
				break;

			case 2://待服务 退款
				// Refundability is checked again at tap time rather than relying on how setData
				// configured the button.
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
