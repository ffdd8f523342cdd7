/*
 * Lets the user choose who a business waiting service is for, themselves or another person, and
 * shows a phone field only for another person. The two checkboxes act as a radio pair: checking
 * one unchecks the other and sets the phone layout's visibility. Unchecking is ignored, so a box
 * can be cleared directly and both can end up unchecked, with the phone layout left as it was.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldara.aldara_travel.R;

public class B_W_Service_Object_Activity extends BaseActivity {
	
	private CheckBox tn_service_object_self_cb,tn_service_object_other_people_cb;
	private LinearLayout tn_service_phone_layout;
	private EditText tn_service_phone_edt;
	private ImageView tn_service_cancel_img;
	private Button tn_service_object_ok_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tn_activity_b_w_service_object);
		initViews();
		initClikes();
	}

	private void initViews() {
		// Title, back button and right menu are set on the base activity's blue title bar before
		// the views are looked up.
		setBlueTitleText("商务候车");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
		tn_service_object_self_cb = (CheckBox) findViewById(R.id.tn_service_object_self_cb);
		tn_service_object_other_people_cb = (CheckBox) findViewById(R.id.tn_service_object_other_people_cb);
		tn_service_phone_layout = (LinearLayout) findViewById(R.id.tn_service_phone_layout);
		tn_service_phone_edt = (EditText) findViewById(R.id.tn_service_phone_edt);
		tn_service_cancel_img = (ImageView) findViewById(R.id.tn_service_cancel_img);
		tn_service_object_ok_btn = (Button) findViewById(R.id.tn_service_object_ok_btn);
		
	}
	
	private void initClikes(){
		tn_service_object_self_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// Unchecking the other box calls its listener with false, which does nothing, so
				// the listeners do not loop. setChecked(true) on this box changes nothing, because
				// it is already checked.
				if(isChecked==true){
					tn_service_object_self_cb.setChecked(true);
					tn_service_object_other_people_cb.setChecked(false);
					tn_service_phone_layout.setVisibility(View.GONE);
				}
			}
		});
		
		tn_service_object_other_people_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if(isChecked==true){
					tn_service_object_other_people_cb.setChecked(true);
					tn_service_object_self_cb.setChecked(false);
					// The phone layout is shown only here and hidden only by the self box, so its
					// visibility follows the last box checked.
					tn_service_phone_layout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
