/*
 * Sets both the key color and the value color of a KeyValueView to R.color.default_color when it
 * is constructed.
 */
package com.aldara.order.detail.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.aldara.aldara_order.R;

@SuppressLint("ResourceAsColor")
public class DefaultKeyValueView extends KeyValueView {

	public DefaultKeyValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setKeyColor(R.color.default_color);
		setValueColor(R.color.default_color);
	}

}
