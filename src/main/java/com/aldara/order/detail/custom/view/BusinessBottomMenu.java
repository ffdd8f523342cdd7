/*
 * Sets the text, visibility and click actions of two buttons for a business order from the numeric
 * stateNo and the base class's cancel, shop-pay and refund checks. setData runs the base binding
 * first, then attaches listeners, then sets the labels. The listeners parse stateNo again when
 * clicked. State 1 offers cancel and pay, state 2 offers cancel or refund, and state 3 offers
 * evaluation.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.OrderDetail;

/**
 * 商务接送机底部
 */
public class BusinessBottomMenu extends SuperBottomMenu {
	
	public BusinessBottomMenu(Context context) {
		super(context);
		button1Params.putString("action", "");
	}

	@Override
	public void setData(OrderDetail orderDetail) {
		//设置基类显示
		super.setData(orderDetail);
		//设置按钮监听
		button1.setOnClickListener(new Button1ClickListener());
		button2.setOnClickListener(new Button2ClickListener());
		
		// Integer.parseInt throws NumberFormatException if stateNo is not numeric.
		int no = Integer.parseInt(stateNo);
		
		//按钮类型设置
		switch(no){
			case 1://未付款
				if(!isCanCancel()){
					button1.setVisibility(View.GONE);
				}else{
					button1.setText("取消订单");
				}
				
				if (!isShopPay()) {
					button2.setText("付款");
				} else {
					button2.setVisibility(View.GONE);
				}
				break;
			case 2://商品待确认,已付款
				// In state 2, button1 is shown only for shop-paid orders and keeps its existing
				// text. Its click cancels the order.
				if(isShopPay()) {
					button1.setVisibility(View.VISIBLE);
				} else {
					button1.setVisibility(View.GONE);
				}
				
				// A refund is offered only when the order is refundable and not shop-paid, and it
				// uses the orange outlined style.
				if (isRefundAble() && !isShopPay()) {
					button2.setText("退款");
					//按钮样式设置
					button2.setBackgroundResource(R.drawable.od_menu_bt1);
					button2.setTextColor(Color.parseColor("#ff7d00"));
				} else {
					button2.setVisibility(View.GONE);
				}
				break;
				
			case 3: //已服务
				button1.setVisibility(View.GONE);
				button2.setText("去评价");
				break;
			case 4: //已取消
				// States 4 and 12, and any unlisted state, hide both buttons.
				button1.setVisibility(View.GONE);
				button2.setVisibility(View.GONE);
				break;
			case 12://退款完成
				button1.setVisibility(View.GONE);
				button2.setVisibility(View.GONE);
				break;
			default:
				button1.setVisibility(View.GONE);
				button2.setVisibility(View.GONE);
				break;
		}
	}

	//第一个按钮监听
	class Button1ClickListener implements OnClickListener{


		@Override
		public void onClick(View v) {
			
			int no = Integer.parseInt(stateNo);

			// States 1 and 2 both cancel with the same action name. Other states do nothing.
			switch(no){
				case 1:
					cancalOrder(orderGuid,"OrderController.OrderCancel");
					break;
				case 2:
					cancalOrder(orderGuid,"OrderController.OrderCancel");
					break;
			}
		}
	}

	//第二个按钮监听
	class Button2ClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			
			// Runs on every click, before the state check, including states that have no action.
			control.sendOrderDetail(orderDetail);
			
			int no = Integer.parseInt(stateNo);

			switch(no){
				case 1:
					payOrder();
					break;
				case 2:
					
					// Refundability is checked again at click time, not only when the label was
					// set.
					if(isRefundAble()){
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
