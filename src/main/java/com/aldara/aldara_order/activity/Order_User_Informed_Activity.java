/*
 * Shows a notice the user has to acknowledge. The checkbox records its state in isChecked and
 * switches the confirm button between clickable with an orange background and not clickable with a
 * gray one. Confirming returns RESULT_OK with an "isChecked" boolean extra. od_orange_back closes
 * the screen without setting a result, so the caller gets the default cancelled result.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.aldara.aldara_order.R;

/**
 * 用户告知
 */
public class Order_User_Informed_Activity extends Order_Base_Activity{
	/** 确定按钮  */
	private Button user_informed_ok_btn;
	/** 用户勾选框 */
	private CheckBox user_informed_check;
	
	/**
	 * Mirrors the checkbox and is sent back as the "isChecked" extra.
	 */
	private boolean isChecked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_order_user_informed);
		initViews();
		initClicks();
	}
	
	private void initViews() {
		jrTitleBar.setTitle("用户告知");
		user_informed_ok_btn = (Button) findViewById(R.id.user_informed_ok_btn);
		user_informed_check = (CheckBox) findViewById(R.id.user_informed_check);
		
	}

	private void initClicks() {
		user_informed_ok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The result carries the checkbox state, so the caller can tell whether the user
				// agreed.
				Intent intent = new Intent();
				intent.putExtra("isChecked", isChecked);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		user_informed_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				isChecked = isCheck;
				if(isCheck){
					user_informed_ok_btn.setClickable(true);
					user_informed_ok_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.od_orang_btn_selector));
				}else {
					user_informed_ok_btn.setClickable(false);
					user_informed_ok_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray));
				}
			}
		});
	}
	
	/** 返回 */
	public void od_orange_back(View v) {
		finish();
	}
}
