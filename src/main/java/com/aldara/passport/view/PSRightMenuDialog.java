/*
 * Provides an abstract menu dialog that fills the full screen height and half its width, aligned
 * to the right. Subclasses must supply the main activity class and an update URL, and may also
 * supply content and bottom layouts and share data. The constructor reads the share hooks, builds
 * the share popup, inflates the layout, binds views and listeners, and sizes the window. Each time
 * the dialog is shown, refresh reads the logged-in user from the application map under
 * "key_user_token_share" and updates the header. The buttons open the login, register, user-info
 * and settings screens, confirm exit, open the share popup, or unwind the activity list back to
 * the main activity.
 */
package com.aldara.passport.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.SystemSettingActivity;
import com.aldara.common.BaseApplication;
import com.aldara.customview.AlertDialogs;
import com.aldara.customview.CircleImageView;
import com.aldara.customview.JrLinearLayout;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.passport.R;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.activity.RegisterActivity;
import com.aldara.passport.activity.UserInfoActivity;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.util.ShareUtil;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

public abstract class PSRightMenuDialog extends Dialog {

	private LinearLayout contentLayout;
	private LinearLayout bottomLayout;
	protected Context mContext;
	private RegisterListener registerListener;
	private LoginListener loginListener;
    private BackListener backListener;
	private BackMainListener backMainListener;
	private SetingListener setingListener;
	private LinearLayout setingLayout;
	private HeadListener headListener;
	public static String KEY_MENU_DIALOG_CLASS = "key_menu_dialog_class";
	private BaseApplication app;
	public static final int LOGIN_REQUEST_CODE = 100;

	/**
	 * Passed to SystemSettingActivity as the "updateUrl" extra.
	 */
	protected abstract String getUpdateUrl();
	
