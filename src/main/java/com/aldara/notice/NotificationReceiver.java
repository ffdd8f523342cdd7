/*
 * Routes a broadcast raised from a notification to a handler chosen by the integer in its "appNo"
 * extra, and that handler decides which screen to open. Each handler searches the application's
 * shared list of open activities (app.ListActivity) by simple class name to learn whether a home
 * screen is still alive, and treats the "action" extra as a fully qualified activity class name.
 * When the home screen is absent, the handlers start an entry screen carrying the original extras.
 * When it is present, they start the action screen, or in one foreground case rebroadcast the
 * extras. onReceive fills the context and application fields before any handler runs.
 */
package com.aldara.notice;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.aldara.common.BaseApplication;

import java.util.List;

/**
 * 对方app推送的消息,需要打开自己app时，会通过广播形式启动
 */
public class NotificationReceiver extends BroadcastReceiver {

	/**
	 * Replaced on every onReceive; the handlers and the background check read it for the current
	 * broadcast.
	 */
	private Context context;
	/**
	 * Found by casting the application context, so the app's Application class must extend
	 * BaseApplication or onReceive throws ClassCastException.
	 */
	private BaseApplication app;

	/**
	 * These values are matched against the parsed "appNo" extra in onReceive.
	 */
	public static final int APP_SHOP = 0;

	public static final int APP_TRAVEL = 1;

	public static final int APP_PARKING_MANAGET = 2;

	/**
	 * Although not static, a final int with a constant initializer is still a compile-time
	 * constant, so it can serve as a case label.
	 */
	public final int APP_CRE_WORKER = 3;

	@Override
	public void onReceive(Context arg0, Intent intent) {
		this.context = arg0;
		app = (BaseApplication) context.getApplicationContext();
		// "appNo" must be decimal text. A missing or non-numeric extra makes Integer.valueOf throw
		// NumberFormatException, and a number outside 0 to 3 matches no case, so nothing happens.
		int appNo = Integer.valueOf(intent.getStringExtra("appNo"));

		switch (appNo) {
		case APP_SHOP:
			Action_Shop(intent);
			break;
		case APP_TRAVEL:
			Action_Travel(intent);
			break;
		case APP_PARKING_MANAGET:
			Action_Parking_manager(intent);
			break;
		case APP_CRE_WORKER:
			Action_CreWorker(intent);
			break;
		}
	}

	/**
	 * 通过点击通知启动铁路服务器APP
	 */
	private void Action_CreWorker(Intent intent) {
		Intent mIntent = null;

		try {
			// If the class cannot be loaded, the catch below ends the handler without starting
			// anything.
			Class<?> mainClass = Class.forName("com.aldara.aldara_cre_worker.MainActivity");

			mIntent = new Intent();

			// This becomes true once any open activity has the home screen's simple name. Because
			// only simple names are compared, a same-named class from another package also counts.
			boolean isLive = false;
			if (app != null && app.ListActivity != null) {
				for (int i = 0; i < app.ListActivity.size(); i++) {
					if (mainClass.getSimpleName().equals(app.ListActivity.get(i).getClass().getSimpleName())) {
						isLive = true;
						break;
					}
				}
			}

			if (isLive) {// 当首页存在
				Log.i("tag", "main_notification_extras " + intent.getExtras());

				if (intent.getExtras() != null) {
					Bundle bundle = intent.getExtras();
					String action = intent.getStringExtra("action");
					if (action != null) {

						// The action must name a loadable class, because its simple name is used
						// to locate that screen in the open list.
						Class<?> actionClass = Class.forName(action);

						// This stays -1 when the action screen is not open. Otherwise it holds the
						// index of the first match, counted from the oldest entry.
						int activityCount = -1;
						for (int i = 0; i < app.ListActivity.size(); i++) {
							if (actionClass.getSimpleName().equals(app.ListActivity.get(i).getClass().getSimpleName())) {
								activityCount = i;
								break;

							}
						}
						if (activityCount >= 0) {// 当前TOP 包含 有这消息 actionActivity
							// Every activity after the match is finished, so the action screen
							// becomes the newest entry. For example, with the list [Main, A, B, C]
							// and the action A, the index is 1, so B and C are finished.
							for (int i = activityCount + 1; i < app.ListActivity.size(); i++) {
								app.ListActivity.get(i).finish();
							}

							// In the background, the old action instance is also finished and a
							// fresh one is started with the notification's extras. In the
							// foreground, no activity starts.
							if (isApplicationBroughtToBackground(context)) {// 在后台，点击通知会跳转到目标activity

								app.ListActivity.get(activityCount).finish();

								mIntent.setClassName(context, action);

								mIntent.putExtras(bundle);
							} else {// 在前台，点击不会激活,只发广播让接受方处理信息
								// This is an implicit broadcast whose action string equals the
								// class name; it hands the extras to whichever receiver is
								// registered for that string.
								mIntent = new Intent(action);
								mIntent.putExtras(bundle);
								context.sendBroadcast(mIntent);
								// Returning here skips the startActivity call below.
								return;
							}
						} else {// 当前Top 不包含 action
							mIntent.setClassName(context, action);
							mIntent.putExtras(bundle);
						}
					}
				}
			} else {// 当首页不存在（舍去isApplicationBroughtToBackground(context)判断）
				// When the home screen is gone, the login screen receives the extras, but only if
				// an "action" extra is present. Otherwise the intent has no component and nothing
				// is started.
				if (intent.getExtras() != null) {
					Bundle bundle = intent.getExtras();
					String action = intent.getStringExtra("action");
					Log.i("tag", "main_notification_action " + action);
					if (action != null) {
						mIntent.putExtras(bundle);
						mIntent.setClassName(context, "com.aldara.aldara_cre_worker.LoginActivity");
					}
				}
			}

			// NEW_TASK is needed because the activity is started from a receiver context rather
			// than from an activity.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// This guards the paths that never set a class name, such as no extras or no action,
			// so an intent without a target is never started.
			if (mIntent.getComponent() != null) {
				context.startActivity(mIntent);
			}

		} catch (ClassNotFoundException e) {

			e.printStackTrace();
			return;
		}
	}

