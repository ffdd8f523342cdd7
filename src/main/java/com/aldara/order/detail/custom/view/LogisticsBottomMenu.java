/*
 * Drives the two-button bottom menu for logistics orders from the inherited state number, payment
 * mode and state flags. setData first resets both buttons' style and makes them non-clickable,
 * then sets labels and visibility per state. It attaches a listener only where a button should
 * act, which makes that button clickable again. The listeners parse stateNo again and choose
 * cancel, refund, price-difference, pay or evaluate, following the same priority as setData.
 * cancalOrder is overridden here to open a cancel screen.
 */
package com.aldara.order.detail.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.Order_Repair_Activity;
import com.aldara.aldara_order.activity.order_Cancel_Activity;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.detail.custom.view.model.State;

/**
 * 物流订单的底部菜单
 */
public class LogisticsBottomMenu extends SuperBottomMenu {
	/**
	 * Copy of the state number parsed in setData.
	 */
	private int tempNo;
	public LogisticsBottomMenu(Context context) {
		super(context);
		button1Params.putString("action", "");
		// Hides the bracket views around the buttons in the inherited mView.
		mView.findViewById(R.id.left_bracket).setVisibility(View.GONE);
		mView.findViewById(R.id.right_bracket).setVisibility(View.GONE);
	}

	@Override
	public void setData(OrderDetail orderDetail) {
		// After super.setData, this method dereferences orderDetail.getState() without a null
		// check when setting the delete button style, so the state must be non-null here.
		super.setData(orderDetail);

		button1.setText("haha");
		button1.setBackgroundResource(R.drawable.cre_menu_cancel);
		button1.setTextColor(mContext.getResources().getColor(R.color.blue));
		button2.setBackgroundResource(R.drawable.cre_menu_bt_used);

		// Both buttons start non-clickable. Only branches that call setOnClickListener, which
		// marks a view clickable, make a button respond.
		button1.setClickable(false);
		button2.setClickable(false);
		// The local parse shadows the field and is then copied into it. A non-numeric stateNo
		// throws NumberFormatException.
		int tempNo = Integer.parseInt(stateNo);
		this.tempNo = tempNo;
		switch (tempNo) {
		case 1:
			// 可取消
			if (!isCanCancel()) {
				button1.setVisibility(View.GONE);
			} else {
				button1.setText("取消订单");
				button1.setOnClickListener(new Button1ClickListener());
			}

			// 线下支付
			if (isShopPay()) {
				button2.setVisibility(View.GONE);
			} else {
				button2.setText("付款");
				button2.setOnClickListener(new Button2ClickListener());
			}
			break;
		// 待订单确认
		case 2:
			// For online payment, button1 prefers refund over cancel, and button2 prefers price
			// difference over pay. For example, a refundable order that can also be cancelled
			// shows the refund label. The default labels are set first and are overwritten only in
			// the fallback branches.
			if (!isShopPay()) {
				button1.setText("退款");
				button2.setText("补差价");
				// 可退款
				if (isRefundAble() ) {
					button1.setVisibility(View.VISIBLE);
					button1.setOnClickListener(new Button1ClickListener());
				} else if (isCanCancel()) {
					// 可取消订单
					button1.setText("取消订单");
					button1.setVisibility(View.VISIBLE);
					button1.setOnClickListener(new Button1ClickListener());
				} else {
					button1.setVisibility(View.GONE);
				}
				if (isSup_difference()) {
					// 可补价
					button2.setVisibility(View.VISIBLE);
					button2.setOnClickListener(new Button2ClickListener());
				} else if (isOrderPayAble()) {
					// 可支付
					button2.setVisibility(View.VISIBLE);
					button2.setOnClickListener(new Button2ClickListener());
					button2.setText("付款");
				} else {
					button2.setVisibility(View.GONE);
				}
			} else {
				// For offline payment, each button appears only when its flag allows, with fixed
				// cancel and pay labels.
				button1.setText("取消订单");
				button2.setText("付款");
				if (isCanCancel()) {
					// 可取消
					button1.setVisibility(View.VISIBLE);
					button1.setOnClickListener(new Button1ClickListener());
				} else {
					button1.setVisibility(View.GONE);
				}
				if (isOrderPayAble()) {
					// 可支付
					button2.setVisibility(View.VISIBLE);
					button2.setOnClickListener(new Button2ClickListener());
				} else {
					button2.setVisibility(View.GONE);
				}
			}
			break;
		case 3:
			button1.setVisibility(View.GONE);
			button2.setText("去评价");
			button2.setOnClickListener(new Button2ClickListener());
			break;
		case 4:
			// In state 4, button1 is shown with order_status styling and a listener that does
			// nothing, so it becomes clickable but has no action.
			button1.setVisibility(View.VISIBLE);
			 button1.setBackgroundResource(R.color.order_status);
			button1.setTextColor(button1.getContext().getResources().getColor(R.color.order_status));
			button1.setText("这控件太恶心了");
			button1.setOnClickListener(new View.OnClickListener() {

			
				@Override
				public void onClick(View v) {
				
					
				}
			});
			button2.setVisibility(View.GONE);
			break;
		case 12:
			// The label is set, but the button is hidden right after.
			button1.setText("删除订单");
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;
		default:
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;
		}
		// 设置删除订单按钮的样式
		setDeleteButtonType(orderDetail.getState().isOrderDeleteAble());
	}

