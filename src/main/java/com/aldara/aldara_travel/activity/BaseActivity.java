/*
 * Base screen for the travel app's activities. onCreate points user-action logging at a server,
 * caches the App object and builds the passport, travel and train HTTP helpers for this activity.
 * setContentView is overridden so every subclass layout runs intiview right after inflation;
 * intiview finds whichever title bar the layout has and creates the right-hand menu dialog through
 * reflection. The set*Visible and set*TitleText helpers switch title-bar widgets by id and only
 * log when the layout lacks them. The two inner listeners dismiss the menu and send users who are
 * not logged in to the login screen.
 */
package com.aldara.aldara_travel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldara.common.AldaraActivity;
import com.aldara.common.Watting;
import com.aldara.customview.AbstractTitleBar;
import com.aldara.customview.JrTitleBar;
import com.aldara.aldara_order.activity.GroupOrderActivity;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.config.PassportHttp;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.view.TnRightMenuDialog;
import com.aldara.log.ConfigManager;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.update.UpdateManager;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaseActivity extends AldaraActivity {

	/**
	 * Set in onCreate; intiview reads app.map, so subclasses must call super.onCreate before
	 * setContentView.
	 */
	public App app;
	protected TrainHttp trainHttp;
	protected TravelHttp travelHttp;
	protected PassportHttp passportHttp;
	// 公用标题栏 (any module's: the contact layouts shared with the passport screens hold its bar)
	protected AbstractTitleBar titleBar;
	/**
	 * Alternative bar; it gets the menu listener only when the layout has no R.id.title_bar.
	 */
	protected JrTitleBar jrTitleBar;
	public TnRightMenuDialog rightmenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = "http://log.travel.example/Do.ashx";
		ConfigManager.initUserActionLogServerUrl(url);
		// The cast requires the application class to be App, otherwise a ClassCastException ends
		// onCreate.
		app = (App) getApplicationContext();
		passportHttp = new PassportHttp(this);
		travelHttp = new TravelHttp(this);
		trainHttp = new TrainHttp(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// rightmenu is still null if intiview never ran or could not build the dialog.
		if (rightmenu != null) {
			rightmenu.refresh();
		}

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after every setContentView call, so each call looks up the bars again and replaces
		// rightmenu.
		intiview();
	}

	// 公共初始化控件
	void intiview() {

		titleBar = (AbstractTitleBar) findViewById(R.id.title_bar);
		jrTitleBar = (JrTitleBar) findViewById(R.id.jrtitle_bars);

		// 右侧菜单对话框的类由 App 中登记，通过反射创建
		Class<?> cls = (Class<?>) app.map
				.get(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS);
		try {
			// The registered class needs a public (Context) constructor; if no class is
			// registered, cls is null and this throws, which the catch below absorbs.
			Constructor<?> Cst = cls.getConstructor(Context.class);
			rightmenu = (TnRightMenuDialog) Cst.newInstance(this);
			// A layout holding both bars only wires title_bar; jrTitleBar is used only as the
			// fallback.
			if (titleBar != null) {
				titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {

					@Override
					public void onNextClick() {
						if (rightmenu != null) {
							rightmenu.show();
						}
					}
				});
			} else if (jrTitleBar != null) {
				jrTitleBar.setMenuClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (rightmenu != null) {
							rightmenu.show();
						}
					}
				});
			}
		} catch (Exception e) {
			// Any failure (missing registration, wrong constructor, a class that is not a
			// TnRightMenuDialog) is only printed, and rightmenu keeps its earlier value.
			e.printStackTrace();
		}

	}

	/**
	 * findViewById returns null when the layout has no such id, so setText throws and the catch
	 * turns the call into a logged no-op; the other setters below work the same way.
	 */
	protected void setBaseTitleText(String text) {
		try {

			TextView tx_maintitle = (TextView) findViewById(R.id.c_titbar_tittext_id);
			tx_maintitle.setText(text);
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBar");
		}
	}

	protected void setBlueTitleText(String text) {
		try {

			TextView tx_maintitle = (TextView) findViewById(R.id.c_bluebar_tittext_id);
			tx_maintitle.setText(text);
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBar");
		}
	}

	protected void setLeftBackButVisible(boolean flag) {
		try {

			// Both branches look up the same button; GONE also frees its layout space, unlike
			// INVISIBLE.
			if (flag) {
				Button titleBarleftBt = (Button) findViewById(R.id.c_titbar_leftback_id);
				titleBarleftBt.setVisibility(View.VISIBLE);
			} else {
				Button titleBarleftBt = (Button) findViewById(R.id.c_titbar_leftback_id);
				titleBarleftBt.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBar");
		}
	}

	protected void setLeftGrayBackButVisible(boolean flag) {
		try {

			if (flag) {
				Button titleBarleftBt = (Button) findViewById(R.id.od_gray_titbar_leftback_id);
				titleBarleftBt.setVisibility(View.VISIBLE);
			} else {
				Button titleBarleftBt = (Button) findViewById(R.id.od_gray_titbar_leftback_id);
				titleBarleftBt.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBar");

		}
	}

	protected void setBlueLeftButVisible(boolean flag) {
		try {

			if (flag) {
				Button titleBarleftBt = (Button) findViewById(R.id.c_bluebar_leftback_id);
				titleBarleftBt.setVisibility(View.VISIBLE);
			} else {

				Button titleBarleftBt = (Button) findViewById(R.id.c_bluebar_leftback_id);
				titleBarleftBt.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBarbackbut");

		}

	}

	/**
	 * Public with a single View parameter, the signature that an android:onClick XML attribute
	 * needs; blue_back is identical.
	 */
	public void back(View v) {
		finish();
	}

	public void blue_back(View v) {
		finish();
	}

	protected void setRihtMenuButVisible(boolean flag) {
		try {

			if (flag) {
				Button titleBarRightPullMenuBt = (Button) findViewById(R.id.c_titbar_rightmenubut_id);
				titleBarRightPullMenuBt.setVisibility(View.VISIBLE);

			} else {
				Button titleBarRightPullMenuBt = (Button) findViewById(R.id.c_titbar_rightmenubut_id);
				titleBarRightPullMenuBt.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBar");

		}

	}

	protected void setBlueRihtMenuVisible(boolean flag) {
		try {
			if (flag) {
				Button  cbluebar_rightmenubut_id = (Button) findViewById(R.id.c_bluebar_rightmenubut_id);
				cbluebar_rightmenubut_id.setVisibility(View.VISIBLE);
				
			}else {
				Button  cbluebar_rightmenubut_id = (Button) findViewById(R.id.c_bluebar_rightmenubut_id);
				cbluebar_rightmenubut_id.setVisibility(View.GONE);
				
			}
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBar");

		}
		
		
		
	}
	protected void setGrayRihtMenuVisible(boolean flag) {
		try {
			if (flag) {
				Button  cgray_bar_rightmenubut_id = (Button) findViewById(R.id.top_gray_view_menu_right_btn);
				cgray_bar_rightmenubut_id.setVisibility(View.VISIBLE);
				
			}else {
				Button  cgray_bar_rightmenubut_id = (Button) findViewById(R.id.top_gray_view_menu_right_btn);
				cgray_bar_rightmenubut_id.setVisibility(View.GONE);
				
			}
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBar");

		}
	}
	
	
	// 公共右边菜单
	public void showRihtMenu(View v) {
		// Like the title-bar listeners, this does nothing when intiview could not create rightmenu.
		if (rightmenu != null) {
			rightmenu.show();
		}
	}

	
	public void showRihtMenu() {
		
	}

	/**
	 * Returns "?0=" followed by 17 digits: year, then month, day, hour, minute and second as two
	 * digits each, then milliseconds as three, in the device's default zone. Two calls in the same
	 * millisecond give equal strings.
	 */
	public String timeStamp() {

		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String date = df.format(new Date());
		return "?0=" + date;

	}

	// 从web端检查版本跟新
	public void checkVersionbuyWeb() {
		// Uses its own TravelHttp rather than the field and passes the update method id and a
		// bundle naming the app package to UpdateManager.checkVersion.
		TravelHttp travelHttp1 = new TravelHttp(this);
		UpdateManager updateManager = new UpdateManager(this);
		String method_id = "@phone_user.appupdate";
		Bundle bundle = new Bundle();
		bundle.putString("app", "com.aldara.aldara_travel");
		updateManager.checkVersion(travelHttp1, method_id, Watting.NULL, bundle);
	}

	/**
	 * Walks app.ListActivity from the last entry to the first and returns the first MainActivity
	 * found. It returns null when the list is empty or holds none.
	 */
	public MainActivity getMainActivity() {
		MainActivity mainac = null;

		List<Activity> mainListActivity = app.ListActivity;
		int len = mainListActivity.size();

		for (int i = len - 1; i >= 0; i--) {
			Activity activity = mainListActivity.get(i);
			try {
				Class<?> mainClass = Class
						.forName("com.aldara.aldara_travel.activity.MainActivity");
				// isInstance also matches subclasses of MainActivity, the same as an instanceof
				// test.
				if (mainClass.isInstance(activity)) {
					mainac = (MainActivity) activity;
					break;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

		return mainac;

	}

	/**
	 * Dismisses the menu first, so rightmenu must exist. It then opens VirtualCouponActivity for a
	 * logged-in user, or shows a prompt and opens LoginActivity.
	 */
	class WaittingTickteClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			rightmenu.dismiss();
			if (app.isLogin()) {
				toActivity(VirtualCouponActivity.class);
			} else {
				showToast("请您先登录");
				toActivity(LoginActivity.class);
			}
		}

	}



	class OnMyOrderClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			rightmenu.dismiss();
			if (app.isLogin()) {
				// Unlike the listener above, this builds an explicit Intent from mActivity instead
				// of calling toActivity.
				Intent intent=new Intent(mActivity,GroupOrderActivity.class);
				startActivity(intent);
			} else {
				showToast("请您先登录");
				toActivity(LoginActivity.class);
			}
		}
	}

}
