/*
 * A form for the booker's name and phone number. Values passed in as "name" and "tel" extras
 * prefill the fields. On OK they are checked and sent back to the caller under the same keys with
 * RESULT_OK.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aldara.aldara_travel.R;

public class ReserveTicketPerson_Activity extends BaseActivity{
	
	//订票人姓名
	private EditText name;
	//联系电话
	private EditText tel;
	/**
	 * An empty string means no value was passed in, so that field is left unset.
	 */
	private String nameString = "";
	private String telString = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserveticket_person);
		InitTopMenu();
		// Must run before InitView, which reads nameString and telString to prefill the fields.
		GetIntentData();
		InitView();
	}
	
	private void InitTopMenu()
	{
		setBlueTitleText("订票人");
		setBlueLeftButVisible(true);	
		setBlueRihtMenuVisible(true);
	
	}
	
	private void GetIntentData() {
		if (getIntent().getStringExtra("name")!=null) {
			nameString = getIntent().getStringExtra("name");
		}
		
		if (getIntent().getStringExtra("tel")!=null) {
			telString = getIntent().getStringExtra("tel");
		}
	}
	/**
	 * 初始化页面
	 */
	private void InitView()
	{
		name = (EditText)findViewById(R.id.reserveticket_personName);
		tel = (EditText)findViewById(R.id.reserveticket_personTel);
		if (!nameString.equals("")) {
			name.setText(nameString);
		}
		if (!telString.equals("")) {
			tel.setText(telString);
		}
		Button ok = (Button)findViewById(R.id.reserveticket_personOk);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View arg0) {
				// Checks run in order: empty name, then empty phone, then the phone pattern, each
				// on trimmed text.
				if(name.getText().toString().trim().equals(""))
				{
					Toast.makeText(ReserveTicketPerson_Activity.this, "请输入姓名！", 1000).show();
				}
				else if (tel.getText().toString().trim().equals("")) 
				{
					Toast.makeText(ReserveTicketPerson_Activity.this, "请输入手机号码！", 1000).show();
				}
				else
				{
					// The phone pattern comes from app.map under "phone_key"; String.matches
					// requires the whole trimmed number to match it.
					String re = app.map.get("phone_key").toString();
					if (tel.getText().toString().trim().matches(re)) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// Uses the same keys as the incoming extras, so the caller can pass the
						// result back to prefill this screen later.
						bundle.putString("name", name.getText().toString().trim());
						bundle.putString("tel", tel.getText().toString().trim());
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
					}
					else
					{
						Toast.makeText(ReserveTicketPerson_Activity.this, "请输入有效的手机号码！", 1000).show();
					}
				}
			}
		});
	}
}
