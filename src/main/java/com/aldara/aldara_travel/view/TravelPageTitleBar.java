/*
 * Builds the travel page title bar by inflating its own layout into this RelativeLayout. It
 * connects two entries: the settings panel opens a right-side menu dialog, and the train-ticket
 * entry starts the train search screen. The constructor must run initView before initOnClick,
 * because the listeners are attached to views that initView looks up.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.aldara.customview.JrImageView;
import com.aldara.customview.JrRelativeLayout;
import com.aldara.aldara_travel.R;
import com.aldara.traintickets.activity.TrainSearch_Activity;

public class TravelPageTitleBar extends RelativeLayout {

	/**
	 * Created once per title bar; the same instance is returned by geRightMenuDialog.
	 */
	public TnRightMenuDialog rightmenu;
	private Context context;

	/* 火车票查询 */
	private JrRelativeLayout trav_tranuber_id;
	/* 等位入口 */
	private JrRelativeLayout trav_waitbut_id;
	/* 设置 */
	private JrImageView trav_setting;
	/* 设置的面板 */
	private JrRelativeLayout trav_setting_layout;

	public TravelPageTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
		initOnClick();
	}

	// 初始化布局
	private void initView(Context context) {

		rightmenu = new TnRightMenuDialog(context);

		// Inflates with this view as the parent, so the findViewById calls below search the
		// inflated children.
		inflate(context, R.layout.travel_page_titlebar_layout, this);

		trav_tranuber_id = (JrRelativeLayout) findViewById(R.id.trav_tranuber_id1);//  火车票查询入口
		// Looked up here, but initOnClick attaches no listener to it, so tapping it does nothing.
		trav_waitbut_id = (JrRelativeLayout) findViewById(R.id.trav_waitbut_id1);//  等位入口 暂时未使用
		trav_setting_layout = (JrRelativeLayout) findViewById(R.id.trav_setting_layout);// 设置

	}

	/**
	 * Gives callers the same dialog object the settings tap shows.
	 */
	public TnRightMenuDialog geRightMenuDialog() {

		return rightmenu;
	}

	private void initOnClick() {
		trav_setting_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rightmenu.show();
			}
		});

		trav_tranuber_id.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Launches through the constructor's Context, which must be able to start
				// activities.
				intent.setClass(context, TrainSearch_Activity.class);
				context.startActivity(intent);
				
				
			}
		});
	}

}
