/*
 * Entry point for reserving tickets by delivery. Tapping the address row opens
 * AddressChoose_activity in buying mode if a user is present, and otherwise opens login first. A
 * RESULT_OK from login with request code 0 opens the same address screen with the same extras.
 */
package com.aldara.traintickets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.aldara_traintickets_libs.R;
import com.aldara.passport.activity.LoginActivity;

public class ReserveTicket_Activity extends TraintBaseActivity{

	private LinearLayout selectAddressLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserveticket_new);
		InitTopMenu();
		InitView();
	}
	/**
	 * 初始化标题栏
	 */
	private void InitTopMenu()
	{
		
	}
	/**
	 * 初始化控件
	 */
	private void InitView()
	{
		selectAddressLayout = (LinearLayout) findViewById(R.id.reserveticket_chooseaddress);
		selectAddressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null user means nobody is signed in, so login comes first.
				if(user != null){
					Intent intent = new Intent();
					intent.setClass(ReserveTicket_Activity.this,AddressChoose_activity.class);
					intent.putExtra("IsBuying", true);
					// "has" makes AddressChoose_activity run its city check. It is started without
					// a result, so a picked address goes on to the ticket detail screen instead of
					// coming back here.
					intent.putExtra("nextActivity", "has");
					startActivity(intent);
				}
				else{
					Intent intent = new Intent();
					intent.setClass(ReserveTicket_Activity.this, LoginActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a login that returns RESULT_OK continues to the address list; cancelling leaves the
		// user on this screen.
		if(requestCode == 0 && resultCode == RESULT_OK){
			Intent intent = new Intent();
			intent.setClass(this,AddressChoose_activity.class);
			intent.putExtra("IsBuying", true);
			intent.putExtra("nextActivity", "has");
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
