/*
 * Scrolls lines of text vertically without end. The adapter reports Integer.MAX_VALUE rows and
 * maps each position onto the data list modulo its size. A TextThread sleeps `time` seconds
 * between empty messages to a Handler on the main thread. Each message scrolls the list by the
 * first child's height plus one and increments index. The thread stops once index reaches
 * itemCount. setData and attaching to a window start the thread; detaching interrupts it and drops
 * queued messages.
 */
package com.aldara.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import aldara.example.aldara_libs.R;

/**
 * 功能：垂直滚动文字
 */
public class JrVerticalText extends ListView{
	/**滚动时间*/
	private int time = 5;
	
	private Context context;
	private List<String> data = new ArrayList<String>();
	private  ScrollAdapter adapter;
	/**
	 * Caps the number of scroll steps, not the number of rows.
	 */
	private  int itemCount = 200;//默认200个滚动项
	private int index;//循环索引
	private int  top;
	
	/**
	 * Does not call initView, so no adapter exists until setData is called with a non-empty list.
	 */
	public JrVerticalText(Context context){
		super(context,null);
		this.context = context;
	}
	
	public JrVerticalText(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		this.context = mContext;
		initView();
	}
	
	private void initView(){
		adapter =new ScrollAdapter();
		setAdapter(adapter);
		setEnabled(false);
	}
	/**设置数据*/
	public void setData(List<String> data){
		// Copies the list, so later changes to the caller's list are not shown. A null list is
		// replaced below, so it counts as empty and starts nothing.
		this.data = new ArrayList<String>();
		if(data != null)
			this.data.addAll(data);
		if(data == null)
			data = new ArrayList<String>();
		index = 0;
		if(data.size() > 0 ){
			// Makes the next getView inflate a fresh row instead of reusing a convertView from the
			// old adapter.
			isFirst = true;
			adapter = new ScrollAdapter();
			setAdapter(adapter);
			smoothScrollBy(0, 10);
			// A thread that is already running is kept, and its loop continues from the reset
			// index.
			if(!textThread.isAlive()){
				textThread = new TextThread();
				textThread.start();
			}
		}
	}
	/**滚动项个数*/
	public void setItemCount(int count){
		itemCount = count;
	}
	/**设置滚动时间*/
	public void setScrollTime(int time){
		this.time = time;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only while scroll steps remain, so a finished run is not resumed on reattach.
		if(data.size() > 0 && index < itemCount && !textThread.isAlive()){
			textThread = new TextThread();
			textThread.start();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// The interrupt ends the thread's sleep and its loop. The unstarted replacement keeps
		// isAlive() false for the checks in setData and onAttachedToWindow.
		textThread.interrupt();
		textThread = new TextThread();
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}
	
	private class ScrollAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			// With 3 items, position 7 maps to 7 % 3 = 1, the second string.
			return data.size()> 0?data.get( position % data.size() ):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodle hodle;
			if(isFirst){
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_simple_text, null);
				ViewHodle vh = new ViewHodle(convertView);
				convertView.setTag(vh);
				isFirst = false;
			}else if(convertView == null){
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_simple_text, null);
				hodle = new ViewHodle(convertView);
				convertView.setTag(hodle);
			}
			hodle = (ViewHodle) convertView.getTag();
			if(data.size() > 0)
				hodle.textView.setText(getItem(position).toString());
			else
				hodle.textView.setText(null);
			hodle.textView.setSelected(true);
			return convertView;
		}
		
	}
	private boolean isFirst = false;
	private class ViewHodle{
		TextView textView;
		public ViewHodle(View view){
			textView = (TextView) view.findViewById(R.id.simple_text_tv);
			top = textView.getTop();
		}
	}
	private class TextThread extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				Log.i("tag", "jrverticaltext_thread   start");
				while(index < itemCount){
					// `time` is in seconds; the default of 5 gives 5000 ms between steps.
					Thread.sleep(time*1000);
					handler.sendEmptyMessage(0);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	private TextThread textThread = new TextThread();
	private  Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			View  view = getChildAt(0);
			if(view != null){
				index++;
				// With a 40 px row the list scrolls 41 px, enough to move the top row out of view.
				top = view.getHeight()+1;
				smoothScrollBy(top, 300);
			}
		}
	};
}
