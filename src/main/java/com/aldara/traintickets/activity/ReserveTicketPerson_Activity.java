/*
 * Edits a contact name and phone number, prefilled from the "name" and "tel" intent extras, and
 * returns both trimmed in a RESULT_OK result. On tapping OK, an empty name or number shows a toast
 * and stops. The number must then contain a match for the regular expression stored under
 * "phone_key" in app.map.
 */
package com.aldara.traintickets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.aldara_traintickets_libs.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReserveTicketPerson_Activity extends TraintBaseActivity{

	private EditText name;//姓名
	private EditText tel;//电话
	/**
	 * Kept as "" rather than null when an extra is missing, so the equals("") checks in InitView
	 * leave the fields blank.
	 */
	private String nameString = "";
	private String telString = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserveticket_person_new);
		InitTopMenu();
		GetIntentData();
		InitView();
	}
	/**
	 * 初始化标题栏
	 */
	private void InitTopMenu()
	{
		
	}
	/**
	 * 获取传入的数据
	 */
	private void GetIntentData()
	{
		if(getIntent().getStringExtra("name") != null)
			nameString = getIntent().getStringExtra("name");
		if(getIntent().getStringExtra("tel") != null)
			telString = getIntent().getStringExtra("tel");
	}
	/**
	 * 初始化控件
	 */
	private void InitView()
	{
		name = (EditText) findViewById(R.id.reserveticket_personName);
		tel = (EditText) findViewById(R.id.reserveticket_personTel);
		if(!nameString.equals(""))
			name.setText(nameString);
		if(!telString.equals(""))
			tel.setText(telString);
		Button ok = (Button) findViewById(R.id.reserveticket_personOk);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(name.getText().toString().trim().equals(""))
				{
					Toast.makeText(ReserveTicketPerson_Activity.this, "请输入姓名！", 1000).show();
					return;
				}
				if(tel.getText().toString().trim().equals(""))
				{
					Toast.makeText(ReserveTicketPerson_Activity.this, "请输入手机号码！", 1000).show();
					return;
				}
            	// The pattern is read and compiled on every tap. Because find() needs only a part
            	// of the number to match, an unanchored pattern also accepts numbers with extra
            	// characters around the match.
            	String re = app.map.get("phone_key").toString().trim();
				Pattern pt = Pattern.compile(re);
				Matcher mc = pt.matcher(tel.getText().toString().trim());
				if(mc.find())
				{
					// Only a number that passes the check reaches this point, so the caller always
					// gets both values trimmed.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("name", name.getText().toString().trim());
					bundle.putString("tel",tel.getText().toString().trim());
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
				else
				{
					Toast.makeText(ReserveTicketPerson_Activity.this, "请输入有效的手机号码！", 1000).show();
				}
				
			}
		});
	}
}
