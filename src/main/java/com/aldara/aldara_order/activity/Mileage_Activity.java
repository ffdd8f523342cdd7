/*
 * Lets the user enter a mileage figure and submits it only after an SMS code check. On creation
 * the activity asks BalanceConfirmsController for a phone number, which arrives as JSON in
 * onPhoneNumberDataBack. Pressing the button sends a code to that number through
 * SendAndTestCodeController; a "0" flag in mCode opens ResetPasswordSendCodeActivity with request
 * code 22. When that screen returns a "0" result, onActivityResult reads the mileage and testCode
 * posts it for the first goods item of the controller's current detail. A "true" server result
 * closes this screen with RESULT_OK.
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
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.BalanceConfirmsController;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.http.OrderHttp;
import com.aldara.webtools.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Mileage_Activity extends Order_Base_Activity implements
		View.OnClickListener,BalanceConfirmsController.OnPhoneNumberDataBack,SendAndTestCodeController.OnSendCodeBack {

	private EditText editText;
	private ImageView imageButton;
	private Button button;
	private SendAndTestCodeController controller;
	/**
	 * Last flag passed to mCode; "0" means the code was sent, "1" means sending failed.
	 */
	private String resultCode;
	private BalanceConfirmsController controllerNum;
	/**
	 * Stays null until the phone-number JSON has been parsed, which blocks sending a code.
	 */
	private String phoneNum;
	/**
	 * Copied from the input only after the code check succeeds, so later edits before that point
	 * are the ones submitted.
	 */
	private String mileage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_mileage);
		controller = SendAndTestCodeController.getControl(new OrderHttp(
				Mileage_Activity.this));
		controllerNum = BalanceConfirmsController.getController();
		// The listener is registered before the request so the answer to getPhoneNumberFromServer
		// cannot arrive without a receiver.
		controllerNum.setOnPhoneDataBackListener(this);
		controllerNum.getPhoneNumberFromServer();
		initTitle();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		// Detaches this activity so phone-number callbacks arriving after destruction do not reach
		// it.
		controllerNum.setOnPhoneDataBackListener(null);
		super.onDestroy();
	}

	/**
	 * The send-code listener is set just before each send, so mCode reports on this request.
	 */
	private void initControl() {
		controller.setSendCodeBack(this);
		controller.sendIdentifyingCode(phoneNum);
	}
	
	private void initTitle() {
		titleBar.setTitle("里程");
	}
	
	private void initView(){
		editText = (EditText) findViewById(R.id.edittext);
		button = (Button) findViewById(R.id.button);
		imageButton = (ImageView) findViewById(R.id.iv_delete);
		button.setOnClickListener(this);
		imageButton.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 22 matches the startActivityForResult call in mCode; other results fall
		// through to the base class.
		if(resultCode == RESULT_OK && requestCode == 22 && data != null){
			// Only a "result" extra equal to "0" counts as a passed check; any other value leaves
			// the mileage unsent.
			if(data.hasExtra("result") && data.getExtras().getString("result").equals("0")){
				mileage=editText.getText().toString();
				testCode();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_delete) {
			editText.setText("");
		} else if (v.getId() == R.id.button) {
			// Checks run in order: empty mileage first, then a missing phone number, and only then
			// is a code sent.
			if(this.editText.getText().toString().equals("")){
				Toast.makeText(Mileage_Activity.this, "请输入里程数", Toast.LENGTH_SHORT).show();
			}
			else if(phoneNum==null){
				Toast.makeText(Mileage_Activity.this, "请输入司机手机号", Toast.LENGTH_SHORT).show();
			}else{
				initControl();
			}
		}
	}

	@Override
	public void onPhoneNumberDataBack(String phone) {
		try {
			JSONObject json=new JSONObject(phone);
			// The number is read from the "expandValue" key; on a parse error phoneNum keeps its
			// previous value, which can stay null.
			phoneNum=json.get("expandValue").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void mCode(String mFlag) {
		resultCode = mFlag;
		if (resultCode.equals("0")) {
			Toast.makeText(Mileage_Activity.this, "验证码已发送", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent();
			// The phone number and title are stored on the controller before launching, for the
			// verification screen to read.
			controller.setPhoneNum(phoneNum);
			controller.setCodeTitle("里程");
			intent.setClass(this, ResetPasswordSendCodeActivity.class);
			startActivityForResult(intent, 22);
		} else if(resultCode.equals("1")) {
			Toast.makeText(Mileage_Activity.this, "验证码发送失败", Toast.LENGTH_LONG)
					.show();;
		}
	}
	
	private void testCode() {
		BalanceConfirmsController bcController = BalanceConfirmsController
				.getController();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		// The mileage is attached to the first goods entry of the controller's current detail, so
		// that list must hold at least one item.
		bundle.putString("orderchildGuid",
				bcController.getDetail().getGoods().get(0).getGoodsGuid()
		);
		bundle.putString("expandValue", mileage);
		OrderHttp http = new OrderHttp(this);

		http.getResultInfo("@OrderController.GetOrderChildExpandAccounts", bundle, Watting.UNLOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						// Any result other than "true" leaves the screen open without a message.
						if (result.getResult().equals("true")) {
							Toast.makeText(Mileage_Activity.this, "开始服务",
									Toast.LENGTH_SHORT).show();
							// Sets the pay-confirm controller's selected title to "2" before
							// finishing, so a later reader of that value sees the new state.
							OrderPayConfirmControl.getControl().setSelectTitle(
									"2");
							setResult(RESULT_OK);
							finish();
						}
					};
				});
	}
}
