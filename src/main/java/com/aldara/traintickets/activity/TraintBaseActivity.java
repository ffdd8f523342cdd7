/*
 * Base activity for the train ticket screens. onCreate takes the application object, loads the
 * stored user if there is one, and creates the HTTP helper that subclasses use for requests.
 * Overriding setContentView ensures that as soon as a layout is inflated, the title bar is looked
 * up and a right-menu dialog is built by reflection from a class stored in the application map;
 * the title bar's menu action shows that dialog, and onResume refreshes it. The blue title bar
 * helpers catch NullPointerException, so a layout without those views only logs a message.
 */
package com.aldara.traintickets.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.BaseApplication;
import com.aldara.common.AldaraActivity;
import com.aldara.customview.AbstractTitleBar;
import com.aldara.customview.JrTitleBar;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.traintickets.http.TrainTicketsHttp;
import com.aldara.traintickets.tools.TitleBar;

import java.lang.reflect.Constructor;

public class TraintBaseActivity extends AldaraActivity {
	public BaseApplication   app ;
	public UserModel user;
	protected PSRightMenuDialog rightMenuDialog;
	protected TitleBar titleBar;
	protected JrTitleBar jrTitleBar;
	public TrainTicketsHttp trainticketHttp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application must be a BaseApplication; otherwise this cast throws.
		app= (BaseApplication)getApplicationContext();
		// 取出应用中存储的用户信息
		UserModel model=(UserModel) app.map.get("key_user_token_share");
	// If no user is stored, user stays null, so subclasses must check it before use.
	if(model!=null){
			user = model;
			
		}
		trainticketHttp = new TrainTicketsHttp(this);
	}

	/**
	 * Subclasses must call this after super.onCreate, because initViews reads app, which is set
	 * there.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initViews();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		jrTitleBar = (JrTitleBar) findViewById(R.id.jrtitle_bars);
		// 取出右菜单类
		Class<?> menuClass=(Class)app.map.get(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS);
		
		try {
			Constructor<?> menuConstructor=menuClass.getConstructor(Context.class);
			rightMenuDialog = (PSRightMenuDialog)menuConstructor.newInstance(TraintBaseActivity.this);
			
			// The TitleBar is preferred; the JrTitleBar is used only when there is no TitleBar,
			// and if neither is in the layout, the resulting NullPointerException is caught below.
			if (titleBar != null) {
				titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {
					@Override
					public void onNextClick() {
						if (rightMenuDialog != null) {
							rightMenuDialog.show();
						}
					}
				});
			} else {
				jrTitleBar.setMenuClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (rightMenuDialog != null) {
							rightMenuDialog.show();
						}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置蓝色标题栏的显示文字（没有找到title栏不会进行提示）
	 */
	protected void setBlueTitleText(String text) {
		try {
			// findViewById returns null when the layout has no such view, and calling setText on
			// null is what triggers the caught exception.
			TextView textview = (TextView) findViewById(R.id.c_bluebar_tittext_id);
			textview.setText(text);
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBar");
		}

	}

	/**
	 * Takes a View parameter so it matches the signature required for a layout onClick attribute;
	 * it does nothing if the dialog could not be built.
	 */
	public void showRihtMenu(View v) {
		if (rightMenuDialog != null) {
			rightMenuDialog.show();
		}
	}

	public void blue_back(View v) {
		finish();

	}

	/**
	 * 设置蓝色标题的右边菜单是否显示
	 * 
	 * @param b 是否显示
	 */
	protected void setBlueRihtMenuVisible(boolean b) {
		try {
			if (b) {
				((Button) findViewById(R.id.c_bluebar_rightmenubut_id))
						.setVisibility(View.VISIBLE);
			} else {
				((Button) findViewById(R.id.c_bluebar_rightmenubut_id))
						.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBar");
		}

	}
	/**
	 * 设置蓝色标题栏的返回Button是否显示
	 * @param b 是否显示
	 */
	protected void setBlueLeftButVisible(boolean b){
		try {
			if(b){
				((Button)findViewById(R.id.c_bluebar_leftback_id)).setVisibility(View.VISIBLE);
			}else{
				((Button)findViewById(R.id.c_bluebar_leftback_id)).setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			Log.i("Log.i", "没有找到titleBarbackbut");
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the menu each time the screen comes back to the foreground, so it reflects any
		// changes made on other screens.
		if(rightMenuDialog!=null){
			rightMenuDialog.refresh();
		}
	}

}
