/*
 * Confirms a mileage action with an SMS verification code, then posts the mileage to the server
 * and closes with RESULT_OK. onCreate sets up views, reads the phone number, and registers an
 * SMSSDK event handler that forwards every event into handler. Confirm submits the typed code and
 * resend asks for a new one; the outcome arrives later through handler, which on a completed
 * submission calls the order API and finishes on a "true" result.
 */
package com.aldara.aldara_order.activity;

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

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.BalanceConfirmsController;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.http.OrderHttp;
import com.aldara.webtools.ResultInfo;

/**
 * 里程验证码确认
 */
public class MileageCode_Activity extends Order_Base_Activity implements
		View.OnClickListener {
	private EditText editText;
	private Button btn_confirm;
	private ImageView btn_clear;
	private TextView btn_resend;
	private String phoneNum;
	private String code;
	private int orderId;
	/**
	 * Runs on the thread that created it, so the Toasts and finish below run there instead of on
	 * the SDK's callback thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			if (event == 3 && result == SMSSDK.RESULT_COMPLETE) {// 提交验证码
				Toast.makeText(getApplicationContext(), "验证成功",
						Toast.LENGTH_SHORT).show();
				// The mileage value comes from the launching intent and is bound to the first
				// goods entry of the detail held by BalanceConfirmsController, which must already
				// be loaded.
				String mileage = getIntent().getStringExtra("mileageNum");
				BalanceConfirmsController bcController = BalanceConfirmsController
						.getController();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("orderchildGuid", bcController
						.getDetail().getGoods().get(0).getGoodsGuid());
				bundle.putString("expandValue", mileage);
				OrderHttp http = new OrderHttp(MileageCode_Activity.this);
				http.getResultInfo("@OrderController.GetOrderChildExpandAccounts",bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						// Only the string "true" counts as success; any other result leaves the
						// screen open with no message.
						if(result.getResult().equals("true")){
							Toast.makeText(MileageCode_Activity.this, "开始服务", Toast.LENGTH_SHORT).show();
							OrderPayConfirmControl.getControl().setSelectTitle("2");
							// Handlers are unregistered before finishing so no later SDK event
							// reaches this activity.
							SMSSDK.unregisterAllEventHandler();
							setResult(RESULT_OK);
							finish();
						}
					}
				});

			} else if (event == 2 && result == SMSSDK.RESULT_COMPLETE) {// 获取验证码
				Toast.makeText(getApplicationContext(), "验证码已经发送",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "验证码错误或发送失败，请重试",
						Toast.LENGTH_SHORT).show();
				((Throwable) data).printStackTrace();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_mileage_code);
		initTitle();
		initView();
		initData();
		initSMSSDK();
	}

	private void initData() {
		phoneNum = getIntent().getStringExtra("phone");
	}

	private void initSMSSDK() {
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		EventHandler eh = new EventHandler() {

			@Override
			public void afterEvent(int event, int result, Object data) {

				// Copies event, result and data into a Message so handler can read them back from
				// arg1, arg2 and obj.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};

		SMSSDK.registerEventHandler(eh);

	}

	private void initView() {
		editText = (EditText) findViewById(R.id.edittext);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_clear = (ImageView) findViewById(R.id.btn_clear);
		btn_resend = (TextView) findViewById(R.id.btn_resend);
		btn_confirm.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		btn_resend.setOnClickListener(this);
	}

	private void initTitle() {
		titleBar.setTitle("里程");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_clear) {// 删除按钮点击事件
			clickDeleteButton();
		} else if (v.getId() == R.id.btn_resend) {// 重新请求验证码
			clickResendButton();
		} else if (v.getId() == R.id.btn_confirm) {
			clickConfirmButton();
		}
	}

	/**
	 * 验证码确认按钮事件
	 */
	private void clickConfirmButton() {
		// Only an exactly empty field is rejected; spaces are submitted as a code.
		if (editText.getText().toString().equals("")) {
			Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();

		} else {
			code = editText.getText().toString();
			// Uses the same prefix and phone number as the resend request; the verification result
			// comes back through the registered handler, not from this call.
			SMSSDK.submitVerificationCode("86", phoneNum, code);
		}

	}

	/**
	 * 重新请求验证码
	 */
	private void clickResendButton() {
		SMSSDK.getVerificationCode("86", phoneNum);
	}

	/**
	 * 删除按钮
	 */
	private void clickDeleteButton() {
		editText.setText("");
	}
}
