/*
 * Draws a row of five star images, either as a read-only rating through setEvaluateNum(int) or as
 * a clickable picker through setEvaluateNum(). Each star takes the layout params of the image in a
 * separately inflated item layout, so it gets that size and those margins. In picker mode, a tap
 * lights the stars up to the tapped one, stores the count in flag and cogStarLevel, and shows a
 * matching word in the attitude text; toEvaluate makes that text's row visible.
 */
package com.aldara.order.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;

public class EvaluateStarDisplay extends LinearLayout {
	private LinearLayout.LayoutParams layoutParams;
	private Drawable evaluate_p, evaluate_d;
	private LinearLayout starLayout;
	/**
	 * Last picked star count; it starts at 5 to match the picker's all-lit start.
	 */
	public int flag = 5;
	public int cogStarLevel = 5;
	private Context context;
	private TextView evaluateAttitude;
	private LinearLayout evaluateAttitudeLayout;
	private static final int STAR_COUNT = 5;

	public EvaluateStarDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.evaluatestardisplay, this);
		initView();
	}

	private void initView() {
		starLayout = ((LinearLayout) findViewById(R.id.evalute_addimg_layout));
		evaluate_p = getResources().getDrawable(R.drawable.evaluate_p);
		evaluate_d = getResources().getDrawable(R.drawable.evaluate_d);
		// Inflated without a parent only to borrow its star image's layout params.
		View view = inflate(context, R.layout.evaluatelistitemtitle_item, null);
		evaluateAttitude = (TextView) findViewById(R.id.evaluate_attitude);
		evaluateAttitudeLayout = (LinearLayout) findViewById(R.id.evaluate_attitude_layout);
		ImageView evaluate_img = (ImageView) view
				.findViewById(R.id.evaluate_img);
		layoutParams = (LinearLayout.LayoutParams) evaluate_img
				.getLayoutParams();
	}

	/**
	 * Adds five clickable stars, all lit. Their tags run from 1 to 5. It appends without clearing,
	 * and the click handler assumes these are the only children of starLayout.
	 */
	public void setEvaluateNum() {
		for (int i = 1; i <= STAR_COUNT; i++) {
			ImageView new_evaluate_img = new ImageView(context);
			new_evaluate_img.setTag(i);
			new_evaluate_img.setLayoutParams(layoutParams);
			new_evaluate_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int mnum = (Integer) v.getTag();
					// Skips repainting when the tapped star equals the current count; the text
					// below is still set.
					if (flag != mnum) {
						for (int i = 1; i <= STAR_COUNT; i++) {
							if (i <= mnum) {
								starLayout.getChildAt(i - 1).setBackgroundResource(R.drawable.evaluate_p);
							} else {
								starLayout.getChildAt(i - 1).setBackgroundResource(R.drawable.evaluate_d);
							}
						}
						flag = mnum;
						cogStarLevel = flag;
					}
					String str = "";
					switch (mnum) {
					case 0:
						str = "很差";
						break;
					case 1:
						str = "差";
						break;
					case 2:
						str = "一般";
						break;
					case 3:
						str = "还不错";
						break;
					case 4:
						str = "很满意";
						break;
					case 5:
						str = "强烈推荐";
						break;
					}
					evaluateAttitude.setText(str);
				}
			});
			new_evaluate_img.setBackgroundDrawable(evaluate_p);
			starLayout.addView(new_evaluate_img);
		}
	}

	public void toEvaluate() {
		evaluateAttitudeLayout.setVisibility(View.VISIBLE);
	}

	public void setEvaluateNum(int mnum) {
		// Clears old stars first, so repeated calls keep one row of five. Counts above five fall
		// back to zero, so 7 shows five unlit stars, and zero or a negative count also lights
		// none.
		starLayout.removeAllViews();
		if (mnum > STAR_COUNT)
			mnum = 0;
		for (int i = 1; i <= STAR_COUNT; i++) {
			ImageView new_evaluate_img = new ImageView(context);
			new_evaluate_img.setLayoutParams(layoutParams);
			if (i <= mnum) {
				new_evaluate_img.setBackgroundDrawable(evaluate_p);
			} else {
				new_evaluate_img.setBackgroundDrawable(evaluate_d);
			}
			starLayout.addView(new_evaluate_img);
		}
	}
}
