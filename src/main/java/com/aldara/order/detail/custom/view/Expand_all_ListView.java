package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView shown fully expanded inside a scrolling page (logistics and spread lists): it
 * measures all its rows, so it never scrolls itself.
 */
public class Expand_all_ListView extends ListView {

	public Expand_all_ListView(Context context) {
		super(context);
	}

	public Expand_all_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
