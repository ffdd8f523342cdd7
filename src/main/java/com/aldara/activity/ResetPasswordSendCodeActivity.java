/*
 * Screen that checks a verification code sent to a phone number. onCreate gets the controller
 * first, because the title text comes from it. It then binds the views and starts a 60-second
 * countdown that blocks resending. Pressing next passes the phone number and the typed code to the
 * controller, and its tCode callback finishes the screen with RESULT_OK when the result is "0".
 * Tapping the resend text asks for a new code, and the mCode callback restarts the countdown.
 */
package com.aldara.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.comfig.BaseHttp;
import com.aldara.common.SendAndTestCodeController;
import com.aldara.customview.JrEditText;

import aldara.example.aldara_libs.R;

public class ResetPasswordSendCodeActivity extends Activity implements
		SendAndTestCodeController.OnGetCodeBack,
		SendAndTestCodeController.OnSendCodeBack, View.OnClickListener {

	private SendAndTestCodeController controller;
	private JrEditText register_code_et_code;
	private Button register_code_btn_clean;
	private Button register_code_btn_next;
	private TextView register_code_resend_message;

	private String phoneNum;
	private String code;// 输入的验证码
	private String resultCode;// 返回的验证码结果
	private String newResultCode;// 重新发送验证码结果
	private TimeCount tc;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password_code);
		controller = SendAndTestCodeController.getControl(new BaseHttp());
		initTitle();
		// initView must run before initDate, because the countdown's ticks write to
		// register_code_resend_message.
		initView();
		initDate();
	}

	protected void onDestroy() {
		if (tc != null) {
			tc.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 调用SendAndTestCodeController的getInIdentifyingCode方法校验验证码
	 */
	private void initController() {
		// The callback is registered just before each request, so the check result comes back to
		// this screen's tCode.
		controller.setGetCodeBack(this);
		controller.getInIdentifyingCode(phoneNum, code);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		View view = findViewById(R.id.sendcode_titlebar);
		CommonTitleBar bar = new CommonTitleBar(this, view);
		bar.setTitle(controller.getCodeTitle());
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		register_code_et_code = (JrEditText) findViewById(R.id.register_code_et_code);
		register_code_btn_clean = (Button) findViewById(R.id.register_code_btn_clean);
		register_code_btn_next = (Button) findViewById(R.id.register_code_btn_next);
		register_code_resend_message = (TextView) findViewById(R.id.register_code_resend_message);
		register_code_resend_message.setOnClickListener(this);
		register_code_btn_clean.setOnClickListener(this);
		register_code_btn_next.setOnClickListener(this);
	}

	/**
	 * 页面数据
	 */
	private void initDate() {
		phoneNum = controller.getPhoneNum();
		tc = new TimeCount(60000, 1000);
		tc.start();
	}

	/**
	 * 点击下一步（验证验证码是否正确）回调
	 * 
	 * @param tFlag
	 *            返回结果
	 */
	@Override
	public void tCode(String tFlag) {
		resultCode = tFlag;
		// Only "0" counts as success. The result is also handed back to the calling screen in the
		// "result" extra.
		if (resultCode.equals("0")) {
			Toast.makeText(this, "验证成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("result", resultCode);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 重新发送验证码
	 */
	private void resendCode() {
		controller.setSendCodeBack(this);
		controller.sendIdentifyingCode(phoneNum);
	}

	/**
	 * 重新发送验证码回调
	 * 
	 * @param mFlag
	 *            返回的发送验证码结果
	 */
	@Override
	public void mCode(String mFlag) {
		newResultCode = mFlag;
		// Results other than "0" and "1" show no message, but the countdown still restarts.
		if (newResultCode.equals("0")) {
			Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
		} else if (newResultCode.equals("1")) {
			Toast.makeText(this, "验证码发送失败", Toast.LENGTH_SHORT).show();
		}
		// The old timer is cancelled first so that two timers never both write the countdown text.
		if (tc != null) {
			tc.cancel();
		}
		tc = new TimeCount(60000, 1000);
		tc.start();
	}

	/**
	 * 页面所有点击都在此
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.register_code_btn_clean) {
			register_code_et_code.setText("");
		} else if (v.getId() == R.id.register_code_resend_message) {
			resendCode();
		} else if (v.getId() == R.id.register_code_btn_next) {
			// The empty-code check comes first, so when both values are empty only the code prompt
			// is shown.
			if (register_code_et_code.getText().toString().equals("")) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if (phoneNum.equals("")) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			} else {
				code = register_code_et_code.getText().toString();
				initController();
			}
		}

	}

	/**
	 * 倒计时计算重新发送时间
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the time runs out, the resend text changes wording and colour and becomes
			// clickable again, so a tap reaches resendCode.
			register_code_resend_message.setText("重新发送");
			register_code_resend_message.setTextColor(Color.rgb(248, 165, 34));
			register_code_resend_message.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the resend text locked. Integer division turns 59,999 ms left into
			// "59秒后重发".
			register_code_resend_message.setTextColor(Color.rgb(0, 0, 0));
			register_code_resend_message.setClickable(false);
			register_code_resend_message.setText(millisUntilFinished
					/ 1000
					+ "秒后重发");
		}
	}
}
