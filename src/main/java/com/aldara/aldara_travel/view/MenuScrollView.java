/*
 * A horizontal scroll view that snaps to one of two positions when a touch ends. If the finger
 * ends to the right of where it started, the view scrolls fully left. Otherwise it scrolls to the
 * offset from Tool.getScollSize(3.5f). Every event is still passed on to the superclass.
 */
package com.aldara.aldara_travel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.aldara.aldara_travel_tools.Tool;

public class MenuScrollView extends HorizontalScrollView {

	public MenuScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	int startX;
	int endX;
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			Log.i("jrlistview", "ontouchevent  " );
			startX=(int) ev.getX();
			break;			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endX=(int) ev.getX();
			Log.i("jrlistview", "startX: "+startX);
			Log.i("jrlistview", "endX: "+endX);
			// Equal positions, as in a tap, count as a leftward swipe. For example, a start at 200
			// and an end at 120 snap to the offset, while an end at 260 snaps back to 0.
			if (endX > startX) {
				Log.i("jrlistview", "FOCUS_LEFT");
				scrollTo(0, 0);
			} else {			
				Log.i("jrlistview", "FOCUS_RIGHT");
				scrollTo(Tool.getScollSize(3.5f, getContext()), 0);
			}
			startX=0;			
			break;
		case MotionEvent.ACTION_MOVE:
			// A value of 0 means "not recorded", so a down at x 0 is recorded again from the first
			// move.
			if(startX==0){
				startX=(int) ev.getX();
			}
			
			
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	

}
