/*
 * Shows up to three contact lines, each a label and a value, inflated into this view. setData
 * fills them by position from a list of KeyValue pairs.
 */
package com.aldara.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.KeyValue;

import java.util.List;

/***
 * 联系人View 
 *
 */
public class OrderLinkmanInfo extends LinearLayout{

	/**
	 * The run-together names (username, usernumber, userrest) hold values; the underscored ones
	 * hold the matching labels.
	 */
	private TextView username;
	private TextView usernumber;
	private TextView userrest;
	
	
	private TextView user_name;
	private TextView user_number;
	private TextView user_rest;
	
	public OrderLinkmanInfo(Context context, AttributeSet attr) {
		super(context, attr);
		inflate(context, R.layout.orderlinkmaninfo, this);
		initView();
	}

	private void initView() {
		userrest = (TextView)findViewById(R.id.userrest);
		user_name=(TextView)findViewById(R.id.user_name);
		user_number=(TextView)findViewById(R.id.user_number);
		usernumber=(TextView)findViewById(R.id.usernumber);
		user_rest=(TextView)findViewById(R.id.user_rest);
		username=(TextView)findViewById(R.id.username);
		
	}

	/***
	 * 
	 * @param list KeyValue列表，前三项依次为姓名、号码、其余信息
	 */
	public void setData(List list){
		// Entries are matched by index: 0 is the name, 1 the number and 2 the rest. Extra entries
		// are skipped, a shorter list leaves later lines unchanged, and any element that is not a
		// KeyValue throws ClassCastException.
		for(int i = 0;i<list.size();i++){
			KeyValue keyValue=(KeyValue) list.get(i);
			switch (i) {
			case 0:
				user_name.setText(keyValue.getKey());
				username.setText(keyValue.getValue());
				break;
			case 1:
				user_number.setText(keyValue.getKey());
				usernumber.setText(keyValue.getValue());
				break;
			case 2:
				user_rest.setText(keyValue.getKey());
				userrest.setText(keyValue.getValue());
				break;

			default:
				break;
			}
		}
		
	}
}
