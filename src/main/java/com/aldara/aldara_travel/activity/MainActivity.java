/*
 * Runs the app's main screen, where a drag-open side menu of four buttons swaps tab fragments
 * inside one container, and also runs a train-lateness polling loop and handles scan results. Tab
 * switches go through setTabSelection or setTabSelectionByTag, which look up or create a tagged
 * fragment; addToStack then moves it to the top of a shared fragment stack and shows it, and
 * onBackPressed and removeStack read that same stack. Polling starts in startLateTimer from saved
 * preferences, which posts to lateTimeHandler, which asks LateTimeControl for data; the listener
 * installed by setLatetimeControl builds a notice and schedules the next poll on the shared Timer.
 * Scan results come back through onActivityResult, and getScanResult routes each one to a code
 * lookup, the express tab, a browser view, a raffle draw or an alert. onCreate must run initViews
 * before initClicks and the first tab switch, and must install the lateness listener before
 * startLateTimer sends its first request.
 */
package com.aldara.aldara_travel.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.common.logging.Log;
import com.aldara.common.BaseApplication;
import com.aldara.common.Watting;
import com.aldara.customview.AlertDialogs;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.fragment.BaseFragment;
import com.aldara.aldara_travel.fragment.CREFragment;
import com.aldara.aldara_travel.fragment.AldaraFragment;
import com.aldara.aldara_travel.fragment.NestFragment;
import com.aldara.aldara_travel.fragment.RaffleFragment;
import com.aldara.aldara_travel.fragment.TravelPageFragment;
import com.aldara.aldara_travel.model.BS_WaitingTicketDetialInfo;
import com.aldara.aldara_travel.model.LateTimeDetailModel;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.aldara_travel.model.RaffleResultModel;
import com.aldara.aldara_travel.model.TrainInfo;
import com.aldara.aldara_travel.view.DragLayout;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;
import com.aldara.passport.model.UserModel;
import com.aldara.update.UpdateManager;
import com.aldara.webtools.Dialog_Watting;
import com.tencent.stat.StatService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class MainActivity extends FragmentActivity {
	private BaseApplication application;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private TravelPageFragment traveFrag;
	private AldaraFragment aldaraFrag;
	private DragLayout dl;
	private final int ACTION_SELCITY = 3;
	public Button ivLeftRing;
	public TextView iv_head;
	private RelativeLayout residemenuLayout;
	/**
	 * Request code that onActivityResult matches before it reads the returned "result" extra as
	 * scanned text.
	 */
	private final int REQURT = 111;
	 /**
	  * Used only to find an SSO handler for a returned request code in onActivityResult.
	  */
	 final UMSocialService mController = UMServiceFactory
			 .getUMSocialService("com.umeng.share");
	/**
	 * Fragments in display order, with the top one shown; addToStack hides every entry below the
	 * top unless isHide is false, and back presses go to the top entry.
	 */
	private Stack<Fragment> stack = new Stack<Fragment>();
	/**
	 * One-shot bypass of the foreground check; it is set just before a tab switch triggered from
	 * onActivityResult or a scan, and the next setTabSelection or setTabSelectionByTag clears it.
	 */
	private boolean isActivityResult = false;
	/**
	 * Static so that the static LogoutRecevier can reach the application; onCreate assigns it.
	 */
	private static App app;
	private LogoutRecevier logoutRecevier;
	public Button menu_trlBut, menu_jroyBut, menu_nestBut, menu_express;
	private RaffleControl control;
	private RaffleInfo raffleInfo;
	private String uId = "";
	private String cuponResult = "";
	/**
	 * Makes sure the raffle page opens at most once, whether the raffle info arrives by callback
	 * or was already cached.
	 */
	private boolean isOpen;
	/**
	 * Name of the nearest earlier station that has late data; the lateness listener sets it and
	 * getNotifiContent reads it.
	 */
	private String beforeStation = "";
	public static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		};
	};
	private Dialog_Watting dialog_Watting;
	/**
	 * Starts empty and is replaced by each lateness callback before getNotifiContent reads the
	 * train number from it.
	 */
	private LateTimeDetailModel detailModel = new LateTimeDetailModel();
	/**
	 * Train number, start time and city come from the "LatetimeTrain" preferences through
	 * setShareData, and each poll request sends them.
	 */
	private String time_Initial_time;
	private String time_allCc;
	private LateTimeControl timeControl;
	private AlertManage alertManage;
	private String nowCity;
	/**
	 * Action of the broadcast that LogoutRecevier is registered for in onCreate.
	 */
	private final String LAYOUT_ACTION = "com.aldara.aldara_travel.layout";
	/**
	 * Uptime of the last two back presses for the double-press exit; mHits[0] holds the older one,
	 * and both start at 0.
	 */
	long[] mHits = new long[2];
	List<TrainInfo> infos = new ArrayList<TrainInfo>();
	/**
	 * startLateTimer creates this only when a train and a city are saved; each lateness callback
	 * schedules at most one TimerTask on it.
	 */
	Timer timer = null;
	/**
	 * Any message, whatever its what value, triggers one lateness request with the current saved
	 * train, start time and city; the result comes back through the listener set in
	 * setLatetimeControl.
	 */
	private Handler lateTimeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
            timeControl.getLateTimeData(time_allCc, time_Initial_time, nowCity);
		};

	};
    /**
     * stopLateTimer clears this, so a callback already in flight schedules no further poll.
     */
    private boolean timerIsStart=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		application = (BaseApplication) getApplication();
		application.addActivity(this);
		app = (App) getApplicationContext();
		initViews();
		initClicks();
		// The app opens on the travel tab when no user is saved or the member info is "0", and on
		// the nest tab otherwise.
		UserModel userModel = (UserModel) application.map
				.get("key_user_token_share");
		if (userModel == null || "0".equals(userModel.getMemberInfo())) {
			setTabSelection(R.id.menu_trlbut_id);
		} else {
			setTabSelection(R.id.menu_nestbut_id);
		}
		// The raffle info cached in the controller is used at once; initLoadding may replace it
		// when a request is pending.
		control = RaffleControl.getController();
		raffleInfo = control.getRaffleInfo();
		timeControl = LateTimeControl.getController(getApplicationContext());
		initLoadding();
		checkVersion();
		initConfig();
		setLatetimeControl();
		Log.i("tag", "main_  " + getIntent().getExtras());
		// An "action" extra is taken as a fully qualified activity class name and launched with
		// all the same extras, and in that case the lateness timer is not started. A class that
		// can't be found is only printed.
		if (getIntent().getExtras() != null) {
			Log.i("tag", "main_  " + getIntent().getExtras().getString("city"));
			Log.i("tag",
					"main_  " + getIntent().getExtras().getString("action"));
			if (getIntent().getExtras().getString("action") != null) {
				Intent intent = new Intent();
				try {
					intent.setClass(this,
							Class.forName(getIntent().getExtras().getString(
									"action")));
					intent.putExtras(getIntent().getExtras());
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				startLateTimer();
			}
		} else {
			startLateTimer();
		}
		IntentFilter counterActionFilter = new IntentFilter(LAYOUT_ACTION);
		logoutRecevier = new LogoutRecevier();
		registerReceiver(logoutRecevier, counterActionFilter);
	}

	private void initConfig() {
		// Asks for the "phone" config value; the callback stores it in the shared application map
		// under "phone_key".
		Main_Control main_Control=Main_Control.getController(this);
		main_Control.setMain_ConfigBack(new Main_Control.Main_ConfigBack() {

			@Override
			public void onConfigBack(String value) {
				application.map.put("phone_key", value);
			}
		});
		main_Control.getConfig("phone", "phone_key");
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		fragmentManager = getSupportFragmentManager();
		menu_trlBut = (Button) findViewById(R.id.menu_trlbut_id);
		residemenuLayout = (RelativeLayout) findViewById(R.id.residemenu_layout);
		menu_jroyBut = (Button) findViewById(R.id.menu_jroybut_id);
		menu_nestBut = (Button) findViewById(R.id.menu_nestbut_id);
		menu_express=(Button) findViewById(R.id.menu_express_id);
		ivLeftRing = (Button) findViewById(R.id.home_jrong_id);
		iv_head = (TextView) findViewById(R.id.home_jrong_tv_id);
		dl = (DragLayout) findViewById(R.id.dl);
		dl.setDragListener(new DragLayout.DragListener() {
			@Override
			public void onOpen() {
			}

			@Override
			public void onDrag(float percent) {
			}

			@Override
			public void onClose() {
			}

		});
		// Keeps the side menu layout as wide as the size DragLayout reports.
		dl.setOnSizeChange(new DragLayout.OnSizeChange() {

			@Override
			public void onChange(int size) {
				ViewGroup.LayoutParams params = residemenuLayout.getLayoutParams();
				params.width = size;
				residemenuLayout.setLayoutParams(params);
			}
		});
	}

	private void initLoadding() {
		// A positive ConnectionNum means a raffle request is still pending, so a locking wait
		// dialog stays up until the callback delivers. After that the raffle page opens if a
		// landing URL is present. Passing false shows the raffle fragment without hiding the
		// current tab.
		if (application.ConnectionNum > 0) {
			dialog_Watting = new Dialog_Watting(this, null);
			dialog_Watting.LockWattingShow();
			control.setRaffleBack(new RaffleControl.RaffleBack() {
				@Override
				public void onBack(RaffleInfo result) {
					dialog_Watting.WattingHide();
					raffleInfo = result;
					control.setRaffleInfo(result);
					if (!isOpen) {
						isOpen = true;
						if (raffleInfo != null
								&& !TextUtils
										.isEmpty(raffleInfo.getLaPageUrl())) {
							setTabSelectionByTag(RaffleFragment.TAG, false);
						}
					}
				}
			});

		} else {
			// With no pending request, the cached raffleInfo is checked straight away.
			if (!isOpen) {
				isOpen = true;
				if (raffleInfo != null
						&& !TextUtils.isEmpty(raffleInfo.getLaPageUrl())) {
					setTabSelectionByTag(RaffleFragment.TAG, false);
				}
			}
		}
	}

	/**
	 * 给控件加上点击事件
	 */
	private void initClicks() {
		// Each button sets abpiNo ("1" for travel and jroy, "2" for nest and express), switches
		// the tab, updates the header and closes the menu. setTabSelection sets the same abpiNo
		// and header itself, so these calls repeat the same values.
		menu_trlBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoodsBaseActivity.abpiNo = "1";
				setTabSelection(menu_trlBut.getId());
				seticoImage(menu_trlBut.getId());
				dl.close();
			}
		});
		menu_jroyBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoodsBaseActivity.abpiNo = "1";
				setTabSelection(menu_jroyBut.getId());
				seticoImage(menu_jroyBut.getId());
				dl.close();
			}
		});
		menu_nestBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoodsBaseActivity.abpiNo = "2";
				setTabSelection(menu_nestBut.getId());
				seticoImage(menu_nestBut.getId());
				dl.close();
			}
		});
		menu_express.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoodsBaseActivity.abpiNo = "2";
				setTabSelection(menu_express.getId());
				seticoImage(menu_express.getId());
				dl.close();
			}
		});

	}

	/**
	 * 根据菜单按钮的id显示对应的fragment
	 * 
	 * @param rid
	 *            菜单按钮的id
	 */
	public void setTabSelection(int rid) {
		// The switch only happens when this activity is on top of its task, or when
		// isActivityResult grants one bypass; otherwise the call does nothing.
		boolean isCurrent = false;
		if (isActivityResult) {
			isCurrent = true;
			isActivityResult = false;// 恢复原状
		} else {
			isCurrent = isApplicationForeground(this);
		}
		if (isCurrent) {
			String tag = null;
			// An unknown id leaves tag null, so nothing changes.
			switch (rid) {
			case R.id.menu_trlbut_id:
				tag = TravelPageFragment.TAG;
				GoodsBaseActivity.abpiNo = "1";
				seticoImage(R.id.menu_trlbut_id);
				break;
			case R.id.menu_jroybut_id:
				tag = AldaraFragment.TAG;
				GoodsBaseActivity.abpiNo = "1";
				seticoImage(R.id.menu_jroybut_id);
				break;
			case R.id.menu_express_id:
				tag = CREFragment.TAG;
				GoodsBaseActivity.abpiNo = "2";
				seticoImage(R.id.menu_express_id);
				break;
			case R.id.menu_nestbut_id:
				tag = NestFragment.TAG;
				GoodsBaseActivity.abpiNo = "2";
				seticoImage(R.id.menu_nestbut_id);
				break;
			}
			if (!TextUtils.isEmpty(tag)) {
				transaction = fragmentManager.beginTransaction();
				// A fragment that already has this tag is reused and keeps its state; only a new
				// one gets added to R.id.main_fragment.
				Fragment fm = fragmentManager.findFragmentByTag(tag);
				if (fm == null) {
					fm = findFragement(rid);
					transaction.add(R.id.main_fragment, fm, tag);
				}
				addToStack(fm);
			}
		}
	}

	private Fragment findFragement(int id) {
		Fragment fragment = null;
		switch (id) {
		case R.id.menu_trlbut_id:
			fragment = new TravelPageFragment();
			traveFrag = (TravelPageFragment) fragment;
			// Lets the travel page ask for another tab by name. Only "CREFragment" maps to the
			// express button; any other name gives id 0, which setTabSelection and seticoImage
			// both ignore.
			if(traveFrag.getFragmentCallBack()==null)
			traveFrag.setFragmentCallBack(new TravelPageFragment.FragmentCallBack() {

				@Override
				public void ToFragmentName(String FragmentName) {
					int id = 0;
					 if(FragmentName.equals("CREFragment")){
						 id=menu_express.getId();
					 }
					 GoodsBaseActivity.abpiNo = "2";
					 setTabSelection(id);
					 seticoImage(id);
					 dl.close();
				}
			});
			break;
		case R.id.menu_jroybut_id:
			fragment = new AldaraFragment();
			break;
		case R.id.menu_express_id:
			fragment = new CREFragment();
			break;
		case R.id.menu_nestbut_id:
			fragment = new NestFragment();
			break;
		}
		return fragment;
	}

	public void setTabSelectionByTag(String tag) {
		setTabSelectionByTag(tag, true);
	}

	/**
	 * The tag must be a fully qualified BaseFragment class name. A new instance is built by
	 * reflection on each call but is only used when no fragment with that tag exists yet. If
	 * loading or the cast fails, fragment stays null and nothing changes.
	 */
	public void setTabSelectionByTag(String tag, boolean isHide) {
		boolean isCurrent = false;
		if (isActivityResult) {
			isCurrent = true;
			isActivityResult = false;// 恢复原状
		} else {
			isCurrent = isApplicationForeground(this);
		}
		if (isCurrent) {
			BaseFragment fragment = null;
			try {
				Class<?> clazz = Class.forName(tag);
				fragment = (BaseFragment) clazz.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (fragment != null && !TextUtils.isEmpty(tag)) {
				transaction = fragmentManager.beginTransaction();
				Fragment fm = fragmentManager.findFragmentByTag(tag);
				if (fm == null) {
					transaction.add(R.id.main_fragment, fragment, tag);
					fm = fragment;
				}
				addToStack(fm, isHide);
			}
		}
	}

	/**
	 * Returns true only when the top activity of the most recent running task is this class.
	 */
	private boolean isApplicationForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (topActivity.getClassName().equals(MainActivity.class.getName())) {
				return true;
			}
		}
		return false;
	}

	// 修改状态进栈
	private void addToStack(Fragment fragment) {
		// Removing before pushing moves a fragment that is already present to the top instead of
		// adding it twice. For example, a stack [A, B] with A selected becomes [B, A]. Every entry
		// is then hidden and only the top is shown.
		if (stack.contains(fragment)) {
			stack.remove(fragment);
		}
		if (fragment != null) {
			stack.push(fragment);
		}
		for (int i = 0; i < stack.size(); i++) {
			transaction.hide(stack.get(i));
			Log.i("debug stack MainActivity", stack.get(i).toString());
		}
		transaction.show(stack.peek());
		// The commit is allowed after state is saved. executePendingTransactions applies it at
		// once, so later tag lookups see the added fragment.
		transaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	/**
	 * Works the same as addToStack(Fragment) except that isHide false leaves lower fragments
	 * visible. It uses plain commit, which throws if called after the activity state is saved.
	 */
	private void addToStack(Fragment fragment, boolean isHide) {
		if (stack.contains(fragment)) {
			stack.remove(fragment);
		}
		if (fragment != null) {
			stack.push(fragment);
		}
		if (isHide) {
			for (int i = 0; i < stack.size(); i++) {
				transaction.hide(stack.get(i));
				Log.i("debug stack MainActivity", stack.get(i).toString());
			}
		}
		transaction.show(stack.peek());
		transaction.commit();
		fragmentManager.executePendingTransactions();
	}

	/**
	 * Sets the header text and the top icon of ivLeftRing for a tab button id; an unknown id
	 * leaves both unchanged.
	 */
	private void seticoImage(int rid) {
		switch (rid) {
		case R.id.menu_trlbut_id:
			iv_head.setText("铁旅随行");
			Drawable trldraw = getResources().getDrawable(R.drawable.top_tlr);
			// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
			// its minimum size first.
			trldraw.setBounds(0, 0, trldraw.getMinimumWidth(),
					trldraw.getMinimumHeight());
			ivLeftRing.setCompoundDrawables(null, trldraw, null, null);
			break;
		case R.id.menu_jroybut_id:
			iv_head.setText("久邻生活");
			Drawable jroydraw = getResources().getDrawable(R.drawable.top_menu);
			jroydraw.setBounds(0, 0, jroydraw.getMinimumWidth(),
					jroydraw.getMinimumHeight());
			ivLeftRing.setCompoundDrawables(null, jroydraw, null, null);
			break;
		case R.id.menu_express_id:
			iv_head.setText("高铁快运");
			Drawable expressdraw = getResources().getDrawable(R.drawable.travel_express_btn_119);
			expressdraw.setBounds(0, 0, expressdraw.getMinimumWidth(),
					expressdraw.getMinimumHeight());
			ivLeftRing.setCompoundDrawables(null, expressdraw, null, null);
			break;
		case R.id.menu_nestbut_id:
			iv_head.setText("宁企聚合");
			Drawable nestdraw = getResources().getDrawable(R.drawable.nest_top);
			nestdraw.setBounds(0, 0, nestdraw.getMinimumWidth(),
					nestdraw.getMinimumHeight());
			ivLeftRing.setCompoundDrawables(null, nestdraw, null, null);
			break;
		}
	}

	public void open() {
		dl.open();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the application's activity list and marks the App as exiting.
		application.remove(this);
		((App) application).isExit = true;
	}

	@Override
	public void onBackPressed() {
		// The top fragment handles the back press first, and the cast requires it to be a
		// BaseFragment. Only when it returns false does the press count toward the double-press
		// exit.
		if (!stack.isEmpty()) {
			BaseFragment fragment = (BaseFragment) stack.peek();
			boolean isBack = fragment.onBackPressed();
			if (!isBack) {
				// Shifts the two-slot history and records this press; finish runs only if the
				// older press came within 2000 ms. For example, presses at 10000 and 11500 ms give
				// [10000, 11500], and 10000 >= 9500, so the activity finishes.
				System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
					finish();
				} else {
					Toast.makeText(this, "再按一次返回键退出铁旅随行", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
			mHits[mHits.length - 1] = SystemClock.uptimeMillis();
			if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
				finish();
			} else {
				Toast.makeText(this, "再按一次返回键退出铁旅随行", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void removeStack(Fragment fragment) {
		// Hides every stacked fragment, removes the given one from the stack and the container,
		// then shows the new top. At least one other fragment must remain, because peek on an
		// empty stack throws.
		this.transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < stack.size(); i++) {
			transaction.hide(stack.get(i));
			Log.i("debug stack MainActivity", stack.get(i).toString());
		}
		if (stack != null && stack.size() > 0) {
			stack.remove(fragment);
		}
		transaction.remove(fragment);// 移除删除的fragment
		transaction.show(stack.peek());
		transaction.commit();
		fragmentManager.executePendingTransactions();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		// A handler exists only for social SSO request codes, and it completes that login.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (requestCode == REQURT && resultCode == RESULT_OK
				&& data != null && data.hasExtra("result")) {
			cuponResult = data.getExtras().getString("result");
			getScanResult();
		}
		// Request 100 returns from login; a member whose member info is not "0" is switched to the
		// nest tab, with the foreground check bypassed.
		if(requestCode == 100){
			UserModel userModel = (UserModel) application.map
					.get("key_user_token_share");
			if (userModel != null && !"0".equals(userModel.getMemberInfo())) {
				isActivityResult = true;
				setTabSelection(R.id.menu_nestbut_id);
			}
		}
	}

	/**
	 * 处理二维码扫描结果
	 */
	private void getScanResult() {
		// URLs are routed in this order: the code marker, then the express marker, then any other
		// URL, which opens through ACTION_VIEW. Other text is taken as a coupon only when it is
		// exactly 144 digits; anything else is shown in an alert.
		if (cuponResult.startsWith("http://")
				|| cuponResult.startsWith("https://")) {
			if(cuponResult.contains("tag=+!.*joyring*.!+no=")){
				// Everything after the marker is the code; for example "...no=ABC" yields "ABC",
				// which getCodeDate looks up, and on success getData launches the described
				// activity.
				int index=cuponResult.indexOf("*joyring*.!+no=");
				String result=cuponResult.substring(index+"*joyring*.!+no=".length());
				control.setCodeDateIface(new RaffleControl.CodeDateIface() {
					
					@Override
					public void onSuccess(String detail) {
						getData(detail);
					}
					@Override
					public void onFail() {
					}
				});
				control.getCodeDate(result);
			}else if(cuponResult.contains("pkgname=com.aldara.aldara_travel&platform=cre")){
				// 跳转到快运
				 isActivityResult = true;
				 GoodsBaseActivity.abpiNo = "2";
				 setTabSelection(menu_express.getId());
				 seticoImage(menu_express.getId());
				 dl.close();
			}else{
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(cuponResult));
				startActivity(intent);
			}
		} else {
			// 解析是否是优惠券id
			if (cuponResult.length() == 144 && isNumber(cuponResult)) {
				BaseApplication app = (BaseApplication) getApplication();
				if (app != null) {
					UserModel userModel = (UserModel) app.map
							.get("key_user_token_share");
					if (userModel != null) {
						// uId stays "" when no user is saved, and the lottery requests still go
						// out with it.
						uId = userModel.getuId();
					}
				}
				getlaLottery();
			} else {
				AlertDialogs dialogs = new AlertDialogs(this);
				dialogs.ShowAlert(cuponResult);
			}
		}
	}
	// 从返回的字符串中解析出activity名和参数，并启动该activity
	private void getData(String string) {
		// Expects "...&activity=<class>&params={k:v,...}". For example,
		// "x&activity=com.a.B&params={"id": "7"}" yields the class com.a.B and the extra id=7. If
		// either marker is missing, indexOf gives -1 and substring throws.
		int ActivityStartIndex=string.indexOf("&activity=")+"&activity=".length();
		int ActivityEndIndex=string.indexOf("&params=");
		String activityName=string.substring(ActivityStartIndex,ActivityEndIndex);
		int paramsStartIndex=string.indexOf("params={")+"params={".length();
		int paramsEndIndex=string.indexOf("}");
		String allData=string.substring(paramsStartIndex,paramsEndIndex);
		// Keys and values alternate in the list by position after splitting on "," and ":", so
		// neither may contain those characters. Spaces, quotes and CRLF are removed.
		String allDataList[]=allData.split(",");
		List<String> list=new ArrayList<String>();
		for (String data : allDataList) {
			String dataDetails[]=data.split(":");
			for (String dataDetail :dataDetails) {
				dataDetail=dataDetail.replaceAll(" ", "");
				dataDetail=dataDetail.replaceAll("\"", "");
				dataDetail=dataDetail.replaceAll("\r\n", "");
				list.add(dataDetail);
			}
		}
		Intent intent=new Intent();
		String key=null;
		String Value=null;
		for (int i = 0; i < list.size(); i++) {
			if(i%2==0){
				key=list.get(i);
			}else{
				Value=list.get(i);
				intent.putExtra(key, Value);
			}
		}
		// The class name is resolved inside this app's own package.
		intent.setClassName(getPackageName(),activityName);	
		startActivity(intent);
	}

	/**
	 * 二次读取是否有抽奖活动
	 */
	private void getlaLottery() {
		// Works in two steps: it first fetches the active lottery activities for uId, then draws
		// on the first one with the scanned code. An empty or null list only shows a toast.
		control.setRfLotteryActivityCallBack(new RaffleControl.rfLotteryActivityCallBack() {

			@Override
			public void getlaLotteryActivity(List<RaffleInfo> infos) {
				if (infos != null && infos.size() > 0) {
					RaffleInfo info = infos.get(0);
					control.setRaffleResultBack(new RaffleControl.OnRaffleResultBack() {

						@Override
						public void resultBack(RaffleResultModel result) {
							AlertDialogs alertDialogs = new AlertDialogs(
									MainActivity.this);
							// stateNo "0" is a win. Without a result page URL, an alert opens
							// either the waiting-ticket screen, when an etpe guid exists and is
							// stored in the ticket controller, or the raffle list. With a URL,
							// RaffleResultActivity opens and this activity finishes. Any other
							// state shows gName in an alert.
							if ("0".equals(result.getStateNo())) {
								if (result.getLaResultPageUrl() == null
										|| "".equals(result.getLaResultPageUrl())) {
									alertDialogs.ShowAlert("恭喜您，您获得"
											+ result.getgName(),
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Intent intent = new Intent();
													if(result.getEtpeGuid() != null && !"".equals(result.getEtpeGuid())){
														intent.setClass(MainActivity.this, BS_WaittingTicketActivity.class);
														intent.putExtra("validDate", "1");
														BS_WaitingTicketDetialInfo info = new BS_WaitingTicketDetialInfo();
														info.setEtpeGuid(result.getEtpeGuid());
														BS_WaitingTicket_Msg_Control.getControl().setSelectWCInfo(info);
													}else{
														intent.setClass(MainActivity.this, RF_MyRaffleActivity.class);
													}
													startActivity(intent);
													alertDialogs.dismiss();
												}
											});
								} else {
									Intent intent = new Intent();
									intent.putExtra("stateNo",
											result.getStateNo());
									intent.putExtra("gName", result.getgName());
									intent.putExtra("LaGuid",
											result.getEtpeGuid());
									intent.putExtra("url",
											result.getLaResultPageUrl());
									intent.setClass(MainActivity.this,
											RaffleResultActivity.class);
									startActivityForResult(intent, 0);
									finish();
								}
							} else if ("1".equals(result.getStateNo())) {
								alertDialogs.ShowAlert(result.getgName(),
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												alertDialogs.dismiss();
											}
										});
							} else {
								alertDialogs.ShowAlert(result.getgName(),
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												alertDialogs.dismiss();
											}
										});
							}
						}
					});
					control.getRaffleResult(uId, info.getLaGuid(), cuponResult);
				} else {
					Toast.makeText(MainActivity.this, "当前没有抽奖活动信息", Toast.LENGTH_LONG).show();
				}
			}
		});
		control.getlaLotteryActivity(uId);
	}

	/**
	 * 是否为数字类型
	 * 
	 * @param cuponResult
	 * @return
	 */
	private boolean isNumber(String cuponResult) {
		// matches() needs the whole string to be digits; an empty string also matches, but the
		// caller already requires 144 characters.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(cuponResult).matches();
	}

	public void isSlide(boolean slide) {
		dl.setSlide(slide);
	}

	private void checkVersion() {
		// Checks for an update of this package through the "@phone_user.appupdate" action, with no
		// wait indicator.
		TravelHttp http = new TravelHttp(this);
		UpdateManager manager = new UpdateManager(this);
		String action = "@phone_user.appupdate";
		Bundle bundle = new Bundle();
		bundle.putString("app", "com.aldara.aldara_travel");
		manager.checkVersion(http, action, Watting.NULL, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause report statistics sessions in pairs.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void setShareData() {
		// Keys that are missing read as null, and startLateTimer treats that as no train being
		// followed.
		SharedPreferences preferences = getSharedPreferences("LatetimeTrain",
				MODE_PRIVATE);
		time_allCc = preferences.getString("trainMunber", null);
		time_Initial_time = preferences.getString("startTime", null);
		nowCity = preferences.getString("city", null);
	}

	public void startLateTimer() {
		setShareData();
		// The flag is set even when nothing is saved. Polling only begins when both the train
		// number and the city are non-empty, while the start time may be null. The first request
		// goes out immediately, and the listener schedules the later ones.
		this.timerIsStart=true;
		if (time_allCc != null && !"".equals(time_allCc) && nowCity != null
				&& !"".equals(nowCity)) {
			alertManage = AlertManage.getAlertManage(this);
			timer = new Timer(true);

			lateTimeHandler.sendEmptyMessage(0);
		}
	}
	/**
	 * Cancels the shared Timer and stops further scheduling. Does nothing if no timer was ever
	 * created.
	 */
	public void stopLateTimer(){
		if (timer != null) {
			timerIsStart=false;
            timer.cancel();
        }
	}

	/**
	 * Putting null removes each key, so the next setShareData reads null and no polling starts.
	 */
	private void changedShareData() {
		SharedPreferences preferences = getSharedPreferences("LatetimeTrain",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("trainMunber", null);
		editor.putString("startTime", null);
		editor.putString("city", null);
		editor.putBoolean("isShowLatetime", false);
		editor.commit();
	}

	private String getNotifiContent(TrainInfo info, int isLate,
			String latetimetext) {
		String content = "";
		// A status minute that is not numeric throws NumberFormatException.
		int trainStaticMinute = Integer.valueOf(info.getTrainStaticMinute());
		String trainNumber=detailModel.getTime_allCc();
		String focusTrainStation=info.getStation_name();
		// For a train not yet departed, the minutes are split into hours and a remainder; for
		// example, 95 gives 1 hour 35 minutes. Hours are only mentioned above 30 minutes, and 0 or
		// fewer minutes gives the departing-now text.
		if ("待发车".equals(Html.fromHtml(info.getTrainStatic()).toString())) {
			int hour = trainStaticMinute / 60;
			int timeminute=trainStaticMinute % 60;
			if (trainStaticMinute > 30) {
				if(hour>0){
					content =trainNumber+"车次在" + hour+"小时"+timeminute+"分钟后发车,请注意发车时间。";
				}else {
					content =trainNumber+"车次在" + timeminute+"分钟后发车,请注意发车时间。";
				}
			} else if (trainStaticMinute > 5 && trainStaticMinute<=30) {
				content = trainNumber+"车次在" + timeminute+"分钟后发车,请注意发车时间。";
			} else if (trainStaticMinute > 0 && trainStaticMinute<=5) {
				content = trainNumber+"车次在" + timeminute+"分钟后发车,请注意发车时间。";
			} else {
				content =trainNumber+"车次列车即将发车,祝您旅途愉快！"; 
			}
		} else {
			// For a running train, a late flag of 1 with minutes left gives text naming the
			// earlier station and its delay, and a flag of 0 gives the on-time text. Zero or
			// negative minutes, or any other flag value, give the arrival text.
			if (trainStaticMinute > 30 && isLate == 1) {// 大于30分钟 晚点
				content = "请注意，目前" + trainNumber
						+ "车次在" + beforeStation
						+ "站晚点" + latetimetext+"预计" + Html.fromHtml(info.getTrainStatic())+focusTrainStation+"站";
			} else if (trainStaticMinute > 30 && isLate == 0) {// 大于30分钟 正点
				content = trainNumber
						+ "车次目前正点运行，预计" + Html.fromHtml(info.getTrainStatic())+focusTrainStation+"站";
			} else if (trainStaticMinute > 5 && trainStaticMinute<=30 && isLate == 1) {
				content = "请注意，目前" + trainNumber
						+ "车次在" + beforeStation
						+ "站晚点" + latetimetext+"预计" + Html.fromHtml(info.getTrainStatic())+focusTrainStation+"站";
			} else if (trainStaticMinute > 5 && trainStaticMinute<=30 && isLate == 0) {
				content = trainNumber
						+ "车次目前正点运行，预计" + Html.fromHtml(info.getTrainStatic())+focusTrainStation+"站";
			} else if (trainStaticMinute > 0 && trainStaticMinute<=5 && isLate == 0) {
				content = trainNumber
						+ "车次目前正点运行，预计" + Html.fromHtml(info.getTrainStatic())+focusTrainStation+"站";
			} else if (trainStaticMinute > 0 && trainStaticMinute<=5 && isLate == 1) {
				content = "请注意，目前" + trainNumber
						+ "车次在" + beforeStation
						+ "站晚点" + latetimetext+"预计" + Html.fromHtml(info.getTrainStatic())+focusTrainStation+"站";
			} else {
				content = trainNumber+"车次列车已到达"+ focusTrainStation+"站,祝您旅途愉快！";
			}
		}
		return content;
	}

	private void setLatetimeControl() {
		timeControl.setLateTimeListener(new LateTimeControl.LateTimeListener() {

			@Override
			public void onLateTime(LateTimeDetailModel result) {
				long postTime = 0;
				String content = "";
				detailModel = result;
				String latetimetext = "";
				// If the saved city matches no station, index 0 is used; if it matches several,
				// the last one wins. An empty station list makes get(0) throw.
				int nowCityIndex = 0;
				infos.clear();
				infos.addAll(detailModel.getBeingLateList());
				int isLate = Integer.parseInt(detailModel.getLated());
				for (int i = 0; i < infos.size(); i++) {
					if (nowCity != null
							&& nowCity.equals(infos.get(i).getStation_name())) {
						nowCityIndex = i;
						Log.i("info", "nowCityIndex--" + i);
					}
				}
				// These params travel with the notice to the detail activity named below.
				Map<String, Object> bundle = new HashMap<String, Object>();
				bundle.put("startTime", detailModel.getStartTimeDate());
				bundle.put("city", infos.get(nowCityIndex).getStation_name());
				bundle.put("trainMunber", detailModel.getTime_allCc());
				NoticeModel noticeMdel = new NoticeModel();
				noticeMdel.setTitle("铁旅随行");
				noticeMdel.setDrawableId(R.drawable.ic_launcher);
				noticeMdel.setAppNo("1");
				noticeMdel.setAction("com.aldara.aldara_travel.activity.LatetimeDetail_activity");
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				int lateTimeMinute = Integer.parseInt(infos.get(nowCityIndex).getTrainStaticMinute());
				String station = Html.fromHtml(infos.get(nowCityIndex).getTrainStatic())+"";
				// Stations whose status text equals either of the two checked values get no
				// notice, and their saved data is cleared, so polling ends.
				if (!"已发车".equals(station) && !"已终到".equals(station)) {
					if (isLate == 1) {// 延时
						// Walks back from the current station to the nearest one with late-minute
						// data and takes its delay text and name. At index 0 both keep their
						// earlier values.
						if (nowCityIndex > 0) {
							for (int j = nowCityIndex; j >= 0; j--) {
								if (infos.get(j).getSqlLateMinute() != null) {
									latetimetext = Html.fromHtml(infos.get(j).getLate_time())+ "";
									beforeStation = infos.get(j).getStation_name();
									break;
								}
							}
						}
						// When late, polls align to 5-minute steps. For example, 23 minutes gives
						// 23 % 5 = 3, so the next poll comes in 180000 ms at 20 minutes, then 5
						// minutes after that. From 1 to 5 minutes it polls each minute, and at 0
						// it stops, with isChecked false.
						if (lateTimeMinute > 5) {
							long sleepMinute = lateTimeMinute % 5;
							if (sleepMinute == 0) {
								postTime = 5 * 60 * 1000;
							} else {
								postTime = sleepMinute * 60 * 1000;
							}
							bundle.put("isChecked", true);
						} else if (lateTimeMinute > 0 && lateTimeMinute <= 5) {
							postTime = 1 * 60 * 1000;
							bundle.put("isChecked", true);
						} else if (lateTimeMinute == 0) {
							postTime = 0;
							bundle.put("isChecked", false);
						}
						content = getNotifiContent(infos.get(nowCityIndex),
								isLate, latetimetext);
						noticeMdel.setContent(content);
						noticeMdel.setParams(bundle);
						alertManage.setNoticeModel(noticeMdel);
						alertManage.start();
					} else {// 正点

						// When on time, the steps are coarser above 30 minutes. For example, 75
						// gives 75 % 30 = 15, so the next poll comes in 15 minutes at 60, then in
						// 30.
						if (lateTimeMinute > 30) {
							long sleepMinute = lateTimeMinute % 30;
							if (sleepMinute == 0) {
								postTime = 30 * 60 * 1000;
							} else {
								postTime = sleepMinute * 60 * 1000;
							}
							bundle.put("isChecked", true);
						} else if (lateTimeMinute <= 30
								&& lateTimeMinute > 5) {
							long sleepMinute = lateTimeMinute % 5;
							if (sleepMinute == 0) {
								postTime = 5 * 60 * 1000;
							} else {
								postTime = sleepMinute * 60 * 1000;
							}
							bundle.put("isChecked", true);
						} else if (lateTimeMinute <= 5
								&& lateTimeMinute > 0) {
							postTime = 1 * 60 * 1000;
							bundle.put("isChecked", true);
						} else if (lateTimeMinute == 0) {
							postTime = 0;
							bundle.put("isChecked", false);
						}
						content = getNotifiContent(infos.get(nowCityIndex),
								isLate, latetimetext);
						noticeMdel.setContent(content);
						noticeMdel.setParams(bundle);
						alertManage.setNoticeModel(noticeMdel);
						alertManage.start();
					}
					Log.i("info", "postTime:" + postTime + "content"
							+ getNotifiContent(infos.get(nowCityIndex), isLate,
									latetimetext));
					alertManage.cancle();
					// Schedules exactly one next poll, only for a positive interval and only while
					// the timer has not been stopped.
					if (postTime > 0&&timerIsStart) {
						TimerTask tast = new TimerTask() {
							@Override
							public void run() {
								lateTimeHandler.sendEmptyMessage(0);
							}
						};
						timer.schedule(tast, postTime);
					} 
					// Once the minutes reach zero, polling ends and the saved train data is
					// cleared.
					if (lateTimeMinute == 0) {
						timer.cancel();
						changedShareData();
					}
				} else {
					changedShareData();
				}
			}
		});
	}
 

	/**
	 * Copies the "LOGOUT" string extra into the action of a new intent and hands it to the static
	 * app set in onCreate.
	 */
	public static class LogoutRecevier extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent logoutIntent = new Intent();
			logoutIntent.setAction(intent.getStringExtra("LOGOUT"));
			app.execute(logoutIntent);
		}

	}

}
