/*
 * A reminder screen shown over the lock screen, filled from the static data that AlertReceiver
 * sets. A tap wakes the screen, dismisses the keyguard and starts the activity named by the
 * model's action. With no action, it goes to the previous activity instead. action, appNo and
 * params go along as string extras, and then this screen finishes.
 */
package com.aldara.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.common.BaseApplication;
import com.aldara.common.AldaraActivity;

import aldara.example.aldara_libs.R;

public class LockNoticeActivity extends AldaraActivity {

	TextView tv_title;
	TextView tv_content;
	ImageView iv_icon;
	
	RelativeLayout layout_2;
	/**
	 * Static, so it outlives the activity; a later alert can replace it while this screen is open,
	 * and onResume shows the new value.
	 */
	public static NoticeModel data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//锁屏时显示并点亮屏幕
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_locknotice);
		initView();
	}

	private void getData(){
	}
	
	/**
	 * Runs from both onCreate and onResume, so the views are looked up again and a new click
	 * listener is set each time.
	 */
	private void initView(){
		
		layout_2 =(RelativeLayout) findViewById(R.id.lock_notice_layout);
		
		tv_title = (TextView) findViewById(R.id.lock_notice_title_tv);
		
		tv_content = (TextView) findViewById(R.id.lock_notice_content_tv);
		
		iv_icon = (ImageView) findViewById(R.id.lock_notice_icon);
		
		// With no data, the layout shows without text or icon and does nothing on tap.
		if(data!=null){
			
			tv_title.setText(data.getTitle());
			tv_content.setText(data.getContent());
			iv_icon.setImageResource(data.getDrawableId());
			
			layout_2.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View arg0) {
					
					 PowerManager pm = ((PowerManager) LockNoticeActivity.this.getSystemService(POWER_SERVICE));
					 PowerManager.WakeLock mWakelock= pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
					 	//重新点亮屏幕
					 mWakelock.acquire();
					 // acquire with ACQUIRE_CAUSES_WAKEUP turns the screen on; the lock is
					 // released at once, so it does not keep the screen on.
					 mWakelock.release();
				        
	                 getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	                 
		    		Intent intent = new Intent();
		    		
		    		Bundle 	datas = new Bundle();
					
		    		//为Activity添加参数  添加扩展数据
			    	datas.putString("action", data.getAction());
			    	
			    	datas.putString("appNo", data.getAppNo());
	    	
			    	
			    	// Each param value goes through toString, so a null value throws before any
			    	// activity starts.
			    	for(String key:data.getParams().keySet())
			    	datas.putString(key,data.getParams().get(key).toString());
			    	intent.putExtras(datas);
			    	
			    	//如果action为空 回到上一个活动 否则转到指定的活动
			    	if(data.getAction()==null){
			    		
			    		BaseApplication app =(BaseApplication) getApplicationContext();
			    		if(app.ListActivity.size()<2){
			    			LockNoticeActivity.this.finish();
			    			return;
			    		}
						// With no action, reopens the activity second from the end of ListActivity
						// and finishes that instance. With fewer than two entries it only finishes.
						String action = app.ListActivity.get(app.ListActivity.size()-2).getClass().getName();
						
						intent.setClassName(LockNoticeActivity.this,action);
						app.ListActivity.get(app.ListActivity.size()-2).finish();
	    		
			    	}else{
			    		// setClassName resolves the name within this app's package; a name that is
			    		// not a declared activity makes startActivity throw
			    		// ActivityNotFoundException.
			    		intent.setClassName(LockNoticeActivity.this,data.getAction());
			    		
			    	}
			    	
				
					LockNoticeActivity.this.startActivity(intent);
					// Finishing right after starting the target keeps this screen out of the back
					// stack.
					LockNoticeActivity.this.finish();
				
				}
			});
			
		}
		
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		
		// onCreate and onResume both call initView, so the first display runs it twice.
		initView();
		
	}

}
