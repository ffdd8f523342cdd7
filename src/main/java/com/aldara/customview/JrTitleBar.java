/*
 * Builds a title bar by inflating a layout, taking its theme and title from the styled attributes,
 * and wiring both back controls to finish the hosting Activity. Taps on the inflated view are
 * counted in a field shared with a worker thread. The first tap starts that thread, which reads
 * the count at fixed delays. If enough taps arrived in time, the thread posts to a Handler that
 * shows a toast and calls the engineer listener. The public setters change the title views, menu
 * content and listeners after construction.
 */
package com.aldara.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import aldara.example.aldara_libs.R;

/**
 * 标题栏；连续点击标题栏可开启工程模式
 */
@SuppressLint("Recycle")
public class JrTitleBar extends LinearLayout {
	/**************************************************
	 * 灰色主题
	 **************************************************/
	public static final String THEME_GRAY = "0";
	/**************************************************
	 * 蓝色主题
	 **************************************************/
	public static final String THEME_BLUE = "1";
	/**************************************************
	 * 橙色主题
	 **************************************************/
	public static final String THEME_ORANGE = "2";
	/**************************************************
	 * 红色主题：红色背景，隐藏右侧按钮
	 **************************************************/
	public static final String THEME_RED = "3";
	/**************************************************
	 * 绿色主题：无右侧菜单
	 **************************************************/
	public static final String THEME_GREEN = "4";
	/**
	 * Message code that the StartEngineering thread sends and that myHandler matches.
	 */
	private final int ACTION_ENGINEER = 1;
	private Context context;
	public JrButton leftbtn;
	private JrLinearLayout backBtn;
	private JrTextView tv_back;
	private JrTextView tv_Title;
	
	private JrTextView tv_Title_s;
	public JrLinearLayout menuBtn;
	private LinearLayout customlayout;
	public JrButton rightbtn;
	private RelativeLayout layout_2;//title layout
	/**
	 * Read by position in initView: index 0 is the theme string and index 2 is the title.
	 */
	private TypedArray attr;
	
	private LinearLayout titlelayout;
	
	/**
	 * With null attrs the styled array holds no values, so no theme or title is applied and the
	 * layout's own look stays.
	 */
	public JrTitleBar(Context context){
		this(context, null);
	}
	
	public JrTitleBar(Context context,AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		// Must be obtained before initView, because initView reads the theme and title from it.
		attr = context.obtainStyledAttributes(attrs, R.styleable.jrtitlebar);
		initView();
	}
	
