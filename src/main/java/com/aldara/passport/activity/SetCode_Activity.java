/*
 * Sets a new password for the signed-in user taken from app.map. Both entries must match and be at
 * least six characters. The MD5 hash goes with the user's phone number to ChangePassword2. On
 * success the app is logged out, the menu dialog kept in app.map returns to the main activity, and
 * LoginActivity opens before this screen finishes.
 */
package com.aldara.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aldara.common.AppActions;
import com.aldara.common.MD5Helper;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.passport.R;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.webtools.ResultInfo;

/**
 * 修改密码
 */
public class SetCode_Activity extends BaseActivity {

	EditText et_new_pwd1, et_new_pwd21;
	Button btn_save1;
	private UserModel userModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_activity_pwd_setcode);
		intiView();
	}

	private void intiView() {
		titleBar.setTitle("设置密码");
		et_new_pwd1 = (EditText) findViewById(R.id.et_new_pwd1);
		et_new_pwd21 = (EditText) findViewById(R.id.et_new_pwd21);
		btn_save1 = (Button) findViewById(R.id.btn_save1);
		btn_save1.setOnClickListener(new OnSaveClick());
		// Read once at setup. The save handler dereferences it, so a user must already be stored
		// under this key.
		userModel = (UserModel) app.map.get("key_user_token_share");
	}

	class OnSaveClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			String newpwd = et_new_pwd1.getText().toString();
			String newpwd2 = et_new_pwd21.getText().toString();
			// Length is checked before equality, so an empty or five-character password fails as
			// too short even when both entries agree.
			if (newpwd.length() < 6) {
				showToast("密码至少为6位");
			} else {
				if (!newpwd.equals(newpwd2)) {
					showToast("两次密码不一致！");
				} else {
					Bundle praBundle = new Bundle();
					praBundle.putString("newPassword", new MD5Helper()
							.encryptMD(newpwd));
					// The phone number comes from the stored user, not from user input.
					praBundle.putString("phone", userModel.getuPhoneNo());
					passportHttp.getResultInfo("@UserController.ChangePassword2",
							praBundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(
									ResultInfo.class) {
								@Override
								public void onSuccess(ResultInfo result) {
									Toast.makeText(SetCode_Activity.this,
											"密码设置成功，请重新登录", Toast.LENGTH_SHORT)
											.show();

									// 清除登录信息，重新登录
									Intent mIntent = new Intent();
									mIntent.setAction(AppActions.LOGOUT.name());
									app.execute(mIntent);
									PSRightMenuDialog dialog=(PSRightMenuDialog) app.map.get("ps_right_menu_dialog");
									dialog.backMainActivity();
									Intent intent = new Intent();
									intent.setClass(SetCode_Activity.this, LoginActivity.class);
									startActivity(intent);
									SetCode_Activity.this.finish();
								}

							});

				}
			}
		}
	}
}
