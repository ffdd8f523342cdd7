/*
 * Sets up the two buttons of a SuperBottomMenu for a rental order from its numeric state string.
 * setData must run first, because it installs both click listeners and sets each button's text or
 * visibility. Each listener parses stateNo again at click time to pick its action. A stateNo that
 * is not an integer makes Integer.parseInt throw in both places.
 */
package com.aldara.order.detail.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.Balance_Activity;
import com.aldara.aldara_order.activity.Mileage_Activity;
import com.aldara.order.detail.custom.view.model.OrderDetail;

public class RentCarBottomMenu extends SuperBottomMenu {

	public RentCarBottomMenu(Context context) {
		super(context);
		
		button1Params.putString("action", "");
	}




	@Override
	public void setData(OrderDetail orderDetail) {
		// Called before the listeners and switch, which read stateNo and orderDetail.
		super.setData(orderDetail);
	
		button1.setOnClickListener(new Button1ClickListener());

		button2.setOnClickListener(new Button2ClickListener());

		int state = Integer.parseInt(stateNo);

		switch (state) {
		case 1:// 待付款
			if (!isCanCancel()) {
				button1.setVisibility(View.GONE);
			} else {
				button1.setText("取消订单");
			}
			if (isShopPay()) {
				button2.setVisibility(View.GONE);
			} else {
				button2.setText("付款");
			}
			break;
		// The refund check drives button1. The byCarService check drives button2, which shows
		// "开始服务" unless byCarService is "1".
		case 2:// 已付款
			// A refund is offered only when the order is refundable and not shop-paid. The click
			// handler checks only isRefundAble again.
			if (isRefundAble()&&!isShopPay()) {
				button1.setText("退款");
				button1.setTextColor(Color.parseColor("#ff7d00"));
				button1.setBackgroundResource(R.drawable.od_menu_bt1);
			} else {
				button1.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(orderDetail.getByCarService()) && "1".equals(orderDetail.getByCarService())){
				button2.setVisibility(View.GONE);
			}else{
				button2.setText("开始服务");
			}
			break;
		case 3:// 已完成
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;
		// State 4 and any unlisted state hide both buttons, the same as state 3.
		case 4:
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;
		// In state 12 only button2 can show, and its click opens Balance_Activity.
		case 12:
			button1.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(orderDetail.getByCarService()) && "1".equals(orderDetail.getByCarService())){
				button2.setVisibility(View.GONE);
			}else{
				button2.setText("去结算");
			}
			
			break;
		
		default:
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;
		}

	}
	

	class Button1ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		
			int state = Integer.parseInt(stateNo);
			switch (state) {
			case 1:// 待付款
				cancalOrder(orderGuid, "OrderController.OrderCancel");
				break;
			case 2:// 已付款
				if (isRefundAble()) {
					// 退款
					startRefundActivity();
				}
				break;
				
			
			default:
				break;
			}
		}
		}

	class Button2ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// Runs before the state switch, so it happens on every click, even one that does
			// nothing else.
			control.sendOrderDetail(orderDetail);
			
			int state = Integer.parseInt(stateNo);
			switch (state) {
			case 1:// 待付款
				payOrder();
				break;
			case 2:// 已付款
				String isServer = orderDetail.getIsServer();
				// Only isServer "1" opens Mileage_Activity for a result with request code 99. Any
				// other value shows a long toast and returns.
				if(isServer != null && "1".equals(isServer)){
				 intent.setClass(mContext, Mileage_Activity.class);
				((Activity) mContext).startActivityForResult(intent, 99);
				
				}else {
					Toast.makeText(mContext, "未分配司机，暂时不能开始服务，请耐心等待", Toast.LENGTH_LONG).show();
					return ;
				}
				break;
			case 3:// 已完成
					startEvaluateActivity();
				break;
			case 12:
				intent.setClass(mContext, Balance_Activity.class);
				((Activity) mContext).startActivityForResult(intent, 99);
				break;
			default:
				break;
			}

		
		}
	}



}
