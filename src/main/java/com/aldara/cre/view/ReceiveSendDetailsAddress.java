/*
 * Order-detail address block that shows a name, phone and address. When both name and phone are
 * empty it shows a placeholder name and hides the phone line.
 */
package com.aldara.cre.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.cre.R;

/**
 * 订单详情地址
 */
public class ReceiveSendDetailsAddress extends LinearLayout{
	private TextView detailes_name,detailes_address,detailes_phonenumber;
	public ReceiveSendDetailsAddress(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.receive_send_details_address, this);		
		detailes_name=(TextView)findViewById(R.id.detailes_name);
		detailes_address=(TextView)findViewById(R.id.detailes_address);
		detailes_phonenumber=(TextView)findViewById(R.id.detailes_phonenumber);
	}
	
	public void setData(String name,String number,String address) {
		// Null and "" both count as empty. If either value is present the phone line is made
		// visible again, since an earlier call may have hidden it.
		if((name==null||name.equals(""))&&(number==null||number.equals(""))){
			detailes_phonenumber.setVisibility(View.GONE);
			// Only the local parameter is replaced, so the placeholder is what reaches the name
			// view.
			name="信息未填";
		}else{
			detailes_phonenumber.setVisibility(View.VISIBLE);
		}
		detailes_name.setText(name);
		detailes_address.setText(address);
		// The number is set even when its view is hidden, so the view holds it if it is shown
		// later.
		detailes_phonenumber.setText(number);	
	}
}
