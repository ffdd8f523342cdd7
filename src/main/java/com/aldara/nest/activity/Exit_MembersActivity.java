/*
 * Shows the exit layout and puts a fixed title on the title bar that the base activity provides.
 */
package com.aldara.nest.activity;

import android.os.Bundle;

import com.aldara.aldara_nest.activity.R;

public class Exit_MembersActivity extends NestBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_members);
		setTitle();
	}

	private void setTitle() {
		titleBar.setTitle("退会");
	}
}
