/*
 * Renders a list of key/value rows with colours and text sizes taken from XML attributes or
 * setters. The view starts GONE and becomes visible only when setKeyValueList or setKeyValue
 * receives content. Each row is inflated from a row layout, styled, and filled by IceHelper, then
 * appended to the inner out_list_layout.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customviewhelper.IceHelper;
import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.KeyValue;

import java.util.List;

public class KeyValueView extends LinearLayout {
	
	private LinearLayout keyvalueLayout;
	private LinearLayout outList;
	private Context mContext;
	private int keyColor;
	/**
	 * Default of 14 applies only when the styleable attribute is absent. The value is passed to
	 * TextView.setTextSize, which treats it as sp.
	 */
	private float keyTextSize = 14;
	private int valueColor;
	private float valueTextSize = 14;

	public KeyValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.keyvalueview);
		
		// attribute indices: 0 key color, 1 value color, 2 key text size, 3 value text size
		keyColor = array.getColor(0, context.getResources().getColor(R.color.default_color));
		// Sizes are read with getInt, so the XML attribute must be an integer.
		keyTextSize = array.getInt(2, 14);
		valueColor = array.getColor(1, context.getResources().getColor(R.color.default_color));
		valueTextSize = array.getInt(3, 14);
		
		this.mContext = context;
		View rootView = inflate(context, R.layout.key_value_layout, this);
		// Hidden until a setter supplies at least one row.
		this.setVisibility(GONE);
		outList = (LinearLayout) rootView.findViewById(R.id.out_list_layout);
		keyvalueLayout = (LinearLayout) rootView.findViewById(R.id.keyvalue_layout);
		// The TypedArray is recycled only after all four attributes have been read.
		array.recycle();
	}

    public void setKeyValueList(List<KeyValue> list){
    	// Old rows are cleared before the empty check. An empty or null list then leaves the
    	// container empty, but visibility is not reset, so a view shown earlier stays visible.
    	outList.removeAllViews();
    	if(list==null||list.size()<=0){
    		return;
    	}else{
    		setVisibility(VISIBLE);
    	}

    	for (KeyValue kv : list) {
    		// Colours and sizes are read per row, so setter changes affect only rows built
    		// afterwards.
    		View valueView = LayoutInflater.from(mContext).inflate(R.layout.ui_order_detail_service_time, null);
    		TextView key = (TextView) valueView.findViewById(R.id.key);
    		TextView value = (TextView) valueView.findViewById(R.id.value);
    		value.setTextColor(getValueColor());
    		key.setTextColor(getKeyColor());
    		key.setTextSize(getKeyTextSize());
    		value.setTextSize(getValueTextSize());
    		
    		IceHelper helper = new IceHelper();
    		helper.setMViewValues(valueView, kv);
    		outList.addView(valueView);
    	}

    }

    public void setKeyValue(KeyValue kv){
    	outList.removeAllViews();
    	// A null entry or an empty key is treated as nothing to show, after the previous rows have
    	// already been removed.
    	if(kv==null || TextUtils.isEmpty(kv.getKey())){
    		return;
    	}else{
    		setVisibility(VISIBLE);
    	}

		View valueView = LayoutInflater.from(mContext).inflate(R.layout.ui_order_detail_service_time, null);
		TextView key = (TextView) valueView.findViewById(R.id.key);
		TextView value = (TextView) valueView.findViewById(R.id.value);
		value.setTextColor(getValueColor());
		key.setTextColor(getKeyColor());
		key.setTextSize(getKeyTextSize());
		value.setTextSize(getValueTextSize());
		
		IceHelper helper = new IceHelper();
		helper.setMViewValues(valueView, kv);
		outList.addView(valueView);
    }

	/**
	 * Takes a colour resource id, not a colour value, and stores the resolved colour int.
	 */
	public void setValueColor(int valueColor) {
		this.valueColor = mContext.getResources().getColor(valueColor);
	}

	public int getKeyColor() {
		return keyColor;
	}

	/**
	 * Like setValueColor, this expects a resource id and resolves it immediately.
	 */
	public void setKeyColor(int keyColor) {
		this.keyColor = mContext.getResources().getColor(keyColor);
	}

	public int getValueColor() {
		return valueColor;
	}

	public float getKeyTextSize() {
		return keyTextSize;
	}

	public void setKeyTextSize(float keyTextSize) {
		this.keyTextSize = keyTextSize;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextSize(float valueTextSize) {
		this.valueTextSize = valueTextSize;
	}

}
