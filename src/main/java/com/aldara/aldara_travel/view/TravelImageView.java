/*
 * An image card with two text lines and a divider, filled from a TravelPageInfo. Both constructors
 * inflate the layout through init. setDates keeps the info for getDates, shows the trimmed start
 * and departure addresses, and reveals the divider line.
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

public class TravelImageView extends RelativeLayout{
	private View view;
	private TravelPageInfo info;
	public TravelPageInfo getDates() {
		return info;
	}

	private Context mContext;

	public ImageView getImageView() {
		// The image is exposed so that the caller can load the picture into it.
		return imageView1;
	}

	private ImageView imageView1;
	private JrTextView textView1;
	private JrTextView textView2;
	private View line;


	public TravelImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init() {
		view=View.inflate(mContext, R.layout.travel_image_view, this);
		textView1 = (JrTextView) view.findViewById(R.id.text1);
		textView2 = (JrTextView) view.findViewById(R.id.text2);
		line = view.findViewById(R.id.line);
		imageView1 = (ImageView) view.findViewById(R.id.images1);
	}

	public TravelImageView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public void setDates(TravelPageInfo info) {
		this.info = info;
		// A null info is stored, but the views keep their previous text and divider state.
		if (info != null) {
			line.setVisibility(View.VISIBLE);
			// Both addresses are trimmed, so they must be non-null whenever info is.
			textView1.setText(info.getTrcStratAddress().trim());
			textView2.setText(info.getTrcDepartureAddress().trim());
		}
	}
}
