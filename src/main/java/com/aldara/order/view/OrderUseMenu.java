/*
 * Wraps an already inflated view that holds a status TextView and two buttons, looking them up
 * once in the constructor. One internal listener on both buttons forwards each click to the
 * matching callback interface. Callers set texts, backgrounds and visibility through the setters,
 * and react to clicks through setUserOrderOnClickListener and setCancalButOnClickListener.
 */
package com.aldara.order.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldara.aldara_order.R;

/**
 * class used to process the order status text and two buttons
 *
 */
public class OrderUseMenu {
	
	private Context mContext;
	private View mView;
	
	private TextView orderStatus;
	private Button useOrder,cancelUse;
	
	
	/**
	 * view must contain the whether_pay, cancel_use and use_order widgets, since the constructor
	 * attaches listeners to the buttons straight away.
	 */
	public OrderUseMenu(Context context,View view){
		this.mContext = context;
		this.mView = view;
		
		orderStatus = (TextView) mView.findViewById(R.id.whether_pay);
		cancelUse = (Button) mView.findViewById(R.id.cancel_use);
		useOrder = (Button) mView.findViewById(R.id.use_order);
	
		MyButOnClickListener onClickListener = new MyButOnClickListener();
		cancelUse.setOnClickListener(onClickListener);
		useOrder.setOnClickListener(onClickListener);
	}
	
	class MyButOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Buttons are told apart by identity. The callback fields are read at click time, so
			// they can be set or replaced after construction, and a click with no callback set
			// does nothing.
			if(v==useOrder && userOrderOnClickListener!=null){
				userOrderOnClickListener.onClick(v);
			}
			else if(v==cancelUse && cancalButOnClickListener!=null){
				cancalButOnClickListener.onClick(v);
			}
		}
	}
	
	
	public TextView getOrderStatus(){
		return this.orderStatus;
	}
	
	public void setOrderStatus(String statusText){
		this.orderStatus.setText(statusText);
	}
	
	public void setCancelUseBut(String cancelText){
		this.cancelUse.setText(cancelText);
	}

	public void setUseOrderBut(String userOrderText){
		this.useOrder.setText(userOrderText);
	}
	public Button getCancelUseBut(){
		return this.cancelUse;
	}
	public void setCancelUseButBgColor(int colorid){
		// Takes a resource id (colour or drawable), not a colour value, because it goes to
		// setBackgroundResource.
		this.cancelUse.setBackgroundResource(colorid);
	}
	public void setUseOrderButBgColor(int colorid){
		this.useOrder.setBackgroundResource(colorid);
	}
	public Button getUseOrderBut(){
		return this.useOrder;
	}
	public void setCancelUseButVisibility(int visibility){
		this.cancelUse.setVisibility(visibility);
	}
	public void setUseOrderButVisibility(int visibility){
		this.useOrder.setVisibility(visibility);
	}
	
	private UserOrderOnClickListener userOrderOnClickListener;
	private CancalButOnClickListener cancalButOnClickListener;
	
	public interface UserOrderOnClickListener{
		void onClick(View view);
	}
	public interface CancalButOnClickListener{
		void onClick(View view);
	}
	
	public void setCancalButOnClickListener(CancalButOnClickListener onClickListener){
		this.cancalButOnClickListener = onClickListener;
	}
	public void setUserOrderOnClickListener(UserOrderOnClickListener onClickListener){
		this.userOrderOnClickListener = onClickListener;
	}

	
}
