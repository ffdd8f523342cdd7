/*
 * Sets up the two buttons of a travel-route order's bottom menu from the numeric order state and
 * routes their clicks. setData must run before any click because it installs both listeners. Both
 * setData and the listeners parse stateNo with Integer.parseInt, which throws for a non-numeric
 * value. Button 1 cancels; button 2 pays, refunds or opens evaluation, depending on the state.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.OrderDetail;

/**
 * 旅行线路订单详情底部菜单
 *
 */
public class TravelLineBottomMenu extends SuperBottomMenu {

	public TravelLineBottomMenu(Context context) {
		super(context);

		button1Params.putString("action", "");
	}

	@Override
	public void setData(OrderDetail orderDetail) {
		// super.setData runs first, and stateNo, button1 and button2 are read only after it.
		super.setData(orderDetail);
		button1.setOnClickListener(new Button1ClickListener());
		button2.setOnClickListener(new Button2ClickListener());

		int no = Integer.parseInt(stateNo);
		// Only states 1 to 3 set up a button; 4, 12 and every other value hide both.
		switch (no) {

		/***** 待付款 1***/
		case 1:
			/***** 取消按钮--按钮1 ****/
			if (!isCanCancel()) {
				button1.setVisibility(View.GONE);
			} else {
				button1.setText("取消订单");
			}
			/***** 付款按钮--按钮2 ***/
			if (isShopPay()) {
				button2.setVisibility(View.GONE);
			} else {
				button2.setText("付款");
			}
			break;

		// In state 2, cancel is shown only for shop payment, while refund needs refundability and
		// no shop payment, so the two are never both set up.
		case 2:
			/***** 取消按钮--按钮1 ***/
			if (isShopPay()) {
				button1.setVisibility(View.VISIBLE);
			} else {
				button1.setVisibility(View.GONE);
			}

			/***** 退款按钮--按钮2 ***/
			if (isRefundAble() && !isShopPay()) {
				button2.setText("退款");
				button2.setBackgroundResource(R.drawable.od_menu_bt1);
				button2.setTextColor(Color.parseColor("#ff7d00"));
			} else {
				button2.setVisibility(View.GONE);
			}

			break;

		/***** 服务完成 3*****/
		case 3:

			/***** 取消按钮--按钮1 ***/
			button1.setVisibility(View.GONE);

			/***** 评价按钮--按钮2 ***/
			button2.setText("去评价");
			break;

		/*****已取消  4 ***/
		case 4:

			/***** 取消按钮--按钮1 ***/
			button1.setVisibility(View.GONE);

			/*****退款按钮--按钮2 ***/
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
	 * Only states 1 and 2 cancel, both through the same OrderController.OrderCancel call; other
	 * states ignore the click.
	 */
	class Button1ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			int no = Integer.parseInt(stateNo);
			switch (no) {
			case 1:
				cancalOrder(orderGuid, "OrderController.OrderCancel");
				break;
			case 2:
				cancalOrder(orderGuid, "OrderController.OrderCancel");
				break;
			}
		}
	}

	/**
	 * 按钮2点击事件
	 * 
	 */

	class Button2ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The order detail goes to control on every click, before the state is checked, even
			// in states where no action follows.
			control.sendOrderDetail(orderDetail);

			int no = Integer.parseInt(stateNo);

			switch (no) {
			case 1:
				payOrder();
				break;

			case 2:
				// Refundability is checked again at click time, not only when the button was set
				// up.
				if (isRefundAble()) {
					startRefundActivity();
				}
				break;

			case 3:
				startEvaluateActivity();
				break;

			}
		}
	}
}
