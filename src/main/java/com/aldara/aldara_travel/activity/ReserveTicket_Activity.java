/*
 * Entry screen for ticket delivery, where tapping the address row opens the address chooser once
 * the user is logged in. A logged-out user is first sent to the login screen with request code 0.
 * A successful return from login opens the chooser with the same extras as the direct path.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.aldara.aldara_travel.R;
import com.aldara.passport.activity.LoginActivity;

public class ReserveTicket_Activity extends BaseActivity {
	private LinearLayout selectAddressLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserveticket);
		
		InitTopMenu();
		
		InitView();
	}
	
	/**
	 * 初始化上方标题：左侧，返回按钮显示出来
	 * 
	 */
	private void InitTopMenu(){
		setBlueTitleText("订送票");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}
	
	/**
	 * 初始化控件，以及点击事件等
	 */
	private void InitView(){
		selectAddressLayout = (LinearLayout) findViewById(R.id.reserveticket_chooseaddress);
		
		selectAddressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both paths pass the same two extras, so the chooser starts the same way whether
				// or not a login came first.
				if(app.isLogin()){
					Intent intent = new Intent();
					intent.setClass(ReserveTicket_Activity.this,AddressChoose_activity.class);
					intent.putExtra("IsBuying", true);
					intent.putExtra("nextActivity", "has");
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(ReserveTicket_Activity.this,LoginActivity.class);		
					startActivityForResult(intent, 0);
				}	
			}
		});
		
		
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is only used for the login launch above, so RESULT_OK here means the
		// login succeeded.
		if(requestCode ==0 && resultCode == RESULT_OK){
			Intent intent = new Intent();
			intent.setClass(this,AddressChoose_activity.class);
			intent.putExtra("IsBuying", true);
			intent.putExtra("nextActivity", "has");
			startActivity(intent);
		}
			
		super.onActivityResult(requestCode, resultCode, data);
	}
}
