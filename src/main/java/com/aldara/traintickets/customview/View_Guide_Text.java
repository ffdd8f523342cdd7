/*
 * A horizontal LinearLayout holding one centered TextView, 100 by 40 dp with 15 dp side margins,
 * used as one segment of a guide button group. Callers set a background from the GUIDE_ROUND_*
 * constants, and changeBackground then flips between the plain and selected drawable of the same
 * shape. The select flag is stored separately, and neither the flag nor the background setter
 * changes the other.
 */
package com.aldara.traintickets.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;

/**
 * 描述：向导分段按钮自定义方法
 */
public class View_Guide_Text extends LinearLayout {

	public static final int GUIDE_ROUND_BODY = R.drawable.guide_body_round_bg;// 未点击状态中间按钮背景
	public static final int GUIDE_ROUND_TOP = R.drawable.guide_top_round_bg;// 未点击状态上面按钮背景
	public static final int GUIDE_ROUND_MID = R.drawable.guide_mid_bg;// 未点击状态中间按钮背景
	public static final int GUIDE_ROUND_BOTTOM = R.drawable.guide_bottom_round_bg;// 未点击状态下面按钮背景
	
	public static final int GUIDE_ROUND_BODY_SELECT = R.drawable.guide_body_round_select_bg;// 点击状态中间按钮背景
	public static final int GUIDE_ROUND_TOP_SELECT = R.drawable.guide_top_round_select_bg;// 点击状态上面按钮背景
	public static final int GUIDE_ROUND_MID_SELECT = R.drawable.guide_mid_select_bg;// 点击状态中间按钮背景
	public static final int GUIDE_ROUND_BOTTOM_SELECT = R.drawable.guide_bottom_round_select_bg;// 点击状态下面按钮背景
	
	private TextView textView;// 按钮视图
	private boolean select = false;// 是否被选上
	private int bg;
	
	public View_Guide_Text(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		textView = new TextView(context);
		float scale=context.getResources().getDisplayMetrics().density;
		// Density converts dp to pixels and the cast truncates: at density 1.5 the text is 150 by
		// 60 px with 22 px margins.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int) (100 * scale), (int) (40 *scale));
		textParams.leftMargin=(int) (15*scale);
		textParams.rightMargin=(int) (15*scale);
		textView.setLayoutParams(textParams);
		textView.setGravity(Gravity.CENTER);
		addView(textView);
	}
	
	public void setText(String str){
		textView.setText(str);
	}
	
	public void setBackground(int background){
		// Remembered so changeBackground can tell which shape is showing; only the inner TextView
		// gets the drawable, not this layout.
		this.bg=background;
		textView.setBackgroundResource(bg);
	}
	
	//点击时改变控件的背景
	public void changeBackground(){
		// Each of the eight constants maps to its partner; any other value, including 0 before
		// setBackground has been called, leaves the background unchanged.
		if(GUIDE_ROUND_BODY==bg){
			setBackground(GUIDE_ROUND_BODY_SELECT);
		}else if(GUIDE_ROUND_BODY_SELECT==bg){
			setBackground(GUIDE_ROUND_BODY);
		}else if(GUIDE_ROUND_BOTTOM==bg){
			setBackground(GUIDE_ROUND_BOTTOM_SELECT);
		}else if(GUIDE_ROUND_BOTTOM_SELECT==bg){
			setBackground(GUIDE_ROUND_BOTTOM);
		}else if(GUIDE_ROUND_MID==bg){
			setBackground(GUIDE_ROUND_MID_SELECT);
		}else if(GUIDE_ROUND_MID_SELECT==bg){
			setBackground(GUIDE_ROUND_MID);
		}else if(GUIDE_ROUND_TOP==bg){
			setBackground(GUIDE_ROUND_TOP_SELECT);
		}else if(GUIDE_ROUND_TOP_SELECT==bg){
			setBackground(GUIDE_ROUND_TOP);
		}
	}
	
	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
