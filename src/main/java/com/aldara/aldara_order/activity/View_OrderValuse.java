/*
 * Compound row of up to three texts, a key, a value and a third text, inflated from od_item_text
 * and added as this layout's child. Callers fill it with setText and may recolor it from color
 * resources. They can also adjust its alignment, its height and the key's width, with sizes given
 * in dp.
 */
package com.aldara.aldara_order.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.customview.DensityUtil;
import com.aldara.aldara_order.R;

public class View_OrderValuse extends android.widget.LinearLayout {

	private LayoutInflater layoutInflater;
	private TextView tv_key,tv_value;
	private TextView tv_moneykm;
	private Context context;
	private LinearLayout itemLayout;
	private LinearLayout layout_2;
	
	public View_OrderValuse(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public View_OrderValuse(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	private void initView(){
		layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.od_item_text, null);
		layout_2 = (LinearLayout) view.findViewById(R.id.item_text);
		itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
		tv_key = (TextView) view.findViewById(R.id.item_text_one);
		tv_value = (TextView) view.findViewById(R.id.item_text_three);
		tv_moneykm = (TextView) view.findViewById(R.id.item_text_four);
		addView(view);
	}
	public void setText(String key,String value,String moneykm){
		
		// A null or empty argument hides its view instead of setting text; no method here makes a
		// hidden view visible again.
		if(!"".equals(key) && key!=null){
			tv_key.setText(key);
		}else {
			tv_key.setVisibility(View.GONE);
		}
		if(!"".equals(value) && value!=null){
			tv_value.setText(value);
		}else {
			tv_value.setVisibility(View.GONE);
		}
		if(!"".equals(moneykm) && moneykm!=null){
			tv_moneykm.setText(moneykm);
		}else {
			tv_moneykm.setVisibility(View.GONE);
		}
	}
	/**
	 * The arguments are color resource ids, resolved through the context's resources.
	 */
	public void setTextColor(int color1,int color2,int color3){
		tv_key.setTextColor(context.getResources().getColor(color1));
		tv_value.setTextColor(context.getResources().getColor(color2));
		tv_moneykm.setTextColor(context.getResources().getColor(color3));
	}
	public void setGrivty(boolean grivty){
		// Right-aligns the item layout in its parent; item_layout must sit in a RelativeLayout or
		// the cast fails, and false leaves the layout as it is.
		if(grivty){
			RelativeLayout.LayoutParams llp= (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
			llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			itemLayout.setLayoutParams(llp);
		}
	}
	public void setHight(int hight){
		// Converts the dp height with DensityUtil and applies it to the item_text layout, whose
		// parent must be a LinearLayout for the cast to succeed.
		LinearLayout.LayoutParams llp= (LinearLayout.LayoutParams) layout_2.getLayoutParams();
		llp.height = DensityUtil.dip2px(context, hight);
		layout_2.setLayoutParams(llp);
	}
	public void setMinWidth(int min){
		int w = DensityUtil.dip2px(context, min);
		tv_key.setMinWidth(w);
	}
}
