/*
 * Shows one centered text label of a fixed 100 by 40 dp size with 15 dp side margins.
 * setBackground records which drawable was applied, so that changeBackground can swap between the
 * plain and selected variant of the same shape (top, middle, bottom or body). The select flag is
 * stored on its own, and neither background method changes it.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_travel.R;

public class View_Guide_Text extends LinearLayout {

	public static final int GUIDE_ROUND_TOP = R.drawable.guide_top_round_bg;
	public static final int GUIDE_ROUND_TOP_SELECT = R.drawable.guide_top_round_select_bg;

	public static final int GUIDE_ROUND_BOTTOM = R.drawable.guide_bottom_round_bg;
	public static final int GUIDE_ROUND_BOTTOM_SELECT = R.drawable.guide_bottom_round_select_bg;

	public static final int GUIDE_ROUND_MID = R.drawable.guide_mid_bg;

	public static final int GUIDE_ROUND_MID_SELECT = R.drawable.guide_mid_select_bg;

	public static final int GUIDE_ROUND_BODY = R.drawable.guide_body_round_bg;

	public static final int GUIDE_ROUND_BODY_SELECT = R.drawable.guide_body_round_select_bg;

	/**
	 * The last resource id passed to setBackground; it stays 0 until then, so changeBackground
	 * matches no case and does nothing.
	 */
	private int bg;

	private TextView textView;
	
	private boolean select = false;
	

	public View_Guide_Text(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		textView = new TextView(context);
		float scale = context.getResources().getDisplayMetrics().density;
		// Converts dp by multiplying by density and truncating: at density 2 the label is 200 by
		// 80 px with 30 px margins; at 1.5 it is 150 by 60 with 22 px margins.
		LayoutParams params = new LayoutParams((int) (100 * scale), (int) (40 * scale));
		params.leftMargin = (int) (15 * scale);
		params.rightMargin = (int) (15 * scale);
		textView.setLayoutParams(params);
		
		textView.setGravity(Gravity.CENTER);
		
		addView(textView);
		
	}
	
	public void setText(String s){
		textView.setText(s);
	}
	
	public void setBackground(int res){
		bg = res;
		textView.setBackgroundResource(res);
	}
	
	/**
	 * Each call flips between a shape's plain and _SELECT drawable, so two calls restore the first
	 * look; an id that is not one of the eight constants leaves the background as it is.
	 */
	public void changeBackground(){
		switch (bg) {
		case GUIDE_ROUND_BODY:
			setBackground(GUIDE_ROUND_BODY_SELECT);
			break;
		case GUIDE_ROUND_BODY_SELECT:
			setBackground(GUIDE_ROUND_BODY);
			break;
			
		case GUIDE_ROUND_BOTTOM:
			setBackground(GUIDE_ROUND_BOTTOM_SELECT);
			break;
		case GUIDE_ROUND_BOTTOM_SELECT:
			setBackground(GUIDE_ROUND_BOTTOM);
			break;
			
		case GUIDE_ROUND_MID:
			setBackground(GUIDE_ROUND_MID_SELECT);
			break;
		case GUIDE_ROUND_MID_SELECT:
			setBackground(GUIDE_ROUND_MID);
			break;
			
		case GUIDE_ROUND_TOP:
			setBackground(GUIDE_ROUND_TOP_SELECT);
			break;
		case GUIDE_ROUND_TOP_SELECT:
			setBackground(GUIDE_ROUND_TOP);
			break;	
		default:
			break;
		}
	}

	public boolean isSelect() {
		return select;
	}

	/**
	 * Only stores the flag; callers must call changeBackground themselves to keep the look in
	 * step.
	 */
	public void setSelect(boolean select) {
		this.select = select;
	}
	
}
