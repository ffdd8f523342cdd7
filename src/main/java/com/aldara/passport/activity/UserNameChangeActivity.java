/*
 * Edits the user's display name. The model is loaded from shared storage and its uChsName
 * pre-fills the field, and the save button posts the uid and the new text as "nickname" to the
 * server. On success SaveBack writes the sent name into uChsName and saves the model back under
 * the same key. It then returns the name to the caller as the "userName" extra with RESULT_OK and
 * finishes.
 */
package com.aldara.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.passport.R;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

public class UserNameChangeActivity extends BaseActivity {

	private TextView et_username;
	private Button btn_save;
	private UserModel userModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_activity_username_change);
		titleBar.setTitle("姓名修改");
		userModel = BaseUtil.shareToModel(this, UserModel.class,
				"key_user_token_share");
		intiView();
	}

	protected void intiView() {
		ImageButton cancleButton = (ImageButton) findViewById(R.id.username_change_cancel);
		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clear button only empties the field, and nothing is saved until save is
				// pressed.
				if (et_username != null) {
					et_username.setText("");
				}
			}
		});
		et_username = (TextView) findViewById(R.id.et_username);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new OnSaveClick());
		if (userModel.getuChsName() != null) {
			et_username.setText(userModel.getuChsName());
		}
	}

	class OnSaveClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String username = et_username.getText().toString();
			// When BaseUtil.isEmpty reports the text empty, a toast is shown and no request is
			// sent.
			if (BaseUtil.isEmpty(username)) {
				showToast("姓名不能为空");
			} else {
				Bundle praBundle = new Bundle();
				praBundle.putString("uid", userModel.getuId());
				praBundle.putString("nickname", username);
				SaveBack saveBack = new SaveBack(ResultInfo.class);
				saveBack.sentName = username;
				passportHttp.getResultInfo("@UserController.NicknameUpdate",
						praBundle, Watting.UNLOCK, saveBack);
			}
		}
	}

	class SaveBack extends DataCallBack<ResultInfo> {

		String sentName;

		public SaveBack(Class<ResultInfo> type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// The result is not inspected, so any reply delivered to onSuccess is treated as a
			// successful change.
			showToast("修改成功");
			// The name that was sent is what gets saved and returned, whatever the field
			// shows when the reply arrives.
			String username = sentName;
			userModel.setuChsName(username);
			BaseUtil.modelToShare(UserNameChangeActivity.this, userModel,
					"key_user_token_share");
			Intent data = new Intent();
			data.putExtra("userName", username);
			setResult(RESULT_OK, data);
			finish();

		}

	}
}
