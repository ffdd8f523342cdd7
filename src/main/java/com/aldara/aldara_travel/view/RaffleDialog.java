/*
 * Wraps a dialog whose only content is a JavaScript-enabled WebView, which loads the raffle page
 * URL from the static raffleInfo. The constructor builds the view and starts loading, and show()
 * displays the dialog. RaffleDialog.raffleInfo must be assigned before construction, because
 * initView reads it. The page calls back through an object exposed as "aldara": toScanner opens
 * the QR scanner for a result, and toActivity opens MainActivity.
 */
package com.aldara.aldara_travel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.activity.RaffleControl;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RaffleDialog {

	/**扫描二维码的返回码**/
	public final static int SCAN_CODE = 1;

	/**view**/
	private WebView  raffleView;

	/**dialog**/
	private Dialog   dialog;

	private Context  context;

	private RaffleControl control;

	/**摇奖详细数据**/
	public static RaffleInfo raffleInfo;

	public RaffleDialog(Context context){
		this.context = context;
		initView();
	}

	/**初始化view**/
	private void  initView(){
		LayoutInflater layoutInflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = layoutInflate.inflate(R.layout.dialog_raffle, null);

		raffleView = (WebView) v.findViewById(R.id.raffle_webview);

		

		raffleView.getSettings().setJavaScriptEnabled(true);
		raffleView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		raffleView.setWebChromeClient(new WebChromeClient(){

		});
		
		// Script in the page reaches the JsBack methods as aldara.toScanner() and
		// aldara.toActivity(). On newer Android versions, only methods marked @JavascriptInterface
		// are exposed.
		raffleView.addJavascriptInterface(new JsBack(), "aldara");
		
		/**加载数据,显示dialog**/
		String url = raffleInfo.getLaPageUrl() + timeStamp();
		raffleView.loadUrl(url);

		dialog = new Dialog(context,R.style.toolDialog);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);

	}

	public void  show(){
		dialog.show();
	}


	public static void CodeBack(String code){
	}


	public class JsBack{

		@android.webkit.JavascriptInterface
		public void raffle(){


		}

		/**扫描二维码**/
		@android.webkit.JavascriptInterface
		public void  toScanner(){
			Intent intent = new Intent(context,CaptureActivity.class);
			((Activity)context).startActivityForResult(intent, SCAN_CODE);
		}


		@JavascriptInterface
		public void toActivity() {
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			context.startActivity(intent);
		}


	}

	
	/**
	 * 防止web端缓存
	 * @return
	 */
	private String timeStamp(){
		// The stamp has 17 digits, from the year down to the millisecond, so two loads within the
		// same millisecond get the same URL.
		String timeString = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		return "?0="+timeString;
	}

}