	@Override
	protected void cancalOrder(String orderGuid, String actionName) {
		Intent intent = new Intent();
		intent.setClass(mContext, order_Cancel_Activity.class);
		intent.putExtra("orderGuid", orderGuid);
		((Activity) mContext).startActivity(intent);
	}

	/**
	 * 是否可补差价
	 */
	protected boolean isSup_difference() {
		State state = orderDetail.getState();
		if (state != null) { 
			return state.isOrderSpreadAble();
		}
		return false;
	}

	/**
	 * Same null handling as isSup_difference: no state means not payable.
	 */
	protected boolean isOrderPayAble() {
		State state = orderDetail.getState();
		if (state != null) {
			return state.isOrderPayAble();
		}
		return false;
	}

	public boolean isGroupChildren() {
		return isGroupChildren;
	}

	public void setGroupChildren(boolean isGroupChildren) {
		this.isGroupChildren = isGroupChildren;
	}

	/**
	 * 页面按钮一点击事件
	 */

	class Button1ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int tempNo = Integer.parseInt(stateNo);
			int preStateNo = LogisticsBottomMenu.this.tempNo;
			switch (tempNo) {
			case 1:
				cancalOrder(orderGuid, "OrderController.OrderCancel");
				break;
			// Mirrors setData's state 2 branch: offline payment cancels, while online payment
			// refunds when allowed and otherwise cancels.
			case 2:
				// 商家确认时，可以取消订单
				if (isShopPay()) {
					// 线下支付时，为取消订单
					cancalOrder(orderGuid, "OrderController.OrderCancel");
				} else {
					// 线上支付时，商家确认是为退款
					if (isRefundAble()) {
						// 可退款
						startRefundActivity();
					} else {
						// 可取消
						cancalOrder(orderGuid, "OrderController.OrderCancel");
					}
				}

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

	class Button2ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			control.sendOrderDetail(orderDetail);
			int tempNo = Integer.parseInt(stateNo);
			switch (tempNo) {
			case 1:
				payOrder();
				
				break;
			// Offline payment always goes to payOrder. Online payment opens the price-difference
			// screen first if allowed, else pays if payable. Otherwise the tap does nothing beyond
			// sending the order detail.
			case 2:
				if (isShopPay()) {
					payOrder();
				} else {
					// 可补价
					if (isSup_difference()) {
						Intent intent = new Intent();
						intent.setClass(mContext, Order_Repair_Activity.class);
						intent.putExtra("orderGuid", orderGuid);
						((Activity) mContext).startActivity(intent);
					}

					// 可支付
					else if (isOrderPayAble()) {
						payOrder();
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
