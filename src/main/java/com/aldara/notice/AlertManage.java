/*
 * Fires or schedules one reminder from a NoticeModel. The first getAlertManage call creates the
 * shared instance, takes the alarm service and registers an AlertReceiver for LATETIME_NOTICE.
 * Call setNoticeModel before start or cancle, since both read data. start passes the model to
 * AlertReceiver through its static field. Then, if the screen is on, it broadcasts LATETIME_NOTICE
 * at once; otherwise it sets an RTC_WAKEUP alarm for the current time, aimed at AlertReceiver and
 * keyed by the notice id. cancle rebuilds a matching PendingIntent to remove that alarm.
 */
package com.aldara.notice;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;

/**
 * <pre>
 * 时间事件提到的通知
 * 具体使用方法为，getAlertManage(Context) 然后 setNoticeModel(NoticeModel),
 * 配置好AlertManage之后 用 start()方法执行startAlert
 * 
 * 如需取消 使用cancle()方法
 * </pre>
 */
public class AlertManage {
	
	private AlertManage(){}
	
	/**
	 * Created on the first getAlertManage call; mAlarmManager and context live on this one
	 * instance.
	 */
	private static AlertManage alertManage;
	
	private AlarmManager mAlarmManager;
	
	private Context context;
	
	/**
	 * Read by start and cancle; if it is still null, both throw NullPointerException.
	 */
	NoticeModel data;
	
	public static AlertManage getAlertManage(Context mcontext){
		if(alertManage==null){
			alertManage=new AlertManage();
			 // The alarm service lookup and the receiver registration happen only on this first
			 // call; later calls reuse them.
			 alertManage.mAlarmManager = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
			 
			 mcontext.getApplicationContext().registerReceiver(new AlertReceiver(), new IntentFilter("LATETIME_NOTICE"));
		}
		// Replaced on every call with the caller's application context, so no activity is kept alive.
		alertManage.context=mcontext.getApplicationContext();
		return alertManage;
	}
	
	
	/**
	 * 
	 * NoticeModel
	 */
	public void setNoticeModel(NoticeModel data){
		
		this.data=data;
		
	}
	
	
	/**
	 * 开始设备事件流
	 */
	public void start(){
		
		// This is set before either branch runs, so the receiver reads this model however it is
		// triggered. A later start with another model also replaces it for alarms still pending.
		AlertReceiver.data=data;
		
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		
		boolean isScreenOn = pm.isScreenOn(); 
		
		//如果当前开屏 添加超级Notification的广播
		if(isScreenOn){
			
			// This implicit broadcast reaches the receiver registered in getAlertManage at once,
			// without going through AlarmManager.
			Intent	intent=new Intent();
			intent.setAction("LATETIME_NOTICE");
			context.sendBroadcast(intent);
			 
		}else{
			
			Date date = new Date();
			
			Calendar calendar = Calendar.getInstance();
			// The trigger time is now, which is already due, so the alarm fires as soon as
			// AlarmManager handles it.
			calendar.setTime(date);
			
			
			Intent		intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			intent.putExtra("_id",data.getId());
			// PendingIntent matching ignores extras and compares the component and request code,
			// so cancle finds this alarm through data.getId().
			intent.setClass(context, AlertReceiver.class);
			
			
			// With the same id, FLAG_UPDATE_CURRENT reuses the existing PendingIntent, and set
			// with an equal PendingIntent replaces the earlier alarm. Scheduling one notice id
			// twice therefore keeps a single alarm.
			PendingIntent	pi = PendingIntent.getBroadcast(context, data.getId(),intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
		}
		
		
	}
	
	@SuppressWarnings("unused")
	private void initNotification(){
		
		
		int icon = data.getDrawableId();
		
		CharSequence tickerText = data.getTitle();
		
		CharSequence contentText = data.getContent(); 
		
	
		Bitmap btm=BitmapFactory.decodeResource(context.getResources(), icon);
		
		@SuppressWarnings("deprecation")
		NotificationCompat.Builder mBuilder=
			    new NotificationCompat.Builder(context)
			    .setSmallIcon(icon)
			    .setContentTitle(tickerText)
			    .setContentText(contentText);
		        
			mBuilder.setTicker(tickerText);
			mBuilder.setLargeIcon(btm);
			mBuilder.setAutoCancel(true);
		
		
			try {
				Class<?> c= Class.forName(data.getAction());
				
				Intent intent = new Intent(context,c);
				
				intent.putExtras(data.getData());
				
				
	
				PendingIntent resultPendingIntent =	PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				mBuilder.setContentIntent(resultPendingIntent);
				int mNotificationId = 1;
				//然后getSystemService获得 NotificationManager 并用notify()方法发送通知，
				//getSystemService方法传入NOTIFICATION_SERVICE先得到NotificationManager对象
				NotificationManager mNotificationManager =
				    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.notify(mNotificationId, mBuilder.getNotification());
				
				
				
				
			} catch (ClassNotFoundException e) {
				
				e.printStackTrace();
				
			}
		
		
	}
	
	
	public void cancle(){
		
		
			Intent			intent = new Intent();
			intent.putExtra("_id",data.getId());
			intent.setClass(context, AlertReceiver.class);
			// Flag 0 returns the matching PendingIntent or creates an equal one; cancel removes
			// any alarm set with an equal PendingIntent for this id.
			PendingIntent	pi = PendingIntent.getBroadcast(context, data.getId(), intent, 0);
			mAlarmManager.cancel(pi);
			
		
	}
	
	
	
	
	
	

}
