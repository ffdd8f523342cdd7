/*
 * Shows up to five thumbnail pictures for an evaluation and opens a full-size browser when one is
 * tapped. setDate rebuilds the full-size URL list from every input URL, clears the thumbnail
 * slots, then loads the first five URLs into the row's image views with background tasks and hides
 * the rest. Each click listener keeps its slot position and passes it with the full-size list to
 * ImageBrower.
 */
package com.aldara.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldara.customview.ImageBrower;
import com.aldara.aldara_order.R;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.ArrayList;
import java.util.List;

public class EvaluatePicturesDisplay extends LinearLayout {
	private LinearLayout linearLayout;
	private Context mContext;
	/**
	 * Full-size URLs, in the same order as the list given to setDate; the click listeners read it.
	 */
	private List<String> bigImgs = new ArrayList<String>();

	public EvaluatePicturesDisplay(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public EvaluatePicturesDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		setVisibility(View.GONE);
		inflate(mContext, R.layout.evaluate_pictures_display, this);
		linearLayout = (LinearLayout) this.getChildAt(0);
	}

	public void setDate(List<String> list) {
		bigImgs.clear();
		if (list != null) {
			linearLayout.setVisibility(View.VISIBLE);
			// Caps the slots at five: 7 URLs give length 5, while bigImgs still gets all 7.
			int length = list.size() >= 5 ? 5 : list.size();
			if (length != 0)
				setVisibility(View.VISIBLE);
			for (String url : list) {
				int dotIndex = url.lastIndexOf(".");
				// URLs of two characters or fewer, or with no dot, are kept unchanged.
				if (url.length() <= 2 || dotIndex == -1) {
					bigImgs.add(url);
					continue;
				}
				// Strips "_s" just before the last dot to get the full-size URL, so "a/b_s.jpg"
				// becomes "a/b.jpg".
				String str = url.substring(dotIndex - 2, dotIndex);
				if ("_s".equals(str)) {
					url = url.substring(0, dotIndex - 2)
							+ url.substring(dotIndex,
									url.length());
					bigImgs.add(url);
				} else {
					bigImgs.add(url);
				}
			}
			// Clears old bitmaps so a slot does not show an earlier picture while its new one
			// loads.
			clearPictures();
			if (linearLayout != null) {
				for (int i = 0; i < length; i++) {
					ImageView imageView = (ImageView) linearLayout.getChildAt(i);
					if (imageView != null) {
						imageView.setVisibility(View.VISIBLE);
						imageView.setOnClickListener(new ImgOnClickListener(i));
						makeSquare(imageView);
						// Thumbnails load from the original URLs, not the stripped ones.
						imgTask task = new imgTask(imageView, list.get(i), "/");
						AsyncTaskTools.execute(task);
					} else
						imageView.setVisibility(View.GONE);
				}
				for (int i = length; i < linearLayout.getChildCount(); i++) {
					View child = linearLayout.getChildAt(i);
					child.setVisibility(View.GONE);
					child.setOnClickListener(null);
				}
			}
		} else {
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Every child of the row is cast to ImageView, so the layout must hold only image views.
	 */
	public void clearPictures() {
		int mLength = linearLayout.getChildCount();
		for (int i = 0; i < mLength; i++) {
			ImageView imageView = (ImageView) linearLayout.getChildAt(i);
			imageView.setImageBitmap(null);
		}
	}

	/**
	 * Before each draw, sets the view's height to its measured width; the listener stays
	 * registered, and returning true lets the draw go ahead.
	 */
	public void makeSquare(final View view) {
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int width = view.getMeasuredWidth();
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				if (lp != null) {

					lp.height = width;
					view.setLayoutParams(lp);
				}
				return true;
			}
		});
	}

	class ImgOnClickListener implements OnClickListener {
		private int position;

		public ImgOnClickListener(int i) {
			position = i;
		}

		@Override
		public void onClick(View v) {
			ImageBrower imageBrower = new ImageBrower(mContext);
			imageBrower.show();
			imageBrower.setUrls(bigImgs, position);
			imageBrower.notifyDataSetChanged();
		}
	}
}
