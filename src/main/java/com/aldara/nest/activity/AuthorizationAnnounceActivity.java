/*
 * Shows an authorization notice whose Next button only works while the agreement checkbox is
 * ticked, and which then opens the sub-account management screen.
 */
package com.aldara.nest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.aldara.customview.JrButton;
import com.aldara.aldara_nest.activity.R;

/**
 * 授权公告Activity
 */
public class AuthorizationAnnounceActivity extends NestBaseActivity {
	/** 下一步 */
	private JrButton nextBtn;
	/** 勾选按钮 */
	private CheckBox checkBox;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorization_announce);
		
		setinitView();
		setTitle();
	}
	
	private void setTitle() {
		titleBar.setTitle("授权公告");
	}
	
	/**
	 * 初始化view
	 */
	private void setinitView() {
		nextBtn = (JrButton) findViewById(R.id.authorize_announce_btn);
		checkBox = (CheckBox) findViewById(R.id.authorize_announce_checkBox);
		// Enabled state and background change together, so the button looks disabled while it is
		// off; the listener only fires on changes, so the first state comes from the layout.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
					nextBtn.setEnabled(true);
					nextBtn.setClickable(true);
					nextBtn.setBackgroundResource(R.drawable.shape_round_solid_black);
				} else {
					nextBtn.setEnabled(false);
					nextBtn.setClickable(false);
					nextBtn.setBackgroundResource(R.drawable.shape_round_alpha_gray);
				}
			}
		});
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A fresh Intent each time, without finish(), so this notice stays on the back
				// stack under the management screen.
				Intent intent = new Intent();
				intent.setClass(AuthorizationAnnounceActivity.this, Child_Account_ManageActiivty.class);
				startActivity(intent);
			}
		});
	}
	
}
