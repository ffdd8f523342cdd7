/*
 * Collects settlement figures (end mileage, extra hours, other costs) and gets them verified by
 * SMS code before the confirmation screen opens. On start it asks BalanceConfirmsController for
 * the user's phone number. The code button then requests a verification code for that number. Once
 * the code is sent, the figures and phone number are stored in the controller,
 * SendAndTestCodeController is set up, and ResetPasswordSendCodeActivity opens under request 22.
 * When that screen returns "0", controller.getCodeData runs, and its BalanceCodeBack result either
 * opens Balance_Confirms_Activity or shows a failure toast. All three callbacks are cleared in
 * onDestroy.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldara.activity.ResetPasswordSendCodeActivity;
import com.aldara.common.SendAndTestCodeController;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.BalanceConfirmsController;
import com.aldara.webtools.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Balance_Activity extends Order_Base_Activity implements View.OnClickListener,
		BalanceConfirmsController.OnPhoneNumberDataBack {

	private EditText edit_mileage;
	private EditText edit_time;
	private EditText edit_extra;
	private ImageView btn_clear_extra;
	private ImageView btn_clear_time;
	private ImageView btn_clear_mileage;
	private Button btn_code;
	private BalanceConfirmsController controller;
	/**
	 * Stays null until onPhoneNumberDataBack parses the server reply. The code button refuses to
	 * proceed while it is null.
	 */
	private String phoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_balance);
		initTitle();
		initView();
		initControl();
	}

	private void initTitle() {
		titleBar.setTitle("结算");
	}

	private void initControl() {
		controller = BalanceConfirmsController.getController();
		controller.setOnPhoneDataBackListener(this);
		// The phone listener is set before this request so the reply has somewhere to go.
		controller.getPhoneNumberFromServer();//从服务端获取手机号码
		controller.setBalanceVerCodeBack(new BalanceConfirmsController.BalanceVerCodeCallBack() {

			@Override
			public void onBalanceVerCodeBack(String result) {
				onVerCodeCallBack(result);
			}
		});
		controller.setBalanceCodeBack(new BalanceConfirmsController.BalanceCodeBack() {

			@Override
			public void balanceCodeBack(ResultInfo resultInfo) {
				// Result "1" means verified. finish() does not stop the code after it, so the
				// confirmation screen still starts.
				if (resultInfo.getResult().equals("1")) {
					Toast.makeText(Balance_Activity.this, "验证成功", Toast.LENGTH_LONG).show();
					setResult(RESULT_OK);
					finish();
					Intent intent = new Intent(Balance_Activity.this, Balance_Confirms_Activity.class);
					startActivity(intent);

				} else {
					Toast.makeText(Balance_Activity.this, "验证失败", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	public void initView() {
		edit_mileage = (EditText) findViewById(R.id.edit_mileage);
		edit_time = (EditText) findViewById(R.id.edit_time);
		edit_extra = (EditText) findViewById(R.id.edit_extra);
		btn_clear_extra = (ImageView) findViewById(R.id.btn_clear_extra);
		btn_clear_time = (ImageView) findViewById(R.id.btn_clear_time);
		btn_clear_mileage = (ImageView) findViewById(R.id.btn_clear_mileage);
		btn_code = (Button) findViewById(R.id.btn_code);

		btn_clear_extra.setOnClickListener(this);
		btn_clear_time.setOnClickListener(this);
		btn_clear_mileage.setOnClickListener(this);
		btn_code.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_clear_extra) {
			edit_extra.setText("");
		} else if (v.getId() == R.id.btn_clear_time) {
			edit_time.setText("");
		} else if (v.getId() == R.id.btn_clear_mileage) {
			edit_mileage.setText("");
		}

		// Checked separately from the clear buttons. Only end mileage is required; hours and other
		// costs may be empty strings.
		if (v.getId() == R.id.btn_code) {
			if (edit_mileage.getText().toString().equals("")) {
				Toast.makeText(this, "请输入结束里程", Toast.LENGTH_SHORT).show();
			} else if (phoneNum == null) {
				Toast.makeText(this, "正在获取手机号码，请稍后", Toast.LENGTH_SHORT).show();
			} else {
				controller.getVerificationCode(phoneNum);
			}
		}
	}

	private void onVerCodeCallBack(String result) {
		// "0" from the code-send callback means the code went out. Only then are the figures
		// captured and the wait screen opened.
		if (result.equals("0")) {
			Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
			String mileage = edit_mileage.getText().toString();
			String time = edit_time.getText().toString();
			String extra = edit_extra.getText().toString();
			//传递给控制器
			Bundle bundle = new Bundle();
			// The keys are passed as spelled here, so whatever reads this bundle must use the same
			// strings.
			bundle.putString("endMileagr", mileage);
			bundle.putString("beyondHours", time);
			bundle.putString("otherCosts", extra);
			BalanceConfirmsController bcfController = BalanceConfirmsController.getController();
			bcfController.setMileageData(bundle);
			bcfController.setPhoneNumber(phoneNum);
			//获取SendAndTestCodeController,设置手机号和界面的标题
			SendAndTestCodeController control = SendAndTestCodeController.getControl();
			control.setPhoneNum(phoneNum);
			control.setCodeTitle("结算");
			//此时跳转到验证码等待界面
			Intent intent = new Intent(this, ResetPasswordSendCodeActivity.class);
			// Request code 22 is matched in onActivityResult to recognise the return from the code
			// screen.
			startActivityForResult(intent, 22);
		} else {
			Toast.makeText(this, "验证码发送失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on RESULT_OK with request 22 and a "result" extra. A result of "0" starts the
		// server-side check.
		if (resultCode == RESULT_OK && requestCode == 22 && data != null && data.hasExtra("result")) {
			if (data.getExtras().getString("result").equals("0")) {
				controller.getCodeData();//此时返回界面——前去验证码登录验证
			} else {
				Toast.makeText(this, "验证失败", Toast.LENGTH_LONG).show();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPhoneNumberDataBack(String phone) {
		try {
			// The reply is JSON whose expandValue is the phone number. On a parse error phoneNum
			// keeps its old value, null at first, so the code button keeps asking the user to
			// wait.
			phoneNum = new JSONObject(phone).get("expandValue").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the callbacks set in initControl so the controller keeps no reference to this
		// destroyed activity.
		if (controller != null) {
			controller.setOnPhoneDataBackListener(null);
			controller.setBalanceVerCodeBack(null);
			controller.setBalanceCodeBack(null);
		}
		super.onDestroy();
	}
}
