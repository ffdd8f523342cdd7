/*
 * Base activity for passport screens. After the base class is created, it keeps the application
 * object and a PassportHttp bound to this activity. Each setContentView(int) call looks up the
 * title bar and builds the top-right menu dialog by reflection from a class registered in the
 * application's map. onResume refreshes that dialog when one was built. Subclasses must call
 * super.onCreate before setContentView, because building the menu reads app.
 */
package com.aldara.passport.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.aldara.common.BaseApplication;
import com.aldara.common.AldaraActivity;
import com.aldara.customview.AbstractTitleBar;
import com.aldara.customview.JrTitleBar;
import com.aldara.passport.R;
import com.aldara.passport.common.PassportHttp;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.passport.view.TitleBar;

import java.lang.reflect.Constructor;

/**
 * Description: 基类
 */
public class BaseActivity extends AldaraActivity {

	/**
	 * app 应用
	 */
	protected BaseApplication app;

	public static String cidString;

	public static String appId;

	/*********************************
	 * http *
	 ********************************/
	protected PassportHttp passportHttp;
	
	/*********************************
	 * 标题栏 *
	 ********************************/
	protected TitleBar titleBar;

	protected JrTitleBar jrTitleBar;

	/*********************************
	 * 标题栏中的右上角菜单 *
	 ********************************/
	protected PSRightMenuDialog rightMenuDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (BaseApplication) getApplicationContext();
		passportHttp=new PassportHttp(this);
	}

	/***
	 * 调 用 setContentView 后，调用 initViews();
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Runs after inflation because initViews looks up views in the new layout; the other
		// setContentView overloads are not overridden, so they skip the title bar and menu setup.
		super.setContentView(layoutResID);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (rightMenuDialog != null) {
			rightMenuDialog.refresh();
		}
	}

	/***
	 * 初始化菜单
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		jrTitleBar = (JrTitleBar) findViewById(R.id.jrtitle_bars);
		// 初始化菜单
		@SuppressWarnings("rawtypes")
		Class rightClazz = (Class) app.map
				.get(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS);
		// Any failure here is caught and printed, leaving rightMenuDialog null and no menu
		// listener set. That includes no class registered under the key, or a class without a
		// public (Context) constructor.
		try {
			@SuppressWarnings("unchecked")
			Constructor<?> constructor = rightClazz
					.getConstructor(new Class<?>[] { Context.class });
			rightMenuDialog = (PSRightMenuDialog) constructor
					.newInstance(new Object[] { BaseActivity.this });
			
			// A layout with TitleBar wins; only when it is absent is the menu wired to the
			// JrTitleBar's menu click.
			if(titleBar!=null){
				titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {
					@Override
					public void onNextClick() {
						if (rightMenuDialog != null) {
							rightMenuDialog.show();
						}
					}
				});
			}else{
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

}
