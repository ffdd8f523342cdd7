/*
 * Splash screen that starts the app's background work on a fresh launch and leaves after three
 * seconds. The startup work covers auto-login, followed by a raffle fetch, and several
 * configuration requests whose callbacks store values in app.map. It also loads ads, uploads the
 * last crash log, prunes old logs and registers app-wide classes in app.map. A STARTCHANGE
 * message, posted either by the timer thread or by a result for request 1, makes the handler open
 * Advertisement_Activity or MainActivity with the original extras and then finish.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.baidu.android.common.logging.Log;
import com.aldara.advert.controller.AdMultiController;
import com.aldara.advert.model.AdContentModel;
import com.aldara.advert.utils.AdHelper;
import com.aldara.common.BugHandler;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.config.AdHttp;
import com.aldara.aldara_travel.config.LogHttp;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.aldara_travel.view.TnRightMenuDialog;
import com.aldara.model.TokenModel;
import com.aldara.passport.util.AutoLoginHelper;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.pay.config.ConfigManager;
import com.aldara.tencent.MtaConfig;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class Welcome_Activity extends BaseActivity {
	/** 展示广告的menu */
	public static final String KEY_TRAVEL_MAIN_MENU = "key_travel_main_menu";
	private ImageView ivContactOur;
	private TicketOrderConfirmationControl control;
	/**
	 * raffleInfo and isRaffle are not assigned in this class. The handler only reads them when it
	 * routes to MainActivity.
	 */
	public static RaffleInfo raffleInfo;
	public static boolean isRaffle = false;
	/**
	 * These are the launch extras, copied onto whichever screen follows the splash.
	 */
	private Bundle appData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_new);
		appData=getIntent().getExtras();
		Log.i("tag","main_welcome  "+getIntent().getExtras());
		//支付启动方式设置
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		ConfigManager.setWXPayEnable(true);
		// When the activity was only brought to the front, none of the startup work runs and no
		// timer is started. In that case STARTCHANGE comes only from onActivityResult.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)== 0){
			initView();
			// control must be assigned here, before getSendTimeScope dereferences it further down.
			control=TicketOrderConfirmationControl.getControl(this);
			StartActivity();//程序欢迎界面延迟并跳转
			autoLogin();//自动登陆
			trainHttp.getResultInfo("@TrainTask.bookingTime", new Bundle(),
					Watting.NULL, new OnTimeBack(ResultInfo.class));//获取预定车次的时间段
			getDataTickte();//获取出发日期查询范围
			loadAdsNew();//广告联盟加载广告资源
			loadAds();//加载广告数据
			sendBugLogToServer();
			deleteLogFile();
			getSendTimeScope();
			app.isExit = false;//设置程序正在运行
			app.map.put(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS, TnRightMenuDialog.class);
			app.map.put("Http", TrainHttp.class);
			app.map.put("APP", "com.aldara.aldara_travel");
			//初始化配置数据
			getConfig();
			MtaConfig.startMta(this);
		}
		
		
		

	}
	private void initView() {
		
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// A result for request 1 posts STARTCHANGE. It leaves the splash exactly as the 3 s
			// timer does.
			handler.sendEmptyMessage(STARTCHANGE);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取配置信息
	 */
	private void getConfig(){
		Bundle bundle=new Bundle();
		bundle.putString("scClassify", "OrderCancel");
		bundle.putString("scKey", "Time");
		trainHttp.getResultInfo("@TrainTask.SystemConfig", bundle, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
	 		public void onSuccess(ResultInfo result) {
				// The raw result is stored only when both the response and its result are
				// non-null. Otherwise the key is left unchanged.
				if(result!=null&&result.getResult()!=null){
					app.map.put("SystemConfig_orderCancelTime",result.getResult());
				}
			}
		});
	}
	
	/**
	 * 删除日志文件
	 */
	private void deleteLogFile(){
		BugHandler bh=BugHandler.getInstance();
		bh.init(mActivity, null, null);
		bh.deleteFilesMoreThenDay(30);//三十天以前的日志文件删除
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		TokenModel tm = TokenModel.get();
		// This runs on every onStart, not just once, and logs with the user and app ids currently
		// held by TokenModel.
		userLog.startAppLog(this, tm.getIDUser(),
				tm.getIDApp(), uuid);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 自动登陆
	 */
	private void autoLogin() {
		AutoLoginHelper autohelper = new AutoLoginHelper(this);
		autohelper.setAutoLoginBack(new AutoLoginHelper.AutoLoginBack() {
			
			@Override
			public void onAutoLoginBack() {
				//成功回调再请求抽奖信息
				getRaffle();
			}
		});
		autohelper.autoLogin();
	}
	private void getRaffle() {
		// This is reached only from the auto-login callback, so the raffle request uses the user
		// id set after login. It also increments app.ConnectionNum.
		RaffleControl rc = RaffleControl.getController(this);
		rc.getRaffle(app.getT_uId());
		app.ConnectionNum++;
	}
	/**
	 * 获取出发日期查询范围
	 */
	private void getDataTickte(){
		Bundle bunle=new Bundle();
		bunle.putString("scClassify", "TrainTask");
		bunle.putString("scKey", "BookingTimeLimit");
		// OnDateBack stores the result as a string under key_train_date_scope.
		trainHttp.getResultInfo("@TrainTask.songpiaoTime", bunle, Watting.NULL, new OnDateBack(ResultInfo.class));
	}
	/**
	 * 发送BugLog
	 */
	private void sendBugLogToServer(){
		boolean bugHandlerEnabled=false;
		String key="bug.handler";
		Properties p=this.app.readProperties();
		if(p.containsKey(key)){
			// Boolean.valueOf is true only for "true" in any letter case. So "TRUE" enables
			// uploading, while "yes" or "1" leave it disabled.
			bugHandlerEnabled=Boolean.valueOf((String) p.get(key));
		}
		if(bugHandlerEnabled){
			BugHandler bh=BugHandler.getInstance();
			bh.init(mActivity, null, null);
			String errorMsg=bh.getTextFromLastFile();
			// Only a non-empty last log file is sent.
			if(!BaseUtil.isEmpty(errorMsg)){
				LogHttp lh = new LogHttp();
				Bundle bundle=new Bundle();
				bundle.putString("phonelogErrorLog", errorMsg);
				lh.getResultInfo("@PhoneErrorLogController.AddPhoneErrorMsg", bundle, Watting.NULL, new SendBugLogBack(ResultInfo.class));
			}
		}
	}
	/**
	 * 广告联盟加载
	 */
	private void loadAdsNew(){
		new AdMultiController(this).loadAds("com.aldara.aldara_travel");
	}
	/**
	 * 加载广告信息
	 */
	@Deprecated
	private void loadAds() {
		AdHelper helper = new AdHelper(this);
		// The cached ads are published first, so AdHelper.adContentModels has content before the
		// request returns. A success replaces and re-saves them, and a failure clears them to
		// null.
		AdHelper.adContentModels = helper.readAds();
		AdHttp adhttp = new AdHttp(this);
		Bundle bunle = new Bundle();
		bunle.putString("appName", "com.aldara.aldara_travel");
		adhttp.getData("@Advertising.SqlAdver2", bunle, Watting.NULL,
				new AdsBack(AdContentModel[].class));
	}
	private class AdsBack extends DataCallBack<AdContentModel[]> {
		public AdsBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(AdContentModel[] result) {
			List<AdContentModel> list = Arrays.asList(result);
			AdHelper.adContentModels = list;
			AdHelper helper = new AdHelper(Welcome_Activity.this);
			helper.saveAds(list);
		}

		@Override
		public void onFail(DataException error) {
			AdHelper.adContentModels = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键
			// Returning false without calling super skips the activity's default back handling, so
			// the back key does not leave the splash.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void StartActivity() {
		TThread t = new TThread();
		t.Start();
	}
	/**
	 * isStick is only read by the timer. While it stays false, the timer always posts STARTCHANGE
	 * after 3000 ms.
	 */
	private boolean isStick = false;
	private final int STARTCHANGE = 0;
	class TThread extends Thread {
		/**
		 * The TThread object is never started itself. It serves as the Runnable for a new Thread,
		 * and the static sleep pauses that new thread.
		 */
		public void Start() {
			Thread t = new Thread(this);
			t.start();
		}

		@Override
		public void run() {
			try {
				sleep(3000);
				if (!isStick) {
					handler.sendEmptyMessage(STARTCHANGE);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The field is initialised while the activity is constructed on the main thread. As a result,
	 * handleMessage runs on the UI thread even when the timer thread posts the message.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTCHANGE:

				AdHelper adHelper = new AdHelper(mActivity);
				AdContentModel cacheByPsCodeName = adHelper.getCacheByPsCodeName("Advertisement_Activity_02");
				Properties pps=app.readProperties();
				// A missing "debug" property gives Boolean.valueOf(null), which is false, so it is
				// treated as a release build.
				boolean isTest=Boolean.valueOf(pps.getProperty("debug"));//debug  true表现为测试版本
				Intent it;
				// Routing depends on the debug flag and the cached ad. If debug is false and an ad
				// is cached under "Advertisement_Activity_02", the app goes to
				// Advertisement_Activity. If debug is "true", or no such ad is cached, it goes to
				// MainActivity.
				if (!isTest&&cacheByPsCodeName!=null) {
					 it = new Intent(Welcome_Activity.this,
							Advertisement_Activity.class);
					 if (appData != null) {
						 it.putExtras(appData);
					 }
				} else {
					 it = new Intent(mActivity,
							MainActivity.class);
					 if (appData != null) {
						 it.putExtras(appData);
					 }
					if (isRaffle) {
						// Raffle info is handed to the RaffleControl only on the MainActivity
						// path, and only when isRaffle is set.
						RaffleControl.getController().setRaffleInfo(raffleInfo);
					}
				
				}

				startActivity(it);
				finish();
				break;
			default:
				break;
			}
		}
	};
	class OnTimeBack extends DataCallBack<ResultInfo>
	{

		public OnTimeBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			if (result != null && result.getResult() != null) {
				try {
					// For a numeric result such as "30", the stored value is 30L. A non-numeric
					// result throws NumberFormatException, which is caught, so the key stays
					// unset.
					app.map.put("key_train_time_scope", Long.valueOf(result.getResult()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	class OnDateBack extends DataCallBack<ResultInfo>
	{

		public OnDateBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			if (result != null && result.getResult() != null) {
				app.map.put("key_train_date_scope", result.getResult().toString());
			}
		}
	}
	/**
	 * 发送Buglog的回调
	 */
	class SendBugLogBack extends DataCallBack<ResultInfo>{

		public SendBugLogBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// Only a "0" result deletes the files under "/tmp". Any other result, or a failure,
			// leaves them in place.
			if("0".equals(result.getResult())){
				BugHandler bh=BugHandler.getInstance();
				bh.init(mActivity, null, null);
				bh.deleteFiles("/tmp");
			}
		}
		@Override
		public void onFail(DataException error) {
		}
	}
	private void getSendTimeScope(){
		control.getSendTime();
		// The returned time bundle is written back onto the same shared control.
		control.getSendTimeDataBack(new TicketOrderConfirmationControl.sendTimeData() {
			
			@Override
			public void sendTimeBack(Bundle bundle) {
				control.setTimeScopeBundle(bundle);
			}
		});
	}
}
