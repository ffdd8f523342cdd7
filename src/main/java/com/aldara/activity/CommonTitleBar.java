/*
 * Wraps an already inflated title bar layout. The constructor finds its title text and back button
 * and makes the back button finish the hosting screen; the setters then change the title text, the
 * text colour and the back button's icon. The context passed in must be an Activity, because the
 * back click casts it to one.
 */
package com.aldara.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import aldara.example.aldara_libs.R;

/**
 * 顶部标题栏
 */
public class CommonTitleBar {
	private Context context;
	private View view;
	private TextView titleView;
	private Button backbtn;

	/**
	 * @param context
	 *            上下文对象
	 * @param view
	 *            标题栏布局对象
	 */
	public CommonTitleBar(Context context, View view) {
		this.context = context;
		this.view = view;
		setView();
	}

	/**
	 * The setters use titleView and backbtn without null checks, so this lookup has to run first,
	 * which is why the constructor calls it.
	 */
	private void setView() {
		titleView = (TextView) view.findViewById(R.id.commontitlebar_titletext);
		backbtn = (Button) view.findViewById(R.id.commontitlebar_backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((Activity) context).finish();
			}
		});
	}

	/**
	 * 设置标题内容
	 * 
	 * @param title
	 *            标题内容
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 设置返回按钮和标题的文字颜色
	 * 
	 * @param Color
	 *            颜色
	 */
	public void setThemd(int Color) {
		backbtn.setTextColor(Color);
		titleView.setTextColor(Color);
	}

	/**
	 * 设置返回按钮左侧的图片
	 * 
	 * @param drawable
	 *            图片
	 */
	@SuppressLint("NewApi")
	public void setDrawable(Drawable drawable) {
		// setCompoundDrawables draws the drawable using its own bounds, so the bounds are set to
		// its minimum size before it is attached.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
        backbtn.setCompoundDrawables(drawable, null, null, null);
	}
}
