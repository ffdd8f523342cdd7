package com.aldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The app's WebView base (JrAdWebView builds on it). */
public class JrWebView extends WebView {

	public JrWebView(Context context) {
		super(context);
	}

	public JrWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
