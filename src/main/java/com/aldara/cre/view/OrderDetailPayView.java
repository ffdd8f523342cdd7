/*
 * Key/value row for a payment line in the order details. It copies a KeyValue's key and value into
 * two text views and draws the value in red.
 */
package com.aldara.cre.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldara.cre.R;
import com.aldara.cre.model.KeyValue;

/**
 * 
 * @Documented OrderDetailPayView.java
 */
public class OrderDetailPayView extends FrameLayout{
	TextView keyView,valueView;

	public OrderDetailPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.ui_order_detail_sum, this);
		keyView=(TextView)findViewById(R.id.key);
		valueView=(TextView)findViewById(R.id.value);
		// The 15sp size holds only until the first setValue, which sets the value to 14sp.
		valueView.setTextSize(15);
		valueView.setTextColor(getResources().getColor(R.color.red));
	}
	
	/**
	 * keyValue must be non-null, since its getters are called directly.
	 */
	public void setValue(KeyValue keyValue){
		keyView.setText(keyValue.getKey());
		keyView.setTextSize(14);
		valueView.setText(keyValue.getValue());
		valueView.setTextSize(14);
	}
}
