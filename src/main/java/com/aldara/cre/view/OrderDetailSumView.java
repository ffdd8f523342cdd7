/*
 * Key/value row for a sum line in the order details. It uses the same layout as the pay row but
 * keeps the layout's own color for the value.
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
 * @Documented OrderDetailSumView.java
 */
public class OrderDetailSumView extends FrameLayout{
	TextView keyView,valueView;

	public OrderDetailSumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.ui_order_detail_sum, this);
		keyView=(TextView)findViewById(R.id.key);
		valueView=(TextView)findViewById(R.id.value);
		
	}
	
	/**
	 * keyValue must be non-null. Only the key's size is set here, to 14sp, so the value keeps the
	 * size from the layout.
	 */
	public void setValue(KeyValue keyValue){
		keyView.setText(keyValue.getKey());
		keyView.setTextSize(14);
		valueView.setText(keyValue.getValue());
		keyView.setTextSize(14);
	}
}
