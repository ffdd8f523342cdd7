/*
 * A ViewPager subclass that logs the down, move, cancel and up actions at the dispatch and
 * intercept stages, and logs every onTouchEvent call. Each override returns the superclass result,
 * so paging and interception behave exactly as in ViewPager. Both constructors create a ResideMenu
 * with the same context and keep it in a field. inRangeOfView tests whether an event falls inside
 * a view's on-screen rectangle.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager
{
	private ResideMenu menu;
	public MyViewPager(Context context)
	{
		super(context);
		menu=new ResideMenu(context);
	}
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		menu=new ResideMenu(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// getAction() includes pointer-index bits, so secondary-finger down and up events match
		// none of these cases and are not logged.
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			Log.i("Log.i", "mypager----dispatchTouchEvent_____ACTION_DOWN");
			
			break;			
		
		case MotionEvent.ACTION_MOVE:
			Log.i("Log.i", "mypager----dispatchTouchEvent_____ACTION_MOVE");
			break;	
		case MotionEvent.ACTION_CANCEL:
			Log.i("Log.i", "mypager----dispatchTouchEvent_____ACTION_CANCEL");
			break;	
		case MotionEvent.ACTION_UP:
			Log.i("Log.i", "mypager----dispatchTouchEvent_____ACTION_UP");
			break;	
		}
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			int x=(int) ev.getX();
			int y=(int) ev.getY();
			
			
			Log.i("Log.i", "mypager----onInterceptTouchEvent_____ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i("Log.i", "mypager----onInterceptTouchEvent_____ACTION_MOVE");
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.i("Log.i", "mypager----onInterceptTouchEvent_____ACTION_CANCEL");
			break;
		case MotionEvent.ACTION_UP:
			Log.i("Log.i", "mypager----onInterceptTouchEvent_____ACTION_UP");
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		Log.i("Log.i", "mypager----onTouchEvent");
		
		return super.onTouchEvent(ev);
	}
	
	/**
	 * 判断指定的View是否在所在的范围
	 * @param view 指定的View
	 * @param ev 触摸事件
	 * @return true:在指定的view范围内，false：不在指定的view范围内
	 */
	private boolean inRangeOfView(View view, MotionEvent ev){  
	    int[] location = new int[2];  
	    view.getLocationOnScreen(location);  
	    int x = location[0];  
	    int y = location[1];  
	    // Edges count as inside. For a view at (100, 200) sized 50×40, x values 100..150 and y
	    // values 200..240 return true.
	    if(ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())){  
	        return false;  
	    }  
	    return true;  
	} 
	

}
