/*
 * Runs a password reset in steps on one screen. The phone step checks that the account exists,
 * asks for an SMS code, then opens ResetPasswordSendCodeActivity for a result. When that screen
 * returns "0", the phone and code panels are hidden and the password panel is shown. The password
 * step validates both entries, hashes the first with MD5Helper, and sends it with the phone to
 * ChangePassword2. RegisterBack then returns the phone to the caller and closes the screen. The
 * phone step stores phoneNum, which the password step and RegisterBack read later. Each input has
 * a clear button that is shown only while its field has text.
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
import com.aldara.http.DataCallBack;
import com.aldara.passport.R;
import com.aldara.passport.model.RegisterModel;
import com.aldara.webtools.ResultInfo;

public class ResetPasswordActivity extends BaseActivity{

	private String phoneNumber;
	private LinearLayout phoneLayout;
	private LinearLayout codeLayout;
	private LinearLayout pwdLayout;
	private TextView resendMessagetv;
	private TextView resendTv;
	/**
	 * Stays null until the phone step passes its empty check. The password submit and RegisterBack
	 * read it, so it carries the number across the steps.
	 */
	private String phoneNum;
	private String codeTitle;
	/**
	 * Request code for the code verification screen. onActivityResult matches on this value, 0.
	 */
	private final int ACTION_NUM = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_activity_resetpassword);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView(){
		// Each Set method assigns its own panel field. All three must run before
		// changeLayoutStatus can toggle the panels.
		titleBar.setTitle("重置密码");
		//下一步标题都隐藏
		titleBar.getNextLayout().setVisibility(View.GONE);
		SetPhone();
		SetCode();
		SetPwd();
	}
	
	private void SetPwd(){
		pwdLayout = (LinearLayout) findViewById(R.id.resetpassword_passwordlayout);
		// Final so the anonymous listeners below can capture both fields.
		final EditText pwdEdit = (EditText) findViewById(R.id.resetpassword_passwordlayout_et_pwd);
		final EditText pwdsEdit = (EditText) findViewById(R.id.resetpassword_passwordlayout_et_pwd_sure);
		//注册按钮
		Button registerBtn = (Button) findViewById(R.id.resetpassword_passwordlayout_btn_register);
		registerBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				String pwdstr = pwdEdit.getText().toString();
				String pwdsstr = pwdsEdit.getText().toString();
				RegisterModel model = new RegisterModel();
				model.setuPhoneNo(phoneNum);
				model.setuPassword(pwdstr);
				model.setuPassword2(pwdsstr);
				// validParams stops at the first failed check and shows a toast, so the request is
				// sent only when every check passes.
				if (validParams(model)) {
					// Only the first entry is hashed and sent. The confirmation copy is used only
					// for the equality check in validParams.
					String md5Pwd = new MD5Helper().encryptMD(pwdstr);
					Bundle bundle = new Bundle();
					bundle.putString("phone", phoneNum);
					bundle.putString("newPassword", md5Pwd);
					// The model goes to RegisterBack so the phone can be handed back to the caller
					// after success.
					passportHttp.getResultInfo("@UserController.ChangePassword2", bundle, Watting.UNLOCK, new RegisterBack(ResultInfo.class,model));
				}
			}
		});
		//清除输入文字
		final Button cleanBtn = (Button) findViewById(R.id.resetpassword_passwordlayout_btn_clean);
		cleanBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				pwdEdit.setText("");
				// Hides the clear button at once. The setText also fires the watcher, which sees
				// length 0 and keeps it hidden.
				arg0.setVisibility(View.GONE);
			}
		});
		pwdEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Shows the clear button while the field has text and hides it when the field is
				// empty. isShown also looks at ancestors, so inside a hidden panel VISIBLE is
				// still set on the button itself.
				int length = pwdEdit.getText().toString().length();
				if (length > 0) {
					if (!cleanBtn.isShown()) {
						cleanBtn.setVisibility(View.VISIBLE);
					}
				}else {
					if (cleanBtn.isShown()) {
						cleanBtn.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		//清除确认密码输入文字
		final Button cleansBtn = (Button) findViewById(R.id.resetpassword_passwordlayout_sure_btn_clean);
		cleansBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				pwdsEdit.setText("");
				arg0.setVisibility(View.GONE);
			}
		});
		// Same show/hide rule for the confirmation field and its own clear button.
		pwdsEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				int length = pwdsEdit.getText().toString().length();
				if (length > 0) {
					if (!cleansBtn.isShown()) {
						cleansBtn.setVisibility(View.VISIBLE);
					}
				}else {
					if (cleansBtn.isShown()) {
						cleansBtn.setVisibility(View.GONE);
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	}
	
	private void SetCode(){
		codeLayout = (LinearLayout) findViewById(R.id.resetpassword_codelayout);
		final EditText codeEdit = (EditText) findViewById(R.id.resetpassword_codelayout_et_code);
		Button nextBtn = (Button) findViewById(R.id.resetpassword_codelayout_btn_next);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//验证
				String code = codeEdit.getText().toString();
				if (BaseUtil.isEmpty(code)) {
					showToast("验证码不能为空");
				}
			}
		});
		final Button cleanBtn = (Button) findViewById(R.id.resetpassword_codelayout_btn_clean);
		cleanBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				codeEdit.setText("");
				arg0.setVisibility(View.GONE);
			}
		});
		// Same show/hide rule for the verification code field.
		codeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				int length = codeEdit.getText().toString().length();
				if (length > 0) {
					if (!cleanBtn.isShown()) {
						cleanBtn.setVisibility(View.VISIBLE);
					}
				}else {
					if (cleanBtn.isShown()) {
						cleanBtn.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		// Kept as fields rather than locals so code outside this method can reach the resend
		// views.
		resendMessagetv = (TextView) findViewById(R.id.resetpassword_codelayout_resend_message);
		resendTv = (TextView) findViewById(R.id.resetpassword_codelayout_btn_resend);
		resendTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}
	
	private void SetPhone(){
		
		phoneLayout = (LinearLayout) findViewById(R.id.resetpassword_phonelayout);
		final EditText phoneEdit = (EditText) findViewById(R.id.resetpassword_phonelayout_et_phone);
		Button codeBtn = (Button) findViewById(R.id.resetpassword_phonelayout_btn_next);
		codeBtn.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View arg0) {
				//验证
				if(BaseUtil.isEmpty(phoneEdit.getText().toString())){
					showToast("手机号不能为空");
				}else{
					//网络请求，获取短信验证码
					phoneNum = phoneEdit.getText().toString();
					Bundle bundle = new Bundle();
					bundle.putString("name", phoneNum);
					passportHttp.getResultInfo("@UserController.UserInfoVerification", bundle, Watting.UNLOCK,
							new DataCallBack<ResultInfo>(ResultInfo.class){
								@Override
								public void onSuccess(ResultInfo result) {
									// For UserInfoVerification a result of "0" means the account
									// was not found. The SMS request is chained inside this
									// callback, so a code is requested only for an existing
									// account.
									if (result.result.equals("0")){
										showToast("账号不存在");
									}else{
										Bundle bundle = new Bundle();
										bundle.putString("phoneNumber", phoneNum);
										passportHttp.getResultInfo("@SMSController.getSMSCode", bundle, Watting.UNLOCK,
												new DataCallBack<ResultInfo>(ResultInfo.class){
											@Override
											public void onSuccess(ResultInfo result) {
												// For getSMSCode the meaning of "0" is reversed: it
												// means the SMS was sent.
												if (result.result.equals("0")){
													Intent intent=new Intent();
													intent.setClass(ResetPasswordActivity.this,ResetPasswordSendCodeActivity.class);
													// The phone and title go through the shared
													// SendAndTestCodeController instance, not Intent
													// extras. They must be set before the next screen
													// starts.
													SendAndTestCodeController.getControl().setPhoneNum(phoneNum);
													SendAndTestCodeController.getControl().setCodeTitle("重置密码");
													// Started for a result so onActivityResult receives
													// the verification outcome under ACTION_NUM.
													startActivityForResult(intent, ACTION_NUM);
												}else{
													Toast.makeText(ResetPasswordActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
												}
											}
										});
									}
								}
							});
				}
			}
		});
		final Button cleanBtn = (Button) findViewById(R.id.resetpassword_phonelayout_btn_clean);
		cleanBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				phoneEdit.setText("");
				arg0.setVisibility(View.GONE);
			}
		});
		phoneEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				int length = phoneEdit.getText().toString().length();
				if (length > 0) {
					if (!cleanBtn.isShown()) {
						cleanBtn.setVisibility(View.VISIBLE);
					}
				}else {
					if (cleanBtn.isShown()) {
						cleanBtn.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTION_NUM:
			testCodeBack(data);
			break;

		default:
			break;
		}
	}
	
	private void testCodeBack(Intent data){
		// Advances only when a "result" extra equal to "0" is present. Returning with no data or
		// any other value leaves the panels unchanged. getStringExtra is null-checked before
		// equals, so a missing extra cannot throw.
		if (data!= null&&data.getStringExtra("result")!=null&&data.getStringExtra("result").equals("0")) {
			changeLayoutStatus(View.GONE, View.GONE, View.VISIBLE);
		}
	}
	
	/*
	 * 改变输入框与界面
	 */
	private void changeLayoutStatus(int phonestatus,int codestatus,int pwdstatus){
		phoneLayout.setVisibility(phonestatus);
		codeLayout.setVisibility(codestatus);
		pwdLayout.setVisibility(pwdstatus);
		if (codestatus == View.VISIBLE) {
			findViewById(R.id.resetpassword_codelayout_et_code).setFocusable(true);
			findViewById(R.id.resetpassword_codelayout_et_code).requestFocus();
		} else if (pwdstatus == View.VISIBLE) {
			findViewById(R.id.resetpassword_passwordlayout_et_pwd).setFocusable(true);
			findViewById(R.id.resetpassword_passwordlayout_et_pwd).requestFocus();
		}
	}
	
	/*
	 * 验证密码
	 */
	private boolean validParams(RegisterModel model) {
		// Checks run in order: phone, empty password, length, then match. Only the first failure
		// is reported. For example, "abc12" entered twice fails the length check (5 < 6) before
		// the match check is reached.
		boolean isValid = false;
		if (BaseUtil.isEmpty(model.getuPhoneNo())) {
			showToast("手机号不能为空");
		} else if (BaseUtil.isEmpty(model.getuPassword())) {
			showToast("密码不能为空");
		} else if (model.getuPassword().length() < 6) {
			showToast("密码不能少于6位");
		} else if (!model.getuPassword().equals(model.getuPassword2())) {
			showToast("两次输入的密码不一致");
		} else {
			isValid = true;
		}
		return isValid;
	}
	
	/**
	 * 定时
	 */
	private void resendMsg() {
		// A background thread counts 60 down, once per second. An interrupted sleep is printed and
		// skips that decrement, so the loop keeps going. It changes no views.
		new Thread() {
			public void run() {
				super.run();
				int count = 60;
				while (count > 0) {
					try {
						sleep(1000);
						count = count - 1;

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			};
		}.start();
	}
	
	/**
	 * Success callback for the password change. It holds the model so the phone number can be
	 * returned.
	 */
	class RegisterBack extends DataCallBack<ResultInfo> {
		private RegisterModel model;

		public RegisterBack(Class<ResultInfo> type, RegisterModel model) {
			super(type);
			this.model = model;
		}

		@Override
		public void onSuccess(ResultInfo result) {
			showToast("重置成功");
			Intent data = new Intent();
			// The caller receives the phone under "phone" with RESULT_OK before this screen
			// finishes.
			data.putExtra("phone", model.getuPhoneNo());
			ResetPasswordActivity.this.setResult(RESULT_OK, data);
			finish();
		}
	}
}
