/*
 * Hosts a raffle web page in a WebView with JavaScript enabled and exposes the JsBack bridge to it
 * under the name "aldara". The page URL is taken from the static raffleInfo with timeStamp()
 * appended, so raffleInfo must be assigned before this activity is created. The page can ask the
 * app to open the QR scanner, whose outcome returns to onActivityResult under SCAN_CODE, or to go
 * back to MainActivity. The back key also goes to MainActivity and closes this screen.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.aldara.goods.tools.ToastUtil;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.zxing.activity.CaptureActivity;

public class RaffleActivity extends BaseActivity {
	
	
	private WebView raffleView;
	private final String RAFFLE_URL="http://raffle.example/Views/Activity/Activity.htm"+timeStamp();
	private RaffleControl control;
	private String RAFFLE_GUID;//游戏唯一标示
	/**
	 * Because this field is static, it is shared by all instances. setView dereferences it without
	 * a null check.
	 */
	public static RaffleInfo raffleInfo;//抽奖活动信息
	private boolean isRa=true;


	
	/**
	 * This request code tags the scanner launch and is matched in onActivityResult.
	 */
	public static final int SCAN_CODE=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raffle);
		control=RaffleControl.getController(this);
		setView();
	}
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	private void setView() {
		raffleView=(WebView) findViewById(R.id.raffle_webview);
		WebSettings settings=raffleView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		raffleView.setWebViewClient(new WebViewClient(){
	
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
		});
		raffleView.setWebChromeClient(new WebChromeClient(){
		});
		// Page scripts can call the @JavascriptInterface methods of JsBack through the global
		// object "aldara".
		raffleView.addJavascriptInterface(new JsBack(), "aldara");
		//抽奖活动url
		raffleView.loadUrl(raffleInfo.getLaPageUrl()+timeStamp());
	}
	//回退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back starts MainActivity and finishes this screen, and then the event is still passed on
		// to super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			Intent intent=new Intent();
			intent.setClass(RaffleActivity.this, MainActivity.class);
			startActivity(intent);
			RaffleActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	public class JsBack {
		@JavascriptInterface
		public  void raffle(){
		}
		@JavascriptInterface
		public void toScanner(){
			Intent intent=new Intent(RaffleActivity.this, CaptureActivity.class);
			// startActivityForResult sends the scan outcome back to onActivityResult with
			// SCAN_CODE.
			startActivityForResult(intent, SCAN_CODE);
		}
		@JavascriptInterface
		public void toActivity(){
			Intent intent=new Intent();
			intent.setClass(RaffleActivity.this, MainActivity.class);
			startActivity(intent);
			// Finishing keeps this page from staying under MainActivity in the back stack.
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SCAN_CODE:
			if (resultCode==RESULT_OK) {
				data.getStringExtra("result");
			}else if (resultCode==RESULT_CANCELED) {
				ToastUtil.makeText(this, "扫描已取消", Toast.LENGTH_LONG);
			}
			break;

		default:
			break;
		}
	}

}
