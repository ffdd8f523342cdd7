/*
 * Shows a reminder when the LATETIME_NOTICE broadcast or the alarm arrives. The tap action of each
 * notification is a broadcast to NotificationReceiver, with action, appNo and every param stored
 * as string extras. The notification id and the PendingIntent request code come from one counter
 * that grows with each notification.
 */
package com.aldara.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;

import aldara.example.aldara_libs.R;

/**
 * <pre>
 * 接收提醒广播：亮屏时显示自定义通知，灭屏时打开LockNoticeActivity。
 * 通知内容取自静态的data。
 * </pre>
 */
public class AlertReceiver extends BroadcastReceiver {

	//Notification 的id值。
    private static int Count=0;
	/**
	 * Overwritten on each onReceive and read by both helper methods, so they work only within that
	 * call.
	 */
	private Context context;

	/**
	 * Set by AlertManage.start and read when the reminder is shown, so it holds the last model
	 * set. If it is null, initNotification throws, while initActivity hands the null on.
	 */
	public static NoticeModel data;

	/**
	 * Static, so the click receiver is registered only once per process, not once per broadcast.
	 */
	private static NotificationReceiver clickReceiver;
	
	@Override
	public void onReceive(Context arg0, Intent arg1) {
		context = arg0;
		// The first received broadcast also registers a NotificationReceiver for the click action.
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		//注册一个receiver 点击通知 做出指定活动
		if (clickReceiver == null) {
			clickReceiver = new NotificationReceiver();
			context.getApplicationContext().registerReceiver(clickReceiver, new IntentFilter("LATETIME_NOTICEReciver"));
		}
		// The screen state is read again here because it may have changed between start and
		// delivery.
		boolean isScreenOn = pm.isScreenOn();
		// 如果当前开屏 添加超级Notification的广播
		if (isScreenOn) {

			initNotification();
		
		} else {

			initActivity();
	
		}

	}

	/**
	 * 初始化activity 让该活动插队执行
	 */
	private void initActivity(){
	
		Intent 	intent = new Intent();
		// The model travels in a static field, not in extras. FLAG_ACTIVITY_NEW_TASK is needed
		// because a receiver's context is not an activity.
		LockNoticeActivity.data = data;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LockNoticeActivity.class);
		context.startActivity(intent);
	
	}
	
	/**
	 * 初始化Notification
	 */
	private void initNotification() {
		
		//格式化时间
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");   
		//自定义Notification
		RemoteViews view_custom= new RemoteViews(context.getPackageName(),
				R.layout.view_notification);
		//设置各个控件。
		view_custom.setImageViewResource(R.id.notification_icon,
				data.getDrawableId());
		view_custom.setImageViewResource(R.id.notifacation_smoll_icon,
				data.getDrawableId());
		view_custom.setTextViewText(R.id.notification_title, data.getTitle());
		view_custom.setTextViewText(R.id.notification_content,
				data.getContent());
	    // Shows the HH:mm time at which the notification is built, not the time it was scheduled.
	    view_custom.setTextViewText(R.id.notification_time, dateFormat.format(new Date()));
	    
	    
		//注册广播 执行点击通知时事件。
		Intent resultIntent = new Intent(context,NotificationReceiver.class);
		
		//初始化Bundle传参 
		Bundle	 datas = new Bundle();
		
		// action is added only when it is not null, while appNo is added even when it is null.
		if(data.getAction()!=null)
	    datas.putString("action", data.getAction());
		
		datas.putString("appNo", data.getAppNo());
		

		// Each param value is turned into text with toString, so a null value, or a null
		// getParams(), throws before anything is posted.
		for(String key:data.getParams().keySet()){
		
			datas.putString(key,data.getParams().get(key).toString());
		
		}
		
    	// Each notification's request code is its id, so each keeps its own PendingIntent and
    	// extras (FLAG_UPDATE_CURRENT only refreshes the one of that id).
    	resultIntent.putExtras(datas);
	    // The counter restarts at 0 with the process, so ids can repeat, and notify with a reused
	    // id replaces that notification.
	    int id = Count++;
	  //发送广播
    	PendingIntent 	resultPendingIntent =	PendingIntent.getBroadcast(context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationCompat.Builder mBuilder =
			    new NotificationCompat.Builder(context);
		
		  mBuilder.setContent(view_custom)
				    .setContentIntent(resultPendingIntent)
				    .setWhen(System.currentTimeMillis())
				    .setTicker(data.getTitle())
				    .setOngoing(false)
				    .setSmallIcon(data.getDrawableId())
				    .setAutoCancel(true)
				    .setDefaults(Notification.DEFAULT_VIBRATE|
				    		Notification.DEFAULT_SOUND);
		

		  Notification notify =mBuilder.getNotification();
		  // Assigned again on the built Notification, so the object passed to notify carries
		  // view_custom directly.
		  notify.contentView = view_custom;
	    NotificationManager mNotificationManager =
			    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    
		// The notification id equals the request code, which ties each notification to its own
		// click extras.
		mNotificationManager.notify(id, notify);
		
	}
	
	
}
