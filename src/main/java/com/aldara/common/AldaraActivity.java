/*
 * Base screen that the app's activities extend. On create it registers itself in the
 * BaseApplication activity list, gives itself a random uuid and decides from the log manifest
 * whether to record screen visits. Each resume reads the current title bar text and, when logging
 * is on, writes an "in" entry; each pause writes the matching "out" entry with the same uuid and
 * title, hides the shared waiting dialog and reports to the statistics service. finish() may start
 * MainActivity so that closing the last screen does not leave the user with no app screen, and
 * onDestroy removes the activity from the list again.
 */
package com.aldara.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.aldara.customview.AbstractTitleBar;
import com.aldara.customview.FunctionalLayout;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.RayTask;
import com.aldara.log.ConfigManager;
import com.aldara.log.UserActionLog;
import com.aldara.model.TokenModel;
import com.aldara.webtools.Dialog_Watting;
import com.lidroid.xutils.ViewUtils;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class AldaraActivity extends Activity {
	protected AldaraActivity mActivity;
	/**
	 * Static, so one waiting dialog and one task list are shared by every screen of the process
	 * rather than owned by a single activity.
	 */
	public static Dialog_Watting dialog_Watting;
	public static List<RayTask> taskLst = new ArrayList<RayTask>();
	public static long strLength;
	public static boolean isShowing = false;
	public static boolean isClossing = false;
	protected BaseApplication baseApp;
	protected String titleStr = "";
	private boolean isStartMain = false;
	public FunctionalLayout fcLayout;

	protected UserActionLog userLog;
	protected String uuid;
	protected boolean isUserLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// One id per activity instance, so its paired in/out log entries from onResume and onPause
		// can be matched up.
		uuid = UUID.randomUUID().toString();
		baseApp = (BaseApplication) this.getApplication();
		baseApp.addActivity(this);
		// Runs in onCreate so isUserLog is settled before the first onResume writes a log entry.
		doIsUserLog();
		userLog = new UserActionLog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so the logged title follows the title bar as it is now; if no
		// title bar is found, the earlier value, initially "", is kept.
		initTitleString();
		if (isUserLog) {
			TokenModel model = TokenModel.get();
			userLog.inOutInterfaceLog(this, model.getIDUser(),
					model.getIDApp(), this.getClass().getName(),
					UserActionLog.ACTIONTYPE_IN_INTERFACE, uuid, titleStr);
		}
		// -------- TecentCloudStatistics --------
        StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isUserLog) {
			TokenModel model = TokenModel.get();
			userLog.inOutInterfaceLog(this, model.getIDUser(),
					model.getIDApp(), this.getClass().getName(),
					UserActionLog.ACTIONTYPE_OUT_INTERFACE, uuid, titleStr);
		}
		// Hides the waiting dialog on leaving the screen so it is not left showing over the next
		// one.
		if (Dialog_Watting.watting != null) {
			Dialog_Watting.watting.WattingHide();
		}
		// -------- TecentCloudStatistics --------
        StatService.onPause(this);
	}

	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection runs after the layout is inflated, since the annotated views must already
		// exist to be found.
		ViewUtils.inject(this);
	}

	private void initTitleString() {
		AbstractTitleBar titleBar = getTitleBar((ViewGroup) this.getWindow()
				.getDecorView());
		if (titleBar != null) {
			titleStr = titleBar.getTitle();
		}
	}

	/**
	 * Depth-first search of the view tree: returns the first AbstractTitleBar met in child order,
	 * descending into each ViewGroup before its later siblings, or null if none exists.
	 */
	private AbstractTitleBar getTitleBar(ViewGroup parentView) {
		AbstractTitleBar titleBar = null;
		for (int i = 0; i < parentView.getChildCount(); i++) {
			View childView = parentView.getChildAt(i);
			if (childView instanceof AbstractTitleBar) {
				titleBar = (AbstractTitleBar) childView;
				break;
			} else if (childView instanceof ViewGroup) {
				titleBar = getTitleBar((ViewGroup) childView);
				if (titleBar != null) {
					break;
				}
			}
		}
		return titleBar;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A login screen started with this request code must succeed; any other result, including
		// a cancel, closes this screen too.
		if (requestCode == DataCallBack.LOGIN_ACTIVITY_REQUEST_CODE) {
			if (resultCode != Activity.RESULT_OK) {
				this.finish();
			}
		}
	}

	public void showToast(String toast) {
		BaseUtil.showToast(this, toast);
	}

	/**
	 * 跳转到下一个Activity
	 * 
	 * @param nextAct
	 *            要跳转的activity
	 */
	public void toActivity(Class<? extends Activity> nextAct) {
		Intent intent = new Intent(this, nextAct);
		startActivity(intent);
	}

	/**
	 * 跳转到下一个Activity
	 * 
	 * @param nextAct
	 *            要跳转的activity
	 * @param bundle
	 *            要传递的数据
	 */
	public void toActivity(Class<? extends Activity> nextAct, Bundle bundle) {
		Intent intent = new Intent(this, nextAct);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish(), while onDestroy has not yet removed this activity, so it
		// still counts in ListActivity below.
		backToMainActivityIfNeeded();
	}

	/**
	 * With no list, MainActivity is started. With more than one live activity, or with only the
	 * welcome or advertisement screen, nothing is started. Otherwise MainActivity is started
	 * unless an activity with its simple name is already in the list. Example: the list holds just
	 * this screen, a detail page, so the loop finds no MainActivity and starts it. isStartMain
	 * keeps this to at most one start per instance.
	 */
	private void backToMainActivityIfNeeded() {
		if (!isStartMain) {
			try {
				Class<?> clz = Class
						.forName("com.aldara.aldara_travel.activity.MainActivity");
				Intent intent = new Intent(this, clz);
				if (baseApp == null || baseApp.ListActivity == null) {
					this.startActivity(intent);
					isStartMain = true;
				} else if (baseApp.ListActivity.size() > 1) {

				} else if (baseApp.ListActivity.size() == 1
						&& (baseApp
								.ListActivity
								.get(0)
								.getClass()
								.getName()
								.equals("com.aldara.aldara_travel.activity.Welcome_Activity") || baseApp.ListActivity
								.get(0)
								.getClass()
								.getName()
								.equals("com.aldara.aldara_travel.activity.Advertisement_Activity"))) {

				} else {
					boolean needStart = true;
					for (int i = 0; i < baseApp.ListActivity.size(); i++) {
						if (clz.getSimpleName().equals(
								((baseApp.ListActivity.get(i)).getClass()
										.getSimpleName()))) {
							needStart = false;
							break;
						}
					}
					if (needStart) {
						this.startActivity(intent);
						isStartMain = true;
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Entries starting with "." are completed with the package name, e.g. ".ui.Home" in package
	 * "com.x" becomes "com.x.ui.Home", then compared with the full class name; a null manifest
	 * leaves logging off.
	 */
	private void doIsUserLog() {
		String className = this.getClass().getName();
		String packageName = this.getPackageName();
		List<String> lst = ConfigManager.getLogManifest();
		if (lst == null) {
			return;
		}
		for (String aty : lst) {
			aty = aty.trim();
			if (aty.startsWith(".")) {
				aty = packageName + aty;
			}
			if (aty.equals(className)) {
				isUserLog = true;
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps ListActivity in step with live screens; the back-to-main logic relies on its size.
		baseApp.remove(this);
	}

}
