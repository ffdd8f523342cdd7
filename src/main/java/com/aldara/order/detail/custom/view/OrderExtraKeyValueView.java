/*
 * A TextView that shows a KeyValue as its key followed directly by its value. It keeps that
 * KeyValue, so getKeyValue returns the last one set.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aldara.order.detail.custom.view.model.KeyValue;

public class OrderExtraKeyValueView extends TextView{
	
	
	private KeyValue keyValue;

	public OrderExtraKeyValueView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KeyValue getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(KeyValue keyValue) {
		
		this.keyValue = keyValue;
		String key = keyValue.getKey();
		String value =  keyValue.getValue();
		this.setText(String.format("%s%s", key,value));
	}

}
