/*
 * Lets the user type the SMS verification code for settlement and checks it through SMSSDK with
 * region "86" and the phone from the "phone" intent extra. The resend button and the confirm
 * button both call into SMSSDK. Its results come back to an EventHandler, which forwards them to a
 * main-thread Handler. A completed submit calls controller.getCodeData. When the BalanceCodeBack
 * set in onCreate then reports "1", the SMS handlers are unregistered, the confirmation screen
 * opens, and this screen finishes with RESULT_OK.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.BalanceConfirmsController;
import com.aldara.webtools.ResultInfo;

public class Balance_Code_Activity extends Order_Base_Activity implements View.OnClickListener {

	private EditText edittext;
	private ImageView btn_clear;
	private TextView btn_resend;
	private Button btn_confirm;
	private String code;
	private BalanceConfirmsController controller;
	private int orderId;
	private String phoneNum;//手机

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_balance_code);
		initView();
		titleBar.setTitle("结算");

		// Setting BalanceCodeBack here replaces any callback another screen set on the same
		// controller.
		controller = BalanceConfirmsController.getController();
		controller.setBalanceCodeBack(new BalanceConfirmsController.BalanceCodeBack() {

			@Override
			public void balanceCodeBack(ResultInfo resultInfo) {
				if (resultInfo.getResult().equals("1")) {
					// Unregisters before leaving so no further SMS events reach this screen's
					// handler.
					SMSSDK.unregisterAllEventHandler();
					Intent intent = new Intent();
					intent.setClass(Balance_Code_Activity.this, Balance_Confirms_Activity.class);
					startActivity(intent);
					setResult(RESULT_OK, null);
					finish();
				} else {
					Toast.makeText(Balance_Code_Activity.this, "验证失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		SMSSDK.unregisterAllEventHandler();
		// Drops queued SMS messages so handleMessage cannot run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void initView() {
		edittext = (EditText) findViewById(R.id.edittext);
		btn_clear = (ImageView) findViewById(R.id.btn_clear);
		btn_resend = (TextView) findViewById(R.id.btn_resend);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		btn_clear.setOnClickListener(this);
		btn_resend.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

		/** 使用完EventHandler需注销，否则可能出现内存泄漏 */
		EventHandler eh = new EventHandler() {

			@Override
			public void afterEvent(int event, int result, Object data) {

				// Copies the event, result and data into arg1, arg2 and obj, which handleMessage
				// reads back in the same order.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		// Registered once from onCreate via initView. It is unregistered on success and again in
		// onDestroy.
		SMSSDK.registerEventHandler(eh);
	}

	@Override
	public void onClick(View v) {
		/**
		 * 清空目前填写的number or code
		 */
		if (v.getId() == R.id.btn_clear) {
			edittext.setText("");
		} else if (v.getId() == R.id.btn_resend) {
			/**
			 * 重新获取验证码方法; 第一个参数是电话得区号e.g:+86 第二个参数是电话号码number
			 */
			String phoneNum = getIntent().getStringExtra("phone");
			// If the activity was started without a "phone" extra, null is passed as the number.
			SMSSDK.getVerificationCode("86", phoneNum);
		}
		if (v.getId() == R.id.btn_confirm) {// 提交验证码

			code = edittext.getText().toString();
			phoneNum = getIntent().getStringExtra("phone");
			// Only an empty code is rejected locally. All other checking is left to SMSSDK.
			if (code.equals("")) {
				Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
			} else {
				SMSSDK.submitVerificationCode("86", phoneNum, code);
			}
		}
	}

	/**
	 * 在主线程处理短信SDK回调的事件
	 */
	private Handler handler = new Handler() {
		// The Handler is created while the activity is constructed, so it runs on that thread's
		// looper, normally the main thread, where toasts are allowed.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int arg2 = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);

			// 提交验证码的事件
			if (event == 3 && arg2 == SMSSDK.RESULT_COMPLETE) {
				Toast.makeText(getApplicationContext(), "验证成功", Toast.LENGTH_SHORT).show();
				// Verification only triggers the server request here. Navigation happens later in
				// the BalanceCodeBack set in onCreate.
				controller.getCodeData();//此处去请求
			} else if (event == 2 && arg2 == SMSSDK.RESULT_COMPLETE) {
				// 获取验证码的事件
				Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
			} else {
				// A failed submit or send is shown in a toast, and the error is printed.
				if (event == 3) {
					Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
				} else if (event == 2) {
					Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
				}
				// On failure the data may be a Throwable, which is only printed.
				if (data instanceof Throwable) {
					((Throwable) data).printStackTrace();
				}
			}

		}
	};
}
