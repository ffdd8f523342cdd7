/*
 * Test screen for the payment library: it enables Alipay and UnionPay, points the library at a pay
 * server, and on a button click builds two sample orders and asks PayController to show the
 * platform choice. The chosen platform comes back in onActivityResult, which pays the same order
 * list with it.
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

import java.util.ArrayList;
import java.util.List;

public class MainActivityPayTest extends Activity {
	
	/**
	 * Shared between the click handler, which fills it, and onActivityResult, which pays it.
	 */
	List<PayOrderInfo> payOrderInfoList = new ArrayList<PayOrderInfo>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_test1);
        
        // Configuration is set in onCreate, before any PayController is created.
        ConfigManager.setAlipayEnable(true);//设置应用支持支付宝支付
        ConfigManager.setUnionpayEnable(true);
        ConfigManager.initPayServerUrl("http://192.168.1.48:8810/Do.ashx");
        
        findViewById(R.id.button1)
        .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String uid = "10001";
				payOrderInfoList.clear();
				
				PayOrderInfo poi1 = new PayOrderInfo();
				poi1.setUid(uid);
				poi1.setOrderId("101");
				poi1.setOrderFrom("1");
				poi1.setOrderTitle("海尔洗衣机");
				poi1.setOrderDetail("详情是：双11特价海尔洗衣机，总价0.01，共一台。");
				poi1.setTotalFee("0.01");
				// The list is a field and is cleared at the start of each click.
				// onActivityResult pays whatever the list holds.
				payOrderInfoList.add(poi1);
				
				PayOrderInfo poi2 = new PayOrderInfo();
				poi2.setUid(uid);
				poi2.setOrderId("102");
				poi2.setOrderFrom("1");
				poi2.setOrderTitle("HTC手机");
				poi2.setOrderDetail("详情是：HTC手机，总价0.02，共一台。");
				poi2.setTotalFee("0.02");
				payOrderInfoList.add(poi2);
				
				PayController pc = new PayController();
				pc.payShowPlatform(payOrderInfoList, MainActivityPayTest.this);
			}
		});
    }
    
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only the platform-selection request is handled; any other request code, or a result
    	// without data or without the selected extra, pays nothing.
    	if(requestCode==PayController.RequestCode_selectedPlatform){
    		if(data!=null){
    			if(data.hasExtra("selected")){
    				//获取选择的支付平台
    				String type = data.getStringExtra("selected");
    				PayController pc = new PayController();
    				// A new PayController is used, and the orders come from the field, not from
    				// the returned Intent.
    				pc.pay(payOrderInfoList, MainActivityPayTest.this,type);
    			}
    		}
    	}
	}
}
