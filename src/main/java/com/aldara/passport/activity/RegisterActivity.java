/*
 * Runs user registration as three layouts on one screen: phone entry, a code layout and password
 * entry. Submitting the phone first asks UserInfoVerification whether the number is taken, then
 * requests an SMS code, then starts a separate code-check screen for a result. When that screen
 * returns a "result" of "0", the phone and code layouts are hidden and the password layout is
 * shown. Registering validates the passwords, replaces both with the MD5 hash and posts the model
 * to UserRegister; success hands the phone number back to the caller. Each input has a clear
 * button that is visible only while its field has text.
 */
package com.aldara.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.ResetPasswordSendCodeActivity;
import com.aldara.common.MD5Helper;
import com.aldara.common.SendAndTestCodeController;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.customviewhelper.IceTool;
import com.aldara.http.DataCallBack;
import com.aldara.passport.R;
import com.aldara.passport.model.RegisterModel;
import com.aldara.webtools.ResultInfo;

public class RegisterActivity extends BaseActivity {
	private LinearLayout phoneLayout,codeLayout,pwdLayout;
	private TextView resendMessagetv,resendTv;
	/**
	 * phoneNum is set when the phone step is submitted. The SMS request, the code screen and the
	 * final RegisterModel all reuse it, so the password step depends on that earlier step.
	 */
	private String phoneNum,codeTitle;
	/**
	 * Request code for the code-check screen, matched again in onActivityResult.
	 */
	private final int ACTION_NUM=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_activity_register);
		initView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void initView(){
		titleBar.setTitle("用户注册");
		titleBar.getNextLayout().setVisibility(View.GONE);//隐藏下一步布局
		// These setup calls only find views and attach listeners. Which layout is visible at start
		// comes from the layout file, and changeLayoutStatus switches it later.
		SetPhone();
		SetCode();
		SetPwd();
	}
	private void SetPwd(){
		pwdLayout=(LinearLayout)findViewById(R.id.register_pwdlayout);
		final EditText pwdEdit=(EditText) findViewById(R.id.register_pwd_et_pwd);
		final EditText pwdsEdit=(EditText) findViewById(R.id.register_pwd_et_pwd_sure);
		Button registerBtn=(Button) findViewById(R.id.register_pwd_btn_register);
		registerBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String pwdstr=pwdEdit.getText().toString();
				String pwdsstr=pwdsEdit.getText().toString();
				final RegisterModel model=new RegisterModel();
				model.setuPhoneNo(phoneNum);
				model.setuPassword(pwdstr);
				model.setuPassword2(pwdsstr);
				// Validation runs on the plain text, so the length and match checks see what the
				// user typed. Only after it passes are both fields overwritten with the hash.
				if (validParams(model)) {
					String md5Pwd = new MD5Helper().encryptMD(pwdstr);
					model.setuPassword(md5Pwd);
					// Both fields get the hash of the first entry, which validParams has confirmed
					// equals the second.
					model.setuPassword2(md5Pwd);
					passportHttp.getResultInfo("@UserController.UserRegister", model, Watting.UNLOCK, new RegisterBack(ResultInfo.class,model));
				}
			}
		});
		final Button cleanBtn=(Button) findViewById(R.id.register_pwd_btn_clean);
		cleanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pwdEdit.setText("");
				// The button hides itself on click; the text watcher also hides it when the
				// field's length drops to zero.
				view.setVisibility(View.GONE);
			}
		});
		pwdEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear button on the first character and hides it when the field
				// empties. The isShown checks skip redundant visibility calls.
				int length=pwdEdit.getText().toString().length();
				if (length>0){
					if (!cleanBtn.isShown())cleanBtn.setVisibility(View.VISIBLE);
				}else{
					if (cleanBtn.isShown())cleanBtn.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void afterTextChanged(Editable s) {	}
		});
		final Button cleansBtn=(Button) findViewById(R.id.register_pwd_sure_btn_clean);
		cleansBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pwdsEdit.setText("");
				view.setVisibility(View.GONE);
			}
		});
		pwdsEdit.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length=pwdsEdit.getText().toString().length();
				if (length>0){
					if (!cleansBtn.isShown())cleansBtn.setVisibility(View.VISIBLE);
				}else{
					if (cleansBtn.isShown())cleansBtn.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void afterTextChanged(Editable s) {	}
		});
	}

	private void SetCode(){
		codeLayout=(LinearLayout)findViewById(R.id.register_codelayout);
		final EditText codeEdit=(EditText) findViewById(R.id.register_code_et_code);
		Button nextBtn=(Button) findViewById(R.id.register_code_btn_next);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String code=codeEdit.getText().toString();
				// Only an empty code is reported; a non-empty code triggers no further action in
				// this handler.
				if (BaseUtil.isEmpty(code)){
					showToast("验证码不能为空");
				}
			}
		});
		final Button cleanBtn=(Button) findViewById(R.id.register_code_btn_clean);
		cleanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				codeEdit.setText("");
				view.setVisibility(View.GONE);
			}
		});
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length=codeEdit.getText().toString().length();
				if (length>0){
					if (!cleanBtn.isShown())cleanBtn.setVisibility(View.VISIBLE);
				}else{
					if (cleanBtn.isShown())cleanBtn.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void afterTextChanged(Editable s) {	}
		});
		resendMessagetv=(TextView)findViewById(R.id.register_code_resend_message);
		resendTv=(TextView) findViewById(R.id.register_code_btn_resend);
		resendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}
	private void SetPhone(){
		phoneLayout=(LinearLayout)findViewById(R.id.register_phonelayout);
		final EditText phoneEdit=(EditText) findViewById(R.id.register_phone_et_phone);
		Button codeBtn=(Button) findViewById(R.id.register_phone_btn_next);
		codeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (BaseUtil.isEmpty(phoneEdit.getText().toString())){
					showToast("手机号不能为空");
				}else{
					// The number is stored before the requests, so both callbacks and the later
					// steps read the same value.
					phoneNum=phoneEdit.getText().toString();
					Bundle bundle=new Bundle();
					bundle.putString("name",phoneNum);
					passportHttp.getResultInfo("@UserController.UserInfoVerification", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
						@Override
						public void onSuccess(ResultInfo result) {
							// A server result of "0" lets registration continue to the SMS
							// request. Any other value is reported as an existing account.
							if (result.result.equals("0")){
								Bundle sBundle=new Bundle();
								sBundle.putString("phoneNumber",phoneNum);
								passportHttp.getResultInfo("@SMSController.getSMSCode", sBundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
									@Override
									public void onSuccess(ResultInfo result) {
										// A result of "0" from getSMSCode leads on to the code
										// screen. The phone number and title reach that screen
										// through the shared SendAndTestCodeController rather than
										// through intent extras.
										if (result.result.equals("0")){
											Intent intent = new Intent();
											intent.setClass(RegisterActivity.this, ResetPasswordSendCodeActivity.class);
											SendAndTestCodeController.getControl().setPhoneNum(phoneNum);
											SendAndTestCodeController.getControl().setCodeTitle("注册");
											startActivityForResult(intent, ACTION_NUM);
										}else{
											Toast.makeText(RegisterActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
										}
									}
								});
							}else {
								showToast("账号已存在");
							}
						}

					});
				}
			}
		});
		final Button cleanBtn=(Button) findViewById(R.id.register_phone_btn_clean);
		cleanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneEdit.setText("");
				view.setVisibility(View.GONE);
			}
		});
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length=phoneEdit.getText().toString().length();
				if (length>0){
					if (!cleanBtn.isShown())cleanBtn.setVisibility(View.VISIBLE);
				}else{
					if (cleanBtn.isShown())cleanBtn.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void afterTextChanged(Editable s) {	}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case ACTION_NUM:
			// A null intent leaves the layouts unchanged.
			if(data!=null) {
				testcodeBack(data);
			}
			break;
		}
		
	}
	private void testcodeBack(Intent data){
		// Only an explicit "0" extra moves forward. A missing or different value leaves the
		// layouts as they are.
		if (data.getStringExtra("result")!=null&&data.getStringExtra("result").equals("0")){
			changeLayoutStatus(View.GONE,View.GONE,View.VISIBLE);
		}
	}
	/**
	 * The arguments are View visibility constants, applied in phone, code, password order. Focus
	 * goes to the code field if the code layout is visible, else to the password field if that
	 * layout is. For example, (GONE, GONE, VISIBLE) from testcodeBack focuses the password field.
	 */
	private void changeLayoutStatus(int phonestatus,int codestatus,int pwdstatus) {
		phoneLayout.setVisibility(phonestatus);
		codeLayout.setVisibility(codestatus);
		pwdLayout.setVisibility(pwdstatus);
		if(codestatus==LinearLayout.VISIBLE){
			findViewById(R.id.register_code_et_code).setFocusable(true);
			findViewById(R.id.register_code_et_code).requestFocus();
		}else if(pwdstatus==LinearLayout.VISIBLE){
			findViewById(R.id.register_pwd_et_pwd).setFocusable(true);
			findViewById(R.id.register_pwd_et_pwd).requestFocus();
		}
	}
	
	
	/**
	 * 验证有效性
	 */
	private boolean validParams(RegisterModel model) {
		// Checks run in order and stop at the first failure, showing one toast: empty phone, empty
		// password, fewer than eight characters, then mismatch. For example "abc123" fails on
		// length before any mismatch is checked.
		boolean valid = false;
		if (BaseUtil.isEmpty(model.getuPhoneNo())) {
			showToast("手机号不能为空");
		} else if (BaseUtil.isEmpty(model.getuPassword())) {
			showToast("密码不能为空");
		} else if (model.getuPassword().length() < 8) {
			showToast("密码不能少于8位");
		} else if (!model.getuPassword().equals(model.getuPassword2())) {
			showToast("两次输入的密码不一致");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Builds the model from the window's views with IceTool and posts it after the same
	 * validation, sending the password fields as read from the views.
	 */
	class OnRegisterButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			View pView = getWindow().getDecorView();
			RegisterModel m = IceTool.get().getValuesToModel(pView, RegisterModel.class);
			if (validParams(m)) {
				passportHttp.getResultInfo("@UserController.UserRegister", m, Watting.UNLOCK, new RegisterBack(ResultInfo.class,m));
			}
		}

	}

	class RegisterBack extends DataCallBack<ResultInfo> {
		/**
		 * The model is kept so onSuccess can return its phone number.
		 */
		private RegisterModel model;
		public RegisterBack(java.lang.Class<ResultInfo> type,RegisterModel model) {
			super(type);
			this.model=model;
		}

		@Override
		public void onSuccess(ResultInfo result) {
			showToast("注册成功");
			// The caller receives the registered number as the "phone" extra along with RESULT_OK.
			Intent data=new Intent();
			data.putExtra("phone", model.getuPhoneNo());
			setResult(RESULT_OK, data);
			finish();
		}

	}

}
