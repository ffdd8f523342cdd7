/*
 * A KeyValueView that passes the default_color and black color resource ids to setKeyColor and
 * setValueColor when it is constructed.
 */
package com.aldara.order.detail.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.aldara.aldara_order.R;

@SuppressLint("ResourceAsColor")
public class QuantityDetailView extends KeyValueView {

	public QuantityDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setKeyColor(R.color.default_color);
		this.setValueColor(R.color.black);
	}

	
	
	
}
