/*
 * Lets the signed-in user change their nickname. The stored user model is loaded from shared
 * preferences. The entered name is checked for being empty and for having at least four
 * characters, then sent with the user id to the nameUpdate service. On success the callback writes
 * the new name back into the stored model and returns it to the caller as the "nickName" extra
 * with RESULT_OK.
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

public class NameChangeActivity extends BaseActivity {
	private UserModel userModel;
	private TextView et_username;
	private Button btn_save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_activity_name_change);
		titleBar.setTitle("昵称修改");
		// The model read here is the same instance that the save callback later updates and stores
		// again.
		userModel=BaseUtil.shareToModel(mActivity, UserModel.class, "key_user_token_share");
		intiView();
	}
	protected void intiView() {
		ImageButton imgCancle = (ImageButton) findViewById(R.id.name_change_canclebtn);
		imgCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// et_username is assigned only after this listener is registered, so the null
				// check covers that ordering.
				if (et_username!=null) {
					et_username.setText("");
				}
			}
		});
		et_username=(TextView) this.findViewById(R.id.et_username);
		btn_save=(Button) this.findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new OnSaveClick());
		if (userModel.getUrName()!=null) {
			et_username.setText(userModel.getNickName());
		}
	}
	class OnSaveClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String username=et_username.getText().toString();
			if (BaseUtil.isEmpty(username)) {
				showToast("昵称不能为空");
			}else if(username.length()<4){
				showToast("账户名由4-16个字符组成!");
			}else{
			Bundle praBundle  = new Bundle();
			praBundle.putString("uid", userModel.getuId());
			praBundle.putString("urName", username);
			SaveBack saveBack = new SaveBack(ResultInfo.class);
			// The name travels on the callback, so onSuccess uses the value that was actually
			// sent, not whatever the field holds when the reply arrives.
			saveBack.sentName = username;
			passportHttp.getResultInfo("@UserController.nameUpdate", praBundle, Watting.UNLOCK, saveBack);
			}
		}
	}
	class SaveBack extends DataCallBack<ResultInfo>{

		String sentName;

		public SaveBack(Class<ResultInfo> type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			showToast("修改成功");
			String nickName=sentName;
			// The name is stored under urName and saved with the same preferences key it was
			// loaded from, so later reads of the model see the new name.
			userModel.setUrName(nickName);
			BaseUtil.modelToShare(mActivity, userModel, "key_user_token_share");
			Intent data=new Intent();
			data.putExtra("nickName", nickName);
			
			setResult(RESULT_OK, data);
			mActivity.finish();
		}

	}
	
}
