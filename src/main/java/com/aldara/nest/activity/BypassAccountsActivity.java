/*
 * Shows an agreement screen where each tap on agree_layout flips next_bt between clickable and not
 * clickable. The flag lives in the layout's tag as "1" or "0". No click action is attached to
 * next_bt here.
 */
package com.aldara.nest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldara.aldara_nest.activity.R;
import com.aldara.passport.view.TitleBar;

/**
 * 子账户管理Activity
 */
public class BypassAccountsActivity extends NestBaseActivity {

	private Button next_bt;
	/**
	 * This private field hides the inherited titleBar that the other screens use; here it is
	 * looked up by id in initView.
	 */
	private TitleBar titleBar;
	private ImageView agree_layout_img;
	private LinearLayout agree_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bypass_accounts);
		
		initView();
		initOnClick();
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		agree_layout_img = (ImageView) findViewById(R.id.agree_layout_img);
		agree_layout = (LinearLayout) findViewById(R.id.agree_layout);
		next_bt = (Button) findViewById(R.id.next_bt);
		
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("授权管理");
	}
	
	/**
	 * 初始化OnClick事件
	 */
	private void initOnClick(){
		agree_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The tag must already be set, for example in the layout, or equals throws. Tag
				// "1" becomes "0" and makes the button not clickable; any other value becomes "1"
				// and makes it clickable.
				if(v.getTag().equals("1")){
					v.setTag("0");
					next_bt.setBackgroundResource(R.drawable.notice_p);
					next_bt.setClickable(false);
				}else{
					v.setTag("1");
					next_bt.setBackgroundResource(R.drawable.notice_d);
					next_bt.setClickable(true);
				}
			}
		});
	}
}
