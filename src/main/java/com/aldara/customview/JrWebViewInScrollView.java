package com.aldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView inside a ScrollView: measured at its full content height so the page scrolls as one. */
public class JrWebViewInScrollView extends WebView {

	public JrWebViewInScrollView(Context context) {
		super(context);
	}

	public JrWebViewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
