/*
 * Shows text cut to a set number of lines with an ellipsis, and expands or collapses it when the
 * whole view is tapped. setText fills the text and, once laid out, records the full line count,
 * shows the arrow only when that count exceeds the limit, and applies the collapsed state; the
 * click listener then toggles between that limit and the full count.
 */
package com.aldara.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;

/** 
 * 拉伸textview
 * 
 */
public class StretchTextView extends LinearLayout {

	private TextView content;
	private LinearLayout pullDown;
	private ImageView pullPic;
	/**
	 * True while expanded; it starts false, which matches the collapsed state that setText
	 * applies.
	 */
	private boolean isShow;
	private int maxSize;
	private int size = 3;
	private Context mContext;
	

	public StretchTextView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public StretchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		init();
	}

	
	private void init() {
		inflate(mContext, R.layout.stretch_textview,this);
		content = (TextView) findViewById(R.id.evaluate_content);
		pullDown = (LinearLayout) findViewById(R.id.pull_down);
		pullPic = (ImageView) findViewById(R.id.pull_pic);
		pullPic.setVisibility(View.GONE);
		setOnClickListener(new OnClickListener() { // 点击事件

					@Override
					public void onClick(View v) {

						// Measures here when maxSize is still zero, for example after a tap that
						// comes before setText's posted measurement has run.
						if (maxSize == 0) {
							maxSize = content.getLineCount();
						}
						if (isShow) {
							content.setMaxLines(size); // 对内容行数进行限制
							content.setEllipsize(TextUtils.TruncateAt.END); // 内容显示最后一行用省略号隐藏
							pullPic.setBackgroundResource(R.drawable.pull_down_bg); // 显示下拉箭头
							isShow = false;
						} else {
							isShow = true;
							content.setMaxLines(maxSize);
							content.setEllipsize(TextUtils.TruncateAt.MARQUEE); // 文字进行跑马灯式滚动
							pullPic.setBackgroundResource(R.drawable.pull_up_bg); // 显示上拉箭头
						}
					}
				});
	}

	/**
	 * Only stores the limit; it takes effect on the next setText or the next collapsing tap.
	 */
	public void setMaxLines(int size) {  //设置显示行数
		this.size = size;
	}

	public void setText(String text) {      //设置文字内容

		content.setText(text);

		// Posted so that getLineCount runs after layout, because before layout it returns zero.
		content.post(new Runnable() {      //判断文字行数，大于规定值的显示下拉箭头

			@Override
			public void run() {

				maxSize = content.getLineCount();
				if (maxSize <= size) {
					pullPic.setVisibility(View.GONE);
				} else {
					pullPic.setVisibility(View.VISIBLE);
				}

				content.setEllipsize(TextUtils.TruncateAt.END);
				content.setMaxLines(size);
			}
		});
	}

}
