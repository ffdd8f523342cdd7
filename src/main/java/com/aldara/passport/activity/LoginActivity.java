/*
 * Drives a login screen that has a password panel and an SMS-code panel, plus WeChat sign-in and
 * links to registration and password reset. Password login hashes the password with MD5 before
 * posting it. Code login posts the phone number and the code. Both replies go to LoginBack. WeChat
 * results reach wxLogin through OnWxLoginifce or onActivityResult. Every successful path stores
 * the UserModel in shared preferences and in app.map under key_user_token_share, runs the LOGINED
 * action, sets RESULT_OK, asks LoginControll to bind push, and finishes. The choose field records
 * which panel is showing.
 */
package com.aldara.passport.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.AppActions;
import com.aldara.common.BugHandler;
import com.aldara.common.MD5Helper;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.customviewhelper.IceTool;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.wxapi.WxLoginControl;
import com.aldara.log.LoginLog;
import com.aldara.passport.R;
import com.aldara.passport.common.PSConstants;
import com.aldara.passport.common.PassPort;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.util.WeiXinLoginHelper;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity{
	private TextView register,reset;
	private EditText userNameText,password;
	private Button btn_login , btn_login1;
	private LinearLayout wx_login;
	private AccountManager accountManager;
	private WeiXinLoginHelper weiXinLogin;
	private TextView ps_activity_right;// 验证码登陆
	private TextView ps_activity_left ;//普通登陆
	
	private LinearLayout ps_activity_login_code;// 验证码外层布局
	private LinearLayout ps_activity_login_general;// 普通登陆外层布局
	private TextView generalLogin;// 普通登陆
	private TextView codeLogin; //   验证码登陆
	public Dialog_Watting dialog_Watting;// 等待对话框
	
    private TextView ps_activity_login_getcode;// 获取验证码
    private EditText ps_activity_login_checkcode,phoneEdit;//验证码  手机号
    /**
     * Seconds left before the code can be requested again. It is set to 60 after a successful
     * send, decremented by the worker thread in startTimer, and read by handler on the UI thread.
     */
    private int timeCount; // 验证码 时间
    private String phoneNum , code; // 手机号  验证码
    private LinearLayout login_invisiblecode , login_showcode; //明文   、  密文
    /**
     * Request code used when starting registration. onActivityResult tells a phone registration
     * from a WeChat registration by resultCode, not by this value.
     */
    private final int TO_REGISTER_CODE = 15;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_activity_loginn);


		// initView must run before setUserName, because setUserName writes into userNameText,
		// which initLoginView looks up.
		initView();
		setUserName();
		BugHandler.getInstance().init(this, null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A phone registration returns only the number, which is pre-filled for a password login.
		// A WeChat registration returns a full UserModel, which logs in at once through wxLogin.
		if(requestCode == TO_REGISTER_CODE && resultCode == RESULT_OK){
			String phone = data.getStringExtra("phone");
			userNameText.setText(phone);
		}
		else if(resultCode == WeiXinRegisterActivity.WX_REGISTER_OK && requestCode == TO_REGISTER_CODE){
			UserModel model = data.getExtras().getParcelable("usermodel");
			wxLogin(model);
		}
		
	}

	/**
	 * Finishes a WeChat login with a model that is already complete. Unlike LoginBack, it does not
	 * call addAccount. The session is stored in both places before the LOGINED intent is executed.
	 */
	private void wxLogin(UserModel model){

		LoginLog.print("微信登录");
		LoginLog.print(model.toString());

		BaseUtil.modelToShare(LoginActivity.this,model, "key_user_token_share");
		app.map.put("key_user_token_share", model);
		Intent intent = new Intent();
		intent.setAction(AppActions.LOGINED.name());
		intent.putExtra("key_user_token_share", model);
		app.execute(intent);
		setResult(RESULT_OK);
		//绑定
		LoginControll.getControll(mActivity).bindPush(model);

		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new waiting dialog is made on every resume. If WxLoginControl's flag is set, the
		// dialog is shown unlocked and a one-shot Timer hides it on the UI thread after 3000 ms.
		// The flag is then cleared, so a later resume takes the else branch.
		dialog_Watting = new Dialog_Watting(this,null);
		if(WxLoginControl.getController().isLoginflag()){
			dialog_Watting.UnLockWattingShow();
			final  Timer timer = new Timer();
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					// Cancelling from inside the task ends the Timer's thread after this single
					// run.
					timer.cancel();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog_Watting.WattingHide();
						}
					});
				}
			};
			timer.schedule(tt,3000);
			WxLoginControl.getController().setLoginflag(false);
		}else{
			dialog_Watting.WattingHide();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared flag here stops a later LoginActivity from showing the waiting
		// dialog on its first resume.
		WxLoginControl.getController().setLoginflag(false);
		dialog_Watting.WattingHide();
	}

	private void initView() {
		jrTitleBar.setTitle("用户登录");

		initLoginView();

		initCodeLoginView();

	}
	private void initLoginView(){
		password = (EditText) findViewById(R.id.et_pwd);
		register = (TextView) findViewById(R.id.tv_register);
		reset = (TextView) findViewById(R.id.tv_reset);
		btn_login = (Button) findViewById(R.id.btn_login);
		userNameText = (EditText) findViewById(R.id.et_login_name);
		wx_login = (LinearLayout) findViewById(R.id.wx_login);

		register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_login.setOnClickListener(new OnLoginButtonClick());
		register.setOnClickListener(new OnRegisterButtonClick());
		reset.setOnClickListener(new OnResetButtonClick());
		reset.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		wx_login.setOnClickListener(new OnWXLogin());


		accountManager = AccountManager.get(this);
		weiXinLogin = new WeiXinLoginHelper(this);
		// WeChat authorisation results arrive in OnWxLoginifce. Success leads to wxLogin; failure
		// clears the flag and hides the dialog.
		weiXinLogin.setWxloginifce(new OnWxLoginifce());
	}

	private void initCodeLoginView(){
		ps_activity_left = (TextView) findViewById(R.id.ps_activity_left);
		ps_activity_right = (TextView) findViewById(R.id.ps_activity_right);

		
		ps_activity_login_code = (LinearLayout) findViewById(R.id.ps_activity_login_code);//  验证码
		ps_activity_login_general = (LinearLayout) findViewById(R.id.ps_activity_login_general);// 普通登陆
		ps_activity_login_getcode = (TextView) findViewById(R.id.ps_activity_login_getcode);   // 获取验证码
		
		ps_activity_login_getcode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		// getCode only attaches the click listener, so it must run after ps_activity_login_getcode
		// has been looked up.
		getCode();
		
		codeLogin = (TextView) findViewById(R.id.code_activity_login);
		codeLogin.setOnClickListener(new codeLoginview());
		generalLogin = (TextView) findViewById(R.id.general_activity_login);
		generalLogin.setOnClickListener(new generalLogin());
		btn_login1 = (Button) findViewById(R.id.btn_login1);
		btn_login1.setOnClickListener(new CodeLogin());
		ps_activity_login_checkcode = (EditText) findViewById(R.id.ps_activity_login_checkcode);
		phoneEdit = (EditText) findViewById(R.id.ps_activity_login_phonenumber);
		
		login_invisiblecode = (LinearLayout) findViewById(R.id.login_invisiblecode);
		login_showcode = (LinearLayout) findViewById(R.id.login_showcode);
		
		login_invisiblecode.setOnClickListener(new invisiblecode());
		login_showcode.setOnClickListener(new login_showcode());
	}
	

	// 按钮点击后的动画
	public void donghua(int type ){
		   // Slides ps_activity_left by half the window width minus 10dp. On a 1080-pixel-wide
		   // screen at density 3 that is 540 - 30 = 510 pixels. Type 0 slides it from its place to
		   // the right; any other type slides it from the right back to its place.
		   float windowwith = this.getWindowManager().getDefaultDisplay().getWidth(); // 窗口宽度
		   float density = getResources().getDisplayMetrics().density; // 当前分辨率密度
		   float padding = 10.0f * density;
		   float viewWidth = windowwith / (float)2 - padding; // 在手机上的平移距离
		   
		   float moveX = viewWidth; // 平移距离
		   AnimationSet animationSet = new AnimationSet(true);  // 设置为true让子动画共享插值器
		   animationSet.setInterpolator(new DecelerateInterpolator()); // 设置相应的插値器
	       TranslateAnimation translateAnimation ; // 动画对象
	       if (type == 0) {
				// 向右移动
				translateAnimation = new TranslateAnimation(0.0f, moveX, 0.0f, 0.0f);
			} else {
				// 向左移动
				translateAnimation = new TranslateAnimation(moveX, 0.0f, 0.0f, 0.0f);
			}
	       translateAnimation.setDuration(1000);
	       animationSet.addAnimation(translateAnimation); // 添加动画
	       ps_activity_left.startAnimation(animationSet); // 指行动画
	       // Fill-after keeps the view at the end offset once the 1000 ms slide finishes, so the
	       // next slide in the other direction starts from there.
	       animationSet.setFillAfter(true); // 指行完之后停留在动画指行完之后位置
	}
	
	public void getCode(){
		final EditText phoneEdit = (EditText) findViewById(R.id.ps_activity_login_phonenumber);
		ps_activity_login_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				phoneNum = phoneEdit.getText().toString();
				// The pattern comes from app.map under phone_key, not from CheckPhonenumber.
				// find() succeeds if any part of the number matches, unless the pattern itself is
				// anchored.
				String re = app.map.get("phone_key").toString().trim(); // 手机号验证的规则
				Pattern pt = Pattern.compile(re); // 把正则表达式转换为模式对象
				Matcher mc = pt.matcher(phoneNum); // 调用方法获取匹配器
				if (mc.find()) {
					
					Bundle smsBundle = new Bundle();
					smsBundle.putString("phoneNumber", phoneNum);
					passportHttp.getResultInfo("@SMSController.getSMSCode", smsBundle, Watting.UNLOCK,
							new DataCallBack<ResultInfo>(ResultInfo.class) {
								@Override
								public void onSuccess(ResultInfo result) {
									// Result "0" means the SMS was sent. Only then does the
									// 60-second countdown start, so a failed send leaves the link
									// clickable.
									if (result.result.equals("0")) {
										Toast.makeText(LoginActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
										timeCount = 60;
										startTimer();
									} else {
										Toast.makeText(LoginActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
									}
								}
							});
				} else if (!BaseUtil.isEmpty(phoneNum)) {
					showToast("请输入有效的手机号码！");
				}

				// The else-if above skips empty input, so this check is what reports an empty
				// phone number.
				if (BaseUtil.isEmpty(phoneEdit.getText().toString())) {
					showToast("手机号不能为空");

				}
			}
		});
	}

	
	/**
	 * matches() tests the whole string against a fixed pattern, so a partial match fails. Any
	 * exception, such as a null input reaching the matcher, gives false.
	 */
	public boolean CheckPhonenumber(String phoneNum) {
		boolean flag = false;
		try {
			Pattern p = Pattern
					.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");// 正则表达式,手机号
			Matcher m = p.matcher(phoneNum);
			flag = m.matches();
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * Greys out and disables the get-code link. A background thread then sleeps one second,
	 * decrements timeCount and posts message 0 to handler, repeating until timeCount reaches 0.
	 * Starting from 60, that is 60 ticks: the link shows 59 down to 1, then is restored on 0.
	 */
	public void startTimer(){
		ps_activity_login_getcode.setTextColor(0xfff0f0f0); // 验证码控件设置为灰色
		ps_activity_login_getcode.setClickable(false); // 验证码设置为不可以点击
		Thread thread = new Thread(){
			@Override
			public void run() {
				super.run();
				try{
					while(timeCount > 0){
						this.sleep(1000);
						timeCount--;
						handler.sendEmptyMessage(0);
					}
				}catch (Exception e){
				}
			}
		};
		thread.start();
	}

	/**
	 * This Handler is created with the activity on the UI thread, so the countdown's view updates
	 * run there and not on the worker thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 0:
					if(timeCount == 0) {
						ps_activity_login_getcode.setTextColor(0xFFFD9135); // 验证码控件设置为橙色
						ps_activity_login_getcode.setClickable(true); // 验证码设置为可以点击
						ps_activity_login_getcode.setText("获取验证码");
					}else{
						ps_activity_login_getcode.setText(timeCount+"秒后重新获取");
						ps_activity_login_getcode.setTextColor(0xFFD7D7D7); // 验证码控件设置为灰色
					}
					break;
				default:
					break;
			}
		}
	};

	class codeLoginview implements View.OnClickListener{  // 验证码登陆

		@Override
		public void onClick(View v) {
			// The choose guard makes a repeat tap on the current tab do nothing. The slide then
			// only runs on a real switch and stays in step with the visible panel.
			if(choose==0){
				codeLogin.setTextColor(0xFFFD9135);
			    donghua(0); //     验证码登陆按钮点击的动画效果
			    ps_activity_login_code.setVisibility(View.VISIBLE);
			    ps_activity_login_general.setVisibility(View.GONE);
			    generalLogin.setTextColor(0xFF6F6F6F);
			    choose = 1;
			}
		}
	}
	class generalLogin implements View.OnClickListener{  // 点击普通登陆

		@Override
		public void onClick(View v) {
			if(choose==1){
				codeLogin.setTextColor(0xFF6F6F6F);
			    donghua(1); // 普通登陆按钮点击的动画效果
			    ps_activity_login_code.setVisibility(View.GONE);
			    ps_activity_login_general.setVisibility(View.VISIBLE);
			    generalLogin.setTextColor(0xFFFD9135);
			    choose = 0;
			}
		}
	}
	
	private int choose=0;//标识 ：普通登陆  choose = 0 ;验证码登陆 choose = 1;
	class CodeLogin implements View.OnClickListener{ // 验证码登陆按键的点击事件

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			
			// Uses the same phone_key pattern as getCode. The code field only has to be non-empty.
			// Its text is sent as typed, together with the number, to
			// @UserController.SmsRegisterAddLogin, and the UserModel reply goes to LoginBack.
			phoneNum = phoneEdit.getText().toString();
			String re = app.map.get("phone_key").toString().trim();
			Pattern pt = Pattern.compile(re); // 把正则表达式转换为模式对象
			Matcher mc = pt.matcher(phoneNum); // 调用方法获取匹配器
			if (mc.find()) {
				if(ps_activity_login_checkcode.getText().length()==0){
					Toast.makeText(LoginActivity.this, "还没输入验证码哦", Toast.LENGTH_SHORT).show();	
				}else{
				code = ps_activity_login_checkcode.getText().toString();
				bundle.putString("code", code);
				bundle.putString("uPhoneNo", phoneNum);
				passportHttp.getData("@UserController.SmsRegisterAddLogin", bundle,
						Watting.UNLOCK, new LoginBack(UserModel.class));
				}
			}else{
				showToast("请输入有效的手机号码！");
			}
		}
	}
	
	class LoginBack extends DataCallBack<UserModel> {

		public LoginBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(UserModel result) {

			LoginLog.print("手动登陆");
			LoginLog.print(result.toString());
			BaseUtil.modelToShare(LoginActivity.this, result, "key_user_token_share");
			addAccount(result);
			app.map.put("key_user_token_share", result);
			// 设置一个Action
			Intent intent = new Intent();
			intent.setAction(AppActions.LOGINED.name());
			intent.putExtra("key_user_token_share", result);
			app.execute(intent);
			setResult(RESULT_OK);
			//绑定
			LoginControll.getControll(mActivity).bindPush(result);

			finish();
		}
	}


	//小眼睛点击后显示为明文
	class invisiblecode implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Shows the password as plain text and swaps the two eye icons, so only one is visible
			// at a time. setSelection puts the cursor back at the end after the transformation
			// changes.
			password.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			login_invisiblecode.setVisibility(View.INVISIBLE);
			login_showcode.setVisibility(View.VISIBLE);
			password.setSelection(password.getText().length());
			
		}
	}
	//小眼睛点击后显示为密文
	class login_showcode implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			password.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			login_invisiblecode.setVisibility(View.VISIBLE);
			login_showcode.setVisibility(View.INVISIBLE);
			password.setSelection(password.getText().length());
			
		}
	}

	/**
	 * 设置显示用户名
	 */
	private void setUserName() {

		// Pre-fills the account field when the launching intent carries a non-empty phone extra.
		if (getIntent() != null) {
			String phone = getIntent().getStringExtra("phone");
			if (!BaseUtil.isEmpty(phone)) {
				userNameText.setText(phone);
			}
		}
	}

	/**
	 * Only the first empty entry is reported. If both loginName and password are empty, only the
	 * account message is shown.
	 */
	private boolean validParams(Bundle bundle) {

		boolean valid = false;
		if (BaseUtil.isEmpty(bundle.getString("loginName"))) {
			showToast("账号不能为空");
		}
		else if (BaseUtil.isEmpty(bundle.getString("password"))) {
			showToast("密码不能为空");
		}else{
			valid = true;
		}
		return valid;

	}

	class OnLoginButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// 1、获取控件
			View decorView = getWindow().getDecorView();
			// 2、获取控件值
			Bundle bundle = IceTool.get().getValuesToBundle(decorView);
			// 3、校验数据
			if (validParams(bundle)) {
				// The password entry is overwritten with its MD5 digest before the request, so the
				// typed value is never what gets posted.
				String password = bundle.getString("password");
				String encryptedPassword = new MD5Helper().encryptMD(password);
				bundle.putString("password", encryptedPassword);
				// 4、请求服务端数据
				passportHttp.getData("@UserController.Login", bundle,
						Watting.UNLOCK, new LoginBack(UserModel.class));
			}
		}
	}

    //注册用户【手机号】
	class OnRegisterButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Started for a result so that onActivityResult can pre-fill the phone or complete a
			// WeChat registration.
			Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivityForResult(intent, TO_REGISTER_CODE);
		}
	}

	// 找回登录密码
	class OnResetButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(LoginActivity.this,
					ResetPasswordActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 显示密码明文
	 * 
	 * 
	 */
	class OnShowPwdClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// 获取当前的输入框
			CheckBox cb = (CheckBox) v;

			// Masking is switched by changing the input type between plain text and text-password,
			// following the CheckBox state.
			if (cb.isChecked()) {

				// 选中状态： 明文
				password.setInputType(EditorInfo.TYPE_CLASS_TEXT);

			} else {

				password.setInputType(EditorInfo.TYPE_CLASS_TEXT
						| EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
			}

		}
	}


	//微信三方登录
	class OnWXLogin implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Starts WeChat authorisation through the helper. The outcome comes back through
			// OnWxLoginifce.
			weiXinLogin.doOauthVerify();
		}
	}
	//微信成功回调
	class OnWxLoginifce implements WeiXinLoginHelper.wxLoginifce{

		@Override
		public void onSuccess(UserModel result) {
			wxLogin(result);
		}

		@Override
		public void onError() {
			// Clearing the flag as well as hiding the dialog keeps the next onResume from showing
			// the waiting dialog again.
			WxLoginControl.getController().setLoginflag(false);
			dialog_Watting.WattingHide();
			Toast.makeText(LoginActivity.this,"授权失败",Toast.LENGTH_SHORT).show();
		}
	}

	private void addAccount(UserModel model){
		// The account is named by the model's display name and typed by the ACCOUNT_TYPE resource.
		// The model's uPassword is stored as the account password. The user data holds the server
		// URL, the current time in milliseconds and the phone number. addAccountExplicitly returns
		// false and adds nothing if an account with this name and type already exists.
		Account account = new Account(model.getShowName(),getString(R.string.ACCOUNT_TYPE));
		Bundle userdata = new Bundle();
		userdata.putString(PSConstants.KEY_ACCOUNT_SERVER, PassPort.get().getUrl());

		String time = String.valueOf(System.currentTimeMillis());
		userdata.putString(PSConstants.KEY_ACCOUNT_ADD_TIME,time);
		userdata.putString(PSConstants.KEY_ACCOUNT_PHONE,model.getuPhoneNo());
		accountManager.addAccountExplicitly(account,model.getuPassword(),userdata);

		Log.v("Login.activity","账户管理："+account.name+", type: "+account.type);
	}

	private void removeAccount(UserModel model){
		// Builds the same name and type as addAccount, so it targets the account that call
		// created. No callback or handler is passed.
		Account account = new Account(model.getShowName(), getString(R.string.ACCOUNT_TYPE));
		accountManager.removeAccount(account, null, null);
	}
}
