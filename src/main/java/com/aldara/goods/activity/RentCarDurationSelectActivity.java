/*
 * Asks the user to pick a rental duration, half a day or one day or more, and returns a label and
 * an isHalfDay flag. The "show" extra is read in initData before initView uses it. "2" hides the
 * one-or-more option, "3" hides the half-day option, and any other value leaves both visible. A
 * "title" extra replaces the default title.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aldara.goods.libs.R;

public class RentCarDurationSelectActivity extends GoodsBaseActivity{

	RadioGroup rg;
	Button btnOk;
	RadioButton rbOneOrMore,rbHalf;
	/**
	 * KEY_SHOW and the three show values are the extra a caller sets to choose which options
	 * appear.
	 */
	public static final String KEY_SHOW = "show";
	public static final String showAll = "1";
	public static final String showHalf ="2";
	public static final String showOneOrMore ="3";
	private String show;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_car_duration);
		initTitle();
		initData();
		initView();
		
	}
	
	private void initData() {
		if(getIntent() != null && getIntent().getExtras() != null){
		if(getIntent().getExtras().getString(KEY_SHOW)!=null)
			show = getIntent().getExtras().getString(KEY_SHOW);
		}
	}
	
	
	private void initTitle() {
		if(getIntent() != null && getIntent().hasExtra("title"))
			titleBar.setTitle(getIntent().getExtras().getString("title"));
		else
			titleBar.setTitle("用车时长");
	}



	private void initView() {
		rg = (RadioGroup) findViewById(R.id.rg_rent_car_duration);
		rbHalf = (RadioButton)findViewById(R.id.rb_rent_car_half_day);
		rbOneOrMore = (RadioButton)findViewById(R.id.rb_rent_car_more_than_one_day);
		if(show!=null){
			if(showHalf.equals(show)){
				rbOneOrMore.setVisibility(View.GONE);
			}else if(showOneOrMore.equals(show)){
				rbHalf.setVisibility(View.GONE);
			}
		}
		btnOk = (Button)findViewById(R.id.btn_rent_car_duration);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setResultBack();
				
			}
		});
	}

	private void setResultBack(){
		// With neither option checked, the screen closes with RESULT_CANCELED and no data.
		if(rbHalf.isChecked() || rbOneOrMore.isChecked()){
			String duration;
			boolean isHalfDay =false;
			// Any checked button other than the one-or-more button counts as half day, giving
			// isHalfDay true.
			if(rg.getCheckedRadioButtonId()==R.id.rb_rent_car_more_than_one_day){
				duration="一天或以上";
				
			}else{
				duration="只租半天";
				isHalfDay=true;
			}
			Intent intent  = new Intent();
			intent.putExtra("duration", duration);
			intent.putExtra("isHalfDay", isHalfDay);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			setResult(RESULT_CANCELED);
			finish();
		}
	}
	
}
