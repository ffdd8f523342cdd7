/*
 * Builds a right-side menu dialog at half the screen width and full height, anchored to the right
 * edge. The constructor wires three handlers: exit asks for confirmation and then calls
 * BaseApplication.exit, back-to-main finishes activities down to the nearest MainActivity, and
 * settings opens SystemSettingActivity. Login, register, order and waiting-ticket views are public
 * fields, so the caller attaches their listeners. If the logged-in user has an image, the avatar
 * loads asynchronously.
 */
package com.aldara.aldara_travel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.activity.SystemSettingActivity;
import com.aldara.common.BaseApplication;
import com.aldara.customview.AlertDialogs;
import com.aldara.customview.CircleImageView;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.MainActivity;
import com.aldara.aldara_travel.component.App;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

/**
 * 右边侧滑菜单
 */
public class RihtMenuDialog {
	private Context mContext;
	public Dialog mDialog;
	public Button loginbut;
	public CircleImageView iv_head;
	public TextView tv_register;
	public LinearLayout exit ;
	public LinearLayout myOrderLayout;
	public LinearLayout myWaittingTickteLayout;
	public Button backMainBtn;
	public LinearLayout backMainLayout;

	public LinearLayout myOrderButton;
	
	private App app;

	public RihtMenuDialog(Context context) {
		this.mContext = context;
		this.app=(App)context.getApplicationContext();
		// The content view has to be set before the findViewById calls below, because
		// Dialog.findViewById searches that content.
		mDialog = new Dialog(context, R.style.dialog);
		mDialog.setContentView(R.layout.rihtmenu_dialg_layout);
		
		loginbut=(Button)mDialog.findViewById(R.id.riht_loginbut_id);
		iv_head = (CircleImageView) mDialog.findViewById(R.id.rihtmenu_pers_id);
		tv_register = (TextView) mDialog.findViewById(R.id.tv_register);
		backMainBtn=(Button)mDialog.findViewById(R.id.btn_back_main);
		backMainLayout=(LinearLayout)mDialog.findViewById(R.id.btn_back_main_layout);
		backMainLayout.setOnClickListener(new OnBackMainClick());
		exit = (LinearLayout)mDialog.findViewById(R.id.ll_exit);
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final AlertDialogs dialogs = new AlertDialogs(context);
				// Both buttons close the confirmation first. Only the first one goes on to exit
				// the application.
				dialogs.ShowAlert("确定退出程序？", new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialogs.dismiss();
						BaseApplication application = (BaseApplication)context.getApplicationContext();
						application.exit();
						
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialogs.dismiss();
						
					}
				});
			}
		});
		myOrderLayout=(LinearLayout) mDialog.findViewById(R.id.ll_my_order);
		myWaittingTickteLayout=(LinearLayout) mDialog.findViewById(R.id.btn_waittingtickte);
		// myOrderButton and myOrderLayout both refer to the R.id.ll_my_order view, so a click
		// listener set through one replaces a listener set through the other.
		myOrderButton=(LinearLayout) mDialog.findViewById(R.id.ll_my_order);
		
	

		Window window = mDialog.getWindow();

		WindowManager.LayoutParams wl = window.getAttributes();

		DisplayMetrics d = new DisplayMetrics();
		// For a 1080×1920 screen, the dialog becomes 540 wide and 1920 tall, and the avatar
		// becomes 324×324.
		window.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
		int hid = d.heightPixels;
		int wiht = d.widthPixels;
		wl.height = hid;
		// Dialog 宽度为屏幕的一半

		wl.width = (int) (wiht * 0.5);

		window.setAttributes(wl);

		window.setGravity(Gravity.RIGHT);

		// The avatar is kept square at 30% of the screen width, so it scales with the device
		// instead of with the layout file.
		ViewGroup.LayoutParams params = iv_head.getLayoutParams();

		params.width = (int) (wiht * 0.3);
		params.height = (int) (wiht * 0.3);

		iv_head.setLayoutParams(params);

		// The image loads only when a user model with an image address exists. It is cached under
		// a folder named after the package on the app's SD card path.
		if(app.userModel!=null && app.userModel.getuImage()!=null){
			imgTask task=new imgTask(app.getSdCardPath(), "/"+context.getPackageName(), "/imgChache/", "",app.userModel.getuImage(), iv_head);
			AsyncTaskTools.execute(task);
		}

		mDialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		
		mDialog.findViewById(R.id.btn_system_setting).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,SystemSettingActivity.class);
				// The settings screen receives a fixed update address as the "updateUrl" extra.
				intent.putExtra("updateUrl", "http://update.example/Do.ashx");
				mContext.startActivity(intent);
			}
		});
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
	
	/**
	 * Walks app.ListActivity from the last entry back to the first, finishing each activity until
	 * it reaches a MainActivity, which is left open. For example, [MainActivity, A, B] finishes B,
	 * then A, and stops. If the list holds no MainActivity, every listed activity is finished. The
	 * dialog is dismissed in both branches.
	 */
	class OnBackMainClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			App app=(App)mContext.getApplicationContext();
			List<Activity> listActivity=app.ListActivity;
			int len= listActivity.size();
			Activity activity;
			for(int i=len-1;i>=0;i--){
				activity=listActivity.get(i);
				if(activity instanceof MainActivity){
					mDialog.dismiss();
					break;
				}
				else{
					mDialog.dismiss();
					activity.finish();
				}
			}
		}
		
	}
}
