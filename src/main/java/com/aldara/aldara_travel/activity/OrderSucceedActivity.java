/*
 * Confirms that an order was placed and offers three buttons, each opening a different screen. One
 * shared listener dispatches on the clicked view's id, and only the order-list target receives
 * this screen's extras.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.aldara.aldara_order.activity.Ticket_Business_Order_List_Activity;
import com.aldara.aldara_travel.R;

public class OrderSucceedActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders_succeed);
		setBlueTitleText("下单成功");
		initView();
	}
	
	private void initView(){
		ClickListener clickListener = new ClickListener();
		Button goBsTickteBtn = (Button)findViewById(R.id.activity_orders_succeed_go_businesstickte);
		Button lookOrderBtn = (Button)findViewById(R.id.activity_orders_succeed_look_order);
		Button continueBtn = (Button)findViewById(R.id.activity_orders_succeed_continue);
		goBsTickteBtn.setOnClickListener(clickListener);
		lookOrderBtn.setOnClickListener(clickListener);
		continueBtn.setOnClickListener(clickListener);
	}
	
	class ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {			
			case R.id.activity_orders_succeed_go_businesstickte:
				Intent intent = new Intent(OrderSucceedActivity.this , BS_WaitingActivity.class);
				startActivity(intent);
				break;
			case R.id.activity_orders_succeed_look_order:
				Intent intent2 = new Intent(OrderSucceedActivity.this , Ticket_Business_Order_List_Activity.class);
				// Forwards every extra this screen was started with to the order list; a launch
				// with no extras would make getExtras() return null.
				intent2.putExtras(getIntent().getExtras());
				startActivity(intent2);
				break;
			case R.id.activity_orders_succeed_continue:
				Intent intent3 = new Intent(OrderSucceedActivity.this , ReserveTicket_Activity.class);
				startActivity(intent3);
				break;
			default:
				break;
			}
		}
	}
}
