/*
 * Binds a phone number to the WeChat id passed in the intent extra "uWeiXinId", using SMS
 * verification. Tapping the code link sends an SMS through getPhoneCode and starts a 60-second
 * countdown on that link. The confirm button then chains the network calls: checkPhoneCode, then
 * checkPhone, then either setUserModel or weiXinRegister. A weiXinRegister failure with code 105
 * opens a dialog whose register button also leads to setUserModel. On success, the returned
 * UserModel goes back to the caller with result code WX_REGISTER_OK and the activity finishes.
 */
package com.aldara.passport.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.SendAndTestCodeController;
import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.customview.JrEditText;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.wxapi.WxLoginControl;
import com.aldara.passport.R;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**微信登录
 *
 */
public class WeiXinRegisterActivity extends BaseActivity {
	/**
	 * Result code passed to setResult on a successful bind, with the UserModel stored under the
	 * key "usermodel".
	 */
	public final static int WX_REGISTER_OK=4;
	private SendAndTestCodeController controller;
	private String sendCode="@SMSController.getSMSCode";	//发送短信验证码接口
	private String getCode="@SMSController.checkPhoneCode";
	private TimeCount tc;
	private Button register_phone_btn_next;
	private EditText code_edit;
	/**
	 * Set to true only when the last SMS send call returned result "0"; the confirm button refuses
	 * to proceed while it is false.
	 */
	private boolean SENDFLAG=false;
	private RelativeLayout delete_iamge_layout;
	private JrEditText register_phone_et_phone;
	private View view;
	private AlertDialogs dialog;
	private TextView dialog_msg_text;
	private TextView get_code_text;
	private String uWeiXinId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared on entry; in this class it is set back to true only in setUserModel's success
		// callback.
		WxLoginControl.getController().setLoginflag(false);
		setContentView(R.layout.activity_weixin_register);
		// initView must run before initOnClick, because initOnClick uses the dialog and views that
		// initView creates.
		initView();
		initOnClick();
		uWeiXinId=getIntent().getStringExtra("uWeiXinId");
	}
	@Override
	protected void onDestroy() {
		// tc is created in initView, so it exists here; cancelling it stops later ticks from
		// updating the link after the activity is gone.
		tc.cancel();
		super.onDestroy();
	}
	private void initOnClick(){
		register_phone_et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1,
					int arg2, int arg3) {
				if (String.valueOf(s).length() > 0) {
					delete_iamge_layout.setVisibility(View.VISIBLE);
				} else {
					delete_iamge_layout.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int arg1,
					int arg2, int arg3) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		//发送验证码
		get_code_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty number gets its own message before the format check, so isPhoneNumOk
				// only sees non-empty input.
				if (BaseUtil.isEmpty(register_phone_et_phone.getText()
						.toString())) {
					showToast("请填写手机号码");
				} else if (isPhoneNumOk(register_phone_et_phone.getText()
						.toString())) {
					getPhoneCode();
				} else {
					showToast("请填写正确的手机号码");
				}
			}
		});
		//确认按钮
		register_phone_btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in this order: a number was entered, a code was sent successfully, a
				// code was typed, and the number's format is valid.
				if (BaseUtil.isEmpty(register_phone_et_phone.getText()
						.toString())) {
					showToast("请填写手机号码");
				} else if (SENDFLAG) {
					if (BaseUtil.isEmpty(code_edit.getText().toString())) {
						showToast("请填写验证码");
					} else {
						if (isPhoneNumOk(register_phone_et_phone.getText()
								.toString())) {
							checkPhoneCode();
						} else {
							showToast("请填写正确的手机号码");
						}
					}
				} else {
					showToast("请获取验证码");
				}
			}
		});
		//清除手机号码
		delete_iamge_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				register_phone_et_phone.setText("");
			}
		});
		// The dialog content is built once; both of its buttons close the dialog, since
		// setUserModel also calls dismiss.
		view=View.inflate(WeiXinRegisterActivity.this, R.layout.weixinlogin_dialog, null);
		dialog_msg_text=(TextView)view.findViewById(R.id.dialog_msg_text);
		Button weixin_register=(Button) view.findViewById(R.id.weixin_register);
		Button weixin_cancel=(Button) view.findViewById(R.id.weixin_cancel);
		weixin_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setUserModel();
			}
		});
		weixin_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
	}

	/**
	 * Uses the pattern stored under "phone_key" in app.map (trimmed) when present, otherwise the
	 * built-in pattern. matches() needs the whole string to fit, so with the built-in pattern
	 * "13812345678" (prefix 13 plus eight digits) passes and "12812345678" fails.
	 */
	private boolean isPhoneNumOk(String phone) {
		boolean flag = false;
		String re = "";
		if (app != null && app.map != null && app.map.get("phone_key") != null) {
			re = app.map.get("phone_key").toString().trim();
		} else {
			re = "^(13[0123456789]|14[7]|15[012356789]|17[67]|18[012356789])\\d{8}+$";
		}
		Pattern pt = Pattern.compile(re);
		Matcher mc = pt.matcher(phone);
		flag = mc.matches();
		return flag;
	}
	private void initView() {
		dialog=new AlertDialogs(this, R.style.toolDialog,R.drawable.rounded_update_button);
		jrTitleBar.setTitle("绑定号码");
		register_phone_et_phone=(JrEditText) findViewById(R.id.register_phone_et_phone);
		get_code_text=(TextView) findViewById(R.id.get_code_text);
		code_edit = (EditText) findViewById(R.id.code_edit);
		register_phone_btn_next = (Button) findViewById(R.id.register_phone_btn_next);
		get_code_text.setText(Html.fromHtml("<u>获取验证码</u>"));
		delete_iamge_layout = (RelativeLayout) findViewById(R.id.delete_iamge_layout);
		// 60000 ms counted in 1000 ms steps; a tick with 59000 ms left shows 59000/1000 = 59
		// seconds.
		tc = new TimeCount(60000, 1000);
	}
	/** 用model方式完成绑定*/
	public void setUserModel(){
		// Sends the WeChat id and phone number without the SMS code, using the LOCK wait mode. The
		// dismiss at the end runs as soon as the request is issued, not when the response arrives.
		Bundle data = new Bundle();
		data.putString("uWeiXinId",uWeiXinId);
		data.putString("uPhoneNo", register_phone_et_phone.getText().toString());
		passportHttp.getData("@Member.weiXinRegisterUp", data, Watting.LOCK,new DataCallBack<UserModel>(UserModel.class){
			@Override
			public void onSuccess(UserModel result) {
				Log.v("微信 ", "注册成功关闭界面并登录");
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putParcelable("usermodel",result);
				intent.putExtras(bun);
				setResult(WX_REGISTER_OK, intent);
				WxLoginControl.getController().setLoginflag(true);
				finish();
			}
			@Override
			public void onFail(DataException e) {
				super.onFail(e);
				Log.v("微信 ", "注册失败");
			}
		});
		dialog.dismiss();
	}
	public void weiXinRegister() {
		Bundle data = new Bundle();
		data.putString("uWeiXinId",uWeiXinId);
		data.putString("uPhoneNo", register_phone_et_phone.getText().toString());
		data.putString("code", code_edit.getText().toString());
		// Like setUserModel, but it also sends the typed code; a successful response does nothing
		// here.
		passportHttp.getResultInfo("@Member.weiXinRegisterAddLogin", data, Watting.NULL,
				new DataCallBack<ResultInfo>(ResultInfo.class) {
					@Override
					public void onSuccess(ResultInfo result) {
					}
					@Override
					public void onFail(DataException e) {
						switch (e.getCode()) {
							// 105 shows the server message in the dialog, whose register button
							// then calls setUserModel.
							case 105:
								showMessage(e.getMsg().toString());
								break;
							case 106:
								Toast.makeText(
										WeiXinRegisterActivity.this,
										e.getMsg(),
										Toast.LENGTH_LONG).show();
								// cancel alone does not run onFinish, so it is called directly to
								// make the resend link clickable again at once.
								tc.cancel();
								tc.onFinish();
								break;
							default:
								Toast.makeText(WeiXinRegisterActivity.this, "短信验证错误",
										Toast.LENGTH_LONG).show();
								break;
						}
					}
				});
	}
	public void getPhoneCode(){
		Bundle smsBundle = new Bundle();
		smsBundle.putString("phoneNumber", register_phone_et_phone.getText().toString());
		// The countdown starts whether or not the send succeeded, so even a failed send locks the
		// link for 60 seconds; this request only handles onSuccess.
		passportHttp.getResultInfo(sendCode, smsBundle, Watting.UNLOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {
					@Override
					public void onSuccess(ResultInfo result) {
						if (result.result.equals("0")) {
							Toast.makeText(WeiXinRegisterActivity.this,"短信验证码已发送",
									Toast.LENGTH_SHORT).show();
							SENDFLAG = true;
						} else {
							Toast.makeText(WeiXinRegisterActivity.this,"短信发送失败",
									Toast.LENGTH_SHORT).show();
							SENDFLAG = false;
						}
						tc.start();
					}
				});
		
	}
	public void checkPhoneCode(){
		Bundle data = new Bundle();
		data.putString("phoneNumber", register_phone_et_phone.getText()
				.toString());
		data.putString("code", code_edit.getText().toString());

		// Only a result of "0" moves on to checkPhone; any other result shows "验证失败" and stops the
		// chain.
		passportHttp.getResultInfo(getCode, data, Watting.LOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {
					@Override
					public void onSuccess(ResultInfo result) {
						if (result.getResult().equals("0")) {
							checkPhone();
						} else {
							Toast.makeText(WeiXinRegisterActivity.this, "验证失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	public void  checkPhone(){
		Bundle data = new Bundle();
		data.putString("name", register_phone_et_phone.getText()
				.toString());
		// The phone number is sent under the key "name". Result "0" leads to setUserModel; any
		// other result leads to weiXinRegister.
		passportHttp.getResultInfo("@UserController.UserInfoVerification", data,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
					@Override
					public void onSuccess(ResultInfo result) {
						if (result.result.equals("0")) {
							setUserModel();
						} else {
							weiXinRegister();
						}
					}
					@Override
					public void onFail(DataException e) {
						super.onFail(e);
					}
				});
	}
	/**
	 * Inner class so its callbacks can change get_code_text directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the underlined "重新发送" text, the orange color and clickability that onTick
			// turned off.
			get_code_text.setText(Html.fromHtml("<u>重新发送</u>"));
			get_code_text.setTextColor(Color.rgb(248, 165, 34));
			get_code_text.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Runs every second, keeping the link grey and unclickable while it shows the
			// remaining seconds.
			get_code_text.setTextColor(Color.GRAY);
			get_code_text.setClickable(false);
			get_code_text.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
	private void showMessage(String resultmsg){
		// dialog_msg_text is the text view inside the dialog layout that initOnClick built, so
		// this only works after initOnClick has run.
		dialog_msg_text.setText(resultmsg);
		dialog.show();
	}
}
