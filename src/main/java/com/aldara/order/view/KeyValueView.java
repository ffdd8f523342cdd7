/*
 * A single key/value pair view. Either constructor inflates view_keyvalue, keeps its two TextViews
 * and adds the layout as its only child, after which setKeyValue can fill them.
 */
package com.aldara.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.model.KeyValueInfo;

/**
 * 显示一组key value 信息的视图
 *
 */
public class KeyValueView extends LinearLayout{

	LayoutInflater inflater;
	
	Context context;
	
	/**key**/
	TextView tv_key;
	/**value**/
	TextView tv_value;
	
	public KeyValueView(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	
	public KeyValueView(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		this.context=context;
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView(){
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The null parent drops the inflated root's layout params; addView attaches it with
		// default ones.
		View view=inflater.inflate(R.layout.view_keyvalue, null);
		tv_key=(TextView) view.findViewById(R.id.view_keyvalue_tv_key);
		tv_value=(TextView) view.findViewById(R.id.view_keyvalue_tv_value);
		addView(view);
	}
	
	/**
	 * 给[键，值]赋值
	 */
	public void setKeyValue(KeyValueInfo keyValue){
		// keyValue must not be null, and each call overwrites the texts shown.
		tv_key.setText(keyValue.getKey());
		tv_value.setText(keyValue.getValue());
	}
	
	
}
