/*
 * Collects a reason for leaving membership and sends it through MemberControl.exitMember. When the
 * callback arrives, the stored user model's member info is set to "3". Then Exit_MembersActivity
 * opens and this screen closes.
 */
package com.aldara.nest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldara.customview.JrButton;
import com.aldara.customview.JrEditText;
import com.aldara.aldara_nest.activity.R;
import com.aldara.nest.control.MemberControl;
import com.aldara.passport.model.UserModel;

public class ExitMemberActivity extends NestBaseActivity {
	private MemberControl control;
	private JrButton exitBtn;
	private JrEditText editText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exitmember);
		setControl();
		setTitle();
		setinitView();
	}
	private void setControl(){
		control = MemberControl.getControl(this);
		control.setExitMemberBack(new MemberControl.exitMemberBack() {
			
			@Override
			public void onExitMember(boolean isExit) {
				// isExit is not checked, so this branch and the navigation below run on both true
				// and false results.
				if (app != null && app.map != null && app.map.get("key_user_token_share")!= null) {
					UserModel userModel = (UserModel) app.map.get("key_user_token_share");
					userModel.setMemberInfo("3");
					app.map.put("key_user_token_share",userModel);
				}
				Intent intent = new Intent();
				intent.setClass(ExitMemberActivity.this, Exit_MembersActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	private void setTitle(){
		titleBar.setTitle("退会");
	}
	private void setinitView(){
		exitBtn = (JrButton) findViewById(R.id.exit_member_btn);
		editText = (JrEditText) findViewById(R.id.exit_member_edit);
		
		exitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String exitStr = editText.getText().toString();
					// An empty field and a field of only spaces get different messages; otherwise
					// the untrimmed text is sent.
					if ("".equals(exitStr)) {
						showToast("请先填写退会原因");
					}else if("".equals(exitStr.trim())){
						showToast("退会原因不能仅有空格组成");
					}else{
						control.exitMember(exitStr);
					}
			}
		});
	}
}
