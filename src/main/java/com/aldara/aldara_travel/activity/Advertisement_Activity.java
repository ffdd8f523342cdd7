/*
 * Shows a full-screen ad with a five-second countdown, then opens MainActivity and finishes,
 * passing on any extras this activity was started with. A Handler drives the countdown: onResume
 * posts the first START_TIME, each tick queues the next one a second later, and the last tick
 * posts END_TIME. onPause clears every queued message, and the isClose flag keeps the skip button
 * from opening MainActivity more than once.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.common.logging.Log;
import com.aldara.advert.view.AdMultiView;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.aldara_travel_tools.Tool;

@SuppressLint("HandlerLeak")
public class Advertisement_Activity extends BaseActivity {

	public static final int END_TIME = 2;
	public static final int START_TIME = 1;
	public static  RaffleInfo raffleInfo;
	public static int INTERVAL_TIME = 1000;// 每次减少的时间1秒
	public static boolean isRaffle = false;// 是否有抽奖

	private AdMultiView adView;// 广告页面
	private boolean isClose = false;
	/**
	 * 广告剩余时间
	 */
	public int downTime;
	private TextView timeView;
	private Bundle appData;

	/**
	 * Starting from downTime 5000, the ticks show 5, 4, 3, 2 and 1. At downTime 0, i is 1, so
	 * END_TIME is queued instead of another tick.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case END_TIME:
				// 检测是否已经被关闭
				if (!isClose) {
					Intent intent = new Intent(Advertisement_Activity.this, MainActivity.class);
					if(appData!=null){
						intent.putExtras(appData);
					}
					Advertisement_Activity.this.startActivity(intent);
					adView = null;
					Advertisement_Activity.this.finish();
				}
				// 没有break，继续执行START_TIME分支
			case START_TIME:
				downTime = downTime - INTERVAL_TIME;
				int i = (downTime / INTERVAL_TIME + 1);
				if (i > 0) {
					timeView.setText(String.valueOf(i));
				}
				/**
				 * 广告显示结束后进入的主页
				 */
				if (i == 1) {
					this.sendEmptyMessage(END_TIME);
				}
				/**
				 * 行时倒计时界面的效果
				 */
				if (i > 1) {
						this.sendMessageDelayed(
								mHandler.obtainMessage(START_TIME),
								INTERVAL_TIME);
				}
				break;
			default:
				break;
			}
		};

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		appData = getIntent().getExtras();
		Log.i("tag", "main_Advertisement_Activity  "+getIntent().getExtras());
		adView = (AdMultiView) findViewById(R.id.adv_homepage);
		downTime = 5 * 1000;
		initView();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// downTime is not reset here, so after a pause the countdown carries on where it stopped.
		// The first tick after resuming runs at once rather than a second later.
		mHandler.sendEmptyMessage(START_TIME);
	}

	@Override
	protected void onPause() {
		mHandler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		adView.setClickListener(new AdMultiView.onClick() {
			
			@Override
			public void click(boolean isOuterLink) {
				// A click on an in-app ad stops the countdown and finishes without opening
				// MainActivity. An outer link leaves the countdown running.
				if(!isOuterLink){
					mHandler.removeCallbacksAndMessages(null);
					adView = null;
					Advertisement_Activity.this.finish();
				}
			}
		});
		
		timeView = (TextView) findViewById(R.id.adv_passtext);
		adView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		// 跳过按钮处理
		findViewById(R.id.ad_pass_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// isClose lets only the first tap on this button open MainActivity.
						if(!isClose){
							isClose = true;
							Intent intent = new Intent(Advertisement_Activity.this,
									MainActivity.class);
							if(appData!=null){
								intent.putExtras(appData);
							}
							Advertisement_Activity.this.startActivity(intent);
							adView = null;
							Advertisement_Activity.this.finish();
						}

						if (Tool.isFastClick()) { // 避免快速点击
							return;
						}
						// 检测是否关闭
						if (isClose) {
							return;
						}
						isClose = true;
						Intent i = new Intent(Advertisement_Activity.this,
								MainActivity.class);
						if(appData!=null){
							i.putExtras(appData);
						}
						Advertisement_Activity.this.startActivity(i);
						Advertisement_Activity.this.finish();
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so this key press does not start the default
		// back handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// do nothing
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
