/*
 * Inflates a key/value layout as this view's only child and keeps its two text views, so that
 * setKeyValue can write one item's key and value into them.
 */
package com.aldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.model.KeyValueInfo;

import aldara.example.aldara_libs.R;

/**
 * 用于显示两列的key-value中的一个
 */
public class KeyValueView extends LinearLayout {
	
	LayoutInflater inflater;
	Context context;
	TextView tv_key;
	TextView tv_value;
	
	public KeyValueView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	public KeyValueView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		initView();
	}

	/**
	 * Inflated without a parent and then added as the single child.
	 */
	private void initView(){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_keyvalue, null);
		tv_key = (TextView) view.findViewById(R.id.view_keyvalue_tv_key);
		tv_value = (TextView) view.findViewById(R.id.view_keyvalue_tv_value);
		this.addView(view);
	}
	
	/**
	 * Both constructors run initView, so the two text views exist before this is called.
	 */
	public void setKeyValue(KeyValueInfo keyValue){
		tv_key.setText(keyValue.getKey());
		tv_value.setText(keyValue.getValue());
	}
}
