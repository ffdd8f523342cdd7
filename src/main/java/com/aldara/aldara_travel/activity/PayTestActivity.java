/*
 * Runs a payment with a fixed test order. onCreate enables Alipay, and a button click fills the
 * order and asks PayController to show the platform choice. The chosen platform comes back through
 * onActivityResult, which pays the same payOrderInfo with it.
 */
package com.aldara.aldara_travel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldara.aldara_travel.R;
import com.aldara.pay.PayController;
import com.aldara.pay.config.ConfigManager;
import com.aldara.pay.model.PayOrderInfo;

public class PayTestActivity extends Activity {
	/**
	 * Shared by the click handler and onActivityResult, so the click must fill it before a
	 * platform result arrives.
	 */
	PayOrderInfo payOrderInfo=new PayOrderInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_test);
		
		//开启支付宝
		ConfigManager.setAlipayEnable(true);
		
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payOrderInfo.setUid("10001");
				payOrderInfo.setOrderId("101");
				payOrderInfo.setOrderFrom("1");
				payOrderInfo.setOrderTitle("海尔洗衣机");
				payOrderInfo.setOrderDetail("详情是：双11特价海尔洗衣机，总价888，共一台。");
				payOrderInfo.setTotalFee("0.01");
				PayController paycontroller=new PayController();
				paycontroller.payShowPlatform(payOrderInfo, PayTestActivity.this);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pays only for the platform-selection request code and only when the result carries a
		// "selected" extra; other results are ignored.
		if(requestCode==PayController.RequestCode_selectedPlatform&&data!=null&&data.hasExtra("selected")){
			PayController paycontroller=new PayController();
			paycontroller.pay(payOrderInfo,PayTestActivity.this,data.getStringExtra("selected"));
		}
	}
}
