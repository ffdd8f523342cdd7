/*
 * On each initView call, builds a freshly inflated container holding one KeyValueView per
 * KeyValueInfo, in list order. It is a helper, not a View itself.
 */
package com.aldara.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aldara.aldara_order.R;
import com.aldara.order.model.KeyValueInfo;

import java.util.List;

public class KeyValueLayouts {
	
	Context context;
	/**
	 * Kept by reference and read only when initView runs, so edits to the list before then are
	 * reflected.
	 */
	List<KeyValueInfo> dataSource;
	
	
	public KeyValueLayouts(Context context,List<KeyValueInfo> dataSource) {
		this.context=context;
		this.dataSource=dataSource;
	}
	
	/**
	 * 初始化界面
	 */
	public View initView(){
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		View view= inflater.inflate(R.layout.view_keyvaluelayout, null);
		LinearLayout layout1=(LinearLayout) view.findViewById(R.id.keyvaluelayout_layout);
		for (int i = 0; i < dataSource.size(); i++) {
			KeyValueView keyValueView =new KeyValueView(context);
			keyValueView.setKeyValue(dataSource.get(i));
			layout1.addView(keyValueView);
		}
		return view;
	}



}
