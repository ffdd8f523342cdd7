/*
 * A Scroller that ignores any duration passed to either startScroll overload and always animates
 * over mDuration, so every page flip takes the same time.
 */
package com.aldara.advert.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定速度的Scroller：替换ViewPager的mScroller，让翻页用固定的时长
 */
public class FixedSpeedScroller extends Scroller {
	/**
	 * Milliseconds. There is no setter, so changing the speed means editing this value.
	 */
	private int mDuration = 1500;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
