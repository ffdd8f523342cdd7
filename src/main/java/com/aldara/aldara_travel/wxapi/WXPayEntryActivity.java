/*
 * Receives WeChat SDK callbacks by passing the launching intent, and any later one, to an IWXAPI
 * handler. For a pay response it turns the error code into a result string, hands that to
 * WXPayController.iPay when one is set, and closes itself. The static WXPAYFLAG decides whether a
 * failed or cancelled payment also opens the group order screen.
 */
package com.aldara.aldara_travel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.pay.WXPayController;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * Read only in the -1 and -2 branches of onResp; when false, those branches report the result
	 * and finish without opening the order screen.
	 */
	public static boolean WXPAYFLAG=true;
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent pointing at the newest delivery when the
		// running activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// 5：微信支付回调
		if (resp.getType() == 5) {
			// Codes map to result strings as 0 to 9000, -1 to 4000 and -2 to 6001; any other code
			// closes the screen without notifying iPay.
			if (resp.errCode == 0) {
				 if(WXPayController.iPay!=null){
				    	Result res = new Result("resultStatus=9000;memo");
				    	WXPayController.iPay.onComplete(res);
				    }
				finish();
			} else if (-1 == resp.errCode) {
				Toast.makeText(getApplicationContext(),"支付过程已中断，请尝试重新登录微信后再试", Toast.LENGTH_LONG).show();
				if(WXPayController.iPay!=null){
					Result res = new Result("resultStatus=4000;memo");
					WXPayController.iPay.onComplete(res);
				}
				if(WXPAYFLAG){
					Intent intent =new Intent();
					intent.setClassName(getApplicationContext(), "com.aldara.aldara_order.activity.GroupOrderActivity");
					startActivity(intent);
				}
				finish();
			} else if (-2 == resp.errCode) {
			    if(WXPayController.iPay!=null){
			    	Result res = new Result("resultStatus=6001;memo");
			    	WXPayController.iPay.onComplete(res);
			    }
				if(WXPAYFLAG){
					Intent intent =new Intent();
					intent.setClassName(getApplicationContext(), "com.aldara.aldara_order.activity.GroupOrderActivity");
					startActivity(intent);
				}
				finish();
			} else {
				finish();
			}
		}
	}
}
