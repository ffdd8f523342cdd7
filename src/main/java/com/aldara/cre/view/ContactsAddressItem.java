/*
 * Custom row that inflates a contact-address layout, shows a contact's name, phone, area and
 * detailed address, and reads those values back from its text views. setContactsAddressDetails
 * switches between an empty-contact state, which shows only a hint and hides the phone, and a
 * filled state. The getters read whatever text was last set, so they depend on that call.
 */
package com.aldara.cre.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.cre.R;

/**
 * 地址/姓名界面的自定义View
 */
public class ContactsAddressItem extends LinearLayout {
	/**
	 * Bound once in the constructor to the views of contacts_address_item and reused for every
	 * later call.
	 */
	TextView name_text,phonenumber_text,city_address,details_address;

	public ContactsAddressItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.contacts_address_item, this);
		name_text=(TextView)findViewById(R.id.name);
		phonenumber_text=(TextView)findViewById(R.id.phonenumber);
		city_address=(TextView)findViewById(R.id.city_address);
		details_address=(TextView)findViewById(R.id.details_address);
	}
	/**
	 * 设置联系人详情地址数据
	 * @param name
	 * 			姓名
	 * @param phonenumber
	 * 			联系人电话
	 * @param cityaddress
	 * 			地区地址
	 * @param detialsAddress
	 * 			详细地址
	 */
	@SuppressLint("ResourceAsColor") 
	public void setContactsAddressDetails(String name,String phonenumber,String cityaddress,String detialsAddress) {

		// Only when both name and phone are empty does the row fall back to the info-missing hint
		// with the phone line hidden.
		if(TextUtils.isEmpty(name)&&TextUtils.isEmpty(phonenumber)){
			name_text.setText("");
			name_text.setHint("信息未填");
			phonenumber_text.setVisibility(View.GONE);
		}else{
			// Swaps the hint back to the name-missing one only if the previous call left the
			// info-missing hint, so any other hint from the layout is kept.
			if(name_text.getHint().toString().equals("信息未填")){
				name_text.setHint("姓名未填");
			}
			if(phonenumber_text.getVisibility()==View.GONE){
				phonenumber_text.setVisibility(View.VISIBLE);
			}
			// The name may still be empty here when only the phone is given, and then the
			// name-missing hint shows in its place.
			name_text.setText(name);
			phonenumber_text.setText(phonenumber);
		}
		if("".equals(detialsAddress) || TextUtils.isEmpty(detialsAddress)){
			details_address.setText("");
		}else {
			details_address.setText(detialsAddress);
		}
		city_address.setText(cityaddress);	
	}
	
	public String getName(){		
		return name_text.getText().toString();
	}
	public String getPhoneNumber(){
		return phonenumber_text.getText().toString();
	}
	public String getProvince(){
		// The area text is split on single spaces, so "P C R" gives province "P", city "C" and
		// region "R". The text must hold at least as many parts as the index read.
		String str[] = city_address.getText().toString().split(" ");
		return str[0];
	}
	public String getCity(){
		String str[] = city_address.getText().toString().split(" ");
		return str[1];
	}
	public String getRegion(){
		String str[] = city_address.getText().toString().split(" ");
		return str[2];
	}
	public String getDetailsAddress(){
		return details_address.getText().toString();
	}
}
