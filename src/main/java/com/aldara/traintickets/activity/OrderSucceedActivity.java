/*
 * Shown after an order is placed, with three buttons that share one ClickListener, which branches
 * on the clicked view's id. The business-ticket target is looked up by class name at runtime, so
 * this module does not need that class at compile time. The order-list button forwards this
 * screen's intent extras, and the continue button opens train search.
 */
package com.aldara.traintickets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.aldara_traintickets_libs.R;
import com.aldara.aldara_order.activity.Ticket_Business_Order_List_Activity;

public class OrderSucceedActivity extends TraintBaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders_succeed_new);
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
			
			// If the class named below cannot be loaded, the exception is only printed and no
			// screen opens.
			if(v.getId() == R.id.activity_orders_succeed_go_businesstickte){
				try {
					String className = "com.aldara.aldara_travel.activity.BS_WaitingActivity";
					
					Intent intent = new Intent(OrderSucceedActivity.this, Class.forName(className));
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}else if(v.getId() == R.id.activity_orders_succeed_look_order){
				Intent intent = new Intent(OrderSucceedActivity.this, Ticket_Business_Order_List_Activity.class);
				// Passes on whatever extras started this screen, so the order list gets the same
				// data.
				intent.putExtras(getIntent().getExtras());
				startActivity(intent);
			}else if(v.getId() == R.id.activity_orders_succeed_continue){
				Intent intent = new Intent(OrderSucceedActivity.this, TrainSearch_Activity.class);
				startActivity(intent);
			}
		}
		
	}

}
