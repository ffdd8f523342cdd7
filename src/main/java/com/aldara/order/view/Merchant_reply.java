/*
 * Shows a merchant reply as content and date text, inflated into this view and filled by setdata.
 */
package com.aldara.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;

public class Merchant_reply extends LinearLayout {
	private TextView reply_content;
	private TextView reply_date;
	public Merchant_reply(Context context, AttributeSet attr) {
		super(context, attr);
		// Passing this as the root attaches the children here, so findViewById on this view finds
		// them.
		inflate(context, R.layout.activity_merchant_reply, this);
		reply_content=(TextView)findViewById(R.id.reply_content);
		reply_date=(TextView)findViewById(R.id.reply_date);
	}
	public void setdata(String content,String date){
		reply_date.setText(date);
		reply_content.setText(content);
	}
	

}