	public CircleImageView iv_head; 
	public TextView tv_register;
	private LinearLayout layout_register;
    private TextView loginBtn;
	public JrLinearLayout backBtn;
	public JrLinearLayout backMainBtn;
	public JrLinearLayout carNumBtn;
	public JrLinearLayout trainCarBtn;
    public JrLinearLayout ll_share_bt;
    private ShareUtil addCustomPlatforms;
    private ShareView shareView;
    private LinearLayout ll_share;
    /*
    *   友盟集成分享功能
    * */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	public PSRightMenuDialog(Context context) {
		super(context);
        this.mContext = context;
        app = (BaseApplication) mContext.getApplicationContext();
        // The share hooks are called here, from the constructor, before any subclass field
        // initializers have run, so overrides must return values without relying on subclass
        // fields.
        addCustomPlatforms = ShareUtil.getShareUtil(mContext, getShareUrl(), getShareTitle(), getShareContent(), getShareImg());
        shareView=new ShareView(mContext,addCustomPlatforms.getUMSocialService());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ps_rightmenu_diakg_layout);
		setView();
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
       // getShareUrl returns null by default, so the share row stays hidden unless a subclass
       // supplies a URL; ll_share is only assigned inside setView, so this check must come after
       // it.
       if (getShareUrl()==null){ll_share.setVisibility(View.GONE);}
	}
    /**
     * Default share values: no image resource, no URL, and empty title and content.
     */
    protected int getShareImg(){
        return 0;
    }
    protected String getShareUrl(){
       return null;
    }
    protected String getShareTitle(){
        return "";
    }
    protected String getShareContent(){
        return "";
    }
	/**
	 * With no stored user, the header shows the "点击登录" prompt, the register row and the default
	 * avatar. Otherwise the avatar is loaded in the background when an image URL exists, and the
	 * label shows the nickname, or the phone number when the nickname is empty.
	 */
	public void refresh(){
		UserModel user = (UserModel) ((BaseApplication) mContext.getApplicationContext()).map
				.get("key_user_token_share");
		if(user == null){
			loginBtn.setText("点击登录");
			layout_register.setVisibility(View.VISIBLE);
			iv_head.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ps_pers_img));
		}else{
			String nickName = user.getNickName();
			if(!BaseUtil.isEmpty(user.getuImage())){
				// The image is cached under the SD card path, then "/" plus the package name, then
				// "/imgChache/".
				imgTask imgTask=new imgTask(app.getSdCardPath(),"/"+mContext.getPackageName(),
						"/imgChache/", "", user.getuImage(), iv_head);
				AsyncTaskTools.execute(imgTask);
			}
			if(BaseUtil.isEmpty(nickName)){
				nickName = user.getuPhoneNo();
			}
			loginBtn.setText(nickName);
			layout_register.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The default of 0 means no bottom view; getBottomView adds a view only when the id is
	 * positive.
	 */
	protected int getBottomLayoutId(){
		return 0;
	}
	
	/**
	 * getContentView inflates this id without a check, so a subclass needs to override it with a
	 * real layout.
	 */
	protected int getContentLayoutId(){
		return 0;
	}
	
	/**
	 * Views are found before listeners are attached, and the window is resized after the content
	 * is inflated.
	 */
	private void setView(){
		contentLayout = (LinearLayout) this.findViewById(R.id.right_menu_content);
		bottomLayout = (LinearLayout) this.findViewById(R.id.right_menu_bottom);
		View contentView = getContentView();
		contentLayout.addView(contentView);
		View bottomView = getBottomView();
		if(bottomView != null){
			bottomLayout.addView(bottomView);
		}
		registerListener = new RegisterListener();
		loginListener = new LoginListener();
		backMainListener = new BackMainListener();
		setingListener = new SetingListener();
		backListener = new BackListener();
		headListener = new HeadListener();

		iv_head = (CircleImageView) findViewById(R.id.rihtmenu_pers_id);
		tv_register = (TextView) findViewById(R.id.tv_register);
		loginBtn = (TextView) this.findViewById(R.id.riht_loginbut_id);
		layout_register = (LinearLayout) findViewById(R.id.layout_register);
		backMainBtn = (JrLinearLayout) findViewById(R.id.btn_back_main);
		setingLayout = (LinearLayout) findViewById(R.id.btn_system_setting);
		backBtn = (JrLinearLayout) findViewById(R.id.rightmenu_backBtn);
        ll_share_bt = (JrLinearLayout) findViewById(R.id.ll_share_bt);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
		//自定义大小
		Window window=getWindow();
		WindowManager.LayoutParams wl=window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int hid=dm.heightPixels;
		int wiht=dm.widthPixels;
		wl.height=hid;
		// For example, on a 1080×1920 screen the dialog is 1920 tall and 540 wide, and the avatar
		// is 324×324, which is 30% of the screen width rather than of the dialog width.
		wl.width= (int) (wiht*0.5);
		window.setAttributes(wl);
		window.setGravity(Gravity.RIGHT);
		ViewGroup.LayoutParams param = iv_head.getLayoutParams();
		param.width = (int) (wiht*0.3);
		param.height = (int) (wiht*0.3);
		iv_head.setLayoutParams(param);

        ll_share_bt.setOnClickListener(new shareListener());
		layout_register.setOnClickListener(registerListener);
		loginBtn.setOnClickListener(loginListener);
		backMainBtn.setOnClickListener(backMainListener);
		setingLayout.setOnClickListener(setingListener);
		backBtn.setOnClickListener(backListener);
		iv_head.setOnClickListener(headListener);
		// Refreshing on every show picks up logins or logouts that happened while the dialog was
		// hidden.
		this.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				refresh();
			}
		});
	}

	/**
	 * Tapping the avatar with no stored user shows a "please log in" toast and opens
	 * LoginActivity; with a user, it opens the profile.
	 */
	private class HeadListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			UserModel user;
			BaseApplication app = (BaseApplication) mContext.getApplicationContext();
			user = (UserModel) app.map.get("key_user_token_share");
			if (user == null) {
				Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
				toActivity(LoginActivity.class);
				return;
			}
			toUserInfoActivity();
		}
	}


	/**
	 * Exits only after the user confirms in an AlertDialogs prompt; cancelling just closes the
	 * prompt.
	 */
	private class BackListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View view) {
			final AlertDialogs dialogs=new AlertDialogs(mContext);
			dialogs.ShowAlert("是否确定退出", new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogs.dismiss();
                    BaseApplication application= (BaseApplication) mContext.getApplicationContext();
					application.exit();
				}
			}, new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialogs.dismiss();
				}
			});
		}
	}
	private void toUserInfoActivity (){
		// Stores this dialog in the application map under "ps_right_menu_dialog" before
		// UserInfoActivity starts, making it reachable through that key.
		app.map.put("ps_right_menu_dialog", this);
		toActivity(UserInfoActivity.class);
	}
	/**
	 * Same routing as the avatar tap but with no toast: no user opens login, otherwise it opens
	 * the profile.
	 */
	private class LoginListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			UserModel user;
			BaseApplication app = (BaseApplication) mContext.getApplicationContext();
			user = (UserModel) app.map.get("key_user_token_share");
			if (user == null) {
				toActivity(LoginActivity.class);
				return;
			}
			toUserInfoActivity();
		}
	}
	
	private class RegisterListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			toActivity(RegisterActivity.class);
		}
	}
	
	private class shareListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Shows the share popup on the host activity's window, then closes this menu.
			shareView.share();
			dismiss();
		}
	}
	private class BackMainListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			backMainActivity();
		}
	}
	
	/**
	 * Walks app.ListActivity from the last entry to the first, finishing each activity until it
	 * finds an instance of the main class. For [Main, A, B], B and A are finished and the loop
	 * stops at Main. For [A, B], both are finished, no main is found, and a new main activity is
	 * started from mContext.
	 */
	public void backMainActivity(){
		List<Activity> activities = app.ListActivity;
		int len = activities.size();
		boolean isMain = false;
		Class<?> main = getMainActivityClass();
		for(int i = len - 1; i >= 0; i--){
			Activity activity = activities.get(i);
			if(main.isInstance(activity)){
				dismiss();
				isMain = true;
				break;
			}else{
				dismiss();
				activity.finish();
			}
		}
		if(!isMain){
			dismiss();
			Intent intent = new Intent();
			intent.setClass(mContext, main);
			((Activity)mContext).startActivity(intent);
		}
	}
	
	/**
	 * Starts the activity without expecting a result, using mContext as the source.
	 */
	public void toActivity(Class<? extends Activity> nextAct){
		Intent intent = new Intent(mContext, nextAct);
		mContext.startActivity(intent);
	}
	
	/**
	 * Used by backMainActivity both to find the main screen in the activity list and to start it
	 * when it is absent.
	 */
	public abstract Class<?> getMainActivityClass();
	
	private class SetingListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, SystemSettingActivity.class);
			intent.putExtra("updateUrl", getUpdateUrl());
			mContext.startActivity(intent);
		}
	}

	protected View getContentView(){
		int layoutId = getContentLayoutId();
		return LayoutInflater.from(mContext).inflate(layoutId, null);
	}
	
	/**
	 * Returns null when getBottomLayoutId is 0 or negative, and setView then leaves the bottom
	 * area empty.
	 */
	protected View getBottomView(){
		View view = null;
		int layoutId = getBottomLayoutId();
		if(layoutId > 0){
			view = LayoutInflater.from(mContext).inflate(layoutId, null);
		}
		return view;
	}
}
