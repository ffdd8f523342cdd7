/*
 * Shows a raffle result page in a WebView and fills in the outcome passed by the launching screen.
 * onCreate reads stateNo, LaGuid, gName and url from the intent and loads url. When loading
 * finishes, it calls the page's setresult() with a congratulation text for stateNo "0", or with
 * the bare gName otherwise. The page calls back through JsBack, exposed as "aldara", to open the
 * prize or the raffle list, or to close.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BS_WaitingTicketDetialInfo;

@SuppressLint("NewApi")
public class RaffleResultActivity extends Activity{
	private WebView webView;
	private String stateNo,laGuid,gName,url;
	private RaffleControl control;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raffle_result);
		stateNo=getIntent().getStringExtra("stateNo");
		laGuid=getIntent().getStringExtra("LaGuid");
		gName=getIntent().getStringExtra("gName");
		url=getIntent().getStringExtra("url");
		control=RaffleControl.getController();
		initView();
	}
	private void initView() {
		webView = (WebView) findViewById(R.id.raffle_home_page);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBack(), "aldara");
		webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if ("0".equals(stateNo)) {
					// gName goes through toJsLiteral so its characters stay inside the
					// single-quoted literal.
					webView.loadUrl("javascript:setresult('恭喜您获得"+toJsLiteral(gName)+",点击进入查看"+"')");
				}else {
					webView.loadUrl("javascript:setresult('"+toJsLiteral(gName)+"')");
				}
			}
		});
		webView.loadUrl(url);
	}
	private static String toJsLiteral(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() * 2);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	public class JsBack {
		@JavascriptInterface
		public void toCoupon() {
			if ("0".equals(stateNo)) {
				if (laGuid!=null) {
					if (laGuid.length()>0) {
						Intent intent = new Intent();
						intent.setClass(RaffleResultActivity.this, BS_WaittingTicketActivity.class);
						intent.putExtra("validDate", "1");
						BS_WaitingTicketDetialInfo info = new BS_WaitingTicketDetialInfo();
						info.setEtpeGuid(laGuid);
						BS_WaitingTicket_Msg_Control.getControl().setSelectWCInfo(info);
						startActivity(intent);
					}else {
						Intent intent = new Intent();
						intent.setClass(RaffleResultActivity.this, RF_MyRaffleActivity.class);
						startActivity(intent);
						finish();
					}
				}else {
					Intent intent = new Intent();
					intent.setClass(RaffleResultActivity.this, RF_MyRaffleActivity.class);
					startActivity(intent);
					finish();
				}
				
			}else {
				Intent intent = new Intent();
				intent.setClass(RaffleResultActivity.this, RF_MyRaffleActivity.class);
				startActivity(intent);
				finish();
			}
		}

		@JavascriptInterface
		public void pass() {
			finish();
		}

	}
}
