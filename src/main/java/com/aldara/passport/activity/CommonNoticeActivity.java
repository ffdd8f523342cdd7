/*
 * Shows a web page under a titled bar, either content looked up by an ad number or HTML loaded
 * from a URL. onCreate reads the intent first, because initTitle and initView both use the fields
 * it sets. A waiting dialog covers the page while it loads and is hidden when progress reaches 100
 * or a load error occurs. Page scripts can call takeCall through the "aldara" JavaScript bridge to
 * open the phone dialer.
 */
package com.aldara.passport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldara.customview.JrAdWebView;
import com.aldara.customview.JrTitleBar;
import com.aldara.passport.R;
import com.aldara.webtools.Dialog_Watting;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class CommonNoticeActivity extends BaseActivity {

	private String titleStr;
	private String adNo;
	private String theme;
	private JrTitleBar titleBar;
	private Dialog_Watting dialog;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_notice);
		getData();
		initTitle();
		initView();
	}

	private void initView() {
		final JrAdWebView adWebView = (JrAdWebView) findViewById(R.id.commom_notice_view);
		// When both are present, the ad number wins and the URL is ignored.
		if (!TextUtils.isEmpty(adNo)) {
			adWebView.setAdNo(adNo);
			adWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		} else if (!TextUtils.isEmpty(url)) {
			adWebView.getUrlHtml(url);
			autoZoom(adWebView, false);
		}else{
			Log.i("CommonNotice", "通用公告页既没有收到广告编号，也没有收到HTML的URL链接内容,故一切将不显示");
		}
		dialog = new Dialog_Watting(this, null);
		// The dialog is locked only when something will load, since only the WebView callbacks
		// below hide it.
		if (!TextUtils.isEmpty(adNo) || !TextUtils.isEmpty(url)) {
			dialog.LockWattingShow();
		}
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.addJavascriptInterface(new JsBack(), "aldara");
		adWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		adWebView.setWebChromeClient(new WebChromeClient());
		adWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(final WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (dialog != null) {
					dialog.WattingHide();
				}
			}
		});
		// This replaces the WebChromeClient set earlier, so this progress handler is the one in
		// effect.
		adWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (100 == newProgress) {
					if (dialog != null) {
						dialog.WattingHide();
					}
				}
				super.onProgressChanged(view, newProgress);
			}
			
		});
	}
	
	// Fits wide pages to the screen and allows zoom without on-screen zoom buttons. Its one call
	// passes false, so the text size is left unchanged.
	private void autoZoom(WebView webView,boolean isLargestText){
		webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setSupportZoom(true);
    	webView.getSettings().setBuiltInZoomControls(false);
    	webView.getSettings().setUseWideViewPort(true);
    	webView.getSettings().setLoadWithOverviewMode(true);
    	if(isLargestText){
    		webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
    	}
	}
	
	private class JsBack {
		@JavascriptInterface
		public void takeCall(String telnumber) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + telnumber));
			startActivity(intent);
		}
	}

	private void getData() {
		// Supports two intent formats. With "getClass" true, values come from the JSON string in
		// "PARAMS" and only the keys present are read, while malformed JSON leaves the fields
		// null. Otherwise title, adNo and theme are plain extras and url stays null, so only the
		// ad-number path can load.
		if (getIntent() != null && getIntent().getBooleanExtra("getClass", false)) {
			if (getIntent().hasExtra("PARAMS")) {
				try {
					JSONObject jo = new JSONObject(getIntent().getStringExtra("PARAMS"));
					if (jo.has("title")) {
						titleStr = jo.getString("title");
					}
					if(jo.has("url")){
						url=jo.getString("url");
					}
					if (jo.has("theme")) {
						theme = jo.getString("theme");
					}
					if (jo.has("adNo")) {
						adNo = jo.getString("adNo");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			titleStr = getIntent().getStringExtra("title");
			adNo = getIntent().getStringExtra("adNo");
			theme = getIntent().getStringExtra("theme");
		}
	}

	private void initTitle() {
		titleBar = (JrTitleBar) findViewById(R.id.jrtitle_bars);
		// The title is set even when null; the theme is applied only when given.
		titleBar.setTitle(titleStr);
		if (theme != null) {
			titleBar.setTheme(theme);
		}
	}
}