	/**
	 * Written by the click listener on the main thread and read and reset by StartEngineering. A
	 * value of 0 means no counting run is active.
	 */
	private int EngineeringCount = 0;
	private void initView(){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added as this bar's single child at the end of
		// initView.
		View view = inflater.inflate(R.layout.view_jrtitlebar,null);
		layout_2 = (RelativeLayout) view.findViewById(R.id.jrtitlebar_layout);
		tv_Title = (JrTextView)view.findViewById(R.id.jrtitlebar_tv_title);
		tv_Title_s = (JrTextView)view.findViewById(R.id.jrtitlebar_tv_title_s);
		backBtn = (JrLinearLayout) view.findViewById(R.id.jrtitlebar_btn_back);
		menuBtn = (JrLinearLayout) view.findViewById(R.id.jrtitlebar_btn_menu);
		leftbtn = (JrButton) view.findViewById(R.id.jrtitlebar_leftbtn);
		rightbtn=(JrButton) view.findViewById(R.id.jrtitlebar_rightbtn);
		tv_back=(JrTextView) view.findViewById(R.id.jrtitlebar_lefttv);
		customlayout = (LinearLayout) view.findViewById(R.id.jrtitlebar_customlayout);
		titlelayout = (LinearLayout) view.findViewById(R.id.jrtitlebar_tv_titlelayout);
		backBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The context is cast to Activity, so a non-Activity context throws here; the null
				// check only covers a null context.
				Activity act = (Activity) getContext();
				if(act != null){
					// The finish listener runs before the Activity is finished, while it can still
					// act on it.
					if(finishLisener != null)
						finishLisener.onFinish();
					act.finish();
				}
			}
		});
		// Same behaviour as backBtn. setBackAction replaces only backBtn's listener, so this one
		// keeps finishing the Activity.
		leftbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Activity act = (Activity) getContext();
				if(act != null){
					if(finishLisener != null)
						finishLisener.onFinish();
					act.finish();
				}
			}
		});
		// The theme is read first but applied after the title. The title only sets text and the
		// theme only sets colours and drawables, so the order does not matter.
		String theme = attr.getString(0);
		// Any failure while reading the title is swallowed, and the layout's default text stays.
		try{
			String title = attr.getString(2);
			if(title!=null&&title.length()>0)
				setTitle(title);
		}catch(Exception e){}
		
		// A theme string that matches no constant passes through setTheme with no change.
		if(theme != null){
			setTheme(theme);
		}
		// Only a tap that finds the count at 0 starts a thread, and every tap then adds one. Later
		// taps just raise the count that the running thread checks.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(EngineeringCount == 0){
					StartEngineering engineering = new StartEngineering();
					engineering.start();
				}
				EngineeringCount++;
			}
		});
		addView(view);
	}
	
	/**
	 * 设置标题条主题
	 * @param theme
	 */
	public void setTheme(String theme){
		if(THEME_GRAY.equals(theme)){
			leftbtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlebar_left_gray_selector));
			rightbtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlebar_menu_gray_selector));
			tv_back.setTextColor(context.getResources().getColor(R.color.title_text_gray));
			tv_Title.setTextColor(context.getResources().getColor(R.color.title_text_gray));
			tv_Title_s.setTextColor(context.getResources().getColor(R.color.title_text_gray));
		}else  if(THEME_BLUE.equals(theme)){
			leftbtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlebar_left_blue_selector));
			rightbtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlebar_menu_blue_selector));
			tv_back.setTextColor(context.getResources().getColor(R.color.title_text_blue));
			tv_Title.setTextColor(context.getResources().getColor(R.color.title_text_blue));
			tv_Title_s.setTextColor(context.getResources().getColor(R.color.title_text_blue));
		}else if(THEME_RED.equals(theme)){
			layout_2.setBackgroundResource(R.color.title_text_red);
			leftbtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_back));
			rightbtn.setVisibility(View.GONE);
			tv_back.setTextColor(context.getResources().getColor(R.color.white));
			tv_Title.setTextColor(context.getResources().getColor(R.color.white));
			tv_Title_s.setTextColor(context.getResources().getColor(R.color.white));
		}else if (THEME_ORANGE.equals(theme)) {
			leftbtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlebar_left_orange_selector));
			rightbtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlebar_menu_orange_selector));
			tv_back.setTextColor(context.getResources().getColor(R.color.title_text_orange));
			tv_Title.setTextColor(context.getResources().getColor(R.color.title_text_orange));
			tv_Title_s.setTextColor(context.getResources().getColor(R.color.title_text_orange));
		}else if (THEME_GREEN.equals(theme)) {
			leftbtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlebar_left_green_selector));
			tv_back.setTextColor(context.getResources().getColor(R.color.title_text_green));
			tv_Title.setTextColor(context.getResources().getColor(R.color.title_text_green));
			showMenu(false);
		}
	}
	
	/**
	 * Replaces backBtn's default finish behaviour, including the finish listener call; leftbtn is
	 * not affected.
	 */
	public void setBackAction(OnClickListener listener){
		backBtn.setOnClickListener(listener);
	}
	
	/**
	 * Clears any earlier custom content so that only this view remains, then hides menuBtn.
	 */
	public void addMenu(View view){
		customlayout.removeAllViews();
		customlayout.addView(view);
		showMenu(false);
	}
	
	public void showMenu(boolean isShow){
		if(isShow){
			menuBtn.setVisibility(View.VISIBLE);
		}else{
			menuBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets only tv_Title, which stays hidden once setTitleAction or setTitleView has run.
	 */
	public void setTitle(String title){
		tv_Title.setText(title);
	}
	
	/** 设置带点击效果的标题 */
	public void setTitleAction(String title,OnClickListener listener){
		tv_Title.setVisibility(View.GONE);
		titlelayout.setVisibility(View.VISIBLE);
		titlelayout.setOnClickListener(listener);
		tv_Title_s.setText(title);
	}
	
	/**
	 * The same listener goes on both menu controls, so either one triggers it.
	 */
	public void setMenuClick(OnClickListener clickListener){
		menuBtn.setOnClickListener(clickListener);
		rightbtn.setOnClickListener(clickListener);
	}
	
	/** 设置中间标题布局 */
	public void setTitleView(View view){
		titlelayout.setVisibility(View.VISIBLE);
		titlelayout.removeAllViews();
		titlelayout.addView(view);
		tv_Title.setVisibility(View.GONE);;
	}
	/** 标题栏点击事件 */
	public void setTitleClick(OnClickListener listener){
		// The listener goes on tv_Title alone, so it has no effect after the title has been
		// swapped for titlelayout.
		tv_Title.setOnClickListener(listener);
	}
	private EngineerListener engineerListener;
	/** 设置开启工程模式时的回调 */
	public void setEngineerListener(EngineerListener engineerListener) {
		this.engineerListener = engineerListener;
	}
	public interface EngineerListener{
		void onEngineer();
	}
	/**
	 * Created without a Looper argument, so it runs on the thread that built the view. The toast
	 * and the listener therefore run there and not on the worker thread.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTION_ENGINEER:
				Toast.makeText(context, "开启工程模式", Toast.LENGTH_LONG).show();
				if(engineerListener != null){
					engineerListener.onEngineer();
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Reads the tap count at fixed checkpoints. Ten or more taps by 1.5 s trigger the listener.
	 * Exactly 5 taps at 1.5 s, 6 at 2.0 s, and then 7 or at least 15 at 2.5 s also trigger it. Any
	 * other count resets the counter to 0 so that the next tap starts over. After a trigger the
	 * count is left non-zero, so later taps do not start another thread.
	 */
	private class StartEngineering extends Thread{
		public void run() {
			try {
				if(EngineeringCount == 1){
					Log.i("test", " EngineeringCount   " + EngineeringCount);
					// Together with the next sleep this waits 1.5 s before the first checkpoint.
					sleep(500L);
					sleep(1000L);
					if(EngineeringCount == 5){
						Log.i("test", " EngineeringCount   " + EngineeringCount);
						sleep(500L);
						if(EngineeringCount == 6){
							Log.i("test", " EngineeringCount   " + EngineeringCount);
							sleep(500L);
							if(EngineeringCount == 7){
								Log.i("test", " EngineeringCount   " + EngineeringCount);
								myHandler.sendEmptyMessage(ACTION_ENGINEER);
							}else if(EngineeringCount >=15){
								Log.i("test", " EngineeringCount   " + EngineeringCount);
								myHandler.sendEmptyMessage(ACTION_ENGINEER);
							}else{
								EngineeringCount = 0 ;
							}
						}else{
							EngineeringCount = 0 ;
						}
					}else{
						Log.i("test", " EngineeringCount   " + EngineeringCount);
						if(EngineeringCount >=10){
							myHandler.sendEmptyMessage(ACTION_ENGINEER);
						}else{
							EngineeringCount = 0 ;
						}
					}
				}else{
					EngineeringCount = 0 ;
				}
				
			} catch (Exception e) {
				
			}
		};
	}
	
	
	/**
	 * Called by both back controls just before the Activity is finished; may be null.
	 */
	private finishLisener finishLisener;
	public void setFinishListener(finishLisener lisener) {
		this.finishLisener = lisener;
	}
	public interface finishLisener{
		void onFinish();
	}
	
	
}
