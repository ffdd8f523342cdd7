/*
 * Changes the account password. The new password must be at least six characters and typed twice
 * alike. The old and new passwords are then MD5-hashed through MD5Helper and sent with the stored
 * user id to ChangePassword. A successful reply logs the user out: a LOGOUT action is run through
 * the app object, activities above the main screen are finished, and the login screen is started
 * before this screen closes.
 */
package com.aldara.passport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldara.common.AppActions;
import com.aldara.common.MD5Helper;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.passport.R;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.List;

public class PwdChangeActivity extends BaseActivity {
	private TextView et_old_pwd;
	private TextView et_new_pwd;
	private TextView et_new_pwd2;
	private Button btn_save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_activity_pwd_change);
		intiView();
	}
	private void intiView() {
		titleBar.setTitle("修改密码");
		et_old_pwd=(TextView) this.findViewById(R.id.et_old_pwd);
		et_new_pwd=(TextView) this.findViewById(R.id.et_new_pwd);
		et_new_pwd2=(TextView) this.findViewById(R.id.et_new_pwd2);
		btn_save=(Button) this.findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new OnSaveClick());
	}
	/**
	 * 返回主界面
	 */
	public void backMainActivity() {
		// Walks the app's activity list from the newest entry down, finishing each one until an
		// instance of the main activity is found. That activity and everything below it stay open.
		// If the main activity class cannot be loaded, the exception is printed and the loop keeps
		// finishing activities.
		List<Activity> activities = app.ListActivity;
		int len = activities.size();
		for (int i = len - 1; i >= 0; i--) {
			Activity mActivity = activities.get(i);
			try {
				Class<?> clazz = Class
						.forName("com.aldara.aldara_travel.activity.MainActivity");
				if (clazz.isInstance(mActivity)) {
					return;
				}
				mActivity.finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	class OnSaveClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String oldpwd=et_old_pwd.getText().toString();
			String newpwd=et_new_pwd.getText().toString();
			String newpwd2=et_new_pwd2.getText().toString();
			// Only the new password's length and its match are checked. For example "12345" fails,
			// while "123456" passes if the confirm field holds exactly the same text.
			if (newpwd.length()<6) {
				showToast("新密码至少为6位");
			}else if(!newpwd.equals(newpwd2)){
				showToast("两次密码不一致！");
			}else{
				// The model is read at click time from the shared preferences key, so it carries
				// the current signed-in user id.
				UserModel model = BaseUtil.shareToModel(PwdChangeActivity.this, UserModel.class, "key_user_token_share");
				Bundle praBundle  = new Bundle();
				MD5Helper md5Helper = new MD5Helper();
				praBundle.putString("uid", model.getuId());
				praBundle.putString("originalpassword", md5Helper.encryptMD(oldpwd));
				praBundle.putString("newPassword", md5Helper.encryptMD(newpwd));
				passportHttp.getResultInfo("@UserController.ChangePassword", praBundle, Watting.UNLOCK, new SaveBack(ResultInfo.class));
			}
		}
	}
	class SaveBack extends DataCallBack<ResultInfo>{
		
		public SaveBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			showToast("修改成功");
			// Setting the result before finishing lets the launching screen see RESULT_OK.
			setResult(RESULT_OK);
			// 发送退出帐号动作
			Intent logout = new Intent();
			logout.setAction(AppActions.LOGOUT.name());
			app.execute(logout);
			// When a right-menu dialog is kept in the app map, it unwinds the activity stack
			// itself. Otherwise this activity's own backMainActivity does it.
			PSRightMenuDialog dialog = (PSRightMenuDialog) app.map.get("ps_right_menu_dialog");
			if (dialog != null) {
				dialog.backMainActivity();
			} else {
				backMainActivity();
			}
			// Login is started after the stack is unwound, so it sits above the main screen.
			Intent rtnIntent = new Intent();
			rtnIntent.setClass(PwdChangeActivity.this, LoginActivity.class);
			startActivity(rtnIntent);
			finish();
		}
	}
}
