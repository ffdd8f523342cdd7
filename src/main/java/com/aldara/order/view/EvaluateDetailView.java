/*
 * Shows one user evaluation: its date, comment text, pictures, star level and an optional merchant
 * reply. init inflates the layout, looks up the child views and hides both the reply block and the
 * whole view. setDate fills them from a UserEvaluationModel and makes the view visible.
 */
package com.aldara.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.model.UserEvaluationModel;

public class EvaluateDetailView extends LinearLayout {
	private Context mContext;
	private TextView date;
	private StretchTextView pullDown;
	private EvaluatePicturesDisplay display;
	private LinearLayout detailReply;
	private Merchant_reply mReply;
	private EvaluateStarDisplay stardisplay;

	public EvaluateDetailView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public EvaluateDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		inflate(mContext, R.layout.evaluate_detail, this);
		date = (TextView) findViewById(R.id.evaluate_date);
		display = (EvaluatePicturesDisplay) findViewById(R.id.evaluate_pic);
		stardisplay = (EvaluateStarDisplay) findViewById(R.id.stardisplay);
		pullDown = (StretchTextView) findViewById(R.id.stretch_textview);
		detailReply = (LinearLayout) findViewById(R.id.detail_reply_layout);
		mReply = (Merchant_reply) findViewById(R.id.detail_merchant_reply);
		detailReply.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}

	/**
	 * A null model changes nothing, so the view stays hidden if it was never filled.
	 */
	public void setDate(UserEvaluationModel model) {
		if (model != null) {
			setVisibility(View.VISIBLE);
			date.setText(model.getCogUserCommentTime());
			pullDown.setText(model.getCogUserComment());
			display.setDate(model.getImages());
			// A non-empty star level must be a whole-number string, since Integer.parseInt throws
			// NumberFormatException otherwise; an empty or null level leaves the stars as they
			// were.
			if (!TextUtils.isEmpty(model.getCogStarLevel()))
				stardisplay.setEvaluateNum(Integer.parseInt(model
						.getCogStarLevel()));
			UserEvaluationModel.AbComment abComment = model.getAbComment();
			if (abComment != null) {
				detailReply.setVisibility(View.VISIBLE);
				mReply.setdata(abComment.getCogABComment(),
						abComment.getCogABCommentTime());
			} else {
				// Hides the reply block again, so a view filled earlier with a reply does not keep
				// showing it.
				detailReply.setVisibility(View.GONE);
			}
		}
	}
}
