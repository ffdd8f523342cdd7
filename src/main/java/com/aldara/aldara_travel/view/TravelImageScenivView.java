/*
 * An image card with two text lines and an arrow, filled from a TravelPageInfo. Both constructors
 * inflate the layout through init. setDates keeps the info for getDates, sets the departure
 * address and brief content, and shows the arrow.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldara.customview.JrTextView;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TravelPageInfo;

public class TravelImageScenivView extends RelativeLayout {
	private View view;
	private ImageView turnRight;
	private TravelPageInfo info;

	public TravelPageInfo getDates() {
		return info;
	}

	private Context mContext;

	/**
	 * The image is exposed so that the caller can load the picture into it.
	 */
	public ImageView getImageView() {
		return imageView1;
	}

	private ImageView imageView1;
	private JrTextView textView1;
	private JrTextView textView2;

	public TravelImageScenivView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		view = View.inflate(mContext, R.layout.travel_image_view_scenic, this);
		textView1 = (JrTextView) view.findViewById(R.id.text1);
		textView2 = (JrTextView) view.findViewById(R.id.text2);
		imageView1 = (ImageView) view.findViewById(R.id.image1);
		turnRight = (ImageView) view.findViewById(R.id.turn_right);
	}

	public TravelImageScenivView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public void setDates(TravelPageInfo info) {
		this.info = info;
		// A null info is stored, but the views keep their previous text and arrow state.
		if (info != null) {
			turnRight.setVisibility(View.VISIBLE);
			textView1.setText(info.getTrcDepartureAddress());
			textView2.setText(info.getTrcBriefContent());
		}
	}
}
