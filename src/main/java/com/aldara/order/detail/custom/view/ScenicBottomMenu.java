/*
 * Builds the scenic-order variant of the bottom bar on the same state rules: the superclass loads
 * the order, and setData then shows, hides or restyles button1 and button2 according to stateNo.
 * The click listeners parse stateNo when tapped. Button1 calls cancalOrder in states 1 and 2.
 * Button2 first passes the order detail to the controller, then pays, refunds or starts
 * evaluation.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.OrderDetail;

public class ScenicBottomMenu extends SuperBottomMenu {
	
	public ScenicBottomMenu(Context context) {
		super(context);
		button1Params.putString("action", "");
	}
	
	@Override
	public void setData(OrderDetail orderDetail) {	
		// The superclass must handle the order first, because stateNo, read below, is its field.
		super.setData(orderDetail);
		
		// New listener objects replace any left by an earlier setData call.
		button1.setOnClickListener(new Button1ClickListener());
		button2.setOnClickListener(new Button2ClickListener());

		// A non-numeric stateNo throws here, so the switch is never reached.
		int no = Integer.parseInt(stateNo);
		switch (no) {
		case 1:// 待支付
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
		case 2:// 待消费
			// In state 2, button1 shows only for shop-paid orders, and refund is not offered for
			// them.
			if(isShopPay()){
				button1.setVisibility(View.VISIBLE);
			}else{
				button1.setVisibility(View.GONE);
			}

			if (isRefundAble() && !isShopPay()) {
				button2.setText("退款");
				button2.setBackgroundResource(R.drawable.od_menu_bt1);
				button2.setTextColor(Color.parseColor("#ff7d00"));
			} else {
				button2.setVisibility(View.GONE);
			}
			break;
		case 3:// 已消费
			button1.setVisibility(View.GONE);
			button2.setText("去评价");
			break;
		case 4:// 已评价
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;

		case 12:// 已取消
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;

		// Any state not listed, such as 7, hides both buttons.
		default:
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;
		}
	}
	
	class Button1ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The state is parsed again on each tap, so a later setData changes what the same tap
			// does.
			int no = Integer.parseInt(stateNo);
			switch (no) {
			case 1:// 待支付
				cancalOrder(orderGuid, "OrderController.OrderCancel");
				break;
			case 2:// 待消费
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
			// The order detail goes to the controller on every tap, whatever the state.
			control.sendOrderDetail(orderDetail);
			int no = Integer.parseInt(stateNo);
			switch (no) {
			case 1:// 待支付
				payOrder();
				break;
			case 2:// 待消费
				// This repeats the refundable check from setData, since the state may have been
				// reloaded since then.
				if (isRefundAble()){
					startRefundActivity();					
				}
				break;
			case 3:// 已消费
				startEvaluateActivity();
				break;
			default:
				break;
			}
		}
	}
}
