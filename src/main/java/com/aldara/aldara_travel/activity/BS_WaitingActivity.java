/*
 * Entry screen for business waiting. It enables three payment channels in ConfigManager, scales a
 * banner ad to the screen width and offers two mutually exclusive check boxes; checking the second
 * one reveals a phone-number row. When the second box is checked, the next button tests the phone
 * number against a pattern from app.map and stores it in the shared BS_WaitingService_Control
 * before opening BusinessSearchActivity. Each time the screen resumes it clears the train, waiting
 * data and phone number held in the control, so coming back here starts a fresh selection.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldara.advert.view.AdView;
import com.aldara.aldara_travel.R;
import com.aldara.pay.config.ConfigManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BS_WaitingActivity extends BaseActivity {
	
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	
	private Button btn;
	private Button button;
	private EditText editText;
	private LinearLayout layout;
	
	private AdView adView;
	
	private BS_WaitingService_Control control;
	
	public static int temp = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bs_waiting);
		
		ConfigManager.setAlipayEnable(true);
		ConfigManager.setUnionpayEnable(true);
		ConfigManager.setWXPayEnable(true);
				
		setTitle();
		setCheck();
	}
	
	private void setCheck() {
		control = BS_WaitingService_Control.getControl();
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		button = (Button) findViewById(R.id.bs_waiting_button);
		btn = (Button)findViewById(R.id.bs_waiting_btn);
		editText = (EditText) findViewById(R.id.bs_waiting_edit);
		layout = (LinearLayout) findViewById(R.id.bs_waiting_linearLayout);
		
		adView = (AdView) findViewById(R.id.bs_wationg_ad);
		
		adView.setOnLoadingListener(new AdView.OnLoadingListener() {
			
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				// 按屏幕宽度等比缩放广告图
				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				DisplayMetrics dm = new DisplayMetrics() ;
				wm.getDefaultDisplay().getMetrics(dm) ;
				
				int width = dm.widthPixels;
				int imgW = bitmap.getWidth() ;
				
				// Ratio of image width to screen width. The image height is divided by it to keep
				// the aspect: a 540x200 image on a 1080-pixel screen gives scale 0.5 and height
				// 400.
				float scale = (float)imgW/(float)width ;
				
				int h = (int)(bitmap.getHeight()/scale) ;
				
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, h) ;
				ImageView img = (ImageView) v ;
				img.setLayoutParams(param) ;
			}
		});
		
			// This box is checked before the listeners are attached, so the hide logic does not
			// run and the phone row keeps its layout visibility until a box changes.
			checkBox1.setChecked(true);
			checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Unchecking is not handled here. Only the box that becomes checked clears the
					// other one and sets the row's visibility.
					if(isChecked){
						checkBox2.setChecked(false);
						layout.setVisibility(View.GONE);
					}
					
				}
			});
			
			checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						checkBox1.setChecked(false);
						layout.setVisibility(View.VISIBLE);
					}
				}
			});
			
			// A click already toggles the check box, and forcing it back to checked means a click
			// can never leave both boxes unchecked.
			checkBox1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkBox1.setChecked(true);
					checkBox2.setChecked(false);
				}
			});
			
			checkBox2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkBox2.setChecked(true);
					checkBox1.setChecked(false);
				}
			});
			
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editText.setText("");
				}
			});
			
			btn.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					boolean ispass = false;
					if(checkBox2.isChecked()){
						// The pattern text comes from app.map under "phone_key". find accepts a
						// match anywhere in the trimmed input, not only across the whole string.
						String re = app.map.get("phone_key").toString().trim();
						Pattern pt = Pattern.compile(re) ;
						Matcher mc = pt.matcher(editText.getText().toString().trim()) ;
						if(mc.find()){
							ispass = true;
							// The untrimmed text is stored here, while the check used the trimmed
							// text.
							control.setPhoneNum(editText.getText().toString());
						}else{
							showToast("请输入有效的手机号码！");;
						}
					}else {
						// Without the phone option, no number is needed to continue.
						ispass = true ;
					}
					 
						if(ispass) {
							Intent intent = new Intent() ;
							intent.setClass(BS_WaitingActivity.this, BusinessSearchActivity.class) ;
							startActivity(intent) ;
						}
				}
			});
	}
		
	private void setTitle() {
		setBlueTitleText("商务候车");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Clears the selections made on later screens each time this screen comes back to the
		// front.
		if(control != null){
			if(control.getSelectTrain() != null){
				control.setSelectTrain(null);
			}
			control.setWaitingData(null);
			control.setPhoneNum(null);
		}
	}

}