	/**
	 * 启动商城app
	 */
	private void Action_Shop(Intent intent) {
	}

	/**
	 * 启动停车场管理app
	 */
	private void Action_Parking_manager(Intent intent) {
		Intent mIntent = null;

		try {
			Class<?> mainClass = Class.forName("com.aldara.parking.manager.MainActivity");
			Class<?> loginClass = Class.forName("com.aldara.parking.manager.ManagerLoginActivity");

			mIntent = new Intent();

			// The scan stops at the first relevant hit. If the login screen comes before the home
			// screen, the handler returns and does nothing; if the home screen comes first, isLive
			// is set.
			boolean isLive = false;
			if (app != null && app.ListActivity != null) {
				for (int i = 0; i < app.ListActivity.size(); i++) {
					if (loginClass.getSimpleName().equals(app.ListActivity.get(i).getClass().getSimpleName())) {
						return;
					}
					if (mainClass.getSimpleName().equals(app.ListActivity.get(i).getClass().getSimpleName())) {
						isLive = true;
						break;
					}
				}
			}

			// Here the action screen is opened directly, without finishing other activities and
			// without checking whether the app is in the foreground.
			if (isLive) {// 当前activity存在
				if (intent.getExtras() != null) {
					Bundle bundle = intent.getExtras();
					String action = intent.getStringExtra("action");
					if (action != null) {
						mIntent.setClassName(context, action);
						mIntent.putExtras(bundle);
					}
				}
			} else {// 当前activity不存在
				if (intent.getExtras() != null) {
					Bundle bundle = intent.getExtras();
					String action = intent.getStringExtra("action");
					Log.i("tag", "main_notification_action " + action);
					if (action != null) {
						mIntent.putExtras(bundle);
						mIntent.setClassName(context, "com.aldara.parking.manager.ManagerLoginActivity");// 进入登录页面
					}
				}
			}

			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (mIntent.getComponent() != null) {
				context.startActivity(mIntent);
			}

		} catch (ClassNotFoundException e) {

			e.printStackTrace();
			return;
		}
	}

	/**
	 * 启动旅行app
	 */
	private void Action_Travel(Intent intent) {
		Intent mIntent = null;

		try {
			Class<?> mainClass = Class.forName("com.aldara.aldara_travel.activity.MainActivity");

			mIntent = new Intent();

			boolean isLive = false;
			if (app != null && app.ListActivity != null) {
				for (int i = 0; i < app.ListActivity.size(); i++) {
					if (mainClass.getSimpleName().equals(app.ListActivity.get(i).getClass().getSimpleName())) {
						isLive = true;
						break;
					}
				}
			}

			if (isLive) {// 当首页存在
				Log.i("tag", "main_notification_extras " + intent.getExtras());
				// The background and foreground cases differ in how they treat a missing action.
				if (isApplicationBroughtToBackground(context)) {// 在后台
					if (intent.getExtras() != null) {
						Bundle bundle = intent.getExtras();
						String action = intent.getStringExtra("action");
						if (action != null) {
							mIntent.setClassName(context, action);
							mIntent.putExtras(bundle);
						} else {
							// 获取当前top->所有截断其转发至top
							String currActivity = app.ListActivity.get(app.ListActivity.size() - 1).getClass().getName();
							mIntent.setClassName(context, currActivity);
							mIntent.putExtras(bundle);
							app.ListActivity.get(app.ListActivity.size() - 1).finish();
						}

					}

					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (mIntent.getComponent() != null) {
						context.startActivity(mIntent);
					}
				} else {// 在前台
					// In the foreground, a screen starts only when an action is given; without
					// one, the notification is ignored.
					if (intent.getExtras() != null) {
						Bundle bundle = intent.getExtras();
						String action = intent.getStringExtra("action");
						if (action != null) {
							mIntent.setClassName(context, action);
							mIntent.putExtras(bundle);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(mIntent);
						}
					}
				}
			} else {// 当首页不存在（舍去isApplicationBroughtToBackground(context)判断）
				// When the home screen is gone, the welcome screen receives the extras, provided
				// an action is present.
				if (intent.getExtras() != null) {
					Bundle bundle = intent.getExtras();
					String action = intent.getStringExtra("action");
					Log.i("tag", "main_notification_action " + action);
					if (action != null) {
						mIntent.putExtras(bundle);
						mIntent.setClassName(context, "com.aldara.aldara_travel.activity.Welcome_Activity");// 启动欢迎页面
					}
				}
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (mIntent.getComponent() != null) {
					context.startActivity(mIntent);
				}

			}

		} catch (ClassNotFoundException e) {

			e.printStackTrace();
			return;
		}
	}

	// 判断当前app是否在后台（顶部activity不属于本app）
	public boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single top task is requested. The method returns true only when that task's top
		// activity belongs to another package, and false when the list is null or empty.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	// 判断本app进程是否处于后台
	public boolean isBackground(Context context) {

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The decision comes from the first process whose name equals the package name. Any
		// importance other than IMPORTANCE_FOREGROUND returns true. A foreground process, or no
		// matching process, returns false.
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {

				Log.i(context.getPackageName(),
						"此appimportace =" + appProcess.importance + ",context.getClass().getName()="
								+ context.getClass().getName());

				if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

					Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
					return true;
				} else {
					Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
					return false;
				}
			}
		}
		return false;
	}

}
