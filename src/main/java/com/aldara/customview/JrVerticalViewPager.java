/*
 * Stacks the given views in a vertical LinearLayout inside a ScrollView and pages through them on
 * a timer. A pagerMove thread sleeps `time` ms and then posts to a Handler, whose moveView scrolls
 * to index times viewHeight. moveView then advances index and wraps to 0 after the last view.
 * Attaching to a window restarts the thread if views were already set; detaching stops it and
 * drops queued messages.
 */
package com.aldara.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

public class JrVerticalViewPager extends LinearLayout {

	private ScrollView scrollView;
	private Context context;
	private LayoutInflater inflater;
	private List<View> viewList;
	private int index;
	private LinearLayout layout;
	private int viewHeight = 0;
	/**
	 * In milliseconds; stays 0 until setTime is called.
	 */
	private int time;
	private pagerMove pagerThread;
	
	public JrVerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView(){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		scrollView.setVerticalScrollBarEnabled(false);
		layout = new LinearLayout(context);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(layout);
		this.addView(scrollView);
	}
	
	/**
	 * Each call replaces the running timer thread with a new one. The views in the list become
	 * children of the inner layout.
	 */
	public void setViews(List<View> viewList){
		this.viewList = viewList;
		addView();
		start();
	}
	
	public void setTime(int time){
		// Converts seconds to milliseconds, so 3 becomes 3000.
		this.time = time * 1000;
	}
	
	private void start(){
		if (pagerThread != null)
			pagerThread.interrupt();
		pagerThread = new pagerMove();
		pagerThread.start();
	}
	
	private void addView(){
		layout.removeAllViews();
		for (int i = 0; i < viewList.size(); i++) {
			layout.addView(viewList.get(i));
		}
	}
	
	/**
	 * With 3 views and a height of 200, successive calls scroll to 0, 200 and 400, then index 3
	 * wraps back to 0.
	 */
	private void moveView(){
		if(index >= viewList.size())
			index = 0;
		// viewHeight is this pager's own height, so each step moves by exactly one pager height.
		int move = index * viewHeight;
		scrollView.smoothScrollTo(0, move);
		index++;
	}
	
	private class pagerMove extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				while(true){
					// An interrupt during the sleep throws, is caught below, and ends the loop.
					sleep(time);
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			moveView();
		}
	};
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starts only if views were set and no thread is running, for example after a detach
		// cleared pagerThread.
		if (viewList != null && pagerThread == null)
			start();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (pagerThread != null) {
			pagerThread.interrupt();
			pagerThread = null;
		}
		handler.removeMessages(0);
	}
	
}
