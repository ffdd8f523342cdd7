/*
 * Vertical scroll view that leaves a gesture to its children while the gesture has so far moved
 * more sideways than up or down.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 首页的纵向滚动：横向滑动留给里面的翻页控件
 */
public class PagerScrollView extends ScrollView {
	private float xDistance, yDistance, xLast, yLast;

	public PagerScrollView(Context context) {
		super(context);
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			xDistance += Math.abs(ev.getX() - xLast);
			yDistance += Math.abs(ev.getY() - yLast);
			xLast = ev.getX();
			yLast = ev.getY();
			// Distances add up over the whole gesture. After moves totalling 30 px across and 10
			// px down, this move is not intercepted; mostly vertical drags fall through to
			// ScrollView's own rules.
			if (xDistance > yDistance) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
