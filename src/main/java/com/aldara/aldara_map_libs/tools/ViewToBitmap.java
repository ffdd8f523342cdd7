/*
 * Renders a detached View into a new ARGB bitmap: the view is measured unconstrained, laid out at
 * that size, then drawn.
 */
package com.aldara.aldara_map_libs.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把一个（未显示的）View画成Bitmap，用作地图标注图标
 */
public class ViewToBitmap {

	public static Bitmap viewTobitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// The max(1, ...) is needed because createBitmap rejects a zero width or height, which is
		// what a view with no content measures.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
