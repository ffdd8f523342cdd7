/*
 * Header for one evaluation list entry: it inflates its layout into itself, setData fills the user
 * and room-type texts, and setEvaluateNum passes a star count to the embedded EvaluateStarDisplay.
 */
package com.aldara.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;

public class EvaluateListItemTitle extends RelativeLayout {
	private TextView evaluate_user;
	private TextView evaluate_room_type;
	private EvaluateStarDisplay display;

	public EvaluateListItemTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation must come first, because initView finds the child views in the inflated
		// layout.
		inflate(context, R.layout.evaluatelistitemtitle, this);
		initView();
	}

	private void initView() {
		evaluate_user = ((TextView) findViewById(R.id.evaluate_user));
		evaluate_room_type = ((TextView) findViewById(R.id.evaluate_room_type));
		display = (EvaluateStarDisplay) findViewById(R.id.EvaluateStarDisplay);
	}

	public void setData(String evaluateuser, String evaluateroomtype) {
		evaluate_user.setText(evaluateuser);
		evaluate_room_type.setText(evaluateroomtype);
	}

	public void setEvaluateNum(int mnum) {
		display.setEvaluateNum(mnum);
	}
}
