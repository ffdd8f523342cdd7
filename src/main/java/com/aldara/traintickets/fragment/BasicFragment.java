/*
 * Base for the ticket fragments. onCreate creates the network helper and registers the host
 * activity with the application. onCreateView inflates the layout a subclass names in findLayout,
 * injects its annotated views, and builds the right-hand menu. The menu class is looked up in the
 * application's map, created by reflection with the activity as its Context, and hooked to
 * whichever title bar the layout contains. onResume refreshes the menu each time the fragment
 * comes back.
 */
package com.aldara.traintickets.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.aldara_traintickets_libs.R;
import com.aldara.common.BaseApplication;
import com.aldara.customview.AbstractTitleBar;
import com.aldara.customview.JrTitleBar;
import com.aldara.passport.view.PSRightMenuDialog;
import com.aldara.traintickets.config.T12306Http;
import com.aldara.traintickets.tools.TitleBar;
import com.aldara.webtools.Dialog_Watting;
import com.lidroid.xutils.ViewUtils;

import java.lang.reflect.Constructor;

public abstract class BasicFragment extends Fragment{

	protected JrTitleBar jrTitleBar;
	protected TitleBar titleBar;
	protected PSRightMenuDialog rightMenuDialog;
	protected BaseApplication baseApp;
	protected Dialog_Watting waitting;
	/**
	 * Shared with subclasses, which send their requests through it.
	 */
	protected T12306Http http = null;
	//初始化配置
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		http=new T12306Http();//网络连接控制
		baseApp=(BaseApplication)getActivity().getApplication();
		baseApp.addActivity(getActivity());
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载布局
		View view = inflater.inflate(findLayout(), null);
		// 初始化ViewUtils
		ViewUtils.inject(this, view);
		// 初始化右边菜单
		initRightDialog(view);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (rightMenuDialog!=null) {
			rightMenuDialog.refresh();
		}
	}
	
	/**
	 * Shows the menu with no null check, so it relies on initRightDialog having created it.
	 */
	class NextListener implements AbstractTitleBar.OnNextListener{
		@Override
		public void onNextClick() {
			//展示右边的菜单栏
			rightMenuDialog.show();
		}
	}
	
	/** 
	 * 通过反射创建右边菜单对话框，并绑定到标题栏
	 */  
	private void initRightDialog(View view) {
		
		this.titleBar = (TitleBar) view.findViewById(R.id.title_bar);
		this.jrTitleBar = (JrTitleBar) view.findViewById(R.id.jrtitle_bars);
		// If nothing was registered under this key, menuClass is null and the next call throws;
		// the catch below handles that and leaves rightMenuDialog null.
		Class<?> menuClass = (Class<?>) baseApp.map
				.get(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS);
		try {
			Constructor<?> constructor;
			// The registered class must have a public constructor taking a single Context.
			constructor = menuClass.getConstructor(new Class[] { Context.class });
			rightMenuDialog=(PSRightMenuDialog)constructor
					.newInstance(new Object[] { getActivity() });
			//不使用自定义的标题时，设置分享监听
			if (titleBar!=null) {
				// The plain title bar is used when both exist; with neither, jrTitleBar is null
				// and the call in the else branch throws into the catch.
				titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {
					@Override
					public void onNextClick() {
						if (rightMenuDialog!=null) {
							rightMenuDialog.show();
						}
					}
				});
			}else{
				//使用jr_title作为标题布局时，设置分享监听
				jrTitleBar.setMenuClick(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (rightMenuDialog!=null) {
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
	 * 供子类实现加载相应布局
	 */
	public abstract int findLayout();
	
	/**
	 * 供子类运行时根据传入的状态码，更新UI
	 * @param code   代表状态码
	 * @return
	 */
	public abstract int notice(int code);
	/**
	 * 返回键事件方法
	 * @return
	 */	
	public abstract boolean onBackPressed() ;
}
